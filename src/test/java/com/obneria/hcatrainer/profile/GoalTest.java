package com.obneria.hcatrainer.profile;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.obneria.hcatrainer.Beans.LoginData;
import com.obneria.hcatrainer.DashboardLoginSplash.Fragments.MyProfileActivity;
import com.obneria.hcatrainer.DashboardLoginSplash.MyProfile.GoalProfileActivity;
import com.obneria.hcatrainer.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Collections;
import java.util.List;

import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.view.LineChartView;

/** Job 24: goal and weight history. */
public class GoalTest extends ProfileTest {

    @Test
    public void goalShowsTheWeightHistoryChartAndTheServersAdvice() throws Exception {
        LoginData trainer = profiledTrainer("goal");
        api().updateMyProfile(trainer.getSecureToken(), Collections.singletonMap("user_weight", "78")).execute();
        openDashboard();
        tap(R.id.tvMyProfile);
        MyProfileActivity profile = Robolectric.buildActivity(MyProfileActivity.class, started(MyProfileActivity.class)).setup().get();
        profile.findViewById(R.id.llGoal).performClick();
        GoalProfileActivity goal = Robolectric.buildActivity(GoalProfileActivity.class, started(GoalProfileActivity.class)).setup().get();
        settle();

        assertEquals(1, sent("user_weights/get_list").size());
        List<PointValue> points = ((LineChartView) goal.findViewById(R.id.lcWeight)).getLineChartData().getLines().get(0).getValues();
        assertEquals(2, points.size());
        assertEquals(80f, points.get(0).getY(), 0f);
        assertEquals(78f, points.get(1).getY(), 0f);
        assertEquals("6 kg to lose to reach your target.", ((TextView) goal.findViewById(R.id.tvDynamicMessage)).getText().toString());
        assertEquals("72.0 KG", ((TextView) goal.findViewById(R.id.tvTargetWeight)).getText().toString());
    }
}
