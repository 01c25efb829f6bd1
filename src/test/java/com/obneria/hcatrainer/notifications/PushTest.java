/*
 * Pushes reach the app here by building the messaging service around an Intent, and the tests then
 * follow what it does through Robolectric shadows. The first test has the service post a
 * notification, takes the Intent its tap would launch, and follows the chain of started activities
 * from the splash screen through the dashboard to the routed screen. The second sends a new-token
 * action and checks that the token is stored locally and then uploaded to the backend's trainer
 * record. A table test opens the dashboard directly with each "nt" code and checks which screen it
 * starts. Each test first logs in a trainer through the AppTest helpers.
 */
package com.obneria.hcatrainer.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.viewpager.widget.ViewPager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.obneria.hcatrainer.AppTest;
import com.obneria.hcatrainer.Appointments.Activities.AppointmentRequestActivity;
import com.obneria.hcatrainer.Availability.AvailabilityActivity;
import com.obneria.hcatrainer.Beans.LoginData;
import com.obneria.hcatrainer.Clients.Activities.MyClientsActivity;
import com.obneria.hcatrainer.Community.Activities.PostDetailActivity;
import com.obneria.hcatrainer.Community.Activities.UsersCommunity;
import com.obneria.hcatrainer.DashboardLoginSplash.DashboardActivity;
import com.obneria.hcatrainer.DashboardLoginSplash.SplashActivity;
import com.obneria.hcatrainer.Fcm.MyFirebaseMessagingService;
import com.obneria.hcatrainer.Food.Activities.FoodLogDaysActivity;
import com.obneria.hcatrainer.R;
import com.obneria.hcatrainer.Recipe.Activities.CreateRecipeActivity;
import com.obneria.hcatrainer.Recipe.Activities.ReceipeDetailsActivity;
import com.obneria.hcatrainer.Utils.AppPref;
import com.obneria.hcatrainer.Utils.Constants;
import com.obneria.hcatrainer.buildProfile.Activities.AddVideoActivity;
import com.obneria.hcatrainer.buildProfile.Activities.ChooseCurrencyActivity;
import com.obneria.hcatrainer.buildProfile.Activities.MyWorkoutVideos;
import com.obneria.hcatrainer.notification.NotificationListActivity;
import com.obneria.hcatrainer.user.activity.UserReviewRatingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.List;
import java.util.Map;

/** Job 84: a push shown by the app, tapped, and routed by its type; a new push token. */
public class PushTest extends AppTest {

    /**
     * The service is built around the given Intent and then runs onCreate and one onStartCommand
     * with flags 0 and start id 1, so the Intent's action and extras are all it receives; each
     * test sets the push's fields through them.
     */
    private static void deliver(Intent push) {
        Robolectric.buildService(MyFirebaseMessagingService.class, push).create().startCommand(0, 1);
    }

    @Test
    public void aTappedPushOpensItsScreenThroughSplashAndTheDashboard() {
        LoginData me = loggedInTrainer(newEmail("push"), true);
        // Booking with the store's first app user creates an appointment request, and with it a
        // notification for this trainer, which is read back next so the push can carry the same
        // values the service holds.
        backend.store().bookAppointment(String.valueOf(backend.store().appUsers().get(0).get("id")), me.getId(), "2031-03-04 09:00", "1");
        Map<String, Object> request = backend.store().notificationsOf(me.getId()).get(0);

        // "APR" is the code that the table below maps to AppointmentRequestActivity, and the
        // notify_id must come back unchanged as the routed screen's DATA extra.
        deliver(new Intent(context(), MyFirebaseMessagingService.class)
                .putExtra("from", "1234567").putExtra("title", (String) request.get("notification_title"))
                .putExtra("message", (String) request.get("notification_message"))
                .putExtra("nt", "APR").putExtra("notify_id", (String) request.get("notify_id")));
        NotificationManager manager = (NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        // The shadow lists every notification posted so far, so a count of one means this push was
        // posted once.
        assertEquals(1, shown.size());
        assertEquals("New appointment request", shown.get(0).extras.getString(Notification.EXTRA_TITLE));

        // getSavedIntent gives the Intent wrapped in the notification's PendingIntent, which is
        // what a tap would launch; the next line opens it as the splash screen.
        Intent tap = shadowOf(shown.get(0).contentIntent).getSavedIntent();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, tap).setup().get();
        // Advancing the main looper one second lets any delayed work the splash screen posted run
        // before its started activities are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent dashboard = Screens.startedBesides(splash, SplashActivity.class);
        assertTrue(Screens.opens(dashboard, DashboardActivity.class));

        // The dashboard is built with the Intent the splash screen sent, so the push extras must
        // have been passed on for the dashboard to route them.
        Intent screen = Screens.startedBesides(Screens.dashboard(dashboard), DashboardActivity.class);
        // The Intent is the failure message, so a wrong route shows where it went.
        assertTrue(String.valueOf(screen), Screens.opens(screen, AppointmentRequestActivity.class));
        assertEquals(request.get("notify_id"), screen.getStringExtra(Constants.DATA));
        // Setting up the target with that exact Intent checks that the screen accepts the extras
        // it was given.
        Robolectric.buildActivity(AppointmentRequestActivity.class, screen).setup();
    }

    @Test
    public void aNewPushTokenIsKeptAndSentToTheService() {
        String email = newEmail("token");
        loggedInTrainer(email, true);
        // ACTION_NEW_TOKEN with a "token" extra makes the service handle a new push token rather
        // than a message.
        deliver(new Intent(context(), MyFirebaseMessagingService.class)
                .setAction(FirebaseMessagingService.ACTION_NEW_TOKEN).putExtra("token", "push-token-42"));
        // The token is already in preferences when deliver returns.
        assertEquals("push-token-42", AppPref.getDeviceToken(context()));
        // The upload is asynchronous, so the test waits until the store's fcm_id for this trainer
        // matches.
        idleUntil("the upload", () -> "push-token-42".equals(backend.store().trainerByEmail(email).get("fcm_id")));
    }

    @Test
    public void eachPushTypeOpensItsScreen() {
        // Each row pairs an "nt" code with the activity the dashboard must start for it; null
        // marks a code the dashboard handles itself.
        Object[][] table = {
                {"PO", PostDetailActivity.class}, {"LK", PostDetailActivity.class}, {"CM", PostDetailActivity.class},
                {"RC", ReceipeDetailsActivity.class}, {"APR", AppointmentRequestActivity.class},
                {"ARS", AppointmentRequestActivity.class}, {"PRT", MyWorkoutVideos.class},
                {"PRR", CreateRecipeActivity.class}, {"CTCR", CreateRecipeActivity.class}, {"UIA", MyClientsActivity.class},
                {"CTP", ChooseCurrencyActivity.class}, {"TVO", NotificationListActivity.class},
                {"UTRV", UserReviewRatingActivity.class}, {"FL", UsersCommunity.class}, {"FLC", FoodLogDaysActivity.class},
                {"CTCV", AddVideoActivity.class}, {"CTSLT", AvailabilityActivity.class}, {"CAPT", null}};
        loggedInTrainer(newEmail("types"), true);
        for (Object[] route : table) {
            // The push Intent goes straight to the dashboard, skipping the service and splash; any
            // notify_id would do, since only the started screen's class is checked.
            Intent push = new Intent(context(), DashboardActivity.class).putExtra("nt", (String) route[0]).putExtra("notify_id", "7");
            // A fresh dashboard per row keeps activities started by an earlier row out of this
            // row's check.
            DashboardActivity dash = Screens.dashboard(push);
            Intent screen = Screens.startedBesides(dash, DashboardActivity.class);
            if (route[1] == null) {
                // CAPT: the appointments page of the dashboard itself.
                assertEquals(1, ((ViewPager) dash.findViewById(R.id.vpdashboard)).getCurrentItem());
                // The null check below is skipped here, because for this code no other screen is
                // expected.
                continue;
            }
            // A null result means the dashboard started nothing besides itself.
            assertNotNull(route[0] + " opens nothing", screen);
            assertTrue(route[0] + " opens " + screen, Screens.opens(screen, (Class<?>) route[1]));
        }
    }
}
