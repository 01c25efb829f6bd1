/*
 * Binds one raw_pendingclient row per ClientBean. Each row shows the profile picture, the name,
 * and an "Invitation sent on" line built from the client's updatedOn time. The list is read
 * directly on every bind and on every count, so the caller must notify the adapter after changing
 * it.
 */
package com.obneria.hcatrainer.Clients.Adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.obneria.hcatrainer.Clients.Beans.ClientBean;
import com.obneria.hcatrainer.R;
import com.obneria.hcatrainer.Utils.ItemClickListener;
import com.obneria.hcatrainer.Utils.Utils;

import java.util.List;

public class PendingClientsAdapter extends RecyclerView.Adapter<PendingClientsAdapter.ViewHolder> {

    Context mContext;
    List<ClientBean> clientBeans;
    ItemClickListener itemClickListener;

    public PendingClientsAdapter(Context context, List<ClientBean> appointList, ItemClickListener itemClickListener) {

        mContext = context;
        clientBeans = appointList;
        this.itemClickListener = itemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        // With attachToRoot false, RecyclerView adds the row itself, while the parent still
        // supplies the layout params.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.raw_pendingclient, viewGroup, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {

        ClientBean clientObj = clientBeans.get(i);

        // An empty URL clears any Glide request still pending on the recycled ImageView before the
        // default icon is shown. A non-empty URL loads circle-cropped, with that icon as the error
        // fallback.
        if (clientObj.getProfileImageUrl().length() > 0)
            Glide.with(mContext).load(clientObj.getProfileImageUrl()).apply(new RequestOptions().circleCrop().error(R.drawable.icn_userprofile)).into(viewHolder.ivUserImage);
        else {
            Glide.with(mContext).clear(viewHolder.ivUserImage);
            viewHolder.ivUserImage.setImageResource(R.drawable.icn_userprofile);
        }

        viewHolder.tvName.setText(clientObj.getFullName());

        // updatedOn must be whole seconds, because Long.parseLong throws NumberFormatException on
        // a fraction or other text. The value is scaled to milliseconds for Utils.getChatDate, so
        // "90" becomes 90000. When it is empty the text is cleared.
        if (!TextUtils.isEmpty(clientObj.getUpdatedOn()))
            viewHolder.tvInvitationSent.setText("Invitation sent on: " + Utils.getChatDate(Long.valueOf(Long.parseLong(clientObj.getUpdatedOn()) * 1000)));
        else
            viewHolder.tvInvitationSent.setText("");
    }

    @Override
    public int getItemCount() {
        // A null or empty list reports zero rows, so the adapter can be created before data
        // arrives.
        if (clientBeans != null && clientBeans.size() != 0)
            return clientBeans.size();
        return 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView ivUserImage;
        TextView tvName, tvInvitationSent;

        public ViewHolder(@NonNull View itemView) {

            super(itemView);

            ivUserImage = itemView.findViewById(R.id.ivUserImage);
            tvName = itemView.findViewById(R.id.tvName);
            tvInvitationSent = itemView.findViewById(R.id.tvInvitationSent);
        }
    }
}
