/*
 * Robolectric tests for the trainer's three invitation paths: the invite dialog on the all-clients
 * search page, the separate invite-user screen, and the share button. Each test logs in a fresh
 * trainer and drives the views with clicks. It then checks what the app sent to the test backend,
 * what the backend stored, and which Intent the activity started next. searchPage builds the
 * activity and stores it in the shared field, so it must run before any shadowOf(activity) lookup
 * in the same test.
 */
package com.obneria.hcatrainer.clients;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.obneria.hcatrainer.Beans.LoginData;
import com.obneria.hcatrainer.Clients.Activities.InviteClientActivity;
import com.obneria.hcatrainer.Clients.Activities.InviteUserActivity;
import com.obneria.hcatrainer.Clients.Fragments.FragmentAllClients;
import com.obneria.hcatrainer.R;
import com.obneria.hcatrainer.referFriend.activites.ReferFriendActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import backend.Store;

/** Jobs 30 and 31: invite a client by e-mail (then Refer a friend) and share the referral link. */
public class InviteClientsTest extends ClientsAppTest {

    /**
     * Set only by searchPage; the invite-user test never calls it and leaves it null.
     */
    private InviteClientActivity activity;

    /**
     * Builds InviteClientActivity through setup() so the fragment is attached, then returns the
     * FragmentAllClients root view whose buttons the tests press.
     */
    private View searchPage() {
        activity = Robolectric.buildActivity(InviteClientActivity.class,
                new Intent(context(), InviteClientActivity.class)).setup().get();
        return fragment(activity, FragmentAllClients.class).getView();
    }

    @Test
    public void invitingByEmailSendsTheInvitationAndOpensReferAFriend() {
        LoginData trainer = loggedInTrainer(newEmail("coach"), true);
        searchPage().findViewById(R.id.tvinvite).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText email = dialog.findViewById(R.id.etEmail);

        // Sending with the field empty, and then with a malformed address, shows two different
        // toasts and leaves the dialog open.
        dialog.findViewById(R.id.send).performClick();
        assertEquals(context().getString(R.string.enter_email), ShadowToast.getTextOfLatestToast());
        email.setText("not-an-email");
        dialog.findViewById(R.id.send).performClick();
        assertEquals(context().getString(R.string.valid_email), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        // The padded address checks trimming: both the sent email_id and the stored invitation
        // must hold the bare address.
        email.setText("  new.friend@example.com ");
        dialog.findViewById(R.id.send).performClick();
        // The invitation is answered asynchronously, and the started activity is the sign that the
        // response was handled.
        idleUntil("invitation answered", () -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals("new.friend@example.com", lastSent(trainer, "client_request/client_invitation").field("email_id"));
        assertEquals("An invitation to join has been sent to new.friend@example.com.", ShadowToast.getTextOfLatestToast());
        Map<String, Object> invitation = backend.store().first(Store.INVITATIONS, "trainer_id", trainer.getId());
        assertEquals("new.friend@example.com", invitation.get("email_id"));

        // getNextStartedActivity consumes the Intent that peekNextStartedActivity only looked at
        // in the wait above.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReferFriendActivity.class.getName(), next.getComponent().getClassName());
        ReferFriendActivity refer = Robolectric.buildActivity(ReferFriendActivity.class, next).setup().get();
        idleUntil("refer content", () -> refer.findViewById(R.id.mainView).getVisibility() == View.VISIBLE);
        refer.findViewById(R.id.btnShare).performClick();
        // The shared text must equal the link the backend stored with the invitation, which ties
        // the Refer a friend screen to that invitation.
        assertEquals(invitation.get("link"), shadowOf(refer).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void inviteUserScreenChecksTheAddressThenInvites() {
        LoginData trainer = loggedInTrainer(newEmail("coach"), true);
        InviteUserActivity screen = Robolectric.buildActivity(InviteUserActivity.class,
                new Intent(context(), InviteUserActivity.class)).setup().get();
        EditText email = screen.findViewById(R.id.etEmail);
        // An address with nothing after the @ is rejected as an error on the field itself, and
        // nothing reaches the invitation endpoint.
        email.setText("friend@");
        screen.findViewById(R.id.tvInvite).performClick();
        assertEquals("Please enter valid email id", email.getError().toString());
        assertTrue(sent(trainer, "client_request/client_invitation").isEmpty());

        // An app user of the companion app gets a pending client request with the invitation.
        email.setText("maria.lopez@example.com");
        screen.findViewById(R.id.tvInvite).performClick();
        // The cleared field marks that the response has been handled.
        idleUntil("invitation answered", () -> email.getText().length() == 0);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("An invitation has been sent to maria.lopez@example.com."));
        Map<String, Object> rel = backend.store().first(Store.CLIENT_REQUESTS, "trainer_id", trainer.getId());
        assertEquals(appUser("maria.lopez@example.com"), rel.get("user_id"));
        // The new request is stored with status "0", the pending state in which the user has not
        // yet answered.
        assertEquals("0", rel.get("request_status"));
    }

    @Test
    public void shareSendsTheReferralLinkThroughTheChooser() {
        LoginData trainer = loggedInTrainer(newEmail("coach"), true);
        searchPage().findViewById(R.id.tvShare).performClick();
        idleUntil("refer link", () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The expected text is the backend base URL with its API path cut off, followed by
        // /invite/ and the trainer code.
        assertEquals(backend.baseUrl().replace("/trainer-web-service/V3/", "") + "/invite/" + trainer.getTrainerCode(),
                send.getStringExtra(Intent.EXTRA_TEXT));
        // Sharing goes straight to the chooser and shows no toast.
        assertNull(ShadowToast.getLatestToast());
    }
}
