/*
 * Shows uploaded media thumbnails in a RecyclerView. onCreateViewHolder inflates
 * item_videos_upload, and ViewHolder looks up its ImageView. onBindViewHolder then asks Glide to
 * load the bean's file path at that position into that view, using the center-crop options built
 * in the constructor. The adapter reports a fixed count of one item, so RecyclerView binds only
 * position 0. The list passed in is stored by reference and read at bind time.
 */
package com.obneria.hcatrainer.buildProfile.Adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.obneria.hcatrainer.Community.Beans.MediaBean;
import com.obneria.hcatrainer.R;
import com.obneria.hcatrainer.Utils.ItemClickListener;

import java.util.List;

public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.ViewHolder> {

    Context mContext;
    List<MediaBean> feedBeanList;
    ItemClickListener itemClickListener;
    RequestOptions requestOptions;


    public VideoAdapter(Context mContext, List<MediaBean> feedBeanList, ItemClickListener itemClickListener) {
        this.mContext=mContext;
        this.feedBeanList=feedBeanList;
        this.itemClickListener=itemClickListener;
        // Built once here and reused on every bind, so each thumbnail is center-cropped to the
        // ImageView's bounds.
        requestOptions = new RequestOptions();
        requestOptions.centerCrop();
    }

    @NonNull
    @Override
    public VideoAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_videos_upload, parent, false);
        return new VideoAdapter.ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // Fixed at one whatever the size of feedBeanList, so position 0 is the only one ever
        // bound.
        return 1;
    }


    @Override
    public void onBindViewHolder(@NonNull VideoAdapter.ViewHolder holder, int position) {
        // Loads only when a bean exists at this position. A null or empty list, or a position
        // equal to the list size, skips Glide and leaves the ImageView showing whatever it had
        // before. For example, with one bean, position 0 passes (0 != 1) and that bean's file path
        // is loaded.
        if(feedBeanList!=null&&feedBeanList.size()!=0&&position!=feedBeanList.size()) {
            Log.e("Else ","CAse");
            Glide.with(mContext)
                    .load(feedBeanList.get(position).getFilePath())
                    .apply(requestOptions)
                    .into(holder.imageView);
        }else {
            Log.e("IF ","CAse");

        }

    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public ViewHolder(View itemView) {
            super(itemView);


            imageView = itemView.findViewById(R.id.imageView);

        }
    }
}
