/*
 * Keeps its own copy of the conversation list and rebuilds every row whenever setConversations
 * replaces it. Each row is filled in onBindViewHolder from its conversation and the logged user's
 * id given at construction, which must not be null because it is compared with equals. A click on
 * a row hands that row's conversation to the callback supplied by the screen.
 */
package org.ixnoto.android.ui.conversations.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obneria.hcatrainer.R;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.ixnoto.android.core.conversations.models.ChatConversation;

/**
 * Conversation rows: the other user's name, the last message ("You: " when the logged user sent
 * it), its time, and a "New" mark with bold text while unread.
 */
public class ConversationListAdapter extends RecyclerView.Adapter<ConversationListAdapter.ViewHolder> {

    public interface OnConversationClickListener {
        void onConversationClicked(ChatConversation conversation);
    }

    private final Context mContext;
    private final String currentUserId;
    private final OnConversationClickListener onConversationClickListener;
    /**
     * A private copy, so changes to the caller's list reach the rows only through
     * setConversations.
     */
    private final List<ChatConversation> conversations = new ArrayList<>();

    public ConversationListAdapter(Context mContext, String currentUserId, OnConversationClickListener onConversationClickListener) {
        this.mContext = mContext;
        this.currentUserId = currentUserId;
        this.onConversationClickListener = onConversationClickListener;
    }

    public void setConversations(List<ChatConversation> conversations) {
        this.conversations.clear();
        this.conversations.addAll(conversations);
        // Tells RecyclerView the whole data set changed, so every visible row is bound again.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.chat_row_conversation, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final ChatConversation conversation = conversations.get(position);
        holder.tvName.setText(conversation.getConversWithFullName(currentUserId));
        String text = conversation.getLastMessageText() != null ? conversation.getLastMessageText() : "";
        // A null sender simply fails the comparison and shows the plain text; a null text shows as
        // empty.
        holder.tvLastMessage.setText(currentUserId.equals(conversation.getSender()) ? "You: " + text : text);
        // Both styles are set explicitly because a recycled row keeps whatever typeface its
        // previous conversation gave it.
        holder.tvLastMessage.setTypeface(null, conversation.isNew() ? Typeface.BOLD : Typeface.NORMAL);
        // The timestamp is read as epoch milliseconds; zero or a negative value leaves the time
        // empty instead of showing the 1970 epoch.
        holder.tvTime.setText(conversation.getTimestamp() > 0
                ? DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT).format(new Date(conversation.getTimestamp()))
                : "");
        holder.tvNew.setVisibility(conversation.isNew() ? View.VISIBLE : View.GONE);
        // A new listener is set on every bind so a recycled row opens the conversation it now
        // shows, not an earlier one.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onConversationClickListener.onConversationClicked(conversation);
            }
        });
    }

    @Override
    public int getItemCount() {
        return conversations.size();
    }

    /**
     * Looks up the row's four views once per inflated row, so binding does no view searches.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvLastMessage;
        TextView tvTime;
        TextView tvNew;

        ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.chat_tv_conversation_name);
            tvLastMessage = itemView.findViewById(R.id.chat_tv_conversation_last_message);
            tvTime = itemView.findViewById(R.id.chat_tv_conversation_time);
            tvNew = itemView.findViewById(R.id.chat_tv_conversation_new);
        }
    }
}
