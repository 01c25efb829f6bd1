/*
 * Checks the food-preference and medical-profile screens opened from my profile. Each screen loads
 * its choice lists and my stored answers, takes new choices through multi-select lists, spinners
 * and a radio button, and sends them when Done is tapped. The tests then check the request fields,
 * sent as ids, the stored record, and that a freshly built screen shows the saved choices. Each
 * reopening first stops after onCreate to see Done disabled, then finishes the lifecycle and waits
 * until the stored answers have loaded and Done is enabled.
 */
package com.obneria.hcatrainer.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.Spinner;

import com.androidbuts.multispinnerfilter.MultiSpinnerSearch;
import com.obneria.hcatrainer.Beans.LoginData;
import com.obneria.hcatrainer.DashboardLoginSplash.Fragments.DietDialog;
import com.obneria.hcatrainer.DashboardLoginSplash.MyProfile.FoodPrefActivity;
import com.obneria.hcatrainer.DashboardLoginSplash.MyProfile.MedicalProfileActivity;
import com.obneria.hcatrainer.R;
import com.obneria.hcatrainer.Utils.AppPref;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import backend.Request;

/** Jobs 25 and 26: food preferences, allergies and medical conditions, from my profile. */
public class FoodAndMedicalTest extends ProfileTest {

    /**
     * Taps the row on my profile, opens the screen that tap started, and waits for its first loads
     * to finish before returning it.
     */
    private <T extends Activity> T openFromMyProfile(int row, Class<T> screen) {
        openMyProfile().findViewById(row).performClick();
        T opened = open(screen);
        settle();
        return opened;
    }

    @Test
    public void foodPreferencesAreLoadedChangedAndSaved() throws Exception {
        LoginData trainer = profiledTrainer("food");
        FoodPrefActivity screen = openFromMyProfile(R.id.llFoodPref, FoodPrefActivity.class);
        // Opening the screen loads the cuisine list and the diet list once each.
        assertEquals(1, sent("dashboard/get_list").size());
        assertEquals(1, sent("diet_plans/get_list").size());
        // The second user-data request is the screen's own, and it is made with my id.
        assertEquals(trainer.getId(), sent("users/get_user_data").get(1).field("id"));

        // The names tick rows in the list; the request below carries their ids as "2,5".
        tick((MultiSpinnerSearch) screen.findViewById(R.id.spCuisine), "Italian", "Chinese");
        assertEquals("Italian, Chinese", text(screen, R.id.tvCuisine));
        ((Spinner) screen.findViewById(R.id.spDiet)).setSelection(2);
        // Choosing a diet opens DietDialog, and only its OK copies the choice into tvDiet.
        settle();
        Dialog diet = ShadowDialog.getLatestDialog();
        assertTrue(diet instanceof DietDialog);
        diet.findViewById(R.id.tvOk).performClick();
        assertEquals("Vegetarian", text(screen, R.id.tvDiet));
        screen.findViewById(R.id.rbRestaurant).performClick();
        ((Spinner) screen.findViewById(R.id.spMeal)).setSelection(3);
        settle();
        screen.findViewById(R.id.tvDone).performClick();
        settle();

        Request saved = sent("users/update_food_preference").get(0);
        // Cuisines and the diet are sent as ids, while the eating place and the meal spend are
        // sent as their labels.
        assertEquals("2,5", saved.field("cuisine_ids"));
        assertEquals("2", saved.field("diet_plan"));
        assertEquals("Restaurant", saved.field("food_mostly_eaten_at"));
        assertEquals("20 - 50", saved.field("spent_on_meal"));
        Map<String, Object> record = backend.store().trainerByEmail(trainer.getEmailId());
        assertEquals("2,5", record.get("cuisine_ids"));

        // Built without an intent and only created, so the stored preferences have not loaded yet
        // and Done is still off.
        ActivityController<FoodPrefActivity> reopened = Robolectric.buildActivity(FoodPrefActivity.class).create();
        FoodPrefActivity again = reopened.get();
        assertFalse(again.findViewById(R.id.tvDone).isEnabled());
        reopened.start().postCreate(null).resume().visible();
        settle();
        assertTrue(again.findViewById(R.id.tvDone).isEnabled());
        // After loading, the stored ids come back as the same names in the same order.
        assertEquals("Italian, Chinese", text(again, R.id.tvCuisine));
        assertEquals("Vegetarian", text(again, R.id.tvDiet));
        assertEquals("20 - 50", text(again, R.id.tvMeal));
        assertEquals(R.id.rbRestaurant, ((android.widget.RadioGroup) again.findViewById(R.id.rgWhereEat)).getCheckedRadioButtonId());
    }

    @Test
    public void allergiesAndConditionsAreLoadedChangedAndSaved() throws Exception {
        LoginData trainer = profiledTrainer("medical");
        MedicalProfileActivity screen = openFromMyProfile(R.id.llMedicalProfile, MedicalProfileActivity.class);

        tick((MultiSpinnerSearch) screen.findViewById(R.id.spAllergy), "Milk", "Gluten");
        tick((MultiSpinnerSearch) screen.findViewById(R.id.spMedicalConditions), "High blood pressure");
        assertEquals("Milk, Gluten", text(screen, R.id.tvAllergy));
        screen.findViewById(R.id.tvDone).performClick();
        settle();

        Request saved = sent("users/update_allergic_and_medical_conditions").get(0);
        // The two allergies are sent as the ids "3,5" and the one condition as "2"; the allergy
        // ids are also kept in the app's preferences.
        assertEquals("3,5", saved.field("allergic_condition_ids"));
        assertEquals("2", saved.field("medical_condition_ids"));
        assertEquals("3,5", backend.store().trainerByEmail(trainer.getEmailId()).get("allergic_condition_ids"));
        assertEquals("3,5", AppPref.getAllergicCondition(screen));

        ActivityController<MedicalProfileActivity> reopened = Robolectric.buildActivity(MedicalProfileActivity.class).create();
        MedicalProfileActivity again = reopened.get();
        // Done takes no tap until the stored conditions have loaded.
        assertFalse(again.findViewById(R.id.tvDone).isEnabled());
        reopened.start().postCreate(null).resume().visible();
        settle();
        assertTrue(again.findViewById(R.id.tvDone).isEnabled());
        assertEquals("Milk, Gluten", text(again, R.id.tvAllergy));
        assertEquals("High blood pressure", text(again, R.id.tvMedicalConditions));
    }
}
