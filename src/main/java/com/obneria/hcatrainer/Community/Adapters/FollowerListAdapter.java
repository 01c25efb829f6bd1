/*
 * Binds a list of followers into rows of R.layout.item_followers, each showing the follower's full
 * name, one status text shared by every row and a profile picture loaded with Glide. Tapping the
 * picture opens UsersCommunity with that follower's id under Constants.DATA. The adapter keeps the
 * caller's list reference, so a caller that changes the list afterwards must notify the adapter
 * itself.
 */
package com.obneria.hcatrainer.Community.Adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.obneria.hcatrainer.Community.Activities.UsersCommunity;
import com.obneria.hcatrainer.Community.Beans.Followers;
import com.obneria.hcatrainer.R;
import com.obneria.hcatrainer.Utils.Constants;

import java.util.ArrayList;
import java.util.List;

public class FollowerListAdapter extends RecyclerView.Adapter<FollowerListAdapter.ViewHolder> {

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvName, tvStatus;
        ImageView ivProfile;

        public ViewHolder(View view) {
            super(view);

            tvName = view.findViewById(R.id.tvName);
            tvStatus = view.findViewById(R.id.tvstatus);
            ivProfile = view.findViewById(R.id.ivUserImage);
        }
    }

    Context context;
    /**
     * The constructor replaces this empty list with its argument, so the argument must be non-null
     * because getItemCount calls size() on it.
     */
    List<Followers> recordsItems = new ArrayList<>();
    /**
     * One label set by the caller and written into every row alike, not taken from each follower.
     */
    String status;
    public FollowerListAdapter(Context context, List<Followers> recordsItems, String status) {
        this.context = context;
        this.recordsItems = recordsItems;
        this.status = status;
    }

    @Override
    public FollowerListAdapter.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_followers, parent, false);
        return new FollowerListAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        Followers followers = recordsItems.get(position);
        holder.tvName.setText(followers.getFullName());
        holder.tvStatus.setText(status);

        // Only a non-null, non-empty image URL is loaded, drawn as a circle crop; otherwise the
        // view shows the layout's placeholder.
        if(followers.getProfileImage() != null && followers.getProfileImage().length() > 0) {
            Glide.with(context).
                    load(followers.getProfileImage()).
                    apply(new RequestOptions().circleCrop()).
                    into(holder.ivProfile);
        } else {
            // Rows are recycled, so any Glide load still pending for the follower this holder
            // showed before is cleared first; otherwise it could finish later and cover the
            // placeholder.
            Glide.with(context).clear(holder.ivProfile);
            holder.ivProfile.setImageResource(R.drawable.ic_placeholder);
        }
        holder.ivProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i=new Intent(context,UsersCommunity.class);
                // The id is read from the list when the tap happens, using the position captured
                // at bind time.
                i.putExtra(Constants.DATA,recordsItems.get(position).getId());
                context.startActivity(i);
            }
        });
    }

    @Override
    public int getItemCount() {
        return recordsItems.size();
    }
}
