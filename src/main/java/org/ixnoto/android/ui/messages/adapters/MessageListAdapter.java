/*
 * Keeps its own copy of the messages, replaced whole by setMessages, and binds each row by
 * comparing the message's sender with the logged user's id given at construction, which must not
 * be null.
 */
package org.ixnoto.android.ui.messages.adapters;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obneria.hcatrainer.R;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.ixnoto.android.core.messages.models.ChatMessage;

/**
 * Message rows: own messages on the right as "You", the other user's on the left with their name.
 */
public class MessageListAdapter extends RecyclerView.Adapter<MessageListAdapter.ViewHolder> {

    private final Context mContext;
    private final String currentUserId;
    /**
     * A private copy, so the handler's list can change without affecting the rows until
     * setMessages is called again.
     */
    private final List<ChatMessage> messages = new ArrayList<>();

    public MessageListAdapter(Context mContext, String currentUserId) {
        this.mContext = mContext;
        this.currentUserId = currentUserId;
    }

    public void setMessages(List<ChatMessage> messages) {
        this.messages.clear();
        this.messages.addAll(messages);
        // Rebinds every visible row, since the whole list may have changed.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.chat_row_message, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ChatMessage message = messages.get(position);
        // A null sender compares false, so such a message is drawn as the other user's.
        boolean mine = currentUserId.equals(message.getSender());
        // Gravity is set on every bind because a recycled row may have been aligned to the other
        // side before.
        holder.llMessage.setGravity(mine ? Gravity.END : Gravity.START);
        holder.tvSender.setText(mine ? "You" : message.getSenderFullName());
        holder.tvText.setText(message.getText());
        // Epoch milliseconds; zero or less leaves the time empty.
        holder.tvTime.setText(message.getTimestamp() > 0
                ? DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT).format(new Date(message.getTimestamp()))
                : "");
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout llMessage;
        TextView tvSender;
        TextView tvText;
        TextView tvTime;

        ViewHolder(View itemView) {
            super(itemView);
            llMessage = itemView.findViewById(R.id.chat_ll_message_row);
            tvSender = itemView.findViewById(R.id.chat_tv_message_sender);
            tvText = itemView.findViewById(R.id.chat_tv_message_text);
            tvTime = itemView.findViewById(R.id.chat_tv_message_time);
        }
    }
}
