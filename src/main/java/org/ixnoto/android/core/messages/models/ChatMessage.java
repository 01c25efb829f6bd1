/*
 * Read-only view of one message node, filled only through fromSnapshot.
 * ConversationMessagesHandler uses the id to replace or remove a message and the timestamp to keep
 * the list in order.
 */
package org.ixnoto.android.core.messages.models;

import com.google.firebase.database.DataSnapshot;

import static org.ixnoto.android.utils.ChatUtils.readLong;
import static org.ixnoto.android.utils.ChatUtils.readString;

/**
 * One entry of apps/&lt;appId&gt;/users/&lt;uid&gt;/messages/&lt;otherId&gt;, keyed by its push id (the same
 * id in both users' copies).
 */
public class ChatMessage {

    /**
     * The push id, shared by both users' copies of the message.
     */
    private String id;
    private String sender;
    private String senderFullName;
    private String text;
    /**
     * Milliseconds from the server timestamp written at send time; this is the only sort key used
     * for the message list.
     */
    private long timestamp;

    public static ChatMessage fromSnapshot(DataSnapshot snapshot) {
        ChatMessage message = new ChatMessage();
        message.id = snapshot.getKey();
        message.sender = readString(snapshot, "sender");
        message.senderFullName = readString(snapshot, "sender_fullname");
        message.text = readString(snapshot, "text");
        message.timestamp = readLong(snapshot, "timestamp");
        return message;
    }

    public String getId() {
        return id;
    }

    public String getSender() {
        return sender;
    }

    public String getSenderFullName() {
        return senderFullName;
    }

    public String getText() {
        return text;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
