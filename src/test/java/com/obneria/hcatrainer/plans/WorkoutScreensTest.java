/*
 * Walks the workout-plan screens in order, from the plan list through the goal screen to the
 * plan-length screen and back to the list, checking each hand-over. It also opens three screens
 * that only show a layout, checks that each one fills its content view, and checks that one of
 * them closes from its back icon.
 */
package com.obneria.hcatrainer.plans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obneria.hcatrainer.AppTest;
import com.obneria.hcatrainer.R;
import com.obneria.hcatrainer.Workout.Activities.CreateWorkoutPlanActivity;
import com.obneria.hcatrainer.Workout.Activities.SelectWorkoutPlanCatActivity;
import com.obneria.hcatrainer.Workout.Activities.WorkoutPlanActivity;
import com.obneria.hcatrainer.buildProfile.Activities.ChooseYourActivity;
import com.obneria.hcatrainer.buildProfile.Activities.CreateNewBlogsActivity;
import com.obneria.hcatrainer.buildProfile.Activities.SessionDataActivity;

import org.junit.Test;

/** Job 77: the workout-plan screens; and the layout-only screens started by their Intents. */
public class WorkoutScreensTest extends AppTest {

    @Test
    public void workoutPlanLeadsThroughAGoalToAPlanLength() throws Exception {
        loggedInTrainer(newEmail("workout"), true);
        Activity plans = Screens.open(new Intent(context(), WorkoutPlanActivity.class));
        // The logged-in trainer's plan list shows 15 rows.
        assertEquals(15, count(plans.findViewById(R.id.rvWorkout)));

        Screens.click(plans, R.id.btnCreateWorkout);
        Activity goal = Screens.next(SelectWorkoutPlanCatActivity.class);
        Screens.click(goal, R.id.cvDefineMuscle);
        // Picking a goal finishes the goal screen, so Back from the length screen does not lead
        // back to it.
        assertTrue("the goal screen steps aside", goal.isFinishing());
        Activity length = Screens.next(CreateWorkoutPlanActivity.class);

        Spinner lengths = length.findViewById(R.id.spnPlans);
        String[] choices = length.getResources().getStringArray(R.array.workoutplan_length);
        // The last entry of the length array is chosen, and its text must then show in tvPlans.
        lengths.setSelection(choices.length - 1);
        assertEquals(choices[choices.length - 1], ((TextView) length.findViewById(R.id.tvPlans)).getText().toString());
        Screens.click(length, R.id.btnCreatePlan);
        Screens.next(WorkoutPlanActivity.class);
    }

    @Test
    public void layoutOnlyScreensOpenByTheirIntents() throws Exception {
        for (Class<? extends Activity> screen : new Class[]{ChooseYourActivity.class, CreateNewBlogsActivity.class, SessionDataActivity.class}) {
            Activity a = Screens.open(new Intent(context(), screen));
            // android.R.id.content is the frame that holds the layout an activity sets, so a child
            // in it means the screen's layout was inflated.
            assertNotNull(screen.getSimpleName() + " shows its layout", a.findViewById(android.R.id.content));
            assertTrue(((android.view.ViewGroup) a.findViewById(android.R.id.content)).getChildCount() > 0);
        }
        Activity session = Screens.open(new Intent(context(), SessionDataActivity.class));
        Screens.click(session, R.id.ivBack);
        assertTrue(session.isFinishing());
    }
}
