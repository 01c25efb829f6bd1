/*
 * Lists subscription plans as cards and keeps one highlighted as the selection. The selection
 * lives in two places. Each Plan's selected flag is read by onBindViewHolder to color a card. The
 * adapter's last* fields hold the position and views of the highlighted card. A tap recolors the
 * tapped card and the previous one directly, without a notify call, moves both records to the new
 * card and reports the plan to the listener.
 */
package com.obneria.hcatrainer.subscription.adapters;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.obneria.hcatrainer.R;
import com.obneria.hcatrainer.subscription.listeners.SubscriptionItemClickListener;
import com.obneria.hcatrainer.subscription.models.Plan;

import java.util.List;

public class SubsciptionPlanAdapter extends RecyclerView.Adapter<SubsciptionPlanAdapter.ViewHolder> {
    Context mContext;
    List<Plan> planList;
    SubscriptionItemClickListener itemClickListener;
    /**
     * -1 means no card has been tapped or bound as selected yet.
     */
    private int lastselectedPos = -1;
    /**
     * Views of the highlighted card, kept so a tap can turn it back to the unselected colors
     * without rebinding it.
     */
    private CardView lastCardview;
    private TextView lastPlaNameTv, lastPlanDescTv, lastPlanDescTv2, lastPlanPricrTv;

    public SubsciptionPlanAdapter(Context mContext, List<Plan> planList, SubscriptionItemClickListener subscriptionItemClickListener) {
        this.mContext = mContext;
        this.planList = planList;
        this.itemClickListener = subscriptionItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_subscription_plans, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Plan plan = planList.get(position);
        // Cleared first because a recycled holder would otherwise keep another plan's text
        // whenever these fields are empty for this one.
        holder.tvplanDesc.setText("");
        holder.tvplanDesc2.setText("");
        holder.tvPlanPricing.setText("");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The literal suffix text is removed from the type before HTML conversion; the
            // older-API branch below does the same.
            holder.tvPlanName.setText(Html.fromHtml(plan.getType().replace("(Health Click Away Coach)", ""), Html.FROM_HTML_MODE_COMPACT).toString());
            // TextUtils.isEmpty is true for null or "", in which case the view keeps the empty
            // text set above.
            if (!TextUtils.isEmpty(plan.getDes2())) {
                holder.tvplanDesc.setText(Html.fromHtml(plan.getDes2(), Html.FROM_HTML_MODE_COMPACT).toString());
            }

            if (!TextUtils.isEmpty(plan.getDes3())) {
                holder.tvplanDesc2.setText(Html.fromHtml(plan.getDes3(), Html.FROM_HTML_MODE_COMPACT).toString());
            }
            if (!TextUtils.isEmpty(plan.getDes1())) {

                // The price line is the plan price plus the second word of des1, e.g. price 9.99
                // and des1 "per month" split into ["per", "month"] gives "9.99 month"; without a
                // space only the price is shown.
                if (plan.getDes1().contains(" ")){
                    String[] spliteDes = plan.getDes1().split(" ");
                    // A trailing space still passes the contains check, but split drops trailing
                    // empty strings, so "month " gives one element and the price stays blank.
                    if (spliteDes.length > 1) {
                        holder.tvPlanPricing.setText(Html.fromHtml(plan.getPlanPrice() + " " + spliteDes[1], Html.FROM_HTML_MODE_COMPACT).toString());
                    }
                }else {
                    holder.tvPlanPricing.setText(Html.fromHtml(plan.getPlanPrice(), Html.FROM_HTML_MODE_COMPACT).toString());
                }
            }
        } else {
            // Same logic as above, using the one-argument Html.fromHtml for releases before API
            // 24.
            holder.tvPlanName.setText(Html.fromHtml(plan.getType().replace("(Health Click Away Coach)", "")).toString());
            if (!TextUtils.isEmpty(plan.getDes2())) {
                holder.tvplanDesc.setText(Html.fromHtml(plan.getDes2()).toString());
            }
            if (!TextUtils.isEmpty(plan.getDes3())) {
                holder.tvplanDesc2.setText(Html.fromHtml(plan.getDes3()).toString());
            }
            if (!TextUtils.isEmpty(plan.getDes1())) {
                if (plan.getDes1().contains(" ")){
                    String[] spliteDes = plan.getDes1().split(" ");
                    if (spliteDes.length > 1) {
                        holder.tvPlanPricing.setText(Html.fromHtml(plan.getPlanPrice() + " " + spliteDes[1]).toString());
                    }
                }else {
                    holder.tvPlanPricing.setText(Html.fromHtml(plan.getPlanPrice()).toString());
                }
            }
        }


        // Binding a selected plan also records this holder as the last selection, so a later tap
        // knows which card to reset.
        if (plan.isSelected()) {
            holder.tvPlanName.setTextColor(mContext.getResources().getColor(R.color.white));
            holder.tvplanDesc.setTextColor(mContext.getResources().getColor(R.color.white));
            holder.tvplanDesc2.setTextColor(mContext.getResources().getColor(R.color.white));
            holder.tvPlanPricing.setTextColor(mContext.getResources().getColor(R.color.white));
            holder.cardView.setCardBackgroundColor(mContext.getResources().getColor(R.color.app_green));

            lastCardview = holder.cardView;
            lastPlanPricrTv = holder.tvPlanPricing;
            lastPlanDescTv = holder.tvplanDesc;
            lastPlanDescTv2 = holder.tvplanDesc2;
            lastPlaNameTv = holder.tvPlanName;
            lastselectedPos = position;
        } else {
            holder.tvPlanName.setTextColor(mContext.getResources().getColor(R.color.black));
            holder.tvplanDesc.setTextColor(mContext.getResources().getColor(R.color.black));
            holder.tvplanDesc2.setTextColor(mContext.getResources().getColor(R.color.black));
            holder.tvPlanPricing.setTextColor(mContext.getResources().getColor(R.color.black));
            holder.cardView.setCardBackgroundColor(mContext.getResources().getColor(R.color.grey_bg));
        }
        // The listener captures this bind's plan and position, so it acts on what the holder
        // showed when last bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                plan.setSelected(true);
                holder.tvPlanName.setTextColor(mContext.getResources().getColor(R.color.white));
                holder.tvplanDesc.setTextColor(mContext.getResources().getColor(R.color.white));
                holder.tvplanDesc2.setTextColor(mContext.getResources().getColor(R.color.white));
                holder.tvPlanPricing.setTextColor(mContext.getResources().getColor(R.color.white));
                holder.cardView.setCardBackgroundColor(mContext.getResources().getColor(R.color.app_green));
                // Clears the old plan's flag so a later rebind draws it unselected; skipped when
                // the same card is tapped again or nothing was selected.
                if (lastselectedPos != position && lastselectedPos != -1) {
                    Plan lastPlan = planList.get(lastselectedPos);
                    lastPlan.setSelected(false);
                }
                // Resets the old card's colors only if one was recorded and it is not the tapped
                // card.
                if (lastCardview != null && lastselectedPos != position) {

                    lastPlaNameTv.setTextColor(mContext.getResources().getColor(R.color.black));
                    lastPlanDescTv.setTextColor(mContext.getResources().getColor(R.color.black));
                    lastPlanDescTv2.setTextColor(mContext.getResources().getColor(R.color.black));
                    lastPlanPricrTv.setTextColor(mContext.getResources().getColor(R.color.black));
                    lastCardview.setCardBackgroundColor(mContext.getResources().getColor(R.color.grey_bg));

                }
                lastCardview = holder.cardView;
                lastPlanPricrTv = holder.tvPlanPricing;
                lastPlanDescTv = holder.tvplanDesc;
                lastPlanDescTv2 = holder.tvplanDesc2;
                lastPlaNameTv = holder.tvPlanName;
                lastselectedPos = position;
                // Called on every tap, including a repeat tap on the already selected plan.
                itemClickListener.onSubsciptionItemClicked(plan);
            }
        });
    }

    @Override
    public int getItemCount() {
        return planList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        CardView cardView;
        TextView tvPlanName, tvplanDesc, tvplanDesc2, tvPlanPricing;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.cardview);
            tvPlanName = itemView.findViewById(R.id.planenametv);
            tvplanDesc = itemView.findViewById(R.id.plandesctv1);
            tvplanDesc2 = itemView.findViewById(R.id.plandesctv2);
            tvPlanPricing = itemView.findViewById(R.id.planepricetv);
        }
    }
}
