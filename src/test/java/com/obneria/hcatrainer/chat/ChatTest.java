/*
 * Tests the chat layer the trainer app uses: creating the chat account at login, sending a message
 * and reading it in the other user's list, push notifications, blocking, and the AES helper. Each
 * test first stops any running ChatManager, then signs users into Firebase and starts screens with
 * Robolectric. Because ChatUI starts its screens from the application context, the started Intents
 * are read there through nextFromApp(). Database state is checked through ChatAccounts.read under
 * apps/<project id>/.
 */
package com.obneria.hcatrainer.chat;

import static com.obneria.hcatrainer.chat.ChatAccounts.projectId;
import static com.obneria.hcatrainer.chat.ChatAccounts.read;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import com.obneria.hcatrainer.DashboardLoginSplash.SplashActivity;
import com.obneria.hcatrainer.Fcm.MyFirebaseMessagingService;
import org.ixnoto.android.core.messages.handlers.ConversationMessagesHandler;
import java.time.Duration;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.obneria.hcatrainer.AppTest;
import com.obneria.hcatrainer.DashboardLoginSplash.DashboardActivity;
import com.obneria.hcatrainer.DashboardLoginSplash.LoginActivity;
import com.obneria.hcatrainer.R;
import com.obneria.hcatrainer.Utils.AppPref;

import org.ixnoto.android.core.ChatManager;
import org.ixnoto.android.core.messages.handlers.BlockedContactsHandler;
import org.ixnoto.android.core.messages.listeners.BlockedContactsListeners;
import org.ixnoto.android.encryption.AESEncryption;
import org.ixnoto.android.core.users.models.ChatUser;
import org.ixnoto.android.ui.ChatUI;
import org.ixnoto.android.ui.conversations.activities.ConversationListActivity;
import org.ixnoto.android.ui.messages.activities.MessageListActivity;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The chat layer (org.ixnoto.android) over the Firebase stand-in. */
public class ChatTest extends AppTest {

    @Before
    public void noChatRunning() {
        ChatManager.stopInstance();
    }

    private static LoginActivity loginScreenFilledFor(String email) {
        // Creates the trainer account and then logs the app out, so the login screen starts empty
        // and is filled with that email and the shared PASSWORD.
        loggedInTrainer(email, true);
        AppPref.logoutUser(context());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.etEmail)).setText(email);
        ((EditText) login.findViewById(R.id.etPassword)).setText(PASSWORD);
        return login;
    }

    /** The next screen of the app the activity started (permission requests are skipped), or null. */
    private static Intent nextScreen(android.app.Activity activity) {
        Intent next;
        // Intents with no component, such as implicit requests, are dropped; the first explicit
        // one is returned.
        while ((next = shadowOf(activity).getNextStartedActivity()) != null)
            if (next.getComponent() != null) return next;
        return null;
    }

    private static Intent nextFromApp() {
        // Chat screens opened through ChatUI are started from the application, so they appear in
        // the application's queue and not the activity's.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void logInWithAnUnknownChatEmailCreatesTheAccountAndItsContact() {
        String email = newEmail("coach");
        LoginActivity login = loginScreenFilledFor(email);
        login.findViewById(R.id.btnLogin).performClick();
        // A one-element array lets the lambda keep the Intent it found for the checks below.
        Intent[] next = new Intent[1];
        idleUntil("the dashboard", () -> (next[0] = nextScreen(login)) != null);
        assertEquals(DashboardActivity.class.getName(), next[0].getComponent().getClassName());

        String uid = FirebaseAuth.getInstance().getUid();
        // The Firebase account's email is stored in lower case.
        assertEquals(email.toLowerCase(), FirebaseAuth.getInstance().getCurrentUser().getEmail());
        @SuppressWarnings("unchecked")
        Map<String, Object> contact = (Map<String, Object>) read("apps/" + projectId() + "/contacts/" + uid);
        assertEquals(email, contact.get("email"));
        assertEquals(uid, contact.get("uid"));
        // is_trainer is stored as the string "true", not a boolean.
        assertEquals("true", contact.get("is_trainer"));
        // The last trainers/login request carries the new Firebase uid, so the chat account is
        // made before the backend login.
        assertEquals(uid, backend.store().requests("trainers/login").get(backend.store().requests("trainers/login").size() - 1)
                .field("firebase_auth_id"));
    }

    @Test
    public void aChatAccountWithAnotherPasswordIsReportedAndNoLoginFollows() {
        String email = newEmail("taken");
        LoginActivity login = loginScreenFilledFor(email);
        // Makes the Firebase account with another password first, then signs out so the login has
        // to sign in again.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword(email, "made-elsewhere");
        FirebaseAuth.getInstance().signOut();
        int logins = backend.store().requests("trainers/login").size();

        login.findViewById(R.id.btnLogin).performClick();
        idleUntil("the failure", () -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("password is invalid"));
        assertNull(nextScreen(login));
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        // No trainers/login request was added, so the failed chat sign-in stopped the login before
        // the backend was called.
        assertEquals(logins, backend.store().requests("trainers/login").size());
    }

    @Test
    public void aMessageSentInAConversationIsUnreadInTheOtherUsersList() {
        String clientUid = chatSignIn(newEmail("client"));
        String coachEmail = newEmail("coach");
        loggedInTrainer(coachEmail, true);
        String coachUid = chatSignIn(coachEmail);

        DashboardActivity dash = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        idleUntil("the chat", () -> ChatManager.getInstance() != null);
        // The dashboard starts the chat for the coach, who signed in last.
        assertEquals(coachUid, ChatManager.getInstance().getLoggedUser().getId());
        dash.findViewById(R.id.chatIcon).performClick();
        idleUntil("the conversations", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent list = nextFromApp();
        assertEquals(ConversationListActivity.class.getName(), list.getComponent().getClassName());
        ConversationListActivity mine = Robolectric.buildActivity(ConversationListActivity.class, list).setup().get();
        // The coach has no conversations yet, so the empty label shows.
        idleUntil("an empty list", () -> mine.findViewById(R.id.chat_tv_no_conversations).getVisibility() == View.VISIBLE);

        // As the appointment rows open a chat with their client.
        ChatUI.getInstance().openConversationMessagesActivity(clientUid, "Client");
        MessageListActivity conversation = Robolectric.buildActivity(MessageListActivity.class, nextFromApp()).setup().get();
        ((EditText) conversation.findViewById(R.id.chat_et_message)).setText("See you at six");
        conversation.findViewById(R.id.chat_btn_send).performClick();
        RecyclerView messages = conversation.findViewById(R.id.chat_rv_messages);
        // The sent message shows as the only row of the conversation.
        idleUntil("the message", () -> messages.getAdapter().getItemCount() == 1);

        // The client's app starts the chat for the client and lists the conversations.
        ChatManager.start(context(), ChatAccounts.configuration(), new ChatUser(clientUid, "Client"));
        ConversationListActivity theirs = Robolectric.buildActivity(ConversationListActivity.class).setup().get();
        RecyclerView rows = theirs.findViewById(R.id.chat_rv_conversations);
        idleUntil("their list", () -> rows.getAdapter().getItemCount() == 1);
        // The client's list has one conversation with one unread message.
        assertEquals("1 unread", ((TextView) theirs.findViewById(R.id.chat_tv_unread_count)).getText().toString());
        // The last message text is stored on the client's copy of the conversation, keyed by the
        // coach's uid.
        assertEquals("See you at six", read("apps/" + projectId() + "/users/" + clientUid + "/conversations/" + coachUid
                + "/last_message_text"));
    }

    private static void chatPush(String sender, String senderName, String recipient, String text) {
        // The extras name the sender and recipient of a direct message, and the timestamp is the
        // current time in milliseconds as a string.
        Intent push = new Intent(context(), MyFirebaseMessagingService.class)
                .putExtra("channel_type", "direct").putExtra("sender", sender).putExtra("sender_fullname", senderName)
                .putExtra("recipient", recipient).putExtra("recipient_fullname", "Coach").putExtra("text", text)
                .putExtra("timestamp", String.valueOf(System.currentTimeMillis()));
        // Creates the service and delivers the Intent through its start command.
        Robolectric.buildService(MyFirebaseMessagingService.class, push).create().startCommand(0, 1);
    }

    private static List<Notification> shown() {
        // All notifications posted so far in this test.
        return shadowOf((NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void aChatPushThatStartsTheAppOpensTheConversation() {
        String clientUid = chatSignIn(newEmail("client"));
        String coachEmail = newEmail("coach");
        loggedInTrainer(coachEmail, true);
        String coachUid = chatSignIn(coachEmail);
        ChatAccounts.configuration();
        // Writes the client's message into the database before the push, so the conversation has
        // it when opened.
        new ConversationMessagesHandler(new ChatUser(clientUid, "Client"), new ChatUser(coachUid, "Coach"), "direct")
                .sendTextMessage("Running late");

        chatPush(clientUid, "Client", coachUid, "Running late");
        assertEquals(1, shown().size());
        // The notification is titled with the sender's full name.
        assertEquals("Client", shown().get(0).extras.getString(Notification.EXTRA_TITLE));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
                shadowOf(shown().get(0).contentIntent).getSavedIntent()).setup().get();
        // One second moves the splash screen on to the dashboard.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        DashboardActivity dash = Robolectric.buildActivity(DashboardActivity.class, nextScreen(splash)).setup().get();
        Intent[] next = new Intent[1];
        idleUntil("the conversation", () -> (next[0] = nextScreen(dash)) != null);
        assertEquals(MessageListActivity.class.getName(), next[0].getComponent().getClassName());

        MessageListActivity conversation = Robolectric.buildActivity(MessageListActivity.class, next[0]).setup().get();
        RecyclerView messages = conversation.findViewById(R.id.chat_rv_messages);
        idleUntil("the message", () -> messages.getAdapter().getItemCount() == 1);
        // Opening the conversation clears is_new on the coach's copy of it.
        assertEquals(false, read("apps/" + projectId() + "/users/" + coachUid + "/conversations/" + clientUid + "/is_new"));
    }

    @Test
    public void aPushFromTheConversationOnScreenStaysSilent() {
        String coachUid = chatSignIn(newEmail("coach"));
        ChatManager.start(context(), ChatAccounts.configuration(), new ChatUser(coachUid, "Coach"));
        ChatUI.getInstance().openConversationMessagesActivity("client-1", "Client");
        // The conversation with client-1 is now on screen.
        Robolectric.buildActivity(MessageListActivity.class, nextFromApp()).setup();

        chatPush("client-1", "Client", coachUid, "On my way");
        // A push from the open conversation posts nothing, while one from another sender posts a
        // notification.
        assertEquals(0, shown().size());
        chatPush("client-2", "Other client", coachUid, "Hello?");
        assertEquals(1, shown().size());
    }

    @Test
    public void blockingAndUnblockingWritesAndClearsBothSides() {
        String contactUid = chatSignIn(newEmail("client"));
        String myUid = chatSignIn(newEmail("coach"));
        ChatAccounts.configuration();
        final List<String> events = new ArrayList<>();
        // The listener records every callback as a string so the test can wait for each one.
        BlockedContactsHandler handler = new BlockedContactsHandler();
        handler.setBlockedContactsListeners(new BlockedContactsListeners() {
            @Override
            public void contactBlocked(boolean isTheContactBlocked, boolean onLoadPreviousScreen) {
                events.add("blocked=" + isTheContactBlocked + " byMe=" + onLoadPreviousScreen);
            }

            @Override
            public void contactBlockedSuccessfull() {
                events.add("block done");
            }

            @Override
            public void contactUnBlockedSuccessfull() {
                events.add("unblock done");
            }
        });
        String blocked = "apps/" + projectId() + "/blocked/";

        handler.blockContact(contactUid);
        idleUntil("the block", () -> events.contains("block done"));
        handler.checkIsContactBlocked(contactUid);
        // The check reports the contact as blocked, and blocked by this user.
        idleUntil("the check", () -> events.contains("blocked=true byMe=true"));
        // The block is also written on the contact's side, under blocked/<contact>/<me>, with
        // is_unblockable set to "false".
        assertEquals("false", read(blocked + contactUid + "/" + myUid + "/is_unblockable"));

        handler.unblockContact(contactUid);
        // Unblocking reports success and a new check that the contact is no longer blocked.
        idleUntil("the unblock", () -> events.contains("unblock done") && events.contains("blocked=false byMe=false"));
        assertNull(read(blocked + myUid + "/" + contactUid));
        // Both sides of the block are removed from the database.
        assertNull(read(blocked + contactUid + "/" + myUid));
    }

    @Test
    public void encryptedTextDecryptsBackWithTheSameKey() throws Exception {
        AESEncryption aes = new AESEncryption();
        String key = "0123456789abcdef";
        // A 16-character key encrypts the text into something different and decrypts it back
        // exactly.
        String secret = aes.encryptAES("Meet at 6 in the park", key);
        assertNotEquals("Meet at 6 in the park", secret);
        assertEquals("Meet at 6 in the park", aes.decryptAES(secret, key));
    }

    @Test
    public void aBadKeyLeavesTheTextAsItWas() throws Exception {
        AESEncryption aes = new AESEncryption();
        // With a key that is not 16 characters, encryptAES returns the input unchanged.
        assertEquals("Meet at 6", aes.encryptAES("Meet at 6", "short"));
        String secret = aes.encryptAES("Meet at 6", "0123456789abcdef");
        // Decrypting with a different 16-character key returns the encrypted text unchanged rather
        // than throwing.
        assertEquals(secret, aes.decryptAES(secret, "fedcba9876543210"));
    }
}
