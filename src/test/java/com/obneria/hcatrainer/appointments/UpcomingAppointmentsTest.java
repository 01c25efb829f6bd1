/*
 * Tests the appointments tab of the dashboard: the accepted sessions listed for each day of its
 * strip, and joining a session's video call from a row. A test creates sessions in the backend
 * store, opens the tab and reads rows through the shared helpers. It then checks the
 * upcoming_appointments and create_channel requests and the Intents the dashboard started.
 */
package com.obneria.hcatrainer.appointments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.obneria.hcatrainer.Appointments.Beans.ChannelResponse;
import com.obneria.hcatrainer.DashboardLoginSplash.DashboardActivity;
import com.obneria.hcatrainer.R;
import com.obneria.hcatrainer.Utils.Constants;
import com.obneria.hcatrainer.chat.video.onetoone.VideoChatViewActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import backend.Request;

/** Jobs 36 and 37: the appointments tab of the dashboard and joining a session's call from it. */
public class UpcomingAppointmentsTest extends AppointmentsAppTest {

    @Test
    public void theTabShowsTheAcceptedSessionsOfEachDayOfTheStrip() {
        trainer("strip");
        long now = slotFromNow(0);
        long tomorrow = dayFromToday(1, 600);
        // Two accepted sessions, one now and one tomorrow, plus a booking tomorrow that is never
        // accepted; only accepted sessions should be listed.
        accepted(user(0), now, "1");
        accepted(user(2), tomorrow, "1");
        book(user(1), tomorrow + SLOT, "1");

        View page = appointmentsTab(dashboard());

        // The tab's first request asks for upcoming sessions of this trainer with where set to
        // "next".
        Map<String, String> sent = sent("trainer_appointments/upcoming_appointments").get(0).fields;
        assertEquals("next", sent.get("where"));
        assertEquals(trainerId, sent.get("trainer_id"));
        // Today has exactly one row, the session now.
        assertEquals(1, ((RecyclerView) page.findViewById(R.id.rvAppointments)).getAdapter().getItemCount());
        View today = row(page, 0, 0);
        assertEquals(label(now), text(today, R.id.appointment_time));
        assertEquals(field(user(0), "full_name"), text(today, R.id.name));
        assertEquals("Online Pricing", text(today, R.id.plan_name));
        // The header line shows the time label of the selected day's session.
        assertEquals(label(now), text(page, R.id.tvtodayappointment));
        assertEquals(format(dayFromToday(1, 0), "dd"), text(page, R.id.tvDay2));

        page.findViewById(R.id.rl2).performClick();
        // Selecting the second day reloads the list asynchronously, so the looper is run before
        // reading rows.
        idle();
        // Tomorrow lists one row even though it also has a booking, so pending bookings are left
        // out.
        assertEquals(1, ((RecyclerView) page.findViewById(R.id.rvAppointments)).getAdapter().getItemCount());
        View next = row(page, 0, 0);
        assertEquals(field(user(2), "full_name"), text(next, R.id.name));
        assertEquals(label(tomorrow), text(page, R.id.tvtodayappointment));

        page.findViewById(R.id.rl3).performClick();
        // The third day has no sessions, so the empty-state layout is shown.
        assertEquals(View.VISIBLE, page.findViewById(R.id.no_data_layout).getVisibility());
    }

    @Test
    public void joiningTheRunningSessionOpensItsVideoCall() {
        trainer("join");
        String id = accepted(user(0), slotFromNow(0), "1");
        DashboardActivity dash = dashboard();
        View page = appointmentsTab(dash);

        row(page, 0, 0).findViewById(R.id.call_ll).performClick();
        // Intents without a component are dropped until the first explicit one; peek leaves that
        // one queued for the read below.
        idleUntil("the call screen", () -> {
            Intent next = shadowOf(dash).peekNextStartedActivity();
            while (next != null && next.getComponent() == null) {
                shadowOf(dash).getNextStartedActivity();
                next = shadowOf(dash).peekNextStartedActivity();
            }
            return next != null && VideoChatViewActivity.class.getName().equals(next.getComponent().getClassName());
        });

        ChannelResponse channel = (ChannelResponse) shadowOf(dash).getNextStartedActivity().getSerializableExtra(Constants.DATA);
        assertEquals(id, channel.getAppointmentId());
        assertEquals(appointment(id).get("channel_name"), channel.getChannelName());
        assertEquals(user(0), channel.getUser().getId());
        // The full session length is 30 minutes, 1,800,000 ms, and none of it is used yet, so all
        // of it remains.
        assertEquals(String.valueOf(30 * 60 * 1000), channel.getRemainingDuration());
        Request sent = sent("trainer_appointments/create_channel").get(0);
        assertEquals(user(0), sent.fields.get("user_id"));
        // The channel is created for the client's user id with type "video".
        assertEquals("video", sent.fields.get("type"));
    }

    @Test
    public void aSessionOfALaterSlotCannotBeJoinedYet() {
        trainer("early");
        long tomorrow = dayFromToday(1, 540);
        // A session tomorrow has not started, so joining it must be refused.
        accepted(user(0), tomorrow, "1");
        DashboardActivity dash = dashboard();
        View page = appointmentsTab(dash);
        page.findViewById(R.id.rl2).performClick();

        row(page, 0, 0).findViewById(R.id.call_ll).performClick();

        // The warning toast names the session's time label, and no create_channel request is sent.
        assertEquals(context().getString(R.string.appointment_warn_msg, label(tomorrow)), ShadowToast.getTextOfLatestToast());
        assertTrue(sent("trainer_appointments/create_channel").isEmpty());
        // Drains every started Intent and fails if any of them opens the video call screen.
        for (Intent i; (i = shadowOf(dash).getNextStartedActivity()) != null; )
            assertFalse(i.getComponent() != null && VideoChatViewActivity.class.getName().equals(i.getComponent().getClassName()));
    }
}
