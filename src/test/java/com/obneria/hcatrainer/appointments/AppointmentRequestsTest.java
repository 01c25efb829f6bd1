/*
 * Drives the trainer's appointment-request screen against the test backend: appointments are
 * booked straight into backend.store(), the screen is opened, and the first request row is
 * accepted or rejected. requests() waits until this trainer's pending-appointments fetch went out
 * and the list has rows; firebase() reads one Realtime Database value by idling until its
 * single-value listener fires. The tests then check the change_appointment_status call, the stored
 * appointment and availability rows, and, on accept, the friends entries both ways.
 */
package com.obneria.hcatrainer.appointments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.obneria.hcatrainer.Appointments.Activities.AppointmentRequestActivity;
import com.obneria.hcatrainer.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import backend.Request;

/** Job 39: answering the clients' requests for sessions. */
public class AppointmentRequestsTest extends AppointmentsAppTest {

    /** The requests screen as the dashboard tile opens it, once the first request row shows. */
    private View requests() {
        // setup() runs create, start and resume, which starts the pending-appointments fetch.
        AppointmentRequestActivity screen = Robolectric.buildActivity(AppointmentRequestActivity.class,
                new Intent(context(), AppointmentRequestActivity.class)).setup().get();
        View page = screen.findViewById(android.R.id.content);
        RecyclerView slots = page.findViewById(R.id.rvAppointments);
        // Both conditions are needed: sent() counts only this trainer's requests, and a sent fetch
        // alone does not mean the adapter has been filled.
        idleUntil("the requests", () -> !sent("trainer_appointments/fetch_pending_appointments").isEmpty()
                && slots.getAdapter().getItemCount() > 0);
        return page;
    }

    private static View request(View page) {
        // The first appointment of the first slot group, in the rvAppointments_group list rather
        // than the default appointment_rv.
        return row(page, R.id.rvAppointments_group, 0, 0);
    }

    private static Object firebase(String path) {
        // Slot 0 holds the value and slot 1 a done flag; the flag is needed because null is a
        // possible snapshot value.
        final Object[] value = {null, false};
        FirebaseDatabase.getInstance().getReference(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                value[0] = snapshot.getValue();
                value[1] = true;
            }

            @Override
            public void onCancelled(DatabaseError error) {
                // A cancelled read fails the test instead of leaving the done flag false.
                throw new AssertionError(error.getMessage());
            }
        });
        idleUntil(path, () -> (Boolean) value[1]);
        return value[0];
    }

    @Test
    public void acceptingARequestLinksTrainerAndClientInChat() {
        trainer("accept");
        // Start of the running half-hour slot; the second booking is one slot later, so user 0's
        // request is in group 0.
        long start = slotFromNow(0);
        String id = book(user(0), start, "1");
        book(user(1), slotFromNow(1), "1");
        View page = requests();
        // For a slot starting 14:30 UTC this reads "02:30 PM to 03:00 PM", since SLOT is 1800 s.
        assertEquals(format(start, "hh:mm a") + " to " + format(start + SLOT, "hh:mm a"), text(slot(page, 0), R.id.timeslot));
        assertEquals(field(user(0), "full_name"), text(request(page), R.id.name));

        request(page).findViewById(R.id.accept_ll).performClick();
        // Accepting makes the screen fetch again; one row, user 1's request, remains.
        idleUntil("the list without the request", () -> sent("trainer_appointments/fetch_pending_appointments").size() == 2
                && ((RecyclerView) page.findViewById(R.id.rvAppointments)).getAdapter().getItemCount() == 1);

        assertEquals("1", appointment(id).get("status"));
        Map<String, String> answer = sent("trainer_appointments/change_appointment_status").get(0).fields;
        // The status call carries the appointment's tac_id.
        assertEquals(appointment(id).get("tac_id"), answer.get("tac_id"));
        // The friends path is built from the project_id string, and each side's entry stores the
        // other's uid.
        String friends = "/apps/" + context().getString(R.string.project_id) + "/friends/";
        String me = FirebaseAuth.getInstance().getUid();
        String client = field(user(0), "firebase_auth_id");
        assertEquals(client, ((Map<?, ?>) firebase(friends + me + "/" + client)).get("uid"));
        assertEquals(me, ((Map<?, ?>) firebase(friends + client + "/" + me)).get("uid"));

        // Position 0 now holds user 1's request, so this accept empties the list after a third
        // fetch.
        request(page).findViewById(R.id.accept_ll).performClick(); // a second accept on the same screen
        idleUntil("the empty list", () -> sent("trainer_appointments/fetch_pending_appointments").size() == 3
                && ((RecyclerView) page.findViewById(R.id.rvAppointments)).getAdapter().getItemCount() == 0);
    }

    @Test
    public void rejectingARequestTakesAReasonAndReopensTheSlot() {
        trainer("reject");
        String id = book(user(1), slotFromNow(0), "1");
        View page = requests();

        request(page).findViewById(R.id.reject_ll).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        // Sending with an empty reason only shows the toast and leaves the sheet open.
        sheet.findViewById(R.id.send).performClick();
        assertEquals("please enter reason", ShadowToast.getTextOfLatestToast());
        assertTrue(sheet.isShowing());
        ((EditText) sheet.findViewById(R.id.etreason)).setText("  Travelling that day ");
        // The reason is typed with surrounding spaces; the stored reason checked below has them
        // trimmed.
        sheet.findViewById(R.id.send).performClick();
        // The wait keys on the stored status "2", not on a fetch count.
        idleUntil("the list without the request", () -> "2".equals(appointment(id).get("status"))
                && ((RecyclerView) page.findViewById(R.id.rvAppointments)).getAdapter().getItemCount() == 0);

        assertEquals("Travelling that day", appointment(id).get("reason"));
        // The availability row keyed by the appointment's tac_id ends with status "3".
        assertEquals("3", backend.store().row("availability", (String) appointment(id).get("tac_id")).get("status"));
        Request answer = sent("trainer_appointments/change_appointment_status").get(0);
        assertEquals("2", answer.fields.get("status"));
    }
}
