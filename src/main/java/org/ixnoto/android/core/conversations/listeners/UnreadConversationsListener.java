package org.ixnoto.android.core.conversations.listeners;

import org.ixnoto.android.core.exception.ChatRuntimeException;

public interface UnreadConversationsListener {

    /**
     * @param count conversations marked new for the logged user
     * @param e     null, or the error that stopped the count (count is then the last one known)
     */
    void onUnreadConversationCounted(int count, ChatRuntimeException e);
}
