/*
 * The sign-up screen is filled with an e-mail, a password and its confirmation; the test then sets
 * the birth date, gender and terms and submits. On success the store's trainer row must hold each
 * submitted field and the FirebaseAuth uid, the session must be kept in AppPref, and the profile
 * wizard must open. A second test submits repeatedly, each time fixing one problem, and walks the
 * screen's checks in order: mismatched passwords, terms not accepted, no birth date, and the
 * ten-year limit on the date picker. Nothing must reach the backend.
 */
package com.obneria.hcatrainer.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.widget.EditText;

import com.google.firebase.auth.FirebaseAuth;
import com.obneria.hcatrainer.DashboardLoginSplash.AddProfileActivity;
import com.obneria.hcatrainer.DashboardLoginSplash.SignupActivity;
import com.obneria.hcatrainer.R;
import com.obneria.hcatrainer.Utils.AppPref;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.Map;

/** Job 5: sign up with e-mail (chat account, then trainers/sign_up) and go on to the profile wizard. */
public class EmailSignUpTest extends OnboardingTest {

    /**
     * A fresh screen with only the three text fields typed in; the date, gender and terms are left
     * to each test.
     */
    private static SignupActivity fill(String email, String password, String confirm) {
        SignupActivity signup = start(SignupActivity.class);
        type(signup, R.id.etEmail, email);
        type(signup, R.id.etPassword, password);
        type(signup, R.id.etCnfPassword, confirm);
        return signup;
    }

    @Test
    public void signUpCreatesTheAccountAndOpensTheProfileWizard() {
        String email = newEmail("sara");
        SignupActivity signup = fill(email, PASSWORD, PASSWORD);
        // Chooses the date in the birth-date picker; day() below reduces the stored value to
        // yyyy-MM-dd for comparison.
        pickDate(signup, R.id.tvDob, 1990, Calendar.MARCH, 5);
        click(signup, R.id.rbMale);
        click(signup, R.id.cbTC);
        click(signup, R.id.btnSubmit);
        Intent next = nextStarted(signup);

        assertEquals(AddProfileActivity.class.getName(), screenOf(next));
        Map<String, Object> trainer = backend.store().trainerByEmail(email);
        assertEquals(PASSWORD, trainer.get("password"));
        assertEquals("male", trainer.get("gender"));
        assertEquals("1", trainer.get("terms_and_conditions"));
        assertEquals("1990-03-05", day(trainer.get("birth_date")));
        // The chat account made first must be the one whose uid is stored with the trainer.
        assertEquals(FirebaseAuth.getInstance().getUid(), trainer.get("firebase_auth_id"));
        assertEquals(trainer.get("secure_token"), AppPref.getSecureToken(signup));
        assertTrue(AppPref.isLoggedIn(signup));
    }

    @Test
    public void theScreenRefusesMismatchedPasswordsMissingTermsAndBirthDateAndTheUnderTen() {
        String email = newEmail("mia");
        SignupActivity signup = fill(email, PASSWORD, PASSWORD + "x");
        click(signup, R.id.btnSubmit);
        // Each submit stops at the first failing check, so fixing one field at a time reaches the
        // next message.
        assertEquals("Passwords not matches", ((EditText) signup.findViewById(R.id.etCnfPassword)).getError().toString());

        type(signup, R.id.etCnfPassword, PASSWORD);
        click(signup, R.id.btnSubmit);
        assertEquals("You need to agree out T&C to Continue", ShadowToast.getTextOfLatestToast());

        click(signup, R.id.cbTC);
        click(signup, R.id.btnSubmit);
        assertEquals("Please select birth date", ShadowToast.getTextOfLatestToast());

        // The birth-date picker offers no day later than ten years back.
        Calendar now = Calendar.getInstance();
        click(signup, R.id.tvDob);
        Calendar limit = Calendar.getInstance();
        // The picker's maximum date is the latest birth date it allows.
        limit.setTimeInMillis(((DatePickerDialog) ShadowDialog.getLatestDialog()).getDatePicker().getMaxDate());
        assertEquals(now.get(Calendar.YEAR) - 10, limit.get(Calendar.YEAR));
        // The int arguments widen to the double overload, so a delta of 1 lets the day of year
        // differ by one; in a leap year, any day after February 28 is numbered one higher than the
        // same calendar day in a non-leap year ten years earlier.
        assertEquals(now.get(Calendar.DAY_OF_YEAR), limit.get(Calendar.DAY_OF_YEAR), 1);

        idleUntil("nothing sent", () -> true);
        // No trainer row exists for this e-mail, so none of the refused submits reached the
        // backend.
        assertNull(backend.store().trainerByEmail(email));
    }
}
