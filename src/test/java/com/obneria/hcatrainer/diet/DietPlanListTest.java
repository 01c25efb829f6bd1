/*
 * Covers the trainer's plan list and the plan header form on the emulated screens. Each test logs
 * in a fresh trainer, seeds plans through the API where it needs them, and opens the list the way
 * the dashboard does. From there it follows each started Intent to the next screen. The tests
 * check the list order and row text and the extras passed to the days screen. They create a plan
 * from the goal cards and the form, then edit an existing plan. Each result is checked against the
 * rows and the save requests the fake backend recorded.
 */
package com.obneria.hcatrainer.diet;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obneria.hcatrainer.Beans.LoginData;
import com.obneria.hcatrainer.Dietplan.Activities.CreateDiatPlanActivity;
import com.obneria.hcatrainer.Dietplan.Activities.CreateDietplanNameActivity;
import com.obneria.hcatrainer.Dietplan.Activities.DietPlanActivity;
import com.obneria.hcatrainer.Dietplan.Activities.DietplanTypeActivity;
import com.obneria.hcatrainer.Dietplan.Beans.DietPlanBean;
import com.obneria.hcatrainer.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Map;

import backend.Store;

/** Jobs 43-45: the plan list, a new plan from the goal screen, and editing a plan's header. */
public class DietPlanListTest extends DietScreens {

    /** The dashboard tile tvMyDietPlan starts the list with a plain Intent. */
    private static DietPlanActivity openList() {
        // The list starts with no extras, so it must load the plans for the logged-in trainer
        // itself.
        return Robolectric.buildActivity(DietPlanActivity.class, new Intent(context(), DietPlanActivity.class)).setup().get();
    }

    @Test
    public void job43_listsMyPlansNewestFirstAndOpensOne() {
        LoginData me = loggedInTrainer(newEmail("dp43"), true);
        plan(me.getSecureToken(), "Cut", "7", "1800");
        // Bulk is created second, so under newest-first ordering it must be row 0.
        DietPlanBean bulk = plan(me.getSecureToken(), "Bulk", "14", "2600");

        DietPlanActivity list = openList();
        RecyclerView rv = list.findViewById(R.id.rvDietPlans);
        idleUntil("two plans", () -> count(rv) == 2);
        View first = row(rv, 0);
        assertEquals("Bulk", ((TextView) first.findViewById(R.id.tvPlanName)).getText().toString());
        assertEquals("No of days : 14", ((TextView) first.findViewById(R.id.tvNoOfDays)).getText().toString());
        // The empty-state panel stays hidden when plans exist.
        assertEquals(View.GONE, list.findViewById(R.id.rlNoData).getVisibility());

        first.performClick();
        // The Intent is only inspected, not launched, to check the plan id and day count it
        // carries.
        Intent days = org.robolectric.Shadows.shadowOf(list).getNextStartedActivity();
        assertEquals(CreateDiatPlanActivity.class.getName(), days.getComponent().getClassName());
        assertEquals(bulk.getId(), days.getStringExtra("diet_plan_id"));
        assertEquals("14", days.getStringExtra("no_of_days"));
    }

    @Test
    public void job44_createsAPlanFromTheGoalScreen() {
        LoginData me = loggedInTrainer(newEmail("dp44"), true);
        DietPlanActivity list = openList();
        // With no plans the empty-state panel shows, and its create link starts the flow.
        idleUntil("the empty list", () -> list.findViewById(R.id.rlNoData).getVisibility() == View.VISIBLE);

        list.findViewById(R.id.tvCreateDietPlan).performClick();
        DietplanTypeActivity goal = next(list, DietplanTypeActivity.class);
        goal.findViewById(R.id.cvLoseWeight).performClick();
        CreateDietplanNameActivity form = next(goal, CreateDietplanNameActivity.class);

        // Choosing the lose-weight card preselects that type in the form's spinner.
        assertEquals("Lose Weight", ((Spinner) form.findViewById(R.id.etType)).getSelectedItem());
        ((EditText) form.findViewById(R.id.etName)).setText("Summer cut");
        ((EditText) form.findViewById(R.id.etDescription)).setText("Low carb weeks");
        ((EditText) form.findViewById(R.id.etCals)).setText("1700");
        ((Spinner) form.findViewById(R.id.etNoOfDays)).setSelection(2);
        form.findViewById(R.id.btnCreatePlan).performClick();
        // The form finishes once the save answer arrives, and only then starts the days screen.
        idleUntil("the plan days screen", form::isFinishing);

        CreateDiatPlanActivity days = next(form, CreateDiatPlanActivity.class);
        Map<String, Object> saved = backend.store().first(Store.DIET_PLANS, "trainer_id", me.getId());
        assertEquals("Summer cut", saved.get("diet_plan_name"));
        assertEquals("Lose Weight", saved.get("plan_type"));
        // Spinner position 2 must be stored as "14" days, and the average calories are stored as
        // typed.
        assertEquals("14", saved.get("no_of_days"));
        assertEquals("1700", saved.get("average_cal_per_day"));
        // The days screen takes the new plan's id through a static field, which must equal the
        // stored row's id.
        assertEquals(saved.get("id"), CreateDiatPlanActivity.dietId);
        assertEquals("Day 1", ((TextView) days.findViewById(R.id.tvD1)).getText().toString());
    }

    @Test
    public void job45_editsAPlansHeaderInPlace() {
        LoginData me = loggedInTrainer(newEmail("dp45"), true);
        DietPlanBean cut = plan(me.getSecureToken(), "Cut", "14", "1800");

        DietPlanActivity list = openList();
        RecyclerView rv = list.findViewById(R.id.rvDietPlans);
        idleUntil("the plan", () -> count(rv) == 1);
        row(rv, 0).findViewById(R.id.ivEdit).performClick();
        CreateDietplanNameActivity form = next(list, CreateDietplanNameActivity.class);

        assertEquals("Cut", ((EditText) form.findViewById(R.id.etName)).getText().toString());
        assertEquals("14", ((Spinner) form.findViewById(R.id.etNoOfDays)).getSelectedItem());
        // An existing plan fills the form with its header, and the button reads Update instead of
        // create.
        assertEquals("Update", ((TextView) form.findViewById(R.id.btnCreatePlan)).getText().toString());
        ((EditText) form.findViewById(R.id.etName)).setText("Deep cut");
        ((Spinner) form.findViewById(R.id.etNoOfDays)).setSelection(1);
        form.findViewById(R.id.btnCreatePlan).performClick();
        idleUntil("the update", form::isFinishing);

        // Still one plan for this trainer, so the edit updated the row and inserted nothing new.
        assertEquals(1, backend.store().where(Store.DIET_PLANS, "trainer_id", me.getId()).size());
        Map<String, Object> saved = backend.store().row(Store.DIET_PLANS, cut.getId());
        assertEquals("Deep cut", saved.get("diet_plan_name"));
        assertEquals("7", saved.get("no_of_days"));
        java.util.List<backend.Request> saves = backend.store().requests("trainer_diet_plans/save_diet_plan");
        // The latest save request must carry the edited plan's id; that id is what turns the save
        // into an update.
        assertEquals(cut.getId(), saves.get(saves.size() - 1).field("id"));
    }
}
