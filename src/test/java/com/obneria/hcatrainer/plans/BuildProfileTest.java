/*
 * Logs in a trainer, launches the app through its manifest launcher and expects to land on the
 * dashboard. From the dashboard it opens the build-profile hub. On the hub it taps the plans,
 * videos and portfolio buttons in turn. Each tap only has its started Intent checked, so the hub
 * stays the current screen for every click.
 */
package com.obneria.hcatrainer.plans;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.obneria.hcatrainer.AppTest;
import com.obneria.hcatrainer.DashboardLoginSplash.DashboardActivity;
import com.obneria.hcatrainer.R;
import com.obneria.hcatrainer.buildProfile.Activities.BuildProfileActivity;
import com.obneria.hcatrainer.buildProfile.Activities.CreatePortfolioActivity;
import com.obneria.hcatrainer.buildProfile.Activities.ManageMyPlansActivity;
import com.obneria.hcatrainer.buildProfile.Activities.MyWorkoutVideos;

import org.junit.Test;

/** Job 69: the dashboard's build-profile tile opens the hub, which leads to plans, videos and portfolio. */
public class BuildProfileTest extends AppTest {

    @Test
    public void hubFromTheDashboardLeadsToPlansVideosAndPortfolio() throws Exception {
        loggedInTrainer(newEmail("hub"), true);
        // launch() idles the main looper and opens whatever screen the launcher routes to. The
        // logged-in trainer set up just before is what should route it to the dashboard.
        Activity dash = Screens.launch();
        assertEquals(DashboardActivity.class, dash.getClass());

        Screens.click(dash, R.id.tvBuildProfile);
        Activity hub = Screens.next(BuildProfileActivity.class);

        Screens.click(hub, R.id.btnPlans);
        // nextIntent() takes the started Intent without building its activity, so the next click
        // still hits the hub.
        assertEquals(ManageMyPlansActivity.class.getName(), Screens.nextIntent().getComponent().getClassName());
        Screens.click(hub, R.id.btnVideos);
        assertEquals(MyWorkoutVideos.class.getName(), Screens.nextIntent().getComponent().getClassName());
        Screens.click(hub, R.id.btnPortfolio);
        assertEquals(CreatePortfolioActivity.class.getName(), Screens.nextIntent().getComponent().getClassName());
    }
}
