/*
 * Runs the one-to-one video call screen against a second RtcEngine that plays the client, and
 * checks what each side sees and what reaches the backend store. startCall() creates a running
 * session, fetches its call details from the API and opens the call screen with them.
 * clientJoins() joins the same channel as the client, logging the trainer's events into clientSaw,
 * and waits for the call timer to reach one second. The tests end the call in different ways:
 * hanging up and rating, hanging up and rejoining until the time runs out, the client leaving, and
 * the client never joining. After each ending they check the dialog that follows, the durations
 * sent with add_duration and the stored session status.
 */
package com.obneria.hcatrainer.appointments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obneria.hcatrainer.Appointments.Beans.ChannelResponse;
import com.obneria.hcatrainer.R;
import com.obneria.hcatrainer.Utils.ConfirmationDialog;
import com.obneria.hcatrainer.Utils.ConfirmationDialogWithRating;
import com.obneria.hcatrainer.Utils.Constants;
import com.obneria.hcatrainer.chat.video.onetoone.VideoChatViewActivity;
import com.obneria.hcatrainer.contactus.ContactUsActivity;
import com.obneria.hcatrainer.Custom.RatingBar.ScaleRatingBar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;

/** Job 40: the one-to-one call of a session, with the client's side as a second engine. */
public class VideoCallTest extends AppointmentsAppTest {
    /**
     * Set by startCall(); the tests use it to look up the session in the store.
     */
    private String appointmentId;
    private ChannelResponse channel;
    private VideoChatViewActivity call;
    /**
     * Events the client's engine reports about the trainer, as strings such as "joined 12" or
     * "muted 12 true"; tests check for these exact forms.
     */
    private final List<String> clientSaw = new ArrayList<>();

    /** Opens the call screen of a running session with the Intent the appointments tab sends. */
    private void startCall() throws IOException {
        trainer("call");
        appointmentId = accepted(user(0), slotFromNow(0), "1");
        Map<String, String> map = new HashMap<>();
        map.put("appointment_id", appointmentId);
        map.put("noti_for", "user");
        map.put("user_id", user(0));
        map.put("trainer_id", trainerId);
        map.put("type", "video");
        // Asks the API for the call details of the running session, which is the data the call
        // screen expects in its DATA extra.
        channel = api().getCallDetails(token, map).execute().body().getData();
        // The appointment id is stored on the channel itself, since the call screen reads it from
        // there.
        channel.setAppointmentId(appointmentId);
        // Granting audio, camera and storage up front lets the screen start the call without a
        // permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent intent = new Intent(context(), VideoChatViewActivity.class).putExtra(Constants.DATA, channel);
        call = Robolectric.buildActivity(VideoChatViewActivity.class, intent).setup().get();
    }

    /** The client joins from the companion app and talks for a second. */
    private RtcEngine clientJoins() throws Exception {
        RtcEngine client = RtcEngine.create(context(), "YOUR_AGORA_APP_ID", new IRtcEngineEventHandler() {
            @Override
            public void onUserJoined(int uid, int elapsed) {
                clientSaw.add("joined " + uid);
            }

            @Override
            public void onUserMuteAudio(int uid, boolean muted) {
                clientSaw.add("muted " + uid + " " + muted);
            }

            @Override
            public void onUserEnableLocalVideo(int uid, boolean enabled) {
                clientSaw.add("video " + uid + " " + enabled);
            }

            @Override
            public void onUserOffline(int uid, int reason) {
                clientSaw.add("left " + uid);
            }
        });
        client.enableVideo();
        // joinChannel returns 0 on success; the client joins under its numeric user id, so the
        // trainer's events name that id.
        assertEquals(0, client.joinChannel(null, channel.getChannelName(), "", Integer.parseInt(user(0))));
        TextView timer = call.findViewById(R.id.timertv);
        idleUntil("a second of call", () -> {
            // Each pass moves the clock 500 ms until the timer reads "00:01", so one second of
            // talk is recorded.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return "00:01".equals(timer.getText().toString());
        });
        return client;
    }

    /**
     * Scans shown dialogs from newest to oldest and returns the newest of the given type that is
     * still showing, or null.
     */
    private static <T extends Dialog> T shown(Class<T> type) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--)
            if (type.isInstance(dialogs.get(i)) && dialogs.get(i).isShowing()) return type.cast(dialogs.get(i));
        return null;
    }

    private static String message(Dialog d) {
        return ((TextView) d.findViewById(R.id.tvMessage)).getText().toString();
    }

    private static int icon(ImageView v) {
        // Gives the drawable resource the image was created from, so icon states can be compared
        // by id.
        return shadowOf(v.getDrawable()).getCreatedFromResId();
    }

    /** Waits for the dialog after add_duration and answers it with Yes (complete) or No (rejoin). */
    private ConfirmationDialog afterTheCall(String message) {
        idleUntil("the end of call question", () -> shown(ConfirmationDialog.class) != null);
        ConfirmationDialog asked = shown(ConfirmationDialog.class);
        // Fails at once if the newest dialog of this kind asks something other than the expected
        // message.
        assertEquals(message, message(asked));
        return asked;
    }

    @Test
    public void aCallRunsFromJoiningToTheRating() throws Exception {
        startCall();
        clientJoins();
        // The trainer is in the channel under the trainer id as a number; the client's events are
        // keyed by it.
        int me = Integer.parseInt(trainerId);
        assertTrue(clientSaw.contains("joined " + me));
        // The client's video is added as one view to the remote container.
        assertEquals(1, ((ViewGroup) call.findViewById(R.id.remote_video_view_container)).getChildCount());
        assertEquals(R.drawable.ic_speaker_on, icon(call.findViewById(R.id.speaker_iv)));

        call.findViewById(R.id.btn_mute).performClick();
        call.findViewById(R.id.btn_switch_camera).performClick();
        call.findViewById(R.id.speaker_iv).performClick();
        call.findViewById(R.id.btn_video_mute).performClick();
        // The toggles reach the client through the engine, so the looper is run before checking
        // what it saw.
        idle();
        assertTrue(clientSaw.contains("muted " + me + " true"));
        assertTrue(clientSaw.contains("video " + me + " false"));
        // After one click each, the mute button shows its muted icon and the speaker icon switches
        // to the earphone.
        assertEquals(R.drawable.btn_mute, icon(call.findViewById(R.id.btn_mute)));
        assertEquals(R.drawable.ic_earphone, icon(call.findViewById(R.id.speaker_iv)));

        call.findViewById(R.id.btn_call).performClick();
        // Hanging up asks whether to complete the session; Yes leads to the rating dialog.
        afterTheCall(context().getString(R.string.complete_appointment_msg2)).findViewById(R.id.tvYes).performClick();
        idleUntil("the rating", () -> shown(ConfirmationDialogWithRating.class) != null);
        ConfirmationDialogWithRating rate = shown(ConfirmationDialogWithRating.class);
        ((ScaleRatingBar) rate.findViewById(R.id.simpleRatingBar)).setRating(4);
        rate.findViewById(R.id.tvYes).performClick();
        idleUntil("the screen to close", () -> call.isFinishing());

        assertTrue(clientSaw.contains("left " + me));
        Map<String, Object> session = appointment(appointmentId);
        // The timer reached 00:01 before hanging up, so the stored duration is at least 1000 ms.
        assertTrue(Long.parseLong((String) session.get("duration_ms")) >= 1000);
        assertEquals("5", session.get("status"));
        assertEquals("4", session.get("call_rating"));
    }

    @Test
    public void aRejoinedCallIsOverWhenTheSessionTimeIsUsedUp() throws Exception {
        startCall();
        RtcEngine client = clientJoins();
        call.findViewById(R.id.btn_call).performClick();
        // No rejoins the call instead of completing it; clientSaw is cleared so a fresh "joined"
        // entry proves the rejoin.
        afterTheCall(context().getString(R.string.complete_appointment_msg2)).findViewById(R.id.tvNo).performClick();
        clientSaw.clear();
        idle();
        assertTrue(clientSaw.contains("joined " + trainerId));

        long used = Long.parseLong((String) appointment(appointmentId).get("duration_ms"));
        // For example, with 1500 ms already used this advances 1,797,500 ms, one second short of
        // the 30-minute total, so no warning yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(30 * 60 * 1000 - used - 1000));
        assertEquals(null, shown(ConfirmationDialog.class));
        // Two more seconds cross the 30-minute total, and the call-over dialog appears.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        ConfirmationDialog over = shown(ConfirmationDialog.class);
        assertEquals(context().getString(R.string.error_appointment_over), message(over));

        over.findViewById(R.id.tvNo).performClick();
        afterTheCall(context().getString(R.string.complete_appointment_msg2));
        List<backend.Request> durations = sent("trainer_appointments/add_duration");
        // Each leg of the call sends its own add_duration, one at the first hang-up and one now.
        assertEquals(2, durations.size());
        // The stored duration is the first leg plus the second, so durations add up rather than
        // being replaced.
        assertEquals(used + Long.parseLong(durations.get(1).fields.get("duration")),
                Long.parseLong((String) appointment(appointmentId).get("duration_ms")));
        client.leaveChannel();
    }

    @Test
    public void whenTheClientLeavesTheTrainerCanReportAProblem() throws Exception {
        startCall();
        clientJoins().leaveChannel();
        // When the client leaves, the end-of-call question names the client instead of asking to
        // complete.
        String left = context().getString(R.string.user_left_call_msg, field(user(0), "full_name"));
        afterTheCall(left).findViewById(R.id.tvYes).performClick();
        idleUntil("the rating", () -> shown(ConfirmationDialogWithRating.class) != null);

        // No on the rating dialog opens the report screen and closes the call, yet the session is
        // still stored as completed ("5").
        shown(ConfirmationDialogWithRating.class).findViewById(R.id.tvNo).performClick();

        Intent report = shadowOf(call).getNextStartedActivity();
        assertEquals(ContactUsActivity.class.getName(), report.getComponent().getClassName());
        assertTrue(report.getBooleanExtra(Constants.DATA, false));
        assertTrue(call.isFinishing());
        assertEquals("5", appointment(appointmentId).get("status"));
    }

    @Test
    public void aClientWhoNeverJoinsEndsTheCallAfterAMinute() throws Exception {
        startCall();
        // At 59 seconds with no client the call is still open.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
        assertFalse(call.isFinishing());

        // Two more seconds pass the one-minute wait, and the screen closes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertTrue(call.isFinishing());
        assertEquals(context().getString(R.string.user_not_joined, field(user(0), "full_name")), ShadowToast.getTextOfLatestToast());
        // Nobody talked, so no duration is sent.
        assertTrue(sent("trainer_appointments/add_duration").isEmpty());
    }
}
