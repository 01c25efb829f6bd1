package com.obneria.hcatrainer.onboarding;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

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

import java.util.Map;

import backend.Request;

/**
 * Job 8: the health-profile wizard (dashboard/get_list, diet_plans/get_list, then
 * trainers/sign_up_profile), in India mode (two pages) and outside it (four pages).
 */
public class HealthProfileWizardTest extends OnboardingTest {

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
        idleUntil("the option lists", () -> wizard.getdietPlanListList() != null);
        return wizard;
    }

    /** Pages 1 and 2: height 178 cm, weight 84 kg, target 76 kg, exercise 3-5 days a week. */
    private static void fillBodyPages(AddProfileActivity wizard) {
        View bmi = page(wizard, BmiFragment.class);
        ((ScaleView) bmi.findViewById(R.id.svHeight)).setValue(178);
        ((ScaleView) bmi.findViewById(R.id.svWeight)).setValue(84);
        wizard.findViewById(R.id.ivNext).performClick();
        settle();
        View target = page(wizard, TargetBmiFragment.class);
        ((ScaleView) target.findViewById(R.id.svWeight)).setValue(76);
        target.findViewById(R.id.rb3_5Week).performClick();
        wizard.findViewById(R.id.ivNext).performClick();
        settle();
    }

    /** Ticks rows of the multi-select dialog a tap on the field opens, then OK. */
    private static void tick(View field, int... rows) {
        field.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = findList(dialog.getWindow().getDecorView());
        for (int row : rows) {
            list.performItemClick(null, row, list.getItemIdAtPosition(row));
        }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView list = findList(((ViewGroup) view).getChildAt(i));
                if (list != null) {
                    return list;
                }
            }
        }
        return null;
    }

    private static Request submitted(String email) {
        Map<String, Object> trainer = backend.store().trainerByEmail(email);
        for (Request r : backend.store().requests("trainers/sign_up_profile")) {
            if (trainer.get("secure_token").equals(r.header("token"))) {
                return r;
            }
        }
        throw new AssertionError("no profile sent for " + email);
    }

    @Test
    public void inIndiaTheTwoBodyPagesCompleteTheProfile() {
        deviceAt(19.0760, 72.8777, "Nariman Point, Mumbai 400021", "Mumbai", "400021", "India", "IN");
        String email = newEmail("asha");
        loggedInTrainer(email, false);
        AddProfileActivity wizard = openWizard();
        assertEquals(View.GONE, wizard.findViewById(R.id.rbThree).getVisibility());

        fillBodyPages(wizard);
        Intent next = nextStarted(wizard);

        assertEquals(ProfessionalInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("addProfile", next.getStringExtra("from"));
        Request sent = submitted(email);
        assertEquals("70", sent.field("user_height"));
        assertEquals("84", sent.field("user_weight"));
        assertEquals("76", sent.field("target_weight"));
        assertEquals("3_5_days", sent.field("frequently_exercise"));
        assertEquals("", sent.field("cuisine_ids"));
        Map<String, Object> trainer = backend.store().trainerByEmail(email);
        assertEquals("1", trainer.get("is_profile_completed"));
        assertEquals("1", AppPref.getIsProfileCompleted(wizard));
    }

    @Test
    public void outsideIndiaDietAndMedicalPagesFollowAndAreSent() {
        deviceAt(53.4808, -2.2426, "Piccadilly Gardens, Manchester M1 1RG", "Manchester", "M1 1RG", "United Kingdom", "GB");
        String email = newEmail("beth");
        loggedInTrainer(email, false);
        AddProfileActivity wizard = openWizard();
        assertEquals(View.VISIBLE, wizard.findViewById(R.id.rbFour).getVisibility());
        fillBodyPages(wizard);

        View diet = page(wizard, DietProfileFragment.class);
        ((Spinner) diet.findViewById(R.id.spFood)).setSelection(1);
        ((Spinner) diet.findViewById(R.id.spMeal)).setSelection(2);
        settle();
        tick(diet.findViewById(R.id.tvCuisine), 1, 4);
        wizard.findViewById(R.id.ivNext).performClick();
        settle();

        View medical = page(wizard, MedicalProfileFragment.class);
        tick(medical.findViewById(R.id.tvAllergy), 2, 5);
        ((EditText) medical.findViewById(R.id.etAllergy)).setText("Sesame");
        tick(medical.findViewById(R.id.tvMedicalConditions), 1);
        ((Spinner) medical.findViewById(R.id.spDiet)).setSelection(2);
        settle();
        Dialog described = dialogSaying("Vegan");
        described.findViewById(R.id.tvOk).performClick();
        wizard.findViewById(R.id.ivNext).performClick();
        Intent next = nextStarted(wizard);

        assertEquals(ProfessionalInfoActivity.class.getName(), next.getComponent().getClassName());
        Request sent = submitted(email);
        String[] eatAt = wizard.getResources().getStringArray(R.array.where_you_eat);
        String[] spend = wizard.getResources().getStringArray(R.array.spend_on_each_meal);
        assertEquals(eatAt[1], sent.field("food_mostly_eaten_at"));
        assertEquals(spend[2], sent.field("spent_on_meal"));
        assertEquals("2,5", sent.field("cuisine_ids"));
        assertEquals("3,Sesame", sent.field("allergic_condition_ids"));
        assertEquals("Sesame", sent.field("other_allergy"));
        assertEquals("2", sent.field("medical_condition_ids"));
        assertEquals("3", sent.field("diet_plan"));
        Map<String, Object> trainer = backend.store().trainerByEmail(email);
        assertEquals("2,5", trainer.get("cuisine_ids"));
        assertEquals("1", trainer.get("is_profile_completed"));
    }
}
