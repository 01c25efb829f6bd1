package org.ixnoto.android.core.conversations.listeners;

import java.util.List;

import org.ixnoto.android.core.conversations.models.ChatConversation;
import org.ixnoto.android.core.exception.ChatRuntimeException;

public interface ConversationsListener {

    /**
     * @param conversations all conversations of the logged user, newest first
     * @param e             null, or the error that stopped the updates
     */
    void onConversationsChanged(List<ChatConversation> conversations, ChatRuntimeException e);
}
