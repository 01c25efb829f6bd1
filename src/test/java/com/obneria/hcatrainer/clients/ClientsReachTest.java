/*
 * Follows the app from its launcher activity to the dashboard and checks where two dashboard tiles
 * lead for a newly logged-in trainer. The splash is started from the manifest's launch intent and
 * left to run on the main looper. The dashboard is then built from the intent the splash started.
 * Invite Client must open its own screen, while My Clients must open the subscription screen.
 */
package com.obneria.hcatrainer.clients;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.obneria.hcatrainer.Clients.Activities.InviteClientActivity;
import com.obneria.hcatrainer.DashboardLoginSplash.DashboardActivity;
import com.obneria.hcatrainer.DashboardLoginSplash.Fragments.DashboardFragment;
import com.obneria.hcatrainer.R;
import com.obneria.hcatrainer.subscription.activities.SubscriptionActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

/** From the launcher: Invite Client opens freely, My Clients stays behind the subscription gate. */
public class ClientsReachTest extends ClientsAppTest {

    @Test
    public void dashboardTilesOpenInviteClientFreelyAndMyClientsOnlyBehindTheGate() throws Exception {
        loggedInTrainer(newEmail("coach"), true);
        // The launch intent comes from the package manager, so the test starts whichever activity
        // the manifest marks as launcher.
        Intent launch = context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
        // Fifteen seconds of looper time let any delayed step in the splash run before the next
        // activity is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(DashboardActivity.class.getName(), next.getComponent().getClassName());
        // The dashboard is built from the very intent the splash sent, so any extras it carries
        // reach the dashboard.
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Any activity started while the dashboard set up is dropped, so the next two reads return
        // only what the clicks start.
        shadowOf(dashboard).clearNextStartedActivities();
        DashboardFragment tiles = fragment(dashboard, DashboardFragment.class);

        tiles.getView().findViewById(R.id.tvInviteClient).performClick();
        assertEquals(InviteClientActivity.class.getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
        tiles.getView().findViewById(R.id.tvMyClients).performClick();
        // The subscription screen opens in place of the client list.
        assertEquals(SubscriptionActivity.class.getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
    }
}
