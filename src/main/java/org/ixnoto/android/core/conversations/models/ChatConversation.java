package org.ixnoto.android.core.conversations.models;

import com.google.firebase.database.DataSnapshot;

import static org.ixnoto.android.utils.ChatUtils.readLong;
import static org.ixnoto.android.utils.ChatUtils.readString;

/**
 * One entry of apps/&lt;appId&gt;/users/&lt;uid&gt;/conversations: keyed by the other user's id, it
 * holds the last message and whether it is new for the owner.
 */
public class ChatConversation {

    private String conversationId;
    private String lastMessageText;
    private long timestamp;
    private boolean isNew;
    private String sender;
    private String senderFullName;
    private String recipientFullName;
    private String channelType;

    /**
     * Reads a conversation node; absent fields stay null, 0 or false.
     */
    public static ChatConversation fromSnapshot(DataSnapshot snapshot) {
        ChatConversation conversation = new ChatConversation();
        conversation.conversationId = snapshot.getKey();
        conversation.lastMessageText = readString(snapshot, "last_message_text");
        conversation.sender = readString(snapshot, "sender");
        conversation.senderFullName = readString(snapshot, "sender_fullname");
        conversation.recipientFullName = readString(snapshot, "recipient_fullname");
        conversation.channelType = readString(snapshot, "channel_type");
        String isNew = readString(snapshot, "is_new");
        conversation.isNew = isNew != null && isNew.equalsIgnoreCase("true");
        conversation.timestamp = readLong(snapshot, "timestamp");
        return conversation;
    }

    /**
     * The other user's id (the node key).
     */
    public String getConversationId() {
        return conversationId;
    }

    /**
     * The other user's name: the recipient's when the owner sent the last message, otherwise the
     * sender's; the id when no name is stored.
     */
    public String getConversWithFullName(String myId) {
        String name = myId != null && myId.equals(sender) ? recipientFullName : senderFullName;
        return name != null && !name.isEmpty() ? name : conversationId;
    }

    public String getLastMessageText() {
        return lastMessageText;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public boolean isNew() {
        return isNew;
    }

    public String getSender() {
        return sender;
    }

    public String getChannelType() {
        return channelType;
    }
}
