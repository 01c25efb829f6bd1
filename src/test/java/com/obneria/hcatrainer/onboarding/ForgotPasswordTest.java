/*
 * Drives the forgot-password screen against the test backend in two steps. askForOtp signs a
 * trainer up, submits the e-mail and waits for the OTP field to appear. Each test then types the
 * OTP and the new password twice and submits. logInStatus checks the result through the log-in
 * route itself, so the test sees which password the backend now accepts. A correct OTP must close
 * the screen and retire the old password. A wrong one must raise a dialog and leave both the OTP
 * and the old password in place.
 */
package com.obneria.hcatrainer.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;

import com.obneria.hcatrainer.Api.ApiClient;
import com.obneria.hcatrainer.Api.ApiInterface;
import com.obneria.hcatrainer.DashboardLoginSplash.ForgotPassword;
import com.obneria.hcatrainer.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

/** Job 7: reset a forgotten password (e-mail, then the mailed OTP and the new password twice). */
public class ForgotPasswordTest extends OnboardingTest {

    /** Asks for the OTP and waits for the second step of the screen. */
    private static ForgotPassword askForOtp(String email) {
        signedUpTrainer(email);
        ForgotPassword screen = start(ForgotPassword.class);
        // The OTP field must start hidden, so the VISIBLE state waited for below can only come
        // from the e-mail submit.
        assertEquals(View.GONE, screen.findViewById(R.id.etOtp).getVisibility());
        type(screen, R.id.etEmail, email);
        click(screen, R.id.btnSubmit);
        // The submit is answered asynchronously, and the OTP field turning visible is the sign
        // that the second step is ready.
        idleUntil("the OTP step", () -> screen.findViewById(R.id.etOtp).getVisibility() == View.VISIBLE);
        return screen;
    }

    private static int logInStatus(String email, String password) throws Exception {
        Map<String, String> map = new HashMap<>();
        map.put("email_id", email);
        map.put("password", password);
        map.put("firebase_auth_id", "uid-" + email);
        // getCode() is the code in the response body, not the HTTP status; a response with no body
        // would throw a NullPointerException here.
        return ApiClient.getClient().create(ApiInterface.class).userLogin(map).execute().body().getCode();
    }

    @Test
    public void theMailedOtpSetsANewPasswordThatThenLogsIn() throws Exception {
        String email = newEmail("tess");
        ForgotPassword screen = askForOtp(email);
        // The OTP is read from the backend store, the same value the mail carries.
        type(screen, R.id.etOtp, backend.store().otpFor(email));
        type(screen, R.id.etPassword, "fresh-pass9");
        type(screen, R.id.etForgotPassword, "fresh-pass9");
        click(screen, R.id.btnSubmit);
        idleUntil("the screen closes", screen::isFinishing);

        assertEquals("Password Reset Successfull", ShadowToast.getTextOfLatestToast());
        assertEquals(200, logInStatus(email, "fresh-pass9"));
        // PASSWORD, the sign-up password, must now be refused with 422.
        assertEquals(422, logInStatus(email, PASSWORD));
    }

    @Test
    public void aWrongOtpIsRefusedAndThePasswordStays() throws Exception {
        String email = newEmail("wyn");
        ForgotPassword screen = askForOtp(email);
        String otp = backend.store().otpFor(email);
        // The wrong OTP always differs from the real one: "000000" unless that is the real OTP, in
        // which case "111111".
        type(screen, R.id.etOtp, otp.equals("000000") ? "111111" : "000000");
        type(screen, R.id.etPassword, "fresh-pass9");
        type(screen, R.id.etForgotPassword, "fresh-pass9");
        click(screen, R.id.btnSubmit);
        dialogSaying("The OTP you entered is invalid.");
        assertFalse(screen.isFinishing());
        // A failed try must not consume or change the stored OTP.
        assertEquals(otp, backend.store().otpFor(email));
        assertEquals(200, logInStatus(email, PASSWORD));
    }
}
