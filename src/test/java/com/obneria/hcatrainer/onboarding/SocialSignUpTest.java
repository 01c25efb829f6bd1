/*
 * Drives a new Google account through the social branch of sign-up. It first posts the account to
 * the social-login route to get the bean that LoginActivity would pass on. It then starts
 * SignupActivity with that bean as its data extra, picks a birth date, accepts the terms and
 * submits. The checks cover four things: the next screen, the name sent to update_profile under
 * the social token, the trainer row in the backend store, and the session written to AppPref.
 */
package com.obneria.hcatrainer.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.obneria.hcatrainer.Api.ApiClient;
import com.obneria.hcatrainer.Api.ApiInterface;
import com.obneria.hcatrainer.Beans.SocialLoginBean;
import com.obneria.hcatrainer.DashboardLoginSplash.AddProfileActivity;
import com.obneria.hcatrainer.DashboardLoginSplash.SignupActivity;
import com.obneria.hcatrainer.R;
import com.obneria.hcatrainer.Utils.AppPref;
import com.obneria.hcatrainer.Utils.Constants;

import org.junit.Test;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;


/** Job 6: finish a social sign-up on SignupActivity (users/update_profile with the social token). */
public class SocialSignUpTest extends OnboardingTest {

    /** What trainers/social_sign_up hands LoginActivity for a new Google account. */
    private static SocialLoginBean newGoogleAccount(String email) throws Exception {
        // The form body for socialLogin. firebase_auth_id is derived from the email, so each
        // distinct email gets its own id.
        Map<String, String> map = new HashMap<>();
        map.put("name", "Rosa Diaz");
        map.put("email_id", email);
        map.put("type", "google");
        map.put("social_channel_id", "2048576");
        map.put("firebase_auth_id", "uid-" + email);
        // Runs the call synchronously. body() and getData() are not checked, so a failed or empty
        // reply throws here and fails the test before any screen opens.
        return ApiClient.getClient().create(ApiInterface.class).socialLogin(map).execute().body().getData();
    }

    @Test
    public void birthDateAndGenderCompleteTheAccountThenTheProfileWizardOpens() throws Exception {
        String email = newEmail("rosa");
        SocialLoginBean bean = newGoogleAccount(email);
        SignupActivity signup = start(SignupActivity.class,
                new Intent(context(), SignupActivity.class).putExtra(Constants.DATA, bean));
        // A hidden password field shows that the screen took the social bean and switched to its
        // social layout.
        assertEquals(View.GONE, signup.findViewById(R.id.etPassword).getVisibility());

        // Calendar months are zero-based: JULY is 6. The stored date is still expected as
        // 1985-07-20, so the month must be converted to one-based somewhere along the save path.
        pickDate(signup, R.id.tvDob, 1985, Calendar.JULY, 20);
        click(signup, R.id.cbTC);
        click(signup, R.id.btnSubmit);

        assertEquals(AddProfileActivity.class.getName(), screenOf(nextStarted(signup)));
        // The request is found by the bean's secure token, not by a login token. full_name is the
        // name from the social bean, since no name is typed.
        assertEquals("Rosa Diaz", sentWith("users/update_profile", bean.getSecureToken()).field("full_name"));
        Map<String, Object> trainer = backend.store().trainerByEmail(email);
        assertEquals("female", trainer.get("gender"));
        assertEquals("1985-07-20", day(trainer.get("birth_date")));
        // After sign-up the social token itself becomes the session token, and the user id is the
        // backend's trainer id.
        assertEquals(bean.getSecureToken(), AppPref.getSecureToken(signup));
        assertEquals(trainer.get("id"), AppPref.getUserId(signup));
        assertTrue(AppPref.isLoggedIn(signup));
    }
}
