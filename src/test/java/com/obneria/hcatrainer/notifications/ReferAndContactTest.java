/*
 * The dashboard drawer opens two screens that are checked here: refer-a-friend and contact-us,
 * each reached by clicking its drawer entry and opening the Intent the dashboard sent.
 * Refer-a-friend must request the trainer's referral content once and then share and copy the same
 * invite link. Contact-us must arrive with the trainer's e-mail filled in and store a ticket with
 * the comment and reason shown on the screen. The last test starts from a past session that was
 * accepted but never completed: answering the dashboard's question, declining the rating and
 * landing on the contact form, which must refuse an empty comment.
 */
package com.obneria.hcatrainer.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.obneria.hcatrainer.AppTest;
import com.obneria.hcatrainer.Beans.LoginData;
import com.obneria.hcatrainer.R;
import com.obneria.hcatrainer.Utils.GeneralDialog;
import com.obneria.hcatrainer.DashboardLoginSplash.DashboardActivity;
import com.obneria.hcatrainer.contactus.ContactUsActivity;
import com.obneria.hcatrainer.referFriend.activites.ReferFriendActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import backend.Store;

/** Jobs 81 (refer a friend) and 82 (contact us), reached from the dashboard drawer. */
public class ReferAndContactTest extends AppTest {

    @Test
    public void referAFriendSharesAndCopiesTheTrainersLink() {
        LoginData me = loggedInTrainer(newEmail("refer"), true);
        // fromDashboard opens a fresh dashboard, clicks the item and returns the first Intent it
        // started that does not name the dashboard itself.
        Intent intent = Screens.fromDashboard(R.id.tvReferFriend);
        assertEquals(ReferFriendActivity.class.getName(), intent.getComponent().getClassName());
        ReferFriendActivity refer = Robolectric.buildActivity(ReferFriendActivity.class, intent).setup().get();
        // The main view is hidden until the referral content arrives, so waiting for it to be
        // visible waits for the request to finish.
        idleUntil("refer content", () -> refer.findViewById(R.id.mainView).getVisibility() == View.VISIBLE);
        // Only requests whose token header carries this trainer's secure token are counted, and
        // there must be exactly one.
        assertEquals(1, backend.store().requests("trainers/refer_user_app").stream()
                .filter(r -> me.getSecureToken().equals(r.header("token"))).count());

        refer.findViewById(R.id.btnShare).performClick();
        Intent share = shadowOf(refer).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        String link = share.getStringExtra(Intent.EXTRA_TEXT);
        // The link is the assertion message; it must end with the invite path followed by this
        // trainer's code.
        assertTrue(link, link.endsWith("/invite/" + me.getTrainerCode()));

        refer.findViewById(R.id.btnCopy).performClick();
        ClipboardManager clipboard = (ClipboardManager) refer.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copying must put exactly the shared text on the clipboard as its first item.
        assertEquals(link, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void contactUsSendsTheFormAndTheServiceKeepsTheTicket() {
        String email = newEmail("contact");
        loggedInTrainer(email, true);
        Intent intent = Screens.fromDashboard(R.id.tvContactUs);
        ContactUsActivity contact = Robolectric.buildActivity(ContactUsActivity.class, intent).setup().get();
        // The e-mail field is filled from the logged-in trainer, so it equals the address used at
        // login.
        assertEquals(email, ((EditText) contact.findViewById(R.id.etEmail)).getText().toString());
        // The reason is read from the screen's default choice, so the ticket can be compared with
        // it without knowing its wording.
        String reason = ((TextView) contact.findViewById(R.id.tvFeedback)).getText().toString();

        ((EditText) contact.findViewById(R.id.etComments)).setText("The timer stops at 10 minutes.");
        contact.findViewById(R.id.btnSubmit).performClick();
        // The GeneralDialog appears once the service has answered, so the ticket can be read from
        // the store after this wait.
        idleUntil("the answer", () -> ShadowDialog.getLatestDialog() instanceof GeneralDialog && ShadowDialog.getLatestDialog().isShowing());
        Map<String, Object> ticket = backend.store().first(Store.CONTACTS, "email_id", email);
        assertEquals("The timer stops at 10 minutes.", ticket.get("comment"));
        assertEquals(reason, ticket.get("feedback_type"));
    }

    @Test
    public void reportAfterCompletingAPastSessionOpensTheFormAndRefusesAnEmptyComment() {
        String email = newEmail("report");
        LoginData me = loggedInTrainer(email, true);
        // The pattern keeps only the hour, in UTC. For example, at 14:25 UTC, three hours back
        // formats as that day's 11:00, a slot that is already over.
        SimpleDateFormat hour = new SimpleDateFormat("yyyy-MM-dd HH:00", Locale.ENGLISH);
        hour.setTimeZone(TimeZone.getTimeZone("UTC"));
        Map<String, Object> session = backend.store().bookAppointment(String.valueOf(backend.store().appUsers().get(0).get("id")),
                me.getId(), hour.format(new Date(System.currentTimeMillis() - 3 * 3600000L)), "1");
        session.put("status", "1"); // accepted, held, never completed

        // Started with no extras, the dashboard finds the held but uncompleted session by itself
        // and asks about it in a dialog.
        DashboardActivity dash = Screens.dashboard(null);
        idleUntil("the question", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tvYes) != null);
        // Answering Yes completes the session: the wait below needs the store's status to become
        // "5" and a rating dialog to be showing.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvYes).performClick();
        idleUntil("the rating", () -> "5".equals(session.get("status")) && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.simpleRatingBar) != null);
        // Declining the rating makes the dashboard start the contact form for a report.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvNo).performClick();
        Intent report = Screens.startedBesides(dash, DashboardActivity.class);
        assertTrue(Screens.opens(report, ContactUsActivity.class));

        ContactUsActivity contact = Robolectric.buildActivity(ContactUsActivity.class, report).setup().get();
        // The comment is still empty when the form is submitted.
        contact.findViewById(R.id.btnSubmit).performClick();
        // The dialog is still showing after the click, and no ticket exists for this e-mail.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(backend.store().first(Store.CONTACTS, "email_id", email));
    }
}
