/*
 * Tests the actions on a row of the dashboard's appointments tab: cancelling, completing, and the
 * chat and map links. inPersonAddress() saves a trainer address through the API before the screen
 * opens, so an in-person session has an address to show. confirm() checks the message of the
 * newest dialog and answers Yes. Each test then checks the backend store, the requests sent and
 * the activities started. In the tests here, sessions created with type "2" show no call button
 * and sessions created with "1" keep one.
 */
package com.obneria.hcatrainer.appointments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.obneria.hcatrainer.DashboardLoginSplash.DashboardActivity;
import com.obneria.hcatrainer.R;
import com.obneria.hcatrainer.Utils.Constants;
import com.obneria.hcatrainer.contactus.ContactUsActivity;

import org.ixnoto.android.core.users.models.ChatUser;
import org.ixnoto.android.ui.messages.activities.MessageListActivity;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

/** Job 38: cancelling or completing a session from its row, and the row's chat and map links. */
public class ManageAppointmentTest extends AppointmentsAppTest {

    /**
     * Sends the address as a one-element JSON array under trainer_address; the test fails at once
     * unless the API answers code 200.
     */
    private void inPersonAddress(String address) {
        Map<String, String> map = new HashMap<>();
        map.put("trainer_address", "[{\"address\":\"" + address + "\",\"city\":\"Kolkata\"}]");
        assertEquals(200, execute(api().updateProfessionalAddress(token, map)).body().getCode());
    }

    private static void confirm(String message) {
        // Only the newest dialog is read, so this must run right after the click that opens the
        // confirmation.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(message, ((TextView) dialog.findViewById(R.id.tvMessage)).getText().toString());
        dialog.findViewById(R.id.tvYes).performClick();
    }

    @Test
    public void cancellingASessionReopensItsSlotAndMarksTheRow() {
        trainer("cancel");
        String id = accepted(user(0), slotFromNow(0), "1");
        View page = appointmentsTab(dashboard());

        row(page, 0, 0).findViewById(R.id.cancel_ll).performClick();
        confirm(context().getString(R.string.cancel_appointment_msg));
        // The cancel request runs asynchronously; the row shows the cancelled label in its address
        // field once the answer arrives.
        idleUntil("the cancelled row", () -> context().getString(R.string.appointment_cancelled).equals(text(row(page, 0, 0), R.id.address_tv)));

        assertEquals("1", appointment(id).get("is_cancel"));
        // The appointment's tac_id points at its availability row, which is set back to "3", the
        // same status a switched-on free slot gets.
        assertEquals("3", backend.store().row("availability", (String) appointment(id).get("tac_id")).get("status"));
        assertEquals(id, sent("trainer_appointments/cancel_appointment").get(0).fields.get("appointment_id"));
        // A cancelled row keeps none of its call, cancel or complete actions.
        assertEquals(View.GONE, row(page, 0, 0).findViewById(R.id.call_ll).getVisibility());
        assertEquals(View.GONE, row(page, 0, 0).findViewById(R.id.cancel_ll).getVisibility());
        assertEquals(View.GONE, row(page, 0, 0).findViewById(R.id.complete_appointment_ll).getVisibility());
    }

    @Test
    public void completingAnInPersonSessionOffersAReport() {
        trainer("complete");
        inPersonAddress("12 Park Street");
        String id = accepted(user(0), slotFromNow(0), "2");
        DashboardActivity dash = dashboard();
        View page = appointmentsTab(dash);
        // This in-person session has no call action, unlike the online sessions elsewhere.
        assertEquals(View.GONE, row(page, 0, 0).findViewById(R.id.call_ll).getVisibility());

        row(page, 0, 0).findViewById(R.id.complete_appointment_ll).performClick();
        confirm(context().getString(R.string.complete_appointment_msg2));
        // Completing sets status "5" in the store and then shows a follow-up dialog whose No
        // button reads "Report"; both must hold before clicking it.
        idleUntil("the completion answer", () -> "5".equals(appointment(id).get("status"))
                && ShadowDialog.getLatestDialog().findViewById(R.id.tvNo) != null
                && "Report".equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvNo)).getText().toString()));
        ShadowDialog.getLatestDialog().findViewById(R.id.tvNo).performClick();

        // The report screen is started from the dashboard activity, so it is read from that
        // activity's queue.
        Intent report = shadowOf(dash).getNextStartedActivity();
        assertEquals(ContactUsActivity.class.getName(), report.getComponent().getClassName());
        // The boolean DATA extra set to true goes with the report screen opened after a session.
        assertTrue(report.getBooleanExtra(Constants.DATA, false));
        idleUntil("the completed row", () -> context().getString(R.string.appointment_completed).equals(text(row(page, 0, 0), R.id.address_tv)));
    }

    @Test
    public void aSessionThatHasNotStartedCannotBeCompleted() {
        trainer("notyet");
        // The session is tomorrow, so its time has not come, and rl2 selects tomorrow in the day
        // strip so its row is shown.
        accepted(user(0), dayFromToday(1, 600), "2");
        View page = appointmentsTab(dashboard());
        page.findViewById(R.id.rl2).performClick();

        row(page, 0, 0).findViewById(R.id.complete_appointment_ll).performClick();

        assertEquals(context().getString(R.string.complete_appointment_warn_msg), ShadowToast.getTextOfLatestToast());
        // The check happens before any request: only a toast is shown and complete_app is never
        // sent.
        assertTrue(sent("trainer_appointments/complete_app").isEmpty());
    }

    @Test
    public void theRowOpensTheClientsChatAndTheAddressInMaps() {
        trainer("links");
        inPersonAddress("12 Park Street");
        accepted(user(0), slotFromNow(0), "2");
        DashboardActivity dash = dashboard();
        View page = appointmentsTab(dash);

        row(page, 0, 0).findViewById(R.id.chat_ll).performClick();
        // The chat screen is started through the application, not the dashboard, so it is read
        // from the application's queue.
        Intent chat = shadowOf(dash.getApplication()).getNextStartedActivity();
        assertEquals(MessageListActivity.class.getName(), chat.getComponent().getClassName());
        ChatUser client = (ChatUser) chat.getSerializableExtra(MessageListActivity.BUNDLE_RECIPIENT);
        // The conversation is opened with the client's firebase_auth_id as the recipient id.
        assertEquals(field(user(0), "firebase_auth_id"), client.getId());

        row(page, 0, 0).findViewById(R.id.address_tv).performClick();
        Intent map = shadowOf(dash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        // The address opens as a geo: query with the address URI-encoded, for example "12 Park
        // Street" becomes "12%20Park%20Street".
        assertEquals("geo:0,0?q=" + Uri.encode("12 Park Street"), map.getDataString());
    }
}
