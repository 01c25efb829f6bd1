package com.obneria.hcatrainer.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.obneria.hcatrainer.DashboardLoginSplash.DashboardActivity;
import com.obneria.hcatrainer.R;
import com.obneria.hcatrainer.TrainerPresenceService;
import com.obneria.hcatrainer.Utils.AppPref;

import org.junit.Test;

/** Job 11: the dashboard after login. */
public class DashboardScreenTest extends DashboardTest {

    @Test
    public void dashboardLoadsItsThreeCallsAndStartsPresence() {
        trainer("dash");
        DashboardActivity activity = openDashboard();

        assertEquals(1, sent("dashboard/get_version").size());
        assertFalse(sent("trainers/dashboard").isEmpty());
        assertFalse(sent("users/get_user_data").isEmpty());
        assertFalse("the update check failing off-device leaves the dashboard open", activity.isFinishing());
        assertFalse(AppPref.isSubscribed(activity));
        Intent service = shadowOf(activity).getNextStartedService();
        assertNotNull(service);
        assertEquals(TrainerPresenceService.class.getName(), service.getComponent().getClassName());
        System.out.println(((TextView) activity.findViewById(R.id.tvCurWeight)).getText());
    }
}
