package org.ixnoto.android.core.conversations;

import android.util.Log;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.ixnoto.android.core.conversations.listeners.ConversationsListener;
import org.ixnoto.android.core.conversations.listeners.UnreadConversationsListener;
import org.ixnoto.android.core.conversations.models.ChatConversation;
import org.ixnoto.android.core.exception.ChatRuntimeException;
import org.ixnoto.android.utils.ChatUtils;

/**
 * Follows apps/&lt;appId&gt;/users/&lt;uid&gt;/conversations of the logged user. Every change is handed
 * to the conversations listeners (the list, newest first) and to the unread listeners (how many
 * conversations have is_new true). Also remembers which conversation is on screen.
 */
public class ConversationsHandler {

    private static final String TAG = "CHAT21_D_CONVERSATIONS";

    private final String appId;
    private final String currentUserId;

    private final List<ChatConversation> conversations = new ArrayList<>();
    private final List<UnreadConversationsListener> unreadConversationsListeners = new ArrayList<>();
    private final List<ConversationsListener> conversationsListeners = new ArrayList<>();

    private DatabaseReference conversationsNode;
    private ValueEventListener conversationsValueListener;
    private boolean loaded;
    private int unreadCount;

    private String currentOpenConversationId;

    public ConversationsHandler(String appId, String currentUserId) {
        this.appId = appId;
        this.currentUserId = currentUserId;
    }

    public String getAppId() {
        return appId;
    }

    /**
     * Starts following the conversations node. A second call while connected does nothing.
     */
    public void connect() {
        if (conversationsValueListener != null)
            return;
        conversationsNode = ChatUtils.getUserNode(currentUserId).child("conversations");
        conversationsValueListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                List<ChatConversation> loadedConversations = new ArrayList<>();
                int unread = 0;
                for (DataSnapshot child : dataSnapshot.getChildren()) {
                    ChatConversation conversation = ChatConversation.fromSnapshot(child);
                    loadedConversations.add(conversation);
                    if (conversation.isNew())
                        unread++;
                }
                Collections.sort(loadedConversations, new Comparator<ChatConversation>() {
                    @Override
                    public int compare(ChatConversation first, ChatConversation second) {
                        return Long.compare(second.getTimestamp(), first.getTimestamp());
                    }
                });
                conversations.clear();
                conversations.addAll(loadedConversations);
                unreadCount = unread;
                loaded = true;
                notifyListeners(null);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Log.e(TAG, "connect.onCancelled: " + databaseError);
                notifyListeners(new ChatRuntimeException(databaseError.toException()));
            }
        };
        conversationsNode.addValueEventListener(conversationsValueListener);
    }

    /**
     * Stops following the node and forgets the loaded conversations; listeners stay registered
     * for a later connect().
     */
    public void disconnect() {
        if (conversationsValueListener != null) {
            conversationsNode.removeEventListener(conversationsValueListener);
            conversationsValueListener = null;
        }
        conversations.clear();
        unreadCount = 0;
        loaded = false;
    }

    private void notifyListeners(ChatRuntimeException e) {
        List<ChatConversation> snapshot = getConversations();
        for (ConversationsListener listener : new ArrayList<>(conversationsListeners))
            listener.onConversationsChanged(snapshot, e);
        for (UnreadConversationsListener listener : new ArrayList<>(unreadConversationsListeners))
            listener.onUnreadConversationCounted(unreadCount, e);
    }

    /**
     * Adds a listener; once conversations are loaded it gets the current count at once.
     */
    public void addUnreadConversationsListener(UnreadConversationsListener listener) {
        if (!unreadConversationsListeners.contains(listener))
            unreadConversationsListeners.add(listener);
        if (loaded)
            listener.onUnreadConversationCounted(unreadCount, null);
    }

    /**
     * Adds a listener; once conversations are loaded it gets the current list at once.
     */
    public void addConversationsListener(ConversationsListener listener) {
        if (!conversationsListeners.contains(listener))
            conversationsListeners.add(listener);
        if (loaded)
            listener.onConversationsChanged(getConversations(), null);
    }

    public void removeConversationsListener(ConversationsListener listener) {
        conversationsListeners.remove(listener);
    }

    /**
     * A copy of the loaded conversations, newest first.
     */
    public List<ChatConversation> getConversations() {
        return new ArrayList<>(conversations);
    }

    /**
     * Id of the user whose conversation is on screen, or null when none is.
     */
    public String getCurrentOpenConversationId() {
        return currentOpenConversationId;
    }

    public void setCurrentOpenConversationId(String conversationId) {
        this.currentOpenConversationId = conversationId;
    }
}
