/*
 * Builds the list screen in onCreate, then keeps it current from the shared ConversationsHandler.
 * The adapter and the two header views are assigned before the listener is registered and connect
 * is called, because every callback goes through showConversations, which uses all three. Each
 * update is filtered and counted there and handed to the adapter as a whole new list, and a row
 * click builds the MessageListActivity intent from that row's conversation. onDestroy unregisters
 * the listener; when onCreate closes early the handler field stays null, and that is what
 * onDestroy checks.
 */
package org.ixnoto.android.ui.conversations.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obneria.hcatrainer.R;

import java.util.ArrayList;
import java.util.List;

import org.ixnoto.android.core.ChatManager;
import org.ixnoto.android.core.conversations.ConversationsHandler;
import org.ixnoto.android.core.conversations.listeners.ConversationsListener;
import org.ixnoto.android.core.conversations.models.ChatConversation;
import org.ixnoto.android.core.exception.ChatRuntimeException;
import org.ixnoto.android.core.users.models.ChatUser;
import org.ixnoto.android.ui.ChatUI;
import org.ixnoto.android.ui.conversations.adapters.ConversationListAdapter;
import org.ixnoto.android.ui.messages.activities.MessageListActivity;
import org.ixnoto.android.utils.StringUtils;

/**
 * The logged user's conversations, newest first, with the number of unread ones in the header
 * and a mark on each unread row. A row opens its MessageListActivity. Group conversations are
 * left out unless ChatUI has groups enabled. Needs a started ChatManager; without it, it closes.
 */
public class ConversationListActivity extends AppCompatActivity {

    private ConversationsHandler conversationsHandler;
    private ConversationsListener conversationsListener;
    private ConversationListAdapter conversationListAdapter;
    private TextView tvUnreadCount;
    private TextView tvNoConversations;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ChatManager chatManager = ChatManager.getInstance();
        // Returning here leaves every field null, so nothing below may run and onDestroy must not
        // touch the handler.
        if (chatManager == null) {
            Toast.makeText(this, "Chat is not available", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        setContentView(R.layout.chat_activity_conversation_list);
        tvUnreadCount = findViewById(R.id.chat_tv_unread_count);
        tvNoConversations = findViewById(R.id.chat_tv_no_conversations);
        RecyclerView rvConversations = findViewById(R.id.chat_rv_conversations);
        rvConversations.setLayoutManager(new LinearLayoutManager(this));

        // Kept final so the click callback can capture it; it picks the other participant's name
        // for both the rows and the opened screen.
        final String myId = chatManager.getLoggedUser().getId();
        conversationListAdapter = new ConversationListAdapter(this, myId, new ConversationListAdapter.OnConversationClickListener() {
            @Override
            public void onConversationClicked(ChatConversation conversation) {
                Intent intent = new Intent(ConversationListActivity.this, MessageListActivity.class);
                // The conversation id is passed as the recipient id, which MessageListActivity
                // requires to be non-empty or it closes at once.
                intent.putExtra(MessageListActivity.BUNDLE_RECIPIENT,
                        new ChatUser(conversation.getConversationId(), conversation.getConversWithFullName(myId)));
                // A null or empty channel type falls back to "direct", matching the fallback
                // MessageListActivity applies to a missing extra.
                intent.putExtra(MessageListActivity.BUNDLE_CHANNEL_TYPE,
                        StringUtils.isValid(conversation.getChannelType()) ? conversation.getChannelType() : MessageListActivity.CHANNEL_TYPE_DIRECT);
                // No new-task flag is needed here, unlike ChatUI, because the start comes from an
                // Activity context.
                startActivity(intent);
            }
        });
        rvConversations.setAdapter(conversationListAdapter);

        conversationsHandler = chatManager.getConversationsHandler();
        conversationsListener = new ConversationsListener() {
            @Override
            public void onConversationsChanged(List<ChatConversation> conversations, ChatRuntimeException e) {
                // On an error only a toast appears; the rows and counts from the last good update
                // stay on screen.
                if (e != null) {
                    Toast.makeText(ConversationListActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    return;
                }
                showConversations(conversations);
            }
        };
        conversationsHandler.addConversationsListener(conversationsListener);
        conversationsHandler.connect();
    }

    private void showConversations(List<ChatConversation> conversations) {
        // Read on every update, so a change made through enableGroups shows only when the next
        // list arrives.
        boolean groupsEnabled = ChatUI.getInstance().areGroupsEnabled();
        List<ChatConversation> shown = new ArrayList<>();
        int unread = 0;
        for (ChatConversation conversation : conversations) {
            // Only the exact value "group" is dropped, and the constant comes first so a null
            // channel type is simply kept.
            if (!groupsEnabled && "group".equals(conversation.getChannelType()))
                continue;
            shown.add(conversation);
            // Example with groups disabled: five conversations, two of them groups (one new) and
            // one other new, give three rows and "1 unread".
            if (conversation.isNew())
                unread++;
        }
        conversationListAdapter.setConversations(shown);
        tvNoConversations.setVisibility(shown.isEmpty() ? View.VISIBLE : View.GONE);
        tvUnreadCount.setText(unread + " unread");
        // The text is set even for zero, but the view is then hidden.
        tvUnreadCount.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onDestroy() {
        // Null only when onCreate returned early, in which case no listener was ever added.
        if (conversationsHandler != null)
            conversationsHandler.removeConversationsListener(conversationsListener);
        super.onDestroy();
    }
}
