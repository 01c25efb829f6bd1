package com.obneria.hcatrainer.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.facebook.internal.SignInService;
import com.obneria.hcatrainer.DashboardLoginSplash.DashboardActivity;
import com.obneria.hcatrainer.DashboardLoginSplash.LoginActivity;
import com.obneria.hcatrainer.R;
import com.obneria.hcatrainer.Utils.AppPref;

import org.junit.After;
import org.junit.Test;

import java.util.Map;

import backend.Request;

/**
 * Job 4: log in with Facebook (stand-in), the avatar fetched by Utils/DownloadFile, then
 * trainers/social_sign_up. The avatar host is not reachable here: the fetch fails and the flow
 * carries on, as the code does on a failed download.
 */
public class FacebookLoginTest extends OnboardingTest {

    @After
    public void signOutOfFacebook() {
        System.clearProperty(SignInService.ACCOUNT_PROPERTY);
        System.clearProperty("sun.net.client.defaultConnectTimeout");
        System.clearProperty("sun.net.client.defaultReadTimeout");
    }

    @Test
    public void knownTrainerWithACompleteProfileGoesStraightToTheDashboard() {
        String email = newEmail("fay");
        signedUpTrainer(email);
        Map<String, Object> trainer = backend.store().trainerByEmail(email);
        trainer.put("is_profile_completed", "1");
        trainer.put("is_experience_completed", "1");
        System.setProperty(SignInService.ACCOUNT_PROPERTY, email + "|Fay Morgan");
        // A network that drops packets instead of refusing them must not stall the avatar fetch.
        System.setProperty("sun.net.client.defaultConnectTimeout", "2000");
        System.setProperty("sun.net.client.defaultReadTimeout", "2000");

        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.ivFacebook);
        Intent next = nextStarted(login);

        assertEquals(DashboardActivity.class.getName(), screenOf(next));
        Request sent = requests("trainers/social_sign_up", "email_id", email).get(0);
        assertEquals("facebook", sent.field("type"));
        assertEquals("Fay Morgan", sent.field("name"));
        assertEquals(sent.field("social_channel_id"), trainer.get("facebook_id"));
        assertEquals(trainer.get("secure_token"), AppPref.getSecureToken(login));
        assertEquals(trainer.get("id"), AppPref.getUserId(login));
        assertTrue(AppPref.isLoggedIn(login));
    }
}
