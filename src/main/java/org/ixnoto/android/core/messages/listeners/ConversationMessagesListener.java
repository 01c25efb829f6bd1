package org.ixnoto.android.core.messages.listeners;

import java.util.List;

import org.ixnoto.android.core.exception.ChatRuntimeException;
import org.ixnoto.android.core.messages.models.ChatMessage;

public interface ConversationMessagesListener {

    /**
     * @param messages all messages of the conversation so far, oldest first
     * @param e        null, or the error that stopped the updates
     */
    void onConversationMessagesChanged(List<ChatMessage> messages, ChatRuntimeException e);
}
