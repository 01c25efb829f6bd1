/*
 * Simulates Google sign-in without Google's own screen. The test taps the Google button, takes the
 * Intent the login screen started for a result and answers it with a hand-built result holding a
 * signed-in account. It then follows the login screen to the sign-up screen and checks the
 * SocialLoginBean passed along. It also checks the social_sign_up request: type "google", the
 * display name and the current Firebase uid. Finally the backend row must hold the bean's secure
 * token, with the profile marked incomplete.
 */
package com.obneria.hcatrainer.onboarding;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.firebase.auth.FirebaseAuth;
import com.obneria.hcatrainer.Beans.SocialLoginBean;
import com.obneria.hcatrainer.DashboardLoginSplash.LoginActivity;
import com.obneria.hcatrainer.DashboardLoginSplash.SignupActivity;
import com.obneria.hcatrainer.R;
import com.obneria.hcatrainer.Utils.Constants;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.util.Collections;
import java.util.Map;

import backend.Request;

/** Job 3: log in with Google (play-services-auth), then trainers/social_sign_up. */
public class GoogleLoginTest extends OnboardingTest {

    /**
     * The result Intent of Google's sign-in screen: the signed-in account and a success status,
     * under the extras GoogleSignIn.getSignedInAccountFromIntent reads.
     */
    private static Intent signInResult(String id, String email, String name) {
        // The given and family names come from splitting the display name on a space, so it needs
        // at least two words: "Gwen Hale" gives "Gwen" and "Hale", while a single word would throw
        // ArrayIndexOutOfBoundsException.
        GoogleSignInAccount account = GoogleSignInAccount.zaa(id, null, email, name, name.split(" ")[0],
                name.split(" ")[1], Uri.parse("https://lh3.googleusercontent.example/a/" + id), 0L, id,
                Collections.singleton(new Scope("email")));
        return new Intent().putExtra("googleSignInAccount", account).putExtra("googleSignInStatus", Status.RESULT_SUCCESS);
    }

    @Test
    public void newGoogleAccountIsSignedUpAndAskedToFinishTheProfile() {
        String email = newEmail("gwen");
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.ivGoogle);

        ShadowActivity.IntentForResult signIn = shadowOf(login).getNextStartedActivityForResult();
        // Checking the request code ties this result to LoginActivity's own Google sign-in
        // handling before receiveResult hands it back.
        assertEquals(LoginActivity.GOOGLE_SIGNIN, signIn.requestCode);
        shadowOf(login).receiveResult(signIn.intent, Activity.RESULT_OK, signInResult("1093847561", email, "Gwen Hale"));
        // nextStarted skips system and library screens, so this is the first of the app's own
        // screens started after the sign-in.
        Intent next = nextStarted(login);

        assertEquals(SignupActivity.class.getName(), screenOf(next));
        SocialLoginBean bean = (SocialLoginBean) next.getSerializableExtra(Constants.DATA);
        assertEquals(email, bean.getEmailId());
        assertEquals("1093847561", bean.getGoogleAccountId());
        // Matches on the e-mail case-insensitively and takes the first matching request.
        Request sent = requests("trainers/social_sign_up", "email_id", email).get(0);
        assertEquals("google", sent.field("type"));
        assertEquals("Gwen Hale", sent.field("name"));
        // The uid is read at assertion time and must equal what the app sent.
        assertEquals(FirebaseAuth.getInstance().getUid(), sent.field("firebase_auth_id"));
        Map<String, Object> trainer = backend.store().trainerByEmail(email);
        assertEquals(bean.getSecureToken(), trainer.get("secure_token"));
        // The stored flag is the string "0", not a number.
        assertEquals("0", trainer.get("is_profile_completed"));
    }
}
