/*
 * Tests the trainer's notification list: how rows show, what a tap opens, deleting, and accepting
 * a video call. Notifications are created through the test backend's store, the list is opened and
 * awaited by row count, and rows are read either through row, which binds a new holder, or through
 * the RecyclerView's own holders where recycling matters. tap and under model a real finger: under
 * finds the deepest visible view at a point, and tap sends the click to the nearest clickable view
 * from there upward.
 */
package com.obneria.hcatrainer.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.obneria.hcatrainer.AppTest;
import com.obneria.hcatrainer.Appointments.Activities.AppointmentRequestActivity;
import com.obneria.hcatrainer.Availability.AvailabilityActivity;
import com.obneria.hcatrainer.Beans.LoginData;
import com.obneria.hcatrainer.Clients.Activities.MyClientsActivity;
import com.obneria.hcatrainer.Community.Activities.PostDetailActivity;
import com.obneria.hcatrainer.Community.Activities.UsersCommunity;
import com.obneria.hcatrainer.DashboardLoginSplash.Adapters.NotificationAdapter;
import com.obneria.hcatrainer.DashboardLoginSplash.DashboardActivity;
import com.obneria.hcatrainer.Dietplan.Activities.CreateDiatPlanActivity;
import com.obneria.hcatrainer.Food.Activities.AddFoodActivity;
import com.obneria.hcatrainer.Food.Activities.FoodLogDaysActivity;
import com.obneria.hcatrainer.R;
import com.obneria.hcatrainer.Recipe.Activities.CreateRecipeActivity;
import com.obneria.hcatrainer.Recipe.Activities.ReceipeDetailsActivity;
import com.obneria.hcatrainer.Utils.Constants;
import com.obneria.hcatrainer.Water.Activities.WaterLogActivity;
import com.obneria.hcatrainer.buildProfile.Activities.AddVideoActivity;
import com.obneria.hcatrainer.buildProfile.Activities.ChooseCurrencyActivity;
import com.obneria.hcatrainer.chat.video.onetoone.VideoChatViewActivity;
import com.obneria.hcatrainer.notification.NotificationListActivity;
import com.obneria.hcatrainer.user.activity.UserReviewRatingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import javax.imageio.ImageIO;

import backend.Request;

/** Job 83: the notification list, its delete, the TVO call row and the row routing by type. */
public class NotificationListTest extends AppTest {

    private static String appUser() {
        // The first app user's id as a string, the client the appointments are booked with.
        return String.valueOf(backend.store().appUsers().get(0).get("id"));
    }

    private static String utcHour(long millis) {
        // Minutes are fixed to 00 and time is UTC, e.g. 5 400 000 ms gives "1970-01-01 01:00".
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:00", Locale.ENGLISH);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date(millis));
    }

    private static NotificationListActivity open(Intent intent, int rows) {
        NotificationListActivity list = Robolectric.buildActivity(NotificationListActivity.class, intent).setup().get();
        RecyclerView rv = list.findViewById(R.id.rvNotifications);
        // The wait is on the adapter's item count, so it passes once the loaded rows reach exactly
        // this number.
        idleUntil(rows + " notifications", () -> rv.getAdapter().getItemCount() == rows);
        return list;
    }

    /** Row i as the list binds it. */
    private static NotificationAdapter.ViewHolder row(NotificationListActivity list, int i) {
        NotificationAdapter adapter = (NotificationAdapter) ((RecyclerView) list.findViewById(R.id.rvNotifications)).getAdapter();
        // A new holder with view type 0 bound at position i, not attached to the list, so it shows
        // binding only and not recycling.
        NotificationAdapter.ViewHolder holder = adapter.createViewHolder(list.findViewById(R.id.rvNotifications), 0);
        adapter.bindViewHolder(holder, i);
        return holder;
    }

    /** A finger on v: the tap reaches the nearest clickable view from v up. */
    private static void tap(View v) {
        View target = v;
        // A view that is not clickable passes the tap to its parent, e.g. a plain text view inside
        // a clickable row gives the click to the row.
        while (target != null && !target.isClickable())
            target = target.getParent() instanceof View ? (View) target.getParent() : null;
        assertNotNull("a tap on " + v + " reaches a clickable view", target);
        target.performClick();
    }

    /** Whether v and every group above it up to the row are visible. */
    private static boolean shownInRow(View v, View row) {
        // Walks from v up to the row; any ancestor not VISIBLE hides v even when v itself is
        // visible.
        for (; v != row; v = (View) v.getParent())
            if (v.getVisibility() != View.VISIBLE) return false;
        return row.getVisibility() == View.VISIBLE;
    }

    /** The deepest shown view of v under the point (x, y) of v. */
    private static View under(View v, int x, int y) {
        if (v instanceof ViewGroup)
            for (int i = ((ViewGroup) v).getChildCount() - 1; i >= 0; i--) {
                View c = ((ViewGroup) v).getChildAt(i);
                // The point is moved into the child's own coordinates, e.g. x 150 in a child whose
                // left is 100 becomes 50.
                if (c.getVisibility() == View.VISIBLE && x >= c.getLeft() && x < c.getRight() && y >= c.getTop() && y < c.getBottom())
                    return under(c, x - c.getLeft(), y - c.getTop());
            }
        return v;
    }

    @Test
    public void aNewRequestIsListedOpensItsDayAndIsDeleted() throws Exception {
        LoginData me = loggedInTrainer(newEmail("notes"), true);
        // The client has a large picture.
        File picture = File.createTempFile("client", ".png");
        picture.deleteOnExit();
        // An 800×800 picture, so the row is tested with a large client image loaded.
        ImageIO.write(new BufferedImage(800, 800, BufferedImage.TYPE_INT_RGB), "png", picture);
        backend.store().appUsers().get(0).put("profile_image", Uri.fromFile(picture).toString());
        // 86 400 000 ms is 24 hours, so the request is for the same hour tomorrow.
        backend.store().bookAppointment(appUser(), me.getId(), utcHour(System.currentTimeMillis() + 86400000L), "1");

        NotificationListActivity list = open(Screens.fromDashboard(R.id.ivNotification), 1);
        NotificationAdapter.ViewHolder row = row(list, 0);
        assertEquals("New appointment request", row.tvTitle.getText().toString());
        // A new request shows no accept or reject controls in its row.
        assertEquals(View.GONE, row.llAcceptReject.getVisibility());
        assertFalse(shownInRow(row.tvAccept, row.itemView));
        assertFalse(shownInRow(row.tvReject, row.itemView));

        // On a phone-wide row with the picture loaded, a finger on the title's text lands on the title.
        int width = list.getResources().getDisplayMetrics().widthPixels;
        // A first pass sizes the row and runs pre-draw listeners so the picture can load; a second
        // pass lays the row out again with the picture in it.
        for (int pass = 0; pass < 2; pass++) {
            row.itemView.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
            row.itemView.layout(0, 0, width, row.itemView.getMeasuredHeight());
            row.ivNotiIcon.getViewTreeObserver().dispatchOnPreDraw();
            idleUntil("the client's picture", () -> row.ivNotiIcon.getDrawable() != null);
        }
        // The title's centre in its own coordinates; the loop adds each parent's offset to turn it
        // into a point in the row.
        int x = row.tvTitle.getWidth() / 2, y = row.tvTitle.getHeight() / 2;
        for (View v = row.tvTitle; v != row.itemView; v = (View) v.getParent()) {
            x += v.getLeft();
            y += v.getTop();
        }
        View finger = under(row.itemView, x, y);
        // The view at that point must be the title itself and not some view laid over it.
        assertEquals(row.tvTitle, finger);
        tap(finger);
        Intent requests = shadowOf(list).getNextStartedActivity();
        assertTrue(Screens.opens(requests, AppointmentRequestActivity.class));
        // Built from the started intent to check that the requests screen sets up from it.
        Robolectric.buildActivity(AppointmentRequestActivity.class, requests).setup();

        row.ivDelete.performClick();
        // The row must go both from the store and from the list's adapter.
        idleUntil("the delete", () -> backend.store().notificationsOf(me.getId()).isEmpty()
                && list.findViewById(R.id.rvNotifications) != null
                && ((RecyclerView) list.findViewById(R.id.rvNotifications)).getAdapter().getItemCount() == 0);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void acceptingAClientsCallRequestStartsTheVideoCall() {
        LoginData me = loggedInTrainer(newEmail("tvo"), true);
        String user = appUser();
        Map<String, Object> appointment = backend.store().bookAppointment(user, me.getId(), utcHour(System.currentTimeMillis()), "1");
        appointment.put("status", "1"); // accepted earlier
        // Calls whose time has passed are listed below the ringing one.
        for (int i = 0; i < 12; i++)
            backend.store().notify(me.getId(), "TVO", "Past call", "text", "ch,1,1,2020-01-01 10:00:00", "");
        backend.store().ringTrainer(String.valueOf(appointment.get("id")));

        NotificationListActivity list = open(new Intent(context(), NotificationListActivity.class), 14);
        // A past call, one row below the ringing call, must not offer Accept.
        NotificationAdapter.ViewHolder past = row(list, 1);
        assertFalse(shownInRow(past.tvAccept, past.itemView));
        // Scrolled down and back, the ringing call's row is a recycled one and still offers Accept.
        RecyclerView rv = list.findViewById(R.id.rvNotifications);
        // Scrolling far down and back makes the list reuse holders, so the holder at position 0 is
        // a recycled one.
        rv.scrollBy(0, 100000);
        shadowOf(Looper.getMainLooper()).idle();
        rv.scrollBy(0, -100000);
        shadowOf(Looper.getMainLooper()).idle();
        // The list's own holder is read here, unlike row, which binds a new one.
        NotificationAdapter.ViewHolder ring = (NotificationAdapter.ViewHolder) rv.findViewHolderForAdapterPosition(0);
        assertEquals("Video call request", ring.tvTitle.getText().toString());
        assertTrue(shownInRow(ring.tvAccept, ring.itemView));

        ring.tvAccept.performClick();
        idleUntil("the call", () -> Screens.opens(shadowOf(list).peekNextStartedActivity(), VideoChatViewActivity.class));
        // The accept must create a channel for this appointment and this client.
        Request channel = com.obneria.hcatrainer.plans.Screens.lastSent("trainer_appointments/create_channel", backend);
        assertEquals(String.valueOf(appointment.get("id")), channel.field("appointment_id"));
        assertEquals(user, channel.field("user_id"));
        assertFalse(String.valueOf(appointment.get("channel_name")).isEmpty());
    }

    @Test
    public void eachRowTypeOpensItsScreen() {
        // Each notification type with the screen a tap on its row must open; "XYZ" is a type not
        // listed elsewhere and must go to the dashboard.
        Object[][] table = {
                {"CM", PostDetailActivity.class}, {"PO", PostDetailActivity.class}, {"LK", PostDetailActivity.class},
                {"RC", ReceipeDetailsActivity.class},
                {"BF", AddFoodActivity.class}, {"LU", AddFoodActivity.class}, {"DI", AddFoodActivity.class},
                {"MS", AddFoodActivity.class}, {"ES", AddFoodActivity.class},
                {"WT", WaterLogActivity.class}, {"UIA", MyClientsActivity.class}, {"CR", MyClientsActivity.class},
                {"FLC", FoodLogDaysActivity.class}, {"FL", UsersCommunity.class},
                {"APR", AppointmentRequestActivity.class}, {"ARS", AppointmentRequestActivity.class},
                {"DP", CreateDiatPlanActivity.class}, {"CTP", ChooseCurrencyActivity.class},
                {"PRR", CreateRecipeActivity.class}, {"CTCR", CreateRecipeActivity.class},
                {"PRT", AddVideoActivity.class}, {"CTCV", AddVideoActivity.class},
                {"APU", DashboardActivity.class}, {"CAPT", DashboardActivity.class},
                {"UTRV", UserReviewRatingActivity.class}, {"CTSLT", AvailabilityActivity.class},
                {"NUT", DashboardActivity.class}, {"XYZ", DashboardActivity.class}};
        LoginData me = loggedInTrainer(newEmail("routes"), true);
        for (Object[] route : table)
            backend.store().notify(me.getId(), (String) route[0], (String) route[0], "text", "id-" + route[0], "");

        NotificationListActivity list = open(new Intent(context(), NotificationListActivity.class), table.length);
        for (int i = 0; i < table.length; i++) {
            NotificationAdapter.ViewHolder row = row(list, i);
            String type = row.tvTitle.getText().toString();
            // The tap lands on the message text and goes to the nearest clickable view above it.
            tap(row.tvMessage);
            Intent next = shadowOf(list).getNextStartedActivity();
            Class<?> expected = null;
            // The expected screen is found by the row's title, which is its type.
            for (Object[] route : table) if (route[0].equals(type)) expected = (Class<?>) route[1];
            assertTrue(type + " opens " + expected.getSimpleName() + ", not " + next, Screens.opens(next, expected));
            if (type.equals("CAPT") || type.equals("APU")) {
                // These two types must also pass the type and the notification id on to the
                // dashboard.
                assertEquals(type, next.getStringExtra("nt"));
                assertEquals("id-" + type, next.getStringExtra("notify_id"));
            }
            if (type.equals("APR")) assertEquals("id-APR", next.getStringExtra(Constants.DATA));
        }
    }
}
