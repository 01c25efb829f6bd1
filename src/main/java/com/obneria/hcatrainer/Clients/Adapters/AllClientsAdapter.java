/*
 * Feeds a RecyclerView with one raw_allclient row per ClientBean in the list given to the
 * constructor. Each bind loads the profile picture through Glide and sets the name. It derives a
 * weight-direction label from current versus target weight. It then maps the request status either
 * to a coloured label or to the ivLeft action icon. Taps on ivLeft pass the row position to the
 * ItemClickListener, so the caller decides what the tap does.
 */
package com.obneria.hcatrainer.Clients.Adapters;

import android.content.Context;
import android.content.res.ColorStateList;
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

import java.util.List;

public class AllClientsAdapter extends RecyclerView.Adapter<AllClientsAdapter.ViewHolder> {

    Context mContext;
    /**
     * The row count and every bind read this list directly, so changes the caller makes to it show
     * only after the adapter is notified.
     */
    List<ClientBean> ClientsObjList;
    ItemClickListener itemClickListener;

    public AllClientsAdapter(Context context, List<ClientBean> appointList, ItemClickListener itemClickListener) {
        mContext = context;
        ClientsObjList = appointList;
        this.itemClickListener = itemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        // Inflating against the parent with attachToRoot false gives the row its layout params
        // from the RecyclerView, while RecyclerView itself attaches the view.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.raw_allclient, viewGroup, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {

        ClientBean clientObj = ClientsObjList.get(position);
        // A non-empty URL is loaded circle-cropped, with the default profile icon shown if the
        // load fails.
        if (clientObj.getProfileImageUrl().length() > 0)
            Glide.with(mContext).load(clientObj.getProfileImageUrl()).apply(new RequestOptions().circleCrop().error(R.drawable.icn_userprofile)).into(viewHolder.ivUserImage);
        else {
            // Clearing cancels any Glide load still pending on this recycled ImageView, so an
            // earlier client's picture cannot arrive later over the placeholder.
            Glide.with(mContext).clear(viewHolder.ivUserImage);
            viewHolder.ivUserImage.setImageResource(R.drawable.icn_userprofile);
        }

        viewHolder.tvName.setText(clientObj.getFullName());

        // Current weight above target reads as loss; anything else, including equal weights, reads
        // as gain, so 80 vs 80 shows "Weight Gain". A value that does not parse is logged and
        // leaves the label empty.
        try {
            if (Double.parseDouble(clientObj.getUserWeight()) > Double.parseDouble(clientObj.getTargetWeight())) {
                viewHolder.tvWeightStatus.setText("Weight Loss");
                viewHolder.tvWeightStatus.setTextColor(mContext.getResources().getColor(R.color.app_green));
            } else {
                viewHolder.tvWeightStatus.setText("Weight Gain");
                viewHolder.tvWeightStatus.setTextColor(mContext.getResources().getColor(R.color.app_orange));
            }
        } catch (Exception e) {
            e.printStackTrace();
            viewHolder.tvWeightStatus.setText("");
        }

        // The listener captures the position passed to this bind, so the callback receives the
        // index the row had when it was bound.
        viewHolder.ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.OnItemClick(position);
            }
        });

        // Status "0" shows a Pending label and "1" a green Client label, and both hide ivLeft. Any
        // other value, including null or empty, hides the label and shows ivLeft, so only those
        // rows offer the tap action.
        if (!TextUtils.isEmpty(clientObj.getRequestStatus()) && clientObj.getRequestStatus().equals("0")) {
            viewHolder.tvStatus.setText("Pending");
            // Restores the layout's original text colour, because a recycled row may still carry
            // the green from a Client binding.
            viewHolder.tvStatus.setTextColor(viewHolder.defaultStatusColors);
            viewHolder.tvStatus.setVisibility(View.VISIBLE);
            viewHolder.ivLeft.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(clientObj.getRequestStatus()) && clientObj.getRequestStatus().equals("1")) {
            viewHolder.tvStatus.setText("Client");
            viewHolder.tvStatus.setTextColor(mContext.getResources().getColor(R.color.app_green));
            viewHolder.tvStatus.setVisibility(View.VISIBLE);
            viewHolder.ivLeft.setVisibility(View.GONE);
        } else {
            viewHolder.tvStatus.setVisibility(View.GONE);
            viewHolder.ivLeft.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty and gives zero rows instead of a NullPointerException.
        if (ClientsObjList != null && ClientsObjList.size() != 0)
            return ClientsObjList.size();
        return 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView ivUserImage, ivLeft;
        TextView tvName, tvWeightStatus, tvStatus;
        /**
         * Captured once from the freshly inflated layout, before any binding changes it, so the
         * Pending branch can return to it.
         */
        ColorStateList defaultStatusColors;

        public ViewHolder(@NonNull View itemView) {

            super(itemView);

            ivUserImage = itemView.findViewById(R.id.ivUserImage);
            tvName = itemView.findViewById(R.id.tvName);
            tvWeightStatus = itemView.findViewById(R.id.tvWeightStatus);
            ivLeft = itemView.findViewById(R.id.ivLeft);
            tvStatus = itemView.findViewById(R.id.tvstatus);
            defaultStatusColors = tvStatus.getTextColors();
        }
    }
}
