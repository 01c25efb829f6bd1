/*
 * Shows portfolio images in a RecyclerView grid. The first cell shows the user's stored profile
 * image, and every other cell shows its item's portfolio image URL or, when that is empty, the
 * item's drawable. A tap reports the cell's ImageView and the item's category to IClickListener. A
 * long press on an item with a portfolio image opens a PortfolioDialog whose confirm button passes
 * the item's id and position to onRemoveCapture. The adapter holds the caller's own ArrayList, so
 * removals made there need the caller to notify the adapter.
 */
package com.obneria.hcatrainer.buildProfile.Adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.obneria.hcatrainer.R;
import com.obneria.hcatrainer.Utils.AppPref;
import com.obneria.hcatrainer.buildProfile.Activities.PortfolioDialog;
import com.obneria.hcatrainer.buildProfile.Beans.GridPortfolio.RecordsItem;
import com.obneria.hcatrainer.buildProfile.Listeners.IClickListener;
import com.obneria.hcatrainer.buildProfile.Listeners.IOnImageCapture;

import java.util.ArrayList;

public class GridAdapterPortfolio extends RecyclerView.Adapter<GridAdapterPortfolio.ViewHolder> {
    Context context;

    Bitmap bmpImage;
    ArrayList<RecordsItem> mStaticList;
    IClickListener mClickListener;
    /**
     * Holds the dialog opened by the latest long press so that its confirm handler can dismiss it.
     */
    PortfolioDialog messageDialog = null;
    IOnImageCapture onremoveClick;


    public GridAdapterPortfolio(Context context, ArrayList<RecordsItem> mStaticList, IClickListener mClickListener, IOnImageCapture onremoveClick) {
        this.context = context;
        this.mStaticList = mStaticList;
        this.mClickListener = mClickListener;
        this.onremoveClick = onremoveClick;
    }

    @Override
    public GridAdapterPortfolio.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_portfolio, parent, false);
        return (new ViewHolder(itemLayoutView));
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (holder.getAdapterPosition() == 0) {
            holder.image.setClickable(true);
        }


        // Position 0 ignores its item's images and loads the profile image saved in AppPref.
        if (position == 0) {
            Glide.with(context).load(AppPref.getProfileImage(context)).apply(new RequestOptions()).into(holder.image);
        } else {
            if (!TextUtils.isEmpty(mStaticList.get(position).getPortfolioImage())) {
                // The item's drawable serves both as the placeholder while loading and as the
                // fallback if the URL fails.
                Glide.with(context).load(mStaticList.get(position).getPortfolioImage()).apply(new RequestOptions().placeholder(mStaticList.get(position).getDrwableImages()).error(mStaticList.get(position).getDrwableImages())).into(holder.image);
            } else {
                // Clearing cancels any Glide request still bound to this recycled view, so that
                // request cannot later overwrite the drawable set next.
                Glide.with(context).clear(holder.image);
                holder.image.setImageResource(mStaticList.get(position).getDrwableImages());
            }
        }

        // The listeners capture the position from this bind, so they point at the right item only
        // while the adapter is rebound after each change to the list.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("GRID", "-------------SAVED ID-----------" + mStaticList.get(position).getId());
                mClickListener.onClick(holder.image, mStaticList.get(position).getCategory());
            }
        });

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                Log.e("TEST", "LONG-PRESSED-----" + mStaticList.get(position).getPortfolioImage());
                // Items without a portfolio image have nothing to delete, so a long press on them
                // only consumes the event.
                if (!TextUtils.isEmpty(mStaticList.get(position).getPortfolioImage())) {
                    Log.e("TEST", "LONG-PRESSED---hgbdgbd--");
                    messageDialog = new PortfolioDialog(context, R.style.ThemeOverlay_AppCompat_Dialog, "Success", "Do you want to delete this photo?", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            messageDialog.dismiss();
                            onremoveClick.onRemoveCapture(mStaticList.get(position).getId(), position);

                        }
                    });

                    messageDialog.enableClose();
                    messageDialog.show();
                }

                // Returning true marks the long press as handled, so a normal click does not fire
                // as well.
                return true;
            }
        });
    }


    @Override
    public int getItemCount() {
        return mStaticList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;

        public ViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.image);
        }
    }
}
