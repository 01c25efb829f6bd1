package org.ixnoto.android.ui;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import org.ixnoto.android.core.users.models.ChatUser;
import org.ixnoto.android.ui.conversations.activities.ConversationListActivity;
import org.ixnoto.android.ui.messages.activities.MessageListActivity;

/**
 * Opens the chat screens. ChatManager.start hands it the application context, so the screens
 * open in a new task from wherever they are asked for; before that nothing opens.
 */
public class ChatUI {

    private static final String TAG = "CHAT21_D_UI";

    private static ChatUI mInstance;

    private Context mContext;
    private boolean mGroupsEnabled;

    public static ChatUI getInstance() {
        if (mInstance == null)
            mInstance = new ChatUI();
        return mInstance;
    }

    public void setContext(Context context) {
        this.mContext = context;
    }

    /**
     * When false, the conversation list leaves out group conversations.
     */
    public void enableGroups(boolean enabled) {
        this.mGroupsEnabled = enabled;
    }

    public boolean areGroupsEnabled() {
        return mGroupsEnabled;
    }

    /**
     * Opens the direct conversation with the given user.
     */
    public void openConversationMessagesActivity(String recipientId, String recipientFullName) {
        if (mContext == null) {
            Log.e(TAG, "openConversationMessagesActivity: chat not started");
            return;
        }
        Intent intent = new Intent(mContext, MessageListActivity.class);
        intent.putExtra(MessageListActivity.BUNDLE_RECIPIENT, new ChatUser(recipientId, recipientFullName));
        intent.putExtra(MessageListActivity.BUNDLE_CHANNEL_TYPE, MessageListActivity.CHANNEL_TYPE_DIRECT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    public void openConversationsListActivity() {
        if (mContext == null) {
            Log.e(TAG, "openConversationsListActivity: chat not started");
            return;
        }
        Intent intent = new Intent(mContext, ConversationListActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }
}
