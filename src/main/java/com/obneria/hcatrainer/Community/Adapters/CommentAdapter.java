/*
 * Shows a list of comments, each row holding an avatar, the commenter's name, the comment text and
 * the posting time. onCreateViewHolder inflates raw_comment, and the ViewHolder looks up its views
 * once. onBindViewHolder then fills those views from the CommentBean at the given position. It
 * loads the avatar with Glide and turns the creation timestamp into a locale-formatted date and
 * time through the shared Calendar field.
 */
package com.obneria.hcatrainer.Community.Adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.obneria.hcatrainer.Community.Beans.CommentBean;
import com.obneria.hcatrainer.Community.listeners.OnRibbonClick;
import com.obneria.hcatrainer.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public class CommentAdapter extends  RecyclerView.Adapter<CommentAdapter.ViewHolder> {
    List<CommentBean> commentBeanList;
    Context mContext;
    RequestOptions requestOptions;
    SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");
    Calendar myCal;

    OnRibbonClick mRibbonClick;

    public CommentAdapter(Context mContext, List<CommentBean> commentBeanList) {
        this.mContext = mContext;

        this.commentBeanList = commentBeanList;
        this.requestOptions = new RequestOptions();
        requestOptions.circleCrop();
        // One Calendar serves every bind; each bind sets its time before reading it, so no value
        // carries from one row to the next.
        myCal = Calendar.getInstance();
    }

    @NonNull
    @Override
    public CommentAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_comment, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CommentAdapter.ViewHolder holder, int position) {
        // Forced visible on every bind because holders are recycled between rows.
        holder.llUserLayout.setVisibility(View.VISIBLE);

        CommentBean commentBean = commentBeanList.get(position);
        // For an empty URL any pending load is cleared and the ImageView shows the layout's
        // placeholder.
        if (!commentBean.getProfileImage().isEmpty()) {
            // Circle-cropped avatar; loading into a recycled ImageView replaces any earlier
            // request on it.
            Glide.with(mContext).load(commentBean.getProfileImage()).apply(new RequestOptions().circleCrop()).into(holder.ivUserImage);
        } else {
            Glide.with(mContext).clear(holder.ivUserImage);
            holder.ivUserImage.setImageResource(R.drawable.ic_placeholder);
        }

        holder.tvUserName.setText(commentBean.getFullName());
        holder.tvComment.setText(commentBean.getPostComment());

        Log.e("CREATED",""+commentBean.getCreatedOn());
        // createdOn holds seconds since the epoch as text; times 1000 gives milliseconds, e.g.
        // "1500000000" becomes 1500000000000. A null or non-numeric value makes Long.parseLong
        // throw during binding.
        myCal.setTimeInMillis(Long.parseLong(commentBean.getCreatedOn())*1000);
        // Medium-length date plus short time, in the device's default locale.
        DateFormat dateObj = DateFormat.getDateTimeInstance(DateFormat.MEDIUM,DateFormat.SHORT);
        String date = dateObj.format(myCal.getTime());
        holder.tvCommentTime.setText(date);
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both yield zero rows.
        if (commentBeanList != null && commentBeanList.size() != 0) {
            return commentBeanList.size();
        }
        return 0;
    }

    /**
     * Looks up the row's views once per holder, so binds don't search the layout again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivUserImage;
        LinearLayout llUserLayout;
        TextView tvUserName, tvCommentTime,tvComment;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivUserImage = itemView.findViewById(R.id.ivUserImage);
            llUserLayout = itemView.findViewById(R.id.llUserLayout);
            tvUserName = itemView.findViewById(R.id.tvUserName);
            tvCommentTime = itemView.findViewById(R.id.tvCommentTime);
            tvComment = itemView.findViewById(R.id.tvComment);

        }
    }

}
