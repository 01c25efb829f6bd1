/*
 * Robolectric tests of the signed-in dashboard, built on the shared helpers: trainer() creates the
 * account and signs it in to the chat, openDashboard() builds the activity and lets its calls
 * answer, tap() clicks a view and settles, and started() takes the next launched Intent and checks
 * its class. Requests are checked through sent(), which keeps only those carrying this session's
 * token, so other tests' traffic in the shared backend is not counted. Order matters: trainer()
 * must run before openDashboard(), and a subscription or payout account changes what the same tile
 * opens afterwards.
 */
package com.obneria.hcatrainer.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.obneria.hcatrainer.Appointments.Activities.AppointmentRequestActivity;
import com.obneria.hcatrainer.Availability.AvailabilityActivity;
import com.obneria.hcatrainer.Clients.Activities.MyClientsActivity;
import com.obneria.hcatrainer.Community.Activities.MyCommunityActivity;
import com.obneria.hcatrainer.DashboardLoginSplash.DashboardActivity;
import com.obneria.hcatrainer.DashboardLoginSplash.LoginActivity;
import com.obneria.hcatrainer.HcaTrainerApp;
import com.obneria.hcatrainer.R;
import com.obneria.hcatrainer.TrainerPresenceService;
import com.obneria.hcatrainer.Utils.AppPref;
import com.obneria.hcatrainer.Utils.Constants;
import com.obneria.hcatrainer.connectvendor.BankAccountCreation;
import com.obneria.hcatrainer.notification.NotificationListActivity;
import com.obneria.hcatrainer.subscription.activities.SubscriptionActivity;
import com.obneria.hcatrainer.subscription.activities.SubscriptionConfirmationActivity;

import org.junit.Test;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Map;

/** Job 11: the dashboard after login, its drawer and tiles, and the gates in front of the tiles. */
public class DashboardScreenTest extends DashboardTest {

    @Test
    public void dashboardLoadsItsThreeCallsAndStartsPresence() {
        trainer("dash");
        DashboardActivity activity = openDashboard();

        // Exactly one version check goes out with this token, so a repeated check on start would
        // fail the count.
        assertEquals(1, sent("dashboard/get_version").size());
        assertEquals(AppPref.getUserId(activity), sent("trainers/dashboard").get(0).field("trainer_id"));
        assertEquals(AppPref.getUserId(activity), sent("users/get_user_data").get(0).field("id"));
        assertFalse("the Play update check fails off-device and the dashboard goes on", activity.isFinishing());
        assertFalse(AppPref.isSubscribed(activity));
        assertEquals(AppPref.getName(activity), text(activity, R.id.tvName));
        // getNextStartedService removes from the queue, so this holds only if the presence service
        // is the first service the dashboard starts.
        assertEquals(TrainerPresenceService.class.getName(), shadowOf(activity).getNextStartedService().getComponent().getClassName());

        // The Community tile is not behind the subscription gate, so it opens its screen even for
        // an unpaid trainer.
        tap(R.id.tvCommunity);
        started(MyCommunityActivity.class);
        // The notifications row sits in the drawer, which the menu icon opens first.
        tap(R.id.ivMenu);
        tap(R.id.tvNotification);
        started(NotificationListActivity.class);
    }

    @Test
    public void anUnreachableServiceEndsTheSessionAtLogin() throws Exception {
        trainer("offline");
        // Port 0 gets a free loopback port and the socket closes when the try ends, leaving a port
        // with nothing listening, so every dashboard call fails with a refused connection.
        try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            HcaTrainerApp.retrofit = HcaTrainerApp.buildRetrofit("http://127.0.0.1:" + closed.getLocalPort() + "/");
        }
        DashboardActivity activity = openDashboard();

        // A failed call logs the trainer out: the activity finishes, the logged-in flag is cleared
        // and the token is emptied.
        assertTrue(activity.isFinishing());
        assertFalse(AppPref.isLoggedIn(activity));
        assertEquals("", AppPref.getSecureToken(activity));
        started(LoginActivity.class);
    }

    @Test
    public void subscriptionGateOpensThePlansUntilTheTrainerHasPaid() throws Exception {
        trainer("gate");
        DashboardActivity activity = openDashboard();
        // Before paying, each of these four tiles opens the plans screen instead of its own.
        for (int tile : new int[]{R.id.tvMyClients, R.id.tvAppointments, R.id.tvAppointmentRequest, R.id.tvAvailability}) {
            tap(tile);
            started(SubscriptionActivity.class);
        }

        // subscribe() ends with backOnDashboard, so onResume has reloaded the paid state before it
        // is checked.
        subscribe();
        assertTrue(AppPref.isSubscribed(activity));
        // Once paid, the Subscribe tile opens the confirmation screen; Map.of gives no iteration
        // order, but each entry is checked on its own.
        Map<Integer, Class<?>> paid = Map.of(R.id.tvMyClients, MyClientsActivity.class, R.id.tvAppointmentRequest,
                AppointmentRequestActivity.class, R.id.tvAvailability, AvailabilityActivity.class,
                R.id.tvSubscribe, SubscriptionConfirmationActivity.class);
        for (Map.Entry<Integer, Class<?>> tile : paid.entrySet()) {
            tap(tile.getKey());
            started(tile.getValue());
        }
        // The Appointments tile starts no screen; it moves the dashboard's pager to page 1.
        tap(R.id.tvAppointments);
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.vpdashboard)).getCurrentItem());
    }

    @Test
    public void inIndiaAvailabilityWaitsForAPayoutAccountNotASubscription() {
        trainer("india");
        // Country is static; it is set before the dashboard is built so onCreate reads it, and the
        // @After method resets it to "".
        Constants.Country = "India";
        DashboardActivity activity = openDashboard();
        assertEquals(View.GONE, activity.findViewById(R.id.tvSubscribe).getVisibility());

        tap(R.id.tvAvailability);
        Intent toBank = started(BankAccountCreation.class);
        // With true as the default, this passes only if the extra is present and false.
        assertFalse(toBank.getBooleanExtra("is_from_signup", true));
        connectPayoutAccount(toBank);
        backOnDashboard();

        // Still unsubscribed, yet Availability now opens, so in India the gate is the payout
        // account alone.
        assertFalse(AppPref.isSubscribed(activity));
        tap(R.id.tvAvailability);
        started(AvailabilityActivity.class);
    }
}
