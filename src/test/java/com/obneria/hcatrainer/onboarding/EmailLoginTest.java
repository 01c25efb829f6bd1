/*
 * The log-in screen is driven by typing an e-mail and password and clicking Login. Each test then
 * checks the screen it opened, the requests the backend recorded, the FirebaseAuth chat account
 * and the session kept in AppPref. The cases are success after a trip to the register screen, an
 * unknown e-mail with an offer to sign up, an unverified e-mail with a resend link, error answers
 * from the server or from an unknown path, and input the screen refuses before sending anything.
 * Wherever the log-in fails, the tests also check that no screen opened and nobody is logged in.
 */
package com.obneria.hcatrainer.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.google.firebase.auth.FirebaseAuth;
import com.obneria.hcatrainer.DashboardLoginSplash.AddProfileActivity;
import com.obneria.hcatrainer.HcaTrainerApp;
import com.obneria.hcatrainer.DashboardLoginSplash.LoginActivity;
import com.obneria.hcatrainer.DashboardLoginSplash.ProfessionalInfoActivity;
import com.obneria.hcatrainer.DashboardLoginSplash.SignupActivity;
import com.obneria.hcatrainer.R;
import com.obneria.hcatrainer.Utils.AppPref;
import com.obneria.hcatrainer.Utils.Constants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import backend.TrainerBackend;

/** Job 2: log in with e-mail and password (chat account first, then trainers/login). */
public class EmailLoginTest extends OnboardingTest {

    /**
     * Opens a fresh log-in screen and logs in on it.
     */
    private static LoginActivity logIn(String email, String password) {
        return logIn(start(LoginActivity.class), email, password);
    }

    /**
     * Reuses a screen already open, so a test can log in after returning to it from elsewhere.
     */
    private static LoginActivity logIn(LoginActivity login, String email, String password) {
        type(login, R.id.etEmail, email);
        type(login, R.id.etPassword, password);
        click(login, R.id.btnLogin);
        return login;
    }

    @Test
    public void logInCreatesTheChatAccountKeepsTheSessionAndOpensTheProfileWizard() {
        String email = newEmail("lena");
        signedUpTrainer(email);
        // Register is opened and closed first: back on the log-in screen, Login still logs in.
        ActivityController<LoginActivity> screen = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = screen.get();
        click(login, R.id.tvRegister);
        // Pausing the log-in screen matches it being covered by the register screen, which is then
        // built from the Intent it sent and taken through to destroy before log-in resumes.
        screen.pause();
        Robolectric.buildActivity(SignupActivity.class, nextStarted(login)).setup().pause().stop().destroy();
        screen.resume();
        Intent next = nextStarted(logIn(login, email, PASSWORD));

        assertEquals(AddProfileActivity.class.getName(), screenOf(next));
        // The uid is read after log-in, and the first trainers/login request for this e-mail must
        // carry it as firebase_auth_id, so the chat sign-in finished before the request was sent.
        String uid = FirebaseAuth.getInstance().getUid();
        assertNotNull("the chat account is signed in", uid);
        assertEquals(uid, requests("trainers/login", "email_id", email).get(0).field("firebase_auth_id"));
        Map<String, Object> trainer = backend.store().trainerByEmail(email);
        // The session values kept in preferences must match the trainer's row in the store.
        assertEquals(trainer.get("secure_token"), AppPref.getSecureToken(login));
        assertEquals(trainer.get("id"), AppPref.getUserId(login));
        assertTrue(AppPref.isLoggedIn(login));
    }

    @Test
    public void unknownEmailOffersTheSignUpAndYesCreatesTheAccount() {
        String email = newEmail("nora");
        LoginActivity login = logIn(email, PASSWORD);

        // dialogSaying finds the dialog whose text contains this, and clicking Yes signs up with
        // the same e-mail and password.
        Dialog offer = dialogSaying("No account is registered with " + email);
        clickInDialog(offer, "Yes");
        Intent next = nextStarted(login);

        assertEquals(ProfessionalInfoActivity.class.getName(), screenOf(next));
        // The "from" extra tells the profile screen it was reached from sign-up.
        assertEquals("addProfile", next.getStringExtra("from"));
        Map<String, Object> trainer = backend.store().trainerByEmail(email);
        assertEquals(PASSWORD, trainer.get("password"));
        assertEquals(trainer.get("secure_token"), AppPref.getSecureToken(login));
    }

    @Test
    public void unverifiedEmailOffersToResendTheVerificationLink() {
        String email = newEmail("vera");
        // Auto-verification is turned off only for this sign-up, and finally turns it back on even
        // if signedUpTrainer throws.
        backend.store().setAutoVerifySignUps(false);
        try {
            signedUpTrainer(email);
        } finally {
            backend.store().setAutoVerifySignUps(true);
        }
        // The first token is kept so that the resend can be shown to issue a new one.
        String firstToken = backend.store().verificationTokenFor(email);
        LoginActivity login = logIn(email, PASSWORD);

        clickInDialog(dialogSaying("not verified"), "Resend Link");
        dialogSaying("A verification link has been sent to " + email);

        String code = (String) backend.store().trainerByEmail(email).get("trainer_code");
        // The resend request is looked up by trainer_code, the value it carries as trainer_id.
        assertEquals(1, requests("trainers/resend_email", "trainer_id", code).size());
        assertNotEquals(firstToken, backend.store().verificationTokenFor(email));
        assertNull(nextScreen(login));
        assertFalse(AppPref.isLoggedIn(login));
    }

    @Test
    public void errorAnswersShowTheServersMessageOrTheGenericOneAndNobodyIsLoggedIn() {
        String email = newEmail("olga");
        signedUpTrainer(email);
        LoginActivity login = logIn(email, "wrong-pass");
        idleUntil("the error toast", () -> ShadowToast.getLatestToast() != null);
        assertEquals("The password you entered is incorrect.", ShadowToast.getTextOfLatestToast());

        // Something in front of the service answers HTTP 404 with no API body.
        HcaTrainerApp.retrofit = HcaTrainerApp.buildRetrofit(backend.baseUrl().replace(TrainerBackend.PREFIX, "/moved/"));
        type(login, R.id.etPassword, PASSWORD);
        click(login, R.id.btnLogin);
        // With no API body to read, the screen falls back to Constants.server_error.
        idleUntil("the generic toast", () -> Constants.server_error.equals(ShadowToast.getTextOfLatestToast()));
        assertNull(nextScreen(login));
        assertFalse(AppPref.isLoggedIn(login));
    }

    @Test
    public void malformedEmailOrEmptyPasswordIsRefusedOnTheScreen() {
        LoginActivity login = logIn("not-an-email", PASSWORD);
        assertNotNull(((EditText) login.findViewById(R.id.etEmail)).getError());

        String email = newEmail("ida");
        LoginActivity second = logIn(email, "");
        assertEquals("Please enter password", ((EditText) second.findViewById(R.id.etPassword)).getError().toString());

        // An always-true condition gives queued work a chance to run before the test checks that
        // nothing was sent.
        idleUntil("no request", () -> true);
        assertTrue(requests("trainers/login", "email_id", email).isEmpty());
        // No FirebaseAuth user exists, so the chat sign-in was not attempted either.
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
    }
}
