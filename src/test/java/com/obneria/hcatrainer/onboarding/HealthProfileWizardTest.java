/*
 * Runs the AddProfileActivity wizard page by page. deviceAt runs before the wizard opens, and the
 * country it records decides which steps are shown. openWizard waits for the option data.
 * fillBodyPages sets the scale values on the first two fragments, and Spinner selections plus tick
 * fill the diet and medical pages. Pages are found by fragment class through page(). passTime
 * after each Next lets the page change run before the next lookup. Each test ends on the
 * sign_up_profile request sent with the trainer's token and on the stored user row.
 */
package com.obneria.hcatrainer.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import com.obneria.hcatrainer.Beans.LoginData;
import com.obneria.hcatrainer.Custom.ScaleView;
import com.obneria.hcatrainer.DashboardLoginSplash.AddProfileActivity;
import com.obneria.hcatrainer.DashboardLoginSplash.Fragments.BmiFragment;
import com.obneria.hcatrainer.DashboardLoginSplash.Fragments.DietProfileFragment;
import com.obneria.hcatrainer.DashboardLoginSplash.Fragments.MedicalProfileFragment;
import com.obneria.hcatrainer.DashboardLoginSplash.Fragments.TargetBmiFragment;
import com.obneria.hcatrainer.DashboardLoginSplash.ProfessionalInfoActivity;
import com.obneria.hcatrainer.R;
import com.obneria.hcatrainer.Utils.AppPref;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;


import backend.Request;

/**
 * Job 8: the health-profile wizard (dashboard/get_list, diet_plans/get_list, then
 * trainers/sign_up_profile), in India mode (two pages) and outside it (four pages).
 */
public class HealthProfileWizardTest extends OnboardingTest {

    /**
     * Returns the root view of the first attached fragment of the given class. If none is
     * attached, for example because the page has not been reached, it throws AssertionError.
     */
    private static <T extends Fragment> View page(AddProfileActivity wizard, Class<T> type) {
        for (Fragment f : wizard.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " page");
    }

    private static AddProfileActivity openWizard() {
        AddProfileActivity wizard = start(AddProfileActivity.class);
        // A non-null diet-plan list is the condition taken as the option data having loaded.
        idleUntil("the option lists", () -> wizard.getdietPlanListList() != null);
        return wizard;
    }

    /** Pages 1 and 2: height 178 cm, weight 84 kg, target 76 kg, exercise 3-5 days a week. */
    private static void fillBodyPages(AddProfileActivity wizard) {
        View bmi = page(wizard, BmiFragment.class);
        ((ScaleView) bmi.findViewById(R.id.svHeight)).setValue(178);
        ((ScaleView) bmi.findViewById(R.id.svWeight)).setValue(84);
        click(wizard, R.id.ivNext);
        // Lets the fragment change run on the main looper so that page() can find
        // TargetBmiFragment next.
        passTime();
        View target = page(wizard, TargetBmiFragment.class);
        ((ScaleView) target.findViewById(R.id.svWeight)).setValue(76);
        // The radio button belongs to the target page's view, so it is looked up there rather than
        // on the activity.
        click(target, R.id.rb3_5Week);
        click(wizard, R.id.ivNext);
        passTime();
    }

    /** Ticks rows of the multi-select dialog a tap on the field opens, then OK. */
    private static void tick(View field, int... rows) {
        field.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The first ListView in the dialog's tree is taken as the choice list.
        ListView list = views(dialog.getWindow().getDecorView(), ListView.class).get(0);
        for (int row : rows) {
            // Rows are zero-based; an item click toggles each one as a tap would.
            list.performItemClick(null, row, list.getItemIdAtPosition(row));
        }
        // The positive button commits the ticks, and passTime lets the result reach the field.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        passTime();
    }

    @Test
    public void inIndiaTheTwoBodyPagesCompleteTheProfile() {
        // The fix is at the known place's exact coordinates, so the geocoder returns it at
        // distance zero.
        deviceAt(19.0760, 72.8777, "Nariman Point, Mumbai 400021", "Mumbai", "400021", "India", "IN");
        LoginData me = loggedInTrainer(newEmail("asha"), false);
        AddProfileActivity wizard = openWizard();
        // The third step indicator is hidden here, and the first must be ticked on open.
        assertEquals(View.GONE, wizard.findViewById(R.id.rbThree).getVisibility());
        assertTrue("the first step is ticked on open", ((RadioButton) wizard.findViewById(R.id.rbOne)).isChecked());

        fillBodyPages(wizard);
        Intent next = nextStarted(wizard);

        assertEquals(ProfessionalInfoActivity.class.getName(), screenOf(next));
        assertEquals("addProfile", next.getStringExtra("from"));
        Request sent = sentWith("trainers/sign_up_profile", me.getSecureToken());
        // The height goes out as "70" though 178 was set; 178 / 2.54 is 70.08, so the value
        // matches the height in whole inches.
        assertEquals("70", sent.field("user_height"));
        assertEquals("84", sent.field("user_weight"));
        assertEquals("76", sent.field("target_weight"));
        // The 3-5 days radio button is sent as "3_5_days".
        assertEquals("3_5_days", sent.field("frequently_exercise"));
        // The cuisine page is never reached here, so the field is sent empty.
        assertEquals("", sent.field("cuisine_ids"));
        assertEquals("1", backend.store().userByToken(me.getSecureToken()).get("is_profile_completed"));
        // Both the backend row and the local preference must mark the profile complete.
        assertEquals("1", AppPref.getIsProfileCompleted(wizard));
    }

    @Test
    public void outsideIndiaDietAndMedicalPagesFollowAndAreSent() {
        deviceAt(53.4808, -2.2426, "Piccadilly Gardens, Manchester M1 1RG", "Manchester", "M1 1RG", "United Kingdom", "GB");
        LoginData me = loggedInTrainer(newEmail("beth"), false);
        AddProfileActivity wizard = openWizard();
        // Outside India the fourth step indicator is visible.
        assertEquals(View.VISIBLE, wizard.findViewById(R.id.rbFour).getVisibility());
        fillBodyPages(wizard);

        View diet = page(wizard, DietProfileFragment.class);
        ((Spinner) diet.findViewById(R.id.spFood)).setSelection(1);
        ((Spinner) diet.findViewById(R.id.spMeal)).setSelection(2);
        // Lets the spinners' selection callbacks run before the next dialog opens.
        passTime();
        // Cuisine rows 1 and 4 are ticked; they are expected back as ids "2,5".
        tick(diet.findViewById(R.id.tvCuisine), 1, 4);
        click(wizard, R.id.ivNext);
        passTime();

        View medical = page(wizard, MedicalProfileFragment.class);
        tick(medical.findViewById(R.id.tvAllergy), 2, 5);
        type(medical, R.id.etAllergy, "Sesame");
        tick(medical.findViewById(R.id.tvMedicalConditions), 1);
        ((Spinner) medical.findViewById(R.id.spDiet)).setSelection(2);
        passTime();
        // Choosing a diet shows a dialog mentioning "Vegan", and its tvOk must be tapped before
        // Next goes on. Diet spinner row 2 is expected as diet_plan "3".
        dialogSaying("Vegan").findViewById(R.id.tvOk).performClick();
        click(wizard, R.id.ivNext);
        assertEquals(ProfessionalInfoActivity.class.getName(), screenOf(nextStarted(wizard)));
        Request sent = sentWith("trainers/sign_up_profile", me.getSecureToken());
        // Expected values come from the resource arrays at the selected positions, not from fixed
        // strings.
        assertEquals(wizard.getResources().getStringArray(R.array.where_you_eat)[1], sent.field("food_mostly_eaten_at"));
        assertEquals(wizard.getResources().getStringArray(R.array.spend_on_each_meal)[2], sent.field("spent_on_meal"));
        assertEquals("2,5", sent.field("cuisine_ids"));
        // Allergy rows 2 and 5 plus the typed "Sesame" are expected as "3,Sesame", with the typed
        // text also in other_allergy.
        assertEquals("3,Sesame", sent.field("allergic_condition_ids"));
        assertEquals("Sesame", sent.field("other_allergy"));
        assertEquals("2", sent.field("medical_condition_ids"));
        assertEquals("3", sent.field("diet_plan"));
        // The stored user row must keep the same cuisine ids as the request.
        assertEquals("2,5", backend.store().userByToken(me.getSecureToken()).get("cuisine_ids"));
    }
}
