/*
 * Shows a list of restaurant photos, loading each photo URL center-cropped with Glide. Tapping a
 * photo opens FullscreenImageActivity with that photo's URL. It reuses the raw_postimage row
 * layout, whose play icon is hidden on every bind.
 */
package com.obneria.hcatrainer.Search.Adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.obneria.hcatrainer.Community.Activities.FullscreenImageActivity;
import com.obneria.hcatrainer.R;
import com.obneria.hcatrainer.Search.Beans.RestaurantImageBean;

import java.util.List;

public class ResImageAdapter  extends RecyclerView.Adapter<ResImageAdapter.ViewHolder> {

    Context mContext;
    List<RestaurantImageBean> postImageBeans;
    /**
     * Built once in the constructor and applied to every load, so each image is center-cropped
     * into its view.
     */
    RequestOptions requestOptions;

    public ResImageAdapter(Context mContext, List<RestaurantImageBean> postImageBeans) {
        this.mContext = mContext;
        this.postImageBeans=postImageBeans;
        requestOptions = new RequestOptions();
        requestOptions.centerCrop();
    }

    @NonNull
    @Override
    public ResImageAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view= LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.raw_postimage,viewGroup,false);
        return new ResImageAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ResImageAdapter.ViewHolder holder, final int position) {
        final RestaurantImageBean postImageBean=postImageBeans.get(position);
        Glide.with(mContext).load(postImageBean.getPhotoUrl()).apply(requestOptions).into(holder.ivContent);
        // The shared row layout has a play overlay that photos never use. Hiding it on each bind
        // also resets any recycled row.
        holder.ivPlay.setVisibility(View.GONE);
        holder.ivContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, FullscreenImageActivity.class);
                // The photo URL goes in the "url" extra, which FullscreenImageActivity has to read
                // under that same key.
                intent.putExtra("url", postImageBeans.get(position).getPhotoUrl());
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be built before any data arrives.
        if(postImageBeans==null || postImageBeans.size()==0)
            return 0;
        else
            return postImageBeans.size();
    }

    public class ViewHolder extends  RecyclerView.ViewHolder{

        FrameLayout flParent;
        ImageView ivContent,ivPlay;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            flParent=itemView.findViewById(R.id.flParent);
            ivContent=itemView.findViewById(R.id.ivContent);
            ivPlay=itemView.findViewById(R.id.ivPlay);

        }
    }
}
