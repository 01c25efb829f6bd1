package com.obneria.hcatrainer.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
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
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import backend.Request;

/** Job 6: finish a social sign-up on SignupActivity (users/update_profile with the social token). */
public class SocialSignUpTest extends OnboardingTest {

    /** What trainers/social_sign_up hands LoginActivity for a new Google account. */
    private static SocialLoginBean newGoogleAccount(String email) throws Exception {
        Map<String, String> map = new HashMap<>();
        map.put("name", "Rosa Diaz");
        map.put("email_id", email);
        map.put("type", "google");
        map.put("social_channel_id", "2048576");
        map.put("profile_image", "");
        map.put("os_type", "android");
        map.put("fcm_id", "abcd");
        map.put("firebase_auth_id", "uid-" + email);
        map.put("country_code", "ESP");
        return ApiClient.getClient().create(ApiInterface.class).socialLogin(map).execute().body().getData();
    }

    @Test
    public void birthDateAndGenderCompleteTheAccountThenTheProfileWizardOpens() throws Exception {
        String email = newEmail("rosa");
        SocialLoginBean bean = newGoogleAccount(email);
        SignupActivity signup = start(SignupActivity.class,
                new Intent(context(), SignupActivity.class).putExtra(Constants.DATA, bean));
        assertEquals(View.GONE, signup.findViewById(R.id.etPassword).getVisibility());

        signup.findViewById(R.id.tvDob).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(1985, Calendar.JULY, 20);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        signup.findViewById(R.id.cbTC).performClick();
        signup.findViewById(R.id.btnSubmit).performClick();
        Intent next = nextStarted(signup);

        assertEquals(AddProfileActivity.class.getName(), next.getComponent().getClassName());
        Request sent = backend.store().requests("users/update_profile").stream()
                .filter(r -> bean.getSecureToken().equals(r.header("token"))).findFirst().get();
        assertEquals("Rosa Diaz", sent.field("full_name"));
        Map<String, Object> trainer = backend.store().trainerByEmail(email);
        assertEquals("female", trainer.get("gender"));
        Calendar dob = Calendar.getInstance();
        dob.setTimeInMillis(Long.parseLong((String) trainer.get("birth_date")) * 1000);
        assertEquals(1985, dob.get(Calendar.YEAR));
        assertEquals(20, dob.get(Calendar.DAY_OF_MONTH));
        assertEquals(bean.getSecureToken(), AppPref.getSecureToken(signup));
        assertEquals(trainer.get("id"), AppPref.getUserId(signup));
        assertTrue(AppPref.isLoggedIn(signup));
    }
}
