package com.obneria.hcatrainer.profile;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.obneria.hcatrainer.Beans.LoginData;
import com.obneria.hcatrainer.DashboardLoginSplash.DashboardActivity;
import com.obneria.hcatrainer.DashboardLoginSplash.LoginActivity;
import com.obneria.hcatrainer.R;
import com.obneria.hcatrainer.Utils.Constants;
import com.obneria.hcatrainer.dashboard.DashboardTest;

import org.junit.After;
import org.robolectric.Robolectric;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Base of the my-profile tests: a trainer whose health profile says 80 kg, target 72 kg and 70 in
 * (sent as the sign-up wizard sends it), logged in on the login screen, which keeps the profile
 * in the app's preferences and signs in to the chat.
 */
public abstract class ProfileTest extends DashboardTest {

    @After
    public void leaveTheCity() {
        Constants.City = "";
    }

    protected static LoginData profiledTrainer(String name) throws IOException {
        String email = newEmail(name);
        LoginData account = loggedInTrainer(email, true);
        Map<String, String> wizard = new HashMap<>();
        wizard.put("user_height", "70");
        wizard.put("user_weight", "80");
        wizard.put("target_weight", "72");
        wizard.put("frequently_exercise", "1_3_days");
        wizard.put("food_mostly_eaten_at", "Home");
        wizard.put("cuisine_ids", "");
        wizard.put("diet_plan", "");
        wizard.put("medical_condition_ids", "");
        wizard.put("allergic_condition_ids", "");
        assertEquals(200, api().signupProfile(wizard, account.getSecureToken()).execute().body().getCode().intValue());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.etEmail)).setText(email);
        ((EditText) login.findViewById(R.id.etPassword)).setText(PASSWORD);
        login.findViewById(R.id.btnLogin).performClick();
        settle();
        started(DashboardActivity.class);
        return account;
    }
}
