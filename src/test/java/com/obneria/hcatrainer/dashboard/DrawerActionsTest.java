/*
 * Tests of the dashboard's header and drawer actions: sharing the profile link, the unread chat
 * badge, the three legal pages, sharing and rating the app, going home, logging out, and the
 * re-login offer when the trainer has no chat account. The chat runs on Firebase (ChatUtils,
 * FirebaseAuth) beside the web-service backend. presenceOf reads the trainer's presence node once
 * and idles until the answer arrives, which lets the logout test compare that node before and
 * after. The logout tests check the backend store, the chat instance, the Firebase user and
 * AppPref together.
 */
package com.obneria.hcatrainer.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.obneria.hcatrainer.Beans.LoginData;
import com.obneria.hcatrainer.DashboardLoginSplash.DashboardActivity;
import com.obneria.hcatrainer.DashboardLoginSplash.LoginActivity;
import com.obneria.hcatrainer.DashboardLoginSplash.WebViewActivity;
import com.obneria.hcatrainer.R;
import com.obneria.hcatrainer.Utils.AppPref;
import com.obneria.hcatrainer.Utils.Constants;

import org.ixnoto.android.core.ChatManager;
import org.ixnoto.android.ui.conversations.activities.ConversationListActivity;
import org.ixnoto.android.utils.ChatUtils;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/** Jobs 15 and 17 to 20: share my link, chat, log out, legal pages, share and rate the app, home. */
public class DrawerActionsTest extends DashboardTest {

    @Test
    public void shareMyProfileLink() {
        LoginData trainer = trainer("share");
        openDashboard();
        tap(R.id.iv_share_trainer_profile);

        // The profile link comes from a dynamic-link request for the trainer_profile screen; the
        // share Intent has no component, hence Intent.class.
        assertEquals("trainer_profile", sent("dynamic_links/page").get(0).field("screen"));
        Intent share = started(Intent.class);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("/invite/" + trainer.getTrainerCode()));
    }

    @Test
    public void chatOpensTheConversationsWithTheUnreadBadge() {
        trainer("chat");
        DashboardActivity activity = openDashboard();
        // A client's message, as the chat writes it into the trainer's conversations.
        ChatUtils.getUserNode(FirebaseAuth.getInstance().getUid()).child("conversations/client-uid").setValue(Map.of(
                "last_message_text", "See you at six", "sender", "client-uid", "sender_fullname", "Carla Client",
                "channel_type", "direct", "is_new", "true", "timestamp", System.currentTimeMillis()));
        // settle lets the conversations listener run; with is_new "true" this one conversation
        // counts as one unread, giving the badge "1".
        settle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.message_count_tv).getVisibility());
        assertEquals("1", text(activity, R.id.message_count_tv));

        tap(R.id.chatIcon);
        ConversationListActivity list = open(ConversationListActivity.class);
        settle();
        assertEquals("1 unread", text(list, R.id.chat_tv_unread_count));
    }

    @Test
    public void legalPagesOpenInTheWebView() {
        trainer("legal");
        openDashboard();
        // Each of the three rows goes through the same check: Intent extras, loaded URL, title,
        // and back.
        for (int row : new int[]{R.id.tvPp, R.id.tvTc, R.id.tvdisclaimer}) {
            tap(row);
            Intent toPage = started(WebViewActivity.class);
            WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, toPage).setup().get();
            // The page URL travels in the Constants.DATA extra and must be both https and the URL
            // the WebView actually loaded.
            String url = toPage.getStringExtra(Constants.DATA);
            assertTrue(url, url.startsWith("https://"));
            assertEquals(url, shadowOf((WebView) page.findViewById(R.id.wvMain)).getLastLoadedUrl());
            assertEquals(toPage.getStringExtra("title"), text(page, R.id.tvTitle));
            page.onBackPressed();
            assertTrue("no confirmation outside the payout flow", page.isFinishing());
        }
    }

    @Test
    public void shareAndRateTheAppThenGoHome() {
        trainer("home");
        DashboardActivity activity = openDashboard();
        tap(R.id.tvShareApp);
        // Sharing the app goes through a chooser that wraps the ACTION_SEND Intent in
        // EXTRA_INTENT.
        Intent chooser = started(Intent.class);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("id=" + activity.getPackageName()));

        tap(R.id.tvRateApp);
        assertEquals("market://details?id=" + activity.getPackageName(), started(Intent.class).getDataString());

        // Home starts a new DashboardActivity and finishes the current one.
        tap(R.id.tvHome);
        started(DashboardActivity.class);
        assertTrue(activity.isFinishing());
    }

    /**
     * Reads apps/<project_id>/presence/<uid> once; a cancelled read is rethrown as an exception
     * instead of leaving read empty.
     */
    private static DataSnapshot presenceOf(String uid) {
        AtomicReference<DataSnapshot> read = new AtomicReference<>();
        ChatUtils.getFirebaseRoot().child("apps/" + context().getString(R.string.project_id) + "/presence/" + uid)
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot snapshot) {
                        read.set(snapshot);
                    }

                    @Override
                    public void onCancelled(DatabaseError error) {
                        throw error.toException();
                    }
                });
        // Idles the looper until onDataChange has stored a snapshot, so callers get the node
        // synchronously.
        idleUntil("the presence node", () -> read.get() != null);
        return read.get();
    }

    @Test
    public void logOutEndsChatAndSessionAndReturnsToLogin() {
        LoginData trainer = trainer("logout");
        DashboardActivity activity = openDashboard();
        String uid = FirebaseAuth.getInstance().getUid();
        // While signed in, the dashboard holds exactly one connection entry under the trainer's
        // presence node.
        assertEquals(1, presenceOf(uid).child("connections").getChildrenCount());

        tap(R.id.tvLogout);

        // Logout empties the token in AppPref, so sent() can no longer match; the requests are
        // filtered by the trainer's original token instead.
        assertEquals(1, backend.store().requests("users/logout").stream()
                .filter(r -> trainer.getSecureToken().equals(r.header("token"))).count());
        assertNull(backend.store().trainerByEmail(trainer.getEmailId()).get("secure_token"));
        assertNull(ChatManager.getInstance());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        // After logout the connection entry is gone and a lastOnline value has been written.
        DataSnapshot presence = presenceOf(uid);
        assertEquals(0, presence.child("connections").getChildrenCount());
        assertNotNull(presence.child("lastOnline").getValue());
        assertFalse(AppPref.isLoggedIn(activity));
        assertEquals("", AppPref.getSecureToken(activity));
        started(LoginActivity.class);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutAChatAccountTheDashboardOffersToLogInAgain() {
        // loggedInTrainer without chatSignIn leaves the trainer without a chat account, which
        // makes the dashboard offer to log in again.
        LoginData trainer = loggedInTrainer(newEmail("nochat"), true);
        DashboardActivity activity = openDashboard();

        // ProgressDialog is a subclass of AlertDialog, so it is excluded to pick out the re-login
        // alert.
        AlertDialog relogin = (AlertDialog) ShadowDialog.getShownDialogs().stream()
                .filter(d -> d instanceof AlertDialog && !(d instanceof ProgressDialog)).findFirst().get();
        assertEquals(activity.getString(R.string.logout_to_access_chat_feature), shadowOf(relogin).getMessage().toString());
        // Agreeing logs out through the web service, clearing the stored token.
        relogin.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();

        assertNull(backend.store().trainerByEmail(trainer.getEmailId()).get("secure_token"));
        assertFalse(AppPref.isLoggedIn(activity));
        started(LoginActivity.class);
    }
}
