package com.obneria.hcatrainer.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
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

    /** Picks a birth date in the screen's date picker. */
    private static void pickBirthDate(SignupActivity signup, int year, int month, int day) {
        signup.findViewById(R.id.tvDob).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static SignupActivity fill(String email, String password, String confirm) {
        SignupActivity signup = start(SignupActivity.class);
        ((EditText) signup.findViewById(R.id.etEmail)).setText(email);
        ((EditText) signup.findViewById(R.id.etPassword)).setText(password);
        ((EditText) signup.findViewById(R.id.etCnfPassword)).setText(confirm);
        return signup;
    }

    @Test
    public void signUpCreatesTheAccountAndOpensTheProfileWizard() {
        String email = newEmail("sara");
        SignupActivity signup = fill(email, PASSWORD, PASSWORD);
        pickBirthDate(signup, 1990, Calendar.MARCH, 5);
        signup.findViewById(R.id.rbMale).performClick();
        signup.findViewById(R.id.cbTC).performClick();
        signup.findViewById(R.id.btnSubmit).performClick();
        Intent next = nextStarted(signup);

        assertEquals(AddProfileActivity.class.getName(), next.getComponent().getClassName());
        Map<String, Object> trainer = backend.store().trainerByEmail(email);
        assertEquals(PASSWORD, trainer.get("password"));
        assertEquals("male", trainer.get("gender"));
        assertEquals("1", trainer.get("terms_and_conditions"));
        Calendar dob = Calendar.getInstance();
        dob.setTimeInMillis(Long.parseLong((String) trainer.get("birth_date")) * 1000);
        assertEquals(1990, dob.get(Calendar.YEAR));
        assertEquals(Calendar.MARCH, dob.get(Calendar.MONTH));
        assertEquals(5, dob.get(Calendar.DAY_OF_MONTH));
        assertEquals(FirebaseAuth.getInstance().getUid(), trainer.get("firebase_auth_id"));
        assertEquals(trainer.get("secure_token"), AppPref.getSecureToken(signup));
        assertTrue(AppPref.isLoggedIn(signup));
    }

    @Test
    public void theScreenRefusesMismatchedPasswordsMissingTermsAndBirthDateAndTheUnderTen() {
        String email = newEmail("mia");
        SignupActivity signup = fill(email, PASSWORD, PASSWORD + "x");
        signup.findViewById(R.id.btnSubmit).performClick();
        assertEquals("Passwords not matches", ((EditText) signup.findViewById(R.id.etCnfPassword)).getError().toString());

        ((EditText) signup.findViewById(R.id.etCnfPassword)).setText(PASSWORD);
        signup.findViewById(R.id.btnSubmit).performClick();
        assertEquals("You need to agree out T&C to Continue", ShadowToast.getTextOfLatestToast());

        signup.findViewById(R.id.cbTC).performClick();
        signup.findViewById(R.id.btnSubmit).performClick();
        assertEquals("Please select birth date", ShadowToast.getTextOfLatestToast());

        // The birth-date picker offers no day later than ten years back.
        Calendar now = Calendar.getInstance();
        signup.findViewById(R.id.tvDob).performClick();
        Calendar limit = Calendar.getInstance();
        limit.setTimeInMillis(((DatePickerDialog) ShadowDialog.getLatestDialog()).getDatePicker().getMaxDate());
        assertEquals(now.get(Calendar.YEAR) - 10, limit.get(Calendar.YEAR));
        assertEquals(now.get(Calendar.DAY_OF_YEAR), limit.get(Calendar.DAY_OF_YEAR), 1);

        idleUntil("nothing sent", () -> true);
        assertTrue(requests("trainers/sign_up", "email_id", email).isEmpty());
        assertNull(backend.store().trainerByEmail(email));
    }
}
