/*
 * Tests of the dashboard's prompt about an accepted appointment whose time has passed without
 * being completed. acceptedSession books a session in the backend store and accepts it through the
 * API as the trainer; it returns the store's record, and the tests read status and rating from it
 * later. prompt() returns the showing ConfirmationDialog. Yes completes the session and asks for a
 * call rating; No rejoins the call, but only for a session inside the current half hour.
 */
package com.obneria.hcatrainer.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.obneria.hcatrainer.Beans.LoginData;
import com.obneria.hcatrainer.Custom.RatingBar.ScaleRatingBar;
import com.obneria.hcatrainer.DashboardLoginSplash.DashboardActivity;
import com.obneria.hcatrainer.R;
import com.obneria.hcatrainer.Utils.ConfirmationDialog;
import com.obneria.hcatrainer.Utils.ConfirmationDialogWithRating;
import com.obneria.hcatrainer.chat.video.onetoone.VideoChatViewActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/** Job 12: the dashboard's prompt about an appointment nobody completed. */
public class IncompleteAppointmentTest extends DashboardTest {

    /** A client books the trainer's session hoursAgo whole hours back and the trainer accepts it. */
    private static Map<String, Object> acceptedSession(LoginData trainer, int hoursAgo) throws IOException {
        // Start times are stored as UTC minutes; hoursAgo 3 subtracts 10,800,000 ms, and the long
        // literal keeps that product from overflowing int.
        SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH);
        utc.setTimeZone(TimeZone.getTimeZone("UTC"));
        String start = utc.format(new Date(System.currentTimeMillis() - hoursAgo * 3600_000L));
        // The first app user in the store plays the client.
        String client = (String) backend.store().appUsers().get(0).get("id");
        Map<String, Object> appointment = backend.store().bookAppointment(client, trainer.getId(), start, "1");
        // Status "1" is the acceptance, sent with the trainer's own token as the app would send
        // it.
        api().changeAppointmentStatus(trainer.getSecureToken(), Map.of("appointment_id", (String) appointment.get("id"), "status", "1")).execute();
        return appointment;
    }

    private static ConfirmationDialog prompt() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("the dashboard asks about the session", dialog instanceof ConfirmationDialog && dialog.isShowing());
        return (ConfirmationDialog) dialog;
    }

    @Test
    public void yesCompletesTheSessionAndSendsTheRating() throws Exception {
        LoginData trainer = trainer("appt");
        Map<String, Object> appointment = acceptedSession(trainer, 3);
        openDashboard();

        // Yes sets the stored status to "5" and opens the rating dialog.
        prompt().findViewById(R.id.tvYes).performClick();
        settle();
        assertEquals("5", appointment.get("status"));
        Dialog rating = ShadowDialog.getLatestDialog();
        assertTrue(rating instanceof ConfirmationDialogWithRating);
        ((ScaleRatingBar) rating.findViewById(R.id.simpleRatingBar)).setRating(4);
        rating.findViewById(R.id.tvYes).performClick();
        settle();

        // The four stars go out as the float text "4.0" and are stored as "4".
        assertEquals("4.0", sent("trainer_appointments/call_rating").get(0).field("rating"));
        assertEquals("4", appointment.get("call_rating"));
        // Two dashboard calls, one on opening and one after the rating, and only one
        // ConfirmationDialog ever shown.
        assertEquals("the dashboard reloads and asks no more", 2, sent("trainers/dashboard").size());
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof ConfirmationDialog).count());
    }

    @Test
    public void rejoinStartsTheCallOnlyInsideTheSessionsHalfHour() throws Exception {
        LoginData trainer = trainer("rejoin");
        Map<String, Object> past = acceptedSession(trainer, 2);
        DashboardActivity activity = openDashboard();
        // A session two hours back lies outside the half hour, so No only shows error_rejoin and
        // opens no channel.
        prompt().findViewById(R.id.tvNo).performClick();
        assertEquals(activity.getString(R.string.error_rejoin), ShadowToast.getTextOfLatestToast());
        assertTrue(sent("trainer_appointments/create_channel").isEmpty());
        // The past session is completed so it cannot raise the prompt again.
        prompt().dismiss();
        api().completeAppointment(trainer.getSecureToken(), Map.of("appointment_id", (String) past.get("id"), "status", "5")).execute();

        // A call of this half hour's session dropped: the trainer started it (create_channel).
        while (System.currentTimeMillis() / 1000L % 1800 > 1770) {
            Thread.sleep(500); // not at the edge of a half hour
        }
        Map<String, Object> now = acceptedSession(trainer, 0);
        long seconds = System.currentTimeMillis() / 1000L;
        // Start becomes epoch seconds floored to the half hour: 1,000,000,000 gives 999,999,000.
        now.put("start", String.valueOf(seconds - seconds % 1800));
        // This call sends the first create_channel with the trainer's token, which is why the
        // dashboard's own request is at index 1.
        api().getCallDetails(trainer.getSecureToken(), Map.of("appointment_id", (String) now.get("id"))).execute();
        // Resuming reloads the dashboard, which now prompts about the current session.
        backOnDashboard();

        prompt().findViewById(R.id.tvNo).performClick();
        settle();
        started(VideoChatViewActivity.class);
        assertEquals(now.get("id"), sent("trainer_appointments/create_channel").get(1).field("appointment_id"));
    }
}
