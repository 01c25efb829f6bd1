/*
 * onCreate reads and checks the recipient, builds the views, and creates a
 * ConversationMessagesHandler for the logged user, the recipient and the channel type. Its
 * listener replaces the adapter's contents on each update and scrolls to the newest message, and
 * the send button passes the trimmed text to the same handler. onResume and onPause mark the
 * conversation as open or closed both on that handler and on the shared ConversationsHandler, and
 * onDestroy disconnects it. A null messagesHandler means onCreate closed early, and each lifecycle
 * method stops on that.
 */
package org.ixnoto.android.ui.messages.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obneria.hcatrainer.R;

import java.util.List;

import org.ixnoto.android.core.ChatManager;
import org.ixnoto.android.core.exception.ChatRuntimeException;
import org.ixnoto.android.core.messages.handlers.ConversationMessagesHandler;
import org.ixnoto.android.core.messages.listeners.ConversationMessagesListener;
import org.ixnoto.android.core.messages.models.ChatMessage;
import org.ixnoto.android.core.users.models.IChatUser;
import org.ixnoto.android.ui.messages.adapters.MessageListAdapter;
import org.ixnoto.android.utils.StringUtils;

/**
 * The conversation with one user: its messages, oldest first, and a box to send a text.
 * Extras: BUNDLE_RECIPIENT (the other user, an IChatUser) and BUNDLE_CHANNEL_TYPE ("direct"
 * when absent). Needs a started ChatManager; without it, or without a recipient id, it closes.
 */
public class MessageListActivity extends AppCompatActivity {

    /**
     * Extra keys also used by ChatUI and ConversationListActivity, which both put a ChatUser under
     * the recipient key.
     */
    public static final String BUNDLE_RECIPIENT = "BUNDLE_RECIPIENT";
    public static final String BUNDLE_CHANNEL_TYPE = "BUNDLE_CHANNEL_TYPE";
    public static final String CHANNEL_TYPE_DIRECT = "direct";

    private IChatUser recipient;
    private ConversationMessagesHandler messagesHandler;
    private MessageListAdapter messageListAdapter;
    private RecyclerView rvMessages;
    private TextView tvNoMessages;
    private EditText etMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The extra must be serializable and an IChatUser, or this cast throws.
        recipient = (IChatUser) getIntent().getSerializableExtra(BUNDLE_RECIPIENT);
        ChatManager chatManager = ChatManager.getInstance();
        // Closing before messagesHandler is assigned keeps the later lifecycle methods from
        // touching a null recipient.
        if (chatManager == null || recipient == null || !StringUtils.isValid(recipient.getId())) {
            Toast.makeText(this, "Chat is not available", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        String channelType = getIntent().getStringExtra(BUNDLE_CHANNEL_TYPE);
        if (!StringUtils.isValid(channelType))
            channelType = CHANNEL_TYPE_DIRECT;

        setContentView(R.layout.chat_activity_message_list);
        TextView tvTitle = findViewById(R.id.chat_tv_message_list_title);
        tvNoMessages = findViewById(R.id.chat_tv_no_messages);
        rvMessages = findViewById(R.id.chat_rv_messages);
        etMessage = findViewById(R.id.chat_et_message);
        Button btnSend = findViewById(R.id.chat_btn_send);

        // Falls back to the id when no full name came with the recipient.
        tvTitle.setText(StringUtils.isValid(recipient.getFullName()) ? recipient.getFullName() : recipient.getId());

        IChatUser loggedUser = chatManager.getLoggedUser();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Stacking from the end keeps a short conversation against the bottom, next to the input
        // box.
        layoutManager.setStackFromEnd(true);
        rvMessages.setLayoutManager(layoutManager);
        messageListAdapter = new MessageListAdapter(this, loggedUser.getId());
        rvMessages.setAdapter(messageListAdapter);

        messagesHandler = new ConversationMessagesHandler(loggedUser, recipient, channelType);
        // The listener is attached before connect so it is in place for whatever connect delivers.
        messagesHandler.setConversationMessagesListener(new ConversationMessagesListener() {
            @Override
            public void onConversationMessagesChanged(List<ChatMessage> messages, ChatRuntimeException e) {
                if (e != null) {
                    Toast.makeText(MessageListActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    return;
                }
                messageListAdapter.setMessages(messages);
                tvNoMessages.setVisibility(messages.isEmpty() ? View.VISIBLE : View.GONE);
                // Example: ten messages scroll to index 9, the newest, since the list runs oldest
                // first.
                if (!messages.isEmpty())
                    rvMessages.scrollToPosition(messages.size() - 1);
            }
        });
        messagesHandler.connect();

        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming makes a message of spaces count as empty, so it is not sent.
                String text = etMessage.getText().toString().trim();
                if (text.isEmpty())
                    return;
                messagesHandler.sendTextMessage(text);
                // The box is cleared right after the call, whatever becomes of the send.
                etMessage.setText("");
            }
        });
    }

    // While shown, this conversation counts as open: pushes from this user stay silent and its
    // entry stays read.
    @Override
    protected void onResume() {
        super.onResume();
        // Null here means onCreate finished early, when the recipient may also be missing.
        if (messagesHandler == null)
            return;
        ChatManager chatManager = ChatManager.getInstance();
        if (chatManager != null)
            chatManager.getConversationsHandler().setCurrentOpenConversationId(recipient.getId());
        messagesHandler.setConversationOpen(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (messagesHandler == null)
            return;
        messagesHandler.setConversationOpen(false);
        ChatManager chatManager = ChatManager.getInstance();
        // Clears the shared id only if it still names this recipient, so an id set by another
        // conversation in the meantime is kept.
        if (chatManager != null
                && recipient.getId().equals(chatManager.getConversationsHandler().getCurrentOpenConversationId()))
            chatManager.getConversationsHandler().setCurrentOpenConversationId(null);
    }

    @Override
    protected void onDestroy() {
        // Ends this screen's handler; each screen creates its own in onCreate.
        if (messagesHandler != null)
            messagesHandler.disconnect();
        super.onDestroy();
    }
}
