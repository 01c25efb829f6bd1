/*
 * Binds a list of search result records into rows of the item_see_all layout and routes taps on
 * those rows. For each row, onBindViewHolder fills the title, an optional description, a
 * Glide-loaded image and an optional ribbon icon, and picks the image styling from searchedHeader.
 * A tap on the ribbon goes to the SeeallItemClickListener with the record's id and title. A tap on
 * the row starts PostDetailActivity or UsersCommunity, chosen by the same header string. The
 * adapter reads the list passed to the constructor directly, with no copy.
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

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.obneria.hcatrainer.Community.Activities.PostDetailActivity;
import com.obneria.hcatrainer.Community.Activities.UsersCommunity;
import com.obneria.hcatrainer.Community.Beans.CommunitySearch.RecordData;
import com.obneria.hcatrainer.Community.listeners.SeeallItemClickListener;
import com.obneria.hcatrainer.R;
import com.obneria.hcatrainer.Utils.Constants;

import java.util.List;

public class SeeAllAdapter extends RecyclerView.Adapter<SeeAllAdapter.ViewHolder> {
    /**
     * Used both for Glide requests and for starting activities from the click handlers.
     */
    Context mContext;
    List<RecordData> usersItemList;
    /**
     * Chooses the image styling and the tap destination. It is compared case-insensitively against
     * "recipes" and "users", so it must not be null once rows bind.
     */
    String searchedHeader;
    SeeallItemClickListener seeallItemClickListener;
    /**
     * Keeps references to all four arguments as given. Later changes to usersItemList only appear
     * after the caller notifies the adapter.
     */
    public SeeAllAdapter(Context mContext, List<RecordData> usersItemList, String searchedHeader, SeeallItemClickListener seeallItemClickListener) {
        this.mContext = mContext;
        this.usersItemList = usersItemList;
        this.searchedHeader = searchedHeader;
        this.seeallItemClickListener = seeallItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false because RecyclerView attaches the row itself. The
        // parent is still passed so the root layout params of item_see_all are applied.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_see_all, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.titleText.setText(usersItemList.get(position).getTitle());
        // TextUtils.isEmpty treats null and "" alike, so either one hides the description. Both
        // branches set visibility because a recycled holder keeps the state of the row it showed
        // before.
        if(!TextUtils.isEmpty(usersItemList.get(position).getDescription())){
            holder.descText.setVisibility(View.VISIBLE);
            holder.descText.setText(usersItemList.get(position).getDescription());
        }else{
            holder.descText.setVisibility(View.GONE);
        }
        // The test is case-insensitive, so "Recipes" also takes this branch. Every other header,
        // including "users", gets the circular profile style below.
        if(searchedHeader.equalsIgnoreCase("recipes")){
            // Recipe images keep their shape. The recipe placeholder shows while loading and on
            // error, and DiskCacheStrategy.ALL caches both source and transformed data.
            RequestOptions options = new RequestOptions()
                    .placeholder(R.drawable.ic_recipeplaceholder)
                    .error(R.drawable.ic_recipeplaceholder)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .priority(Priority.HIGH);

            Glide.with(mContext)
                    .load(usersItemList.get(position).getImages())
                    .apply(options)
                    .into(holder.imageLeft);
        } else{
            // circleCrop crops the loaded image into a circle, with the profile icon as
            // placeholder and error image.
            RequestOptions options = new RequestOptions()
                    .circleCrop()
                    .placeholder(R.drawable.icn_userprofile)
                    .error(R.drawable.icn_userprofile)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .priority(Priority.HIGH);

            Glide.with(mContext)
                    .load(usersItemList.get(position).getImages())
                    .apply(options)
                    .into(holder.imageLeft);
        }

        // A ribbon is loaded only when the value is non-empty; otherwise the icon is hidden. A
        // GONE view cannot receive the click set below.
        if(!TextUtils.isEmpty(usersItemList.get(position).getRibbon())) {
            Glide.with(mContext)
                    .load(usersItemList.get(position).getRibbon())
                    .into(holder.ribbonIcon);
            holder.ribbonIcon.setVisibility(View.VISIBLE);
        }else{
            holder.ribbonIcon.setVisibility(View.GONE);
        }

        // The listener captures the bind-time position and reads the id and title from the list at
        // tap time.
        holder.ribbonIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                seeallItemClickListener.onRibbonClicked(usersItemList.get(position).getId(),usersItemList.get(position).getTitle());
            }
        });

        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the same header test as the image choice. "recipes" and any unmatched
                // header both open PostDetailActivity with the record id under "menu_id"; only
                // "users" goes elsewhere.
                if (searchedHeader.equalsIgnoreCase("recipes")) {
                    Intent mIntent = new Intent(mContext, PostDetailActivity.class);
                    // NEW_TASK lets startActivity work when mContext is not an Activity. Combined
                    // with MULTIPLE_TASK, each tap starts a new task instead of bringing an
                    // existing one forward.
                    mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    mIntent.putExtra("menu_id", usersItemList.get(position).getId());
                    mContext.startActivity(mIntent);
                } else if (searchedHeader.equalsIgnoreCase("users")) {
                    Intent mIntent = new Intent(mContext, UsersCommunity.class);
                    mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    // Passes the whole record, so RecordData must be Parcelable or Serializable
                    // for this putExtra overload to compile.
                    mIntent.putExtra(Constants.DATA, usersItemList.get(position));
                    mContext.startActivity(mIntent);
                } else {
                    Intent mIntent = new Intent(mContext, PostDetailActivity.class);
                    mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    mIntent.putExtra("menu_id", usersItemList.get(position).getId());
                    mContext.startActivity(mIntent);
                }
            }

        });
    }

    @Override
    public int getItemCount() {
        // The list must be non-null; its current size is read on every call.
        return usersItemList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout root;
        ImageView imageLeft,ribbonIcon;
        TextView titleText, descText;

        /**
         * Views are looked up once per holder rather than on every bind. The casts assume
         * item_see_all declares root as a LinearLayout and both image and ribbonImg as ImageViews.
         */
        public ViewHolder(View view) {
            super(view);
            root = (LinearLayout)view.findViewById(R.id.root);
            imageLeft = (ImageView)view.findViewById(R.id.image);
            titleText = (TextView) view.findViewById(R.id.titleText);
            descText = (TextView) view.findViewById(R.id.descText);
            ribbonIcon = (ImageView)view.findViewById(R.id.ribbonImg);
        }
    }
}
