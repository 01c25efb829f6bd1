/*
 * Checks the basic-info screen, reached from my profile, where tapping the unit labels switches
 * the weights between KG and Lb and the height between In and Cm. Values typed in either unit are
 * sent to update_profile in kilograms and inches. The tests check the request, the stored record,
 * the saved weight unit, and what my profile and the dashboard show afterwards. openBasicInfo
 * keeps both the profile screen and the intent it started, so a test can later hand the result
 * back to my profile.
 */
package com.obneria.hcatrainer.profile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.obneria.hcatrainer.Beans.LoginData;
import com.obneria.hcatrainer.DashboardLoginSplash.Fragments.MyProfileActivity;
import com.obneria.hcatrainer.DashboardLoginSplash.MyProfile.BasicProfileInfoActivity;
import com.obneria.hcatrainer.HcaTrainerApp;
import com.obneria.hcatrainer.R;
import com.obneria.hcatrainer.Utils.AppPref;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Map;

import backend.Request;

/** Job 23: basic info, with weights in kg or lb and the height in cm or in. */
public class BasicInfoTest extends ProfileTest {

    /**
     * Kept so that the basic-info screen's result can be delivered back to this profile screen.
     */
    private MyProfileActivity profile;
    private Intent toBasicInfo;

    private BasicProfileInfoActivity openBasicInfo() {
        profile = openMyProfile();
        profile.findViewById(R.id.llBasicProfile).performClick();
        toBasicInfo = started(BasicProfileInfoActivity.class);
        // Building the screen from the intent my profile started gives it the same extras a real
        // tap would.
        return Robolectric.buildActivity(BasicProfileInfoActivity.class, toBasicInfo).setup().get();
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    @Test
    public void editBasicInfoInPoundsAndCentimetres() throws Exception {
        LoginData trainer = profiledTrainer("basic");
        BasicProfileInfoActivity screen = openBasicInfo();
        // The profile base stores 80 kg and 70 in, so the screen opens in kilograms and inches.
        assertEquals("80", text(screen, R.id.etCurrWeight));
        assertEquals("70", text(screen, R.id.etHeight));
        assertEquals("In", text(screen, R.id.tvHeightMeasure));

        type(screen, R.id.etName, "Nora Newname");
        screen.findViewById(R.id.tvWeightMeasure).performClick();
        // Switching to pounds converts the 80 kg in the field to 176.37 lb.
        assertEquals("176.37", text(screen, R.id.etCurrWeight));
        type(screen, R.id.etCurrWeight, "165");
        screen.findViewById(R.id.tvTargetWeightMeasure).performClick();
        type(screen, R.id.etTargetWeight, "154");
        screen.findViewById(R.id.tvHeightMeasure).performClick();
        // Switching to centimetres converts 70 in to 177.8 cm.
        assertEquals("177.8", text(screen, R.id.etHeight));
        type(screen, R.id.etHeight, "180");
        screen.findViewById(R.id.rbDailly).performClick();
        screen.findViewById(R.id.tvDone).performClick();
        settle();

        Request update = sent("users/update_profile").get(0);
        // The sent values are back in kilograms and inches: 165 lb becomes 74.84 kg, 154 lb
        // becomes 69.85 kg and 180 cm becomes 70.87 in.
        assertEquals("74.84", update.field("user_weight"));
        assertEquals("69.85", update.field("target_weight"));
        assertEquals("70.87", update.field("user_height"));
        assertEquals("daily", update.field("frequently_exercise"));
        Map<String, Object> record = backend.store().trainerByEmail(trainer.getEmailId());
        assertEquals("Nora Newname", record.get("full_name"));
        assertEquals("74.84", record.get("user_weight"));
        assertEquals("Lb", HcaTrainerApp.WEIGHTMEASURE);
        assertEquals("Lb", AppPref.getWeightUnit(screen));
        // The saved kilograms and inches come back under matching labels, the weights in pounds.
        assertEquals("Lb", text(screen, R.id.tvWeightMeasure));
        // Converting the saved 74.84 kg back to pounds gives 164.99 rather than the 165 typed, and
        // 69.85 kg gives 153.99.
        assertEquals("164.99", text(screen, R.id.etCurrWeight));
        assertEquals("153.99", text(screen, R.id.etTargetWeight));
        assertEquals("In", text(screen, R.id.tvHeightMeasure));
        assertEquals("70.87", text(screen, R.id.etHeight));
        // An empty field changes only its unit.
        type(screen, R.id.etHeight, "");
        screen.findViewById(R.id.tvHeightMeasure).performClick();
        assertEquals("Cm", text(screen, R.id.tvHeightMeasure));
        assertEquals("", text(screen, R.id.etHeight));

        // Handing RESULT_OK back to my profile makes it refresh the name and both weights.
        shadowOf(profile).receiveResult(toBasicInfo, Activity.RESULT_OK, null);
        assertEquals("Nora Newname", text(profile, R.id.tvUserName));
        assertEquals("165 Lb", text(profile, R.id.tvCurrWeight));
        assertEquals("154 Lb", text(profile, R.id.tvTargetWeight));
        backOnDashboard();
        assertEquals("165 Lb", text(dashboard.get(), R.id.tvCurWeight));
    }

    @Test
    public void inPoundsTheFieldsOpenConvertedAndKilogramsGoBackAsTyped() throws Exception {
        profiledTrainer("units");
        // Choosing pounds before the screen opens makes both weights open converted: 80 kg shows
        // as 176.37 and 72 kg as 158.73.
        HcaTrainerApp.changeWeightToLb(context());
        BasicProfileInfoActivity screen = openBasicInfo();
        assertEquals("Lb", text(screen, R.id.tvWeightMeasure));
        assertEquals("176.37", text(screen, R.id.etCurrWeight));
        assertEquals("158.73", text(screen, R.id.etTargetWeight));

        screen.findViewById(R.id.tvWeightMeasure).performClick();
        assertEquals("KG", text(screen, R.id.tvWeightMeasure));
        // Switching back shows the stored 80, and two taps on the height unit bring back the 70 in
        // unchanged.
        assertEquals("80", text(screen, R.id.etCurrWeight));
        screen.findViewById(R.id.tvHeightMeasure).performClick();
        screen.findViewById(R.id.tvHeightMeasure).performClick();
        assertEquals("70", text(screen, R.id.etHeight));
        screen.findViewById(R.id.tvDone).performClick();
        settle();

        Request update = sent("users/update_profile").get(0);
        assertEquals("80", update.field("user_weight"));
        // The target field was never switched and is sent as the stored 72.
        assertEquals("72", update.field("target_weight"));
        assertEquals("70", update.field("user_height"));
        assertEquals("KG", HcaTrainerApp.WEIGHTMEASURE);
        backOnDashboard();
        // With the unit back to KG, the dashboard shows the weight with one decimal.
        assertEquals("80.0 KG", text(dashboard.get(), R.id.tvCurWeight));
    }
}
