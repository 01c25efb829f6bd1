/*
 * Shows picked media files as centre-cropped thumbnails followed by one extra empty slot. The
 * adapter reports one more item than the list holds, and the last position shows no image and
 * hides the remove button. That is the only position when the list is null or empty. A tap on any
 * slot, the empty one included, reports its position to the ItemClickListener, and the remove
 * button deletes a file from the shared list in place and redraws every row.
 */
package com.obneria.hcatrainer.Community.Adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.obneria.hcatrainer.Community.Beans.MediaBean;
import com.obneria.hcatrainer.R;
import com.obneria.hcatrainer.Utils.ItemClickListener;

import java.util.List;

public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ViewHolder> {

    public class ViewHolder extends RecyclerView.ViewHolder {
        FrameLayout flParent;
        ImageView ivPostImage, ivRemove;
        public ViewHolder(View view) {
            super(view);
            flParent = view.findViewById(R.id.flParent);
            ivPostImage = view.findViewById(R.id.ivPostImage);
            ivRemove = view.findViewById(R.id.ivRemove);
        }
    }

    Context mContext;
    List<MediaBean> feedBeanList;
    ItemClickListener itemClickListener;
    /**
     * Created once in the constructor and applied to every thumbnail load.
     */
    RequestOptions requestOptions;


    public ImageAdapter(Context mContext, List<MediaBean> feedBeanList, ItemClickListener itemClickListener) {
        this.mContext = mContext;
        this.feedBeanList = feedBeanList;
        this.itemClickListener = itemClickListener;
        requestOptions = new RequestOptions();
        requestOptions.centerCrop();
    }

    @Override
    public ImageAdapter.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.raw_imageadd, parent, false);
        return new ImageAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // With 3 files, positions 0 to 2 load their file paths and position 3 (equal to the size)
        // is the empty slot; a null or empty list gives only position 0, which takes the else
        // branch.
        if(feedBeanList != null && feedBeanList.size() != 0  && position != feedBeanList.size()) {
            Log.e("Else ","CAse");
            Glide.with(mContext)
                    .load(feedBeanList.get(position).getFilePath())
                    .apply(requestOptions)
                    .into(holder.ivPostImage);
            holder.ivRemove.setVisibility(View.VISIBLE);
        } else {
            Log.e("IF ","CAse");
            holder.ivRemove.setVisibility(View.GONE);
            // A holder may be recycled from an image row, so its old picture is removed here.
            holder.ivPostImage.setImageDrawable(null);
        }

        holder.flParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For the trailing slot the position equals the list size, which lets the listener
                // tell it apart from a real file.
                itemClickListener.OnItemClick(position);
            }
        });
        holder.ivRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter shares the caller's list, so the removal changes that list too, and
                // notifyDataSetChanged rebinds every row so later items and the empty slot each
                // move up one; removing index 1 of 3 leaves 2 files with the empty slot at
                // position 2.
                feedBeanList.remove(position);
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
       // one extra slot after the images for adding a new one
       if(feedBeanList != null && feedBeanList.size() != 0) {
           return feedBeanList.size() + 1;
       } else {
           return 1;
       }
    }
}
