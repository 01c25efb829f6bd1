/*
 * Binds a list of workout video records to rows that show a title, a view count, a description and
 * a thumbnail, with remove, copy-link, share and play actions on each row. The record's video
 * source picks both the thumbnail and the player. A "youtube" record loads a thumbnail built from
 * the id that getYoutubeID extracts and opens YoutubeVideoActivity. Any other record loads its own
 * thumbnail URL and opens VideoPlayActivity. The adapter keeps the list it is given, so removals
 * from a row or through onRemove change the caller's list too.
 */
package com.obneria.hcatrainer.buildProfile.Adapters;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.obneria.hcatrainer.R;
import com.obneria.hcatrainer.Utils.Utils;
import com.obneria.hcatrainer.buildProfile.Activities.VideoPlayActivity;
import com.obneria.hcatrainer.buildProfile.Activities.YoutubeVideoActivity;
import com.obneria.hcatrainer.buildProfile.Beans.videosListResponse.VideoListRecordsItem;
import com.obneria.hcatrainer.buildProfile.Listeners.IOnVideoClick;
import com.obneria.hcatrainer.buildProfile.Listeners.OnVideoRemoved;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MyWorkoutVideosAdapter extends RecyclerView.Adapter<MyWorkoutVideosAdapter.ViewHolder> implements OnVideoRemoved {
    Context context;
    IOnVideoClick iOnVideoClick;
    /**
     * The constructor replaces this empty list with the caller's list reference.
     */
    List<VideoListRecordsItem> recordsItems = new ArrayList();
    String mCategory;


    public MyWorkoutVideosAdapter(Context context, List<VideoListRecordsItem> recordsItems, String mCategory, IOnVideoClick iOnVideoClick) {
        this.context = context;
        this.recordsItems = recordsItems;
        this.mCategory = mCategory;
        this.iOnVideoClick = iOnVideoClick;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_workout_videos, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        holder.titleText.setText(recordsItems.get(position).getTitle());
        // The views label is filled when present and cleared otherwise. For example, views "120"
        // shows as "Views (120)".
        if (!TextUtils.isEmpty(recordsItems.get(position).getViews()))
            holder.viewText.setText("Views (" + recordsItems.get(position).getViews() + ")");
        else
            holder.viewText.setText("");

        if (!TextUtils.isEmpty(recordsItems.get(position).getDescription())) {

            holder.videoDesc.setText(recordsItems.get(position).getDescription());
        } else {
            holder.videoDesc.setText("");
        }

        // The source is compared ignoring case, the same test the row click handler uses, so a
        // record's thumbnail and its player always agree.
        if (recordsItems.get(position).getVideoSource().equalsIgnoreCase("youtube")) {
            // The thumbnail address is built from the id that getYoutubeID extracts, not from the
            // record's thumbnail URL.
            String youtubeUrl = "http://img.youtube.com/vi/" + getYoutubeID(recordsItems.get(position).getVideoUrl()) + "/0.jpg";
            Glide.with(context).load(youtubeUrl).apply(new RequestOptions()).into(holder.workout_image);
        } else {
            Glide.with(context).load(recordsItems.get(position).getThumbnailUrl()).apply(new RequestOptions()).into(holder.workout_image);
        }

        holder.ic_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener gets the record's id before the record leaves the list.
                // notifyDataSetChanged then rebinds every row, so each new click handler captures
                // its row's shifted position.
                iOnVideoClick.onRemoveCapture(recordsItems.get(position).getId(), position);
                recordsItems.remove(position);
                notifyItemRemoved(position);
                notifyDataSetChanged();
            }
        });
        holder.ivCopy.setOnClickListener(view -> {
            Utils.copyToClipboard(recordsItems.get(position).getVideoUrl(), context, recordsItems.get(position).getTitle());
            Toast.makeText(context, context.getString(R.string.copied_to_clipboard), Toast.LENGTH_SHORT).show();
        });

        holder.ivShare.setOnClickListener(view -> {
            // FLAG_ACTIVITY_NEW_TASK lets the chooser start from a context that may not be an
            // Activity.
            Intent send = new Intent();
            send.setAction(Intent.ACTION_SEND);
            send.putExtra(Intent.EXTRA_TEXT, recordsItems.get(position).getVideoUrl());
            send.setType("text/plain");
            send.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(send);

        });

    }


    @Override
    public void onRemove(int pos) {

        // This removes a row the same way the cancel button does, but IOnVideoClick is not told.
        recordsItems.remove(pos);
        notifyItemRemoved(pos);
        notifyDataSetChanged();


    }

    public static String getYoutubeID(String url) {

        if (TextUtils.isEmpty(url))
            return "";
        /**
         * Pattern to get the youtube id
         */
        String youtubeId = "";
        // Group 7 captures the characters after a marker such as "watch?", "embed/", "v/" or
        // "youtu.be/", up to the first '#', '&' or '?'. An optional "?", "v" and "=" between the
        // marker and the id are skipped.
        String expression = "^.*((youtu.be\\/)|(v\\/)|(\\/u\\/w\\/)|(embed\\/)|(watch\\?))\\??v?=?([^#\\&\\?]*).*";
        CharSequence input = url;
        Pattern pattern = Pattern.compile(expression, Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(input);
        if (matcher.matches()) {
            String groupIndex1 = matcher.group(7);
            // Only a capture of exactly 11 characters is accepted. Anything else leaves the id
            // empty and goes to the fallback.
            if (groupIndex1 != null && groupIndex1.length() == 11) youtubeId = groupIndex1;
        }
        // Fall back to the part after "youtu.be/", without its query string
        if (TextUtils.isEmpty(youtubeId)) {
            if (url.contains("youtu.be/")) {
                String[] parts = url.split("youtu.be/");
                youtubeId = parts.length > 1 ? parts[1] : "";
                if (youtubeId.contains("?")) {
                    youtubeId = youtubeId.split("\\?")[0];
                }
            }
        }
        return youtubeId;
    }


    @Override
    public int getItemCount() {
        return recordsItems.size();
    }


    /**
     * The row click handler looks up the record with getAdapterPosition at click time, so it still
     * finds the right record after earlier rows have been removed.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView viewText, titleText, videoDesc;
        ImageView workout_image, ic_cancel, ivCopy, ivShare;
        ConstraintLayout root;

        public ViewHolder(View itemView) {
            super(itemView);
            viewText = itemView.findViewById(R.id.viewText);
            titleText = itemView.findViewById(R.id.titleText);
            workout_image = itemView.findViewById(R.id.workout_image);
            root = itemView.findViewById(R.id.root);
            ic_cancel = itemView.findViewById(R.id.ic_cancel);
            videoDesc = itemView.findViewById(R.id.videoDesc);
            ivCopy = itemView.findViewById(R.id.iv_copy);
            ivShare = itemView.findViewById(R.id.iv_share);

            itemView.setOnClickListener(view -> {
                if (recordsItems.get(getAdapterPosition()).getVideoSource().equalsIgnoreCase("Youtube")) {
                    String youtubeurl = getYoutubeID(recordsItems.get(getAdapterPosition()).getVideoUrl());
                    Intent i = new Intent(context, YoutubeVideoActivity.class);
                    i.putExtra("YoutubeId", youtubeurl);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(i);

                } else {
                    Intent i = new Intent(context, VideoPlayActivity.class);
                    i.putExtra("localVideoUrl", recordsItems.get(getAdapterPosition()).getVideoUrl());
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(i);
                }
            });

        }
    }

    public String extractYoutubeId(String url) throws MalformedURLException {
        String query = new URL(url).getQuery();
        if (query == null)
            return null;
        String[] param = query.split("&");
        String id = null;
        for (String row : param) {
            String[] param1 = row.split("=");
            if (param1[0].equals("v")) {
                id = param1[1];
            }
        }
        return id;
    }
}
