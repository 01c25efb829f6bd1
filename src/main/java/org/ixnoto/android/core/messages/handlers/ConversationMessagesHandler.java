/*
 * Keeps an in-memory list of one conversation's messages in step with the logged user's copy in
 * the database, oldest first, and hands a fresh copy of that list to the single registered
 * listener after every add, change or removal. connect() attaches two watchers together: a child
 * listener on the messages and a value listener on the own conversation entry, which
 * markReadIfOpen uses. sendTextMessage does not touch the local list; the own copy it writes comes
 * back through onChildAdded like any other message. disconnect() detaches both watchers and
 * empties the list, but the listener stays set for a later connect().
 */
package org.ixnoto.android.core.messages.handlers;

import android.util.Log;

import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.Query;
import com.google.firebase.database.ServerValue;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.ixnoto.android.core.exception.ChatRuntimeException;
import org.ixnoto.android.core.messages.listeners.ConversationMessagesListener;
import org.ixnoto.android.core.messages.models.ChatMessage;
import org.ixnoto.android.core.users.models.IChatUser;
import org.ixnoto.android.utils.ChatUtils;

/**
 * The messages between the logged user and one recipient. Each user keeps a copy:
 * apps/&lt;appId&gt;/users/&lt;me&gt;/messages/&lt;other&gt;/&lt;pushId&gt; and the mirror under the other user,
 * and a conversation entry apps/&lt;appId&gt;/users/&lt;uid&gt;/conversations/&lt;otherId&gt; each.
 */
public class ConversationMessagesHandler {

    /**
     * Log tag for the database cancel callbacks in this class.
     */
    private static final String TAG = "CHAT21_D_MESSAGES";

    private final IChatUser currentUser;
    private final IChatUser recipient;
    private final String channelType;

    /**
     * Ordered by timestamp, oldest first, by putMessage; it changes only from database callbacks
     * and is emptied by disconnect().
     */
    private final List<ChatMessage> messages = new ArrayList<>();
    /**
     * Only one listener is kept, so setting another replaces the first; with null, updates are
     * still applied to the list but not reported.
     */
    private ConversationMessagesListener listener;

    private Query messagesQuery;
    private ChildEventListener messagesChildListener;

    private DatabaseReference myConversationRef;
    private ValueEventListener myConversationListener;
    /**
     * Last is_new value seen on the own conversation entry; absent or anything other than "true"
     * reads as false.
     */
    private boolean myConversationIsNew;
    private boolean conversationOpen;

    public ConversationMessagesHandler(IChatUser currentUser, IChatUser recipient, String channelType) {
        this.currentUser = currentUser;
        this.recipient = recipient;
        this.channelType = channelType;
    }

    public void setConversationMessagesListener(ConversationMessagesListener listener) {
        this.listener = listener;
    }

    /**
     * Starts following the logged user's copy of the messages, ordered by timestamp. A second call
     * while connected does nothing.
     */
    public void connect() {
        // Both watchers are attached together below, so checking one of them is enough to tell
        // whether this handler is connected.
        if (messagesChildListener != null)
            return;
        // The initial onChildAdded calls come in timestamp order, but putMessage sorts again
        // because a changed child can carry a different timestamp.
        messagesQuery = ChatUtils.getUserNode(currentUser.getId())
                .child("messages")
                .child(recipient.getId())
                .orderByChild("timestamp");
        messagesChildListener = new ChildEventListener() {
            @Override
            public void onChildAdded(DataSnapshot dataSnapshot, String previousChildName) {
                putMessage(ChatMessage.fromSnapshot(dataSnapshot));
            }

            @Override
            public void onChildChanged(DataSnapshot dataSnapshot, String previousChildName) {
                // A changed message replaces the one with the same id, so the list never holds a
                // push id twice.
                putMessage(ChatMessage.fromSnapshot(dataSnapshot));
            }

            @Override
            public void onChildRemoved(DataSnapshot dataSnapshot) {
                String key = dataSnapshot.getKey();
                // Linear search by push id; when no message matches, the list is left as it is and
                // the listener is still notified.
                for (int i = 0; i < messages.size(); i++) {
                    if (messages.get(i).getId().equals(key)) {
                        messages.remove(i);
                        break;
                    }
                }
                notifyListener(null);
            }

            // Moves are ignored because putMessage already re-sorts the whole list on every add or
            // change.
            @Override
            public void onChildMoved(DataSnapshot dataSnapshot, String previousChildName) {
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Log.e(TAG, "connect.onCancelled: " + databaseError);
                // The listener gets the messages collected so far together with the error.
                notifyListener(new ChatRuntimeException(databaseError.toException()));
            }
        };
        messagesQuery.addChildEventListener(messagesChildListener);

        // The own conversation entry is watched so a message arriving while the screen is open
        // is marked read at once.
        myConversationRef = ChatUtils.getUserNode(currentUser.getId()).child("conversations").child(recipient.getId());
        myConversationListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                String isNew = dataSnapshot.exists() ? ChatUtils.readString(dataSnapshot, "is_new") : null;
                myConversationIsNew = isNew != null && isNew.equalsIgnoreCase("true");
                // Example: the screen is open and the other user sends a message, which writes
                // is_new true on this entry; this callback sees true and writes false, and the
                // echo of that write arrives with false, so nothing more is written.
                markReadIfOpen();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // A cancelled entry watch is only logged; the messages listener is not told, and
                // read marking stops.
                Log.e(TAG, "connect.onCancelled(conversation): " + databaseError);
            }
        };
        myConversationRef.addValueEventListener(myConversationListener);
    }

    /**
     * While open (the screen is shown), the own conversation entry is kept at is_new false.
     */
    public void setConversationOpen(boolean open) {
        this.conversationOpen = open;
        markReadIfOpen();
    }

    private void markReadIfOpen() {
        if (conversationOpen && myConversationIsNew) {
            // The flag is cleared before the write, so another trigger before the database echo
            // arrives does not write a second time.
            myConversationIsNew = false;
            myConversationRef.child("is_new").setValue(false);
        }
    }

    public void disconnect() {
        if (messagesChildListener != null) {
            messagesQuery.removeEventListener(messagesChildListener);
            messagesChildListener = null;
            // Removed inside the same guard as the message watcher, because connect() always
            // attaches both together.
            myConversationRef.removeEventListener(myConversationListener);
            myConversationListener = null;
        }
        // Reset so that a later connect() does not mark the conversation read until the screen
        // calls setConversationOpen(true) again.
        conversationOpen = false;
        myConversationIsNew = false;
        messages.clear();
    }

    // Adds or replaces the message by id and keeps the list in timestamp order.
    private void putMessage(ChatMessage message) {
        boolean replaced = false;
        for (int i = 0; i < messages.size(); i++) {
            if (messages.get(i).getId().equals(message.getId())) {
                messages.set(i, message);
                replaced = true;
                break;
            }
        }
        if (!replaced)
            messages.add(message);
        // Ascending by timestamp; Collections.sort is stable, so messages with equal timestamps
        // keep their arrival order.
        Collections.sort(messages, new Comparator<ChatMessage>() {
            @Override
            public int compare(ChatMessage first, ChatMessage second) {
                return Long.compare(first.getTimestamp(), second.getTimestamp());
            }
        });
        notifyListener(null);
    }

    private void notifyListener(ChatRuntimeException e) {
        // The listener gets a copy, so keeping or changing it cannot affect the handler's list.
        if (listener != null)
            listener.onConversationMessagesChanged(new ArrayList<>(messages), e);
    }

    /**
     * Sends a text: the message goes into both users' message lists under one push id, and both
     * conversation entries get it as their last message. The recipient's entry is marked new,
     * the sender's not.
     */
    public void sendTextMessage(String text) {
        String myId = currentUser.getId();
        String otherId = recipient.getId();

        // push() makes the key on the device before anything is written, which lets the other
        // user's copy below be stored under the same id.
        DatabaseReference myMessageRef = ChatUtils.getUserNode(myId).child("messages").child(otherId).push();
        String messageId = myMessageRef.getKey();

        Map<String, Object> message = new HashMap<>();
        message.put("sender", myId);
        message.put("sender_fullname", currentUser.getFullName());
        message.put("recipient", otherId);
        message.put("recipient_fullname", recipient.getFullName());
        message.put("text", text);
        message.put("type", "text");
        message.put("channel_type", channelType);
        // Resolved by the server when each write is applied, so message order follows server time
        // rather than the device clock.
        message.put("timestamp", ServerValue.TIMESTAMP);

        // Each of the four writes is issued on its own with no completion listener, so this method
        // returns before any of them is confirmed.
        myMessageRef.setValue(message);
        ChatUtils.getUserNode(otherId).child("messages").child(myId).child(messageId).setValue(message);

        // The own entry is stored as not new and the recipient's as new; on the recipient's side
        // the conversations handler counts entries with is_new true as unread.
        ChatUtils.getUserNode(myId).child("conversations").child(otherId).setValue(buildConversation(text, false));
        ChatUtils.getUserNode(otherId).child("conversations").child(myId).setValue(buildConversation(text, true));
    }

    /**
     * Both entries get the same sender and recipient fields, taken from this side's view; the
     * reader then picks the other user's name by comparing sender with its own id.
     */
    private Map<String, Object> buildConversation(String text, boolean isNew) {
        Map<String, Object> conversation = new HashMap<>();
        conversation.put("last_message_text", text);
        conversation.put("timestamp", ServerValue.TIMESTAMP);
        conversation.put("is_new", isNew);
        conversation.put("sender", currentUser.getId());
        conversation.put("recipient", recipient.getId());
        conversation.put("sender_fullname", currentUser.getFullName());
        conversation.put("recipient_fullname", recipient.getFullName());
        conversation.put("channel_type", channelType);
        return conversation;
    }
}
