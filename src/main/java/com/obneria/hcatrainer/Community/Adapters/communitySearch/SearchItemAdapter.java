/*
 * Lists the records of one search section inside a row of CommunitySearchAdapter. The item layout
 * holds two alternative blocks, and the parent row's position, given at construction, decides
 * which block is shown for every item, so neighbouring sections alternate in look. The section key
 * in mcategory picks the image style, the screen a tap opens, and whether the list is cut to two
 * items. When a record has a ribbon image, taps on it go to the ISearchPostListener with the
 * record's id and title.
 */
package com.obneria.hcatrainer.Community.Adapters.communitySearch;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.obneria.hcatrainer.Community.Activities.PostDetailActivity;
import com.obneria.hcatrainer.Community.Activities.UsersCommunity;
import com.obneria.hcatrainer.Community.Beans.CommunitySearch.RecordData;
import com.obneria.hcatrainer.Community.listeners.ISearchPostListener;
import com.obneria.hcatrainer.R;
import com.obneria.hcatrainer.Utils.Constants;
import com.obneria.hcatrainer.Utils.ItemClickListener;

import java.util.List;

public class SearchItemAdapter extends RecyclerView.Adapter<SearchItemAdapter.ViewHolder> {
    Context mContext;
    List<RecordData> usersItemList;
    List<RecordData> categoryItemList;
    ISearchPostListener listener;
    ItemClickListener foodItemClickListener;
    String mcategory;
    /**
     * Position of the parent section row; only its parity is read, even for the first block and
     * odd for the second.
     */
    int tpos;

    public SearchItemAdapter(Context mContext, List<RecordData> usersItemList, String mcategory,
                             ISearchPostListener listener, int pos) {
        this.mContext = mContext;
        this.usersItemList = usersItemList;
        this.mcategory = mcategory;
        this.listener = listener;
        this.tpos = pos;

    }

    @Override
    public SearchItemAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_search, viewGroup, false);
        return new SearchItemAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int pos) {
        // Both blocks' visibility is set on every bind because holders are reused across
        // positions; leaving one untouched would show a stale block.
        if (tpos % 2 == 0) {
            holder.linear1.setVisibility(View.VISIBLE);
            holder.linear2.setVisibility(View.GONE);
            holder.titleText.setText(usersItemList.get(pos).getTitle());
            // Recipe sections load the image with a recipe placeholder and no crop; every other
            // section gets a circle-cropped image with a profile placeholder, which is also shown
            // when loading fails.
            if (mcategory.equalsIgnoreCase("recipes")) {
                RequestOptions options = new RequestOptions()
                        .placeholder(R.drawable.ic_recipeplaceholder)
                        .error(R.drawable.ic_recipeplaceholder)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.HIGH);
                Glide.with(mContext).load(usersItemList.get(pos).getImages()).apply(options).into(holder.imageLeft);
            } else {
                RequestOptions options = new RequestOptions()
                        .circleCrop().placeholder(R.drawable.icn_userprofile).error(R.drawable.icn_userprofile)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.HIGH);
                Glide.with(mContext).load(usersItemList.get(pos).getImages()).apply(options).into(holder.imageLeft);
            }
            // TextUtils.isEmpty treats null and "" alike, so a record without a description
            // collapses the text view instead of showing an empty line.
            if (!TextUtils.isEmpty(usersItemList.get(pos).getDescription())) {
                holder.descText.setVisibility(View.VISIBLE);
                holder.descText.setText(usersItemList.get(pos).getDescription());
            } else {
                holder.descText.setVisibility(View.GONE);
            }

        } else {
            holder.linear2.setVisibility(View.VISIBLE);
            holder.linear1.setVisibility(View.GONE);
            // The second block mirrors the first, using its own title, image and description
            // views.
            holder.titleText2.setText(usersItemList.get(pos).getTitle());
            if (mcategory.equalsIgnoreCase("recipes")) {
                RequestOptions options = new RequestOptions()
                        .placeholder(R.drawable.ic_recipeplaceholder)
                        .error(R.drawable.ic_recipeplaceholder)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.HIGH);
                Glide.with(mContext).load(usersItemList.get(pos).getImages()).apply(options).into(holder.imageLeft2);
            } else {
                RequestOptions options = new RequestOptions()
                        .circleCrop().placeholder(R.drawable.icn_userprofile).error(R.drawable.icn_userprofile)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.HIGH);
                Glide.with(mContext).load(usersItemList.get(pos).getImages()).apply(options).into(holder.imageLeft2);
            }
            if (!TextUtils.isEmpty(usersItemList.get(pos).getDescription())) {
                holder.descText2.setVisibility(View.VISIBLE);
                holder.descText2.setText(usersItemList.get(pos).getDescription());
            } else {
                holder.descText2.setVisibility(View.GONE);
            }
        }

        // A tap in a recipes section, or in any section other than users, opens PostDetailActivity
        // with the record id under "menu_id". A users section opens UsersCommunity with the whole
        // record under Constants.DATA, so RecordData must be a type putExtra accepts, such as
        // Parcelable or Serializable.
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mcategory.equalsIgnoreCase("recipes")) {
                    Intent intent = new Intent(mContext, PostDetailActivity.class);
                    // FLAG_ACTIVITY_NEW_TASK lets the start succeed when mContext is not an
                    // Activity, as with the application context the parent adapter passes in.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    intent.putExtra("menu_id",
                            usersItemList.get(pos).getId());
                    mContext.startActivity(intent);

                } else if (mcategory.equalsIgnoreCase("users")) {
                    Intent intent = new Intent(mContext, UsersCommunity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    intent.putExtra(Constants.DATA,
                          usersItemList.get(pos));
                    mContext.startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, PostDetailActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    intent.putExtra("menu_id",
                            usersItemList.get(pos).getId());
                    mContext.startActivity(intent);
                }
            }
        });
        // Both ribbon views are loaded with the same image, whichever block is visible; an empty
        // or null ribbon hides both.
        if (!TextUtils.isEmpty(usersItemList.get(pos).getRibbon())) {
            holder.imageRibbon1.setVisibility(View.VISIBLE);
            holder.imageRibbon2.setVisibility(View.VISIBLE);
            Glide.with(mContext)
                    .load(usersItemList.get(pos).getRibbon())
                    .into(holder.imageRibbon1);
            Glide.with(mContext)
                    .load(usersItemList.get(pos).getRibbon())
                    .into(holder.imageRibbon2);


        } else {
            holder.imageRibbon1.setVisibility(View.GONE);
            holder.imageRibbon2.setVisibility(View.GONE);
        }
        // Ribbon taps report the record's id and title to the listener instead of opening a
        // screen, and both ribbon views behave the same.
        holder.imageRibbon1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onRibbonClicked(usersItemList.get(pos).getId(), usersItemList.get(pos).getTitle());
            }
        });
        holder.imageRibbon2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onRibbonClicked(usersItemList.get(pos).getId(), usersItemList.get(pos).getTitle());
            }
        });
    }

    @Override
    public int getItemCount() {

        if (usersItemList != null && usersItemList.size() != 0) {
            // A section keyed "all", in any case, shows at most two records: 5 records give 2 rows
            // and 1 record gives 1. Other sections show every record, and a null or empty list
            // shows none.
            if (mcategory.equalsIgnoreCase("all")) {
                return Math.min(2, usersItemList.size());
            } else {
                return usersItemList.size();
            }
        } else
            return 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {


        LinearLayout root, linear1, linear2;
        ImageView imageLeft, imageRibbon1, imageRibbon2, imageLeft2;

        TextView titleText, titleText2, descText, descText2;

        /**
         * Each holder looks up both blocks' views once, so binding only toggles visibility and
         * sets content.
         */
        public ViewHolder(View itemView) {
            super(itemView);

            root = itemView.findViewById(R.id.root);
            linear1 = itemView.findViewById(R.id.linear1);
            linear2 = itemView.findViewById(R.id.linear2);
            imageLeft = itemView.findViewById(R.id.imageLeft);
            titleText = itemView.findViewById(R.id.titleText);
            imageLeft2 = itemView.findViewById(R.id.imageLeft2);
            titleText2 = itemView.findViewById(R.id.titleText2);
            imageRibbon1 = itemView.findViewById(R.id.ribbonLeft);
            imageRibbon2 = itemView.findViewById(R.id.ribbonLeft2);
            descText = itemView.findViewById(R.id.descText);
            descText2 = itemView.findViewById(R.id.descText2);
        }


    }


}
