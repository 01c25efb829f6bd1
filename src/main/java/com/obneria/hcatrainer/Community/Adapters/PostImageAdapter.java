/*
 * Displays a post's media items, choosing each item's preview and tap action from its file type,
 * compared without regard to case. A video item shows its thumbnail URL and, when tapped, opens
 * its media URL with an ACTION_VIEW intent typed video/mp4. A YouTube item gets its video id from
 * getYoutubeID, which is used to build a preview image URL and is passed to YoutubeVideoActivity
 * on tap. Any other type, null included, shows the image URL and opens FullscreenImageActivity
 * with it. Video and YouTube items also show a play overlay over the preview.
 */
package com.obneria.hcatrainer.Community.Adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.obneria.hcatrainer.Community.Activities.FullscreenImageActivity;
import com.obneria.hcatrainer.Community.Beans.PostImageBean;
import com.obneria.hcatrainer.R;
import com.obneria.hcatrainer.buildProfile.Activities.YoutubeVideoActivity;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PostImageAdapter extends RecyclerView.Adapter<PostImageAdapter.ViewHolder> {

    public class ViewHolder extends RecyclerView.ViewHolder {
        FrameLayout flParent;
        ImageView ivContent, ivPlay;

        public ViewHolder(View view) {
            super(view);
            flParent = view.findViewById(R.id.flParent);
            ivContent = view.findViewById(R.id.ivContent);
            ivPlay = view.findViewById(R.id.ivPlay);
        }
    }

    Context mContext;
    List<PostImageBean> postImageBeans;
    /**
     * Centre-crop options shared by video thumbnails and plain images; YouTube previews are loaded
     * with new default options instead.
     */
    RequestOptions requestOptions;

    public PostImageAdapter(Context mContext, List<PostImageBean> postImageBeans) {
        this.mContext = mContext;
        this.postImageBeans = postImageBeans;
        requestOptions = new RequestOptions();
        requestOptions.centerCrop();
    }

    @Override
    public PostImageAdapter.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.raw_postimage, parent, false);
        return new PostImageAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        PostImageBean postImageBean = postImageBeans.get(position);
        // The file type may be null here; a null type is shown as a plain image.
        if ("video".equalsIgnoreCase(postImageBeans.get(position).getFileType())) {
            Glide.with(mContext)
                    .load(postImageBean.getThumbnail_url())
                    .apply(requestOptions)
                    .into(holder.ivContent);
        } else if ("youtube".equalsIgnoreCase(postImageBeans.get(position).getFileType())) {
            String imgurl="http://img.youtube.com/vi/"+getYoutubeID(postImageBeans.get(position).getImageUrl())+"/0.jpg";
            Glide.with(mContext)
                    .load(imgurl)
                    .apply(new RequestOptions())
                    .into(holder.ivContent);
        } else {
            Glide.with(mContext)
                    .load(postImageBean.getImageUrl())
                    .apply(requestOptions)
                    .into(holder.ivContent);
        }
        // The null check is needed because these equalsIgnoreCase calls are made on the type
        // itself and would throw on null, unlike the literal-first comparisons above.
        if (postImageBean.getFileType() != null && (postImageBean.getFileType().equalsIgnoreCase("video") || postImageBeans.
                get(position).getFileType().equalsIgnoreCase("youtube"))) {
            holder.ivPlay.setVisibility(View.VISIBLE);
            holder.ivContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The two ifs are checked separately, but a type can match at most one of
                    // them.
                    if(postImageBeans.get(position).getFileType().equalsIgnoreCase("video"))
                    {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        // For a video item the image URL field holds the video's address; if no
                        // installed app handles video/mp4, startActivity throws
                        // ActivityNotFoundException.
                        intent.setDataAndType(Uri.parse(postImageBeans.get(position).getImageUrl()), "video/mp4");
                        mContext.startActivity(intent);
                    }
                    if (postImageBeans.get(position).getFileType().equalsIgnoreCase("youtube"))
                    {
                        String videoid = getYoutubeID(postImageBeans.get(position).getImageUrl());
                        Intent intent = new Intent(mContext, YoutubeVideoActivity.class);
                        intent.putExtra("YoutubeId", videoid);
                        // FLAG_ACTIVITY_NEW_TASK lets this start succeed even when mContext is not
                        // an Activity; the other two starts in this adapter do not set it.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(intent);
                    }
                }
            });
        } else {
            holder.ivPlay.setVisibility(View.GONE);
            holder.ivContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent i = new Intent(mContext, FullscreenImageActivity.class);
                    i.putExtra("url",postImageBeans.get(position).getImageUrl());
                    mContext.startActivity(i);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list reports zero items instead of throwing.
        if(postImageBeans != null && postImageBeans.size() != 0) {
            return postImageBeans.size();
        } else {
            return 0;
        }
    }

    /**
     * Returns a video id taken from a YouTube link, or an empty string when the input is null or
     * empty or no id can be found.
     */
    public static String getYoutubeID(String youTubeUrl) {
        // Group 7 captures the text after the last marker the greedy prefix can reach (youtu.be/,
        // v/, /u/w/, embed/ or watch?), skipping an optional ?, v and =, up to the first #, & or
        // ?; for watch?v=abcdefghijk&t=5 it captures abcdefghijk.
        String pattern = "^.*((youtu.be\\/)|(v\\/)|(\\/u\\/w\\/)|(embed\\/)|(watch\\?))\\??v?=?([^#\\&\\?]*).*";
        if(TextUtils.isEmpty(youTubeUrl))
        {
            return "";
        }
        Pattern compiledPattern = Pattern.compile(pattern,Pattern.CASE_INSENSITIVE);
        Matcher matcher = compiledPattern.matcher(youTubeUrl);
        String videoId = "";
        if (matcher.matches()) {
            String groupIndex1 = matcher.group(7);

            // Only an 11-character capture is accepted; anything else leaves the id empty so the
            // fallback below runs.
            if(groupIndex1 != null && groupIndex1.length() == 11)
                videoId = groupIndex1;
        }

        // fall back to the text after a short youtu.be link, without its query
        if(TextUtils.isEmpty(videoId))
        {
            if(youTubeUrl.contains("youtu.be/"))
            {
                String[] parts = youTubeUrl.split("youtu.be/");
                // The fallback applies no length check: youtu.be/abc123?t=5 gives a 6-character
                // capture, which is rejected above, and here it yields abc123.
                String spl = parts.length > 1 ? parts[1] : "";
                if(spl.contains("?"))
                {
                    videoId = spl.split("\\?")[0];
                }
                else
                {
                    videoId = spl;
                }
            }
        }

        return videoId;
    }
}
