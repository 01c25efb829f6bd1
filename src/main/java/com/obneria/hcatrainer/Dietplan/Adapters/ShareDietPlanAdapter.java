/*
 * Lets the user pick clients from a list. Each row shows a photo, name, weight goal, BMI and BMR,
 * and a checkbox whose state is written straight into that row's ClientBean. getSelectedUserId
 * then walks the same list and joins the ids of the selected clients. Because the selection lives
 * in the beans and not in the views, it survives scrolling and holder recycling.
 */
package com.obneria.hcatrainer.Dietplan.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.obneria.hcatrainer.Clients.Beans.ClientBean;
import com.obneria.hcatrainer.R;

import java.util.List;

public class ShareDietPlanAdapter extends RecyclerView.Adapter<ShareDietPlanAdapter.ViewHolder> {
    Context mContext;
    List<ClientBean> clientBeans;

    public ShareDietPlanAdapter(Context mContext, List<ClientBean> clientBeans) {
        this.mContext = mContext;
        this.clientBeans = clientBeans;
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_share_diet_plan, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final ClientBean clientBean = clientBeans.get(position);

        // An empty URL first clears any pending Glide request on the recycled view, so an earlier
        // load cannot finish into this row, and then sets the placeholder. A failed load shows the
        // same placeholder.
        if(clientBean.getProfileImageUrl().length() > 0){

            Glide.with(mContext)
                    .load(clientBean.getProfileImageUrl())
                    .apply(new RequestOptions().circleCrop().error(R.drawable.icn_userprofile))
                    .into(holder.ivUserImage);
        }else{
            Glide.with(mContext).clear(holder.ivUserImage);
            holder.ivUserImage.setImageResource(R.drawable.icn_userprofile);
        }

        holder.tvName.setText(clientBean.getFullName());

        // If either weight fails to parse, the label is cleared and the exception is only
        // logged. Equal weights count as "Weight Gain".
        try{
            // A current weight above the target counts as loss: 80 against 70 shows "Weight Loss"
            // in green, and 70 against 80 shows "Weight Gain" in orange.
            if (Double.parseDouble(clientBean.getUserWeight())>Double.parseDouble(clientBean.getTargetWeight())){
                holder.tvLooseWeight.setText("Weight Loss");
                holder.tvLooseWeight.setTextColor(mContext.getResources().getColor(R.color.app_green));
            }else{
                holder.tvLooseWeight.setText("Weight Gain");
                holder.tvLooseWeight.setTextColor(mContext.getResources().getColor(R.color.app_orange));

            }
        }catch(Exception e){
            holder.tvLooseWeight.setText("");
            e.printStackTrace();
        }

        holder.tvBMI.setText("BMI: "+clientBean.getUserBmi());
        holder.tvBMR.setText("BMR: "+clientBean.getUserBmr()+" Kcal");

        // Detach the recycled holder's listener so it does not update the previous client
        holder.checkBox.setOnCheckedChangeListener(null);
        // The stored state is restored while no listener is attached, so this call cannot write
        // back to any bean.
        if(clientBean.isSelected()){
            holder.checkBox.setChecked(true);
        }else{
            holder.checkBox.setChecked(false);
        }

        // The new listener captures this row's bean, so a toggle updates only that client.
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                clientBean.setSelected(isChecked);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        if(clientBeans!=null && clientBeans.size()!=0){
            return clientBeans.size();
        }else{
            return 0;
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivUserImage;
        TextView tvName, tvLooseWeight, tvBMI, tvBMR;   CheckBox checkBox;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivUserImage=itemView.findViewById(R.id.ivUserImage);
            tvName=itemView.findViewById(R.id.tvName);
            tvLooseWeight=itemView.findViewById(R.id.tvLoseWeight);
            tvBMI=itemView.findViewById(R.id.tvBMI);
            tvBMR=itemView.findViewById(R.id.tvBMR);
            checkBox=itemView.findViewById(R.id.checkbox);
        }
    }

    /**
     * Returns the user ids of selected clients in list order, joined by commas with none leading
     * or trailing. Selected ids 4 and 9 give "4,9", and no selection gives "". The list must not
     * be null here.
     */
    public String getSelectedUserId(){
        String ids = "";
        for(int i = 0; i < clientBeans.size(); i++){
            ClientBean clientBean = clientBeans.get(i);
            if(clientBean.isSelected()){
                // The first match is added bare, and each later one gets a leading comma.
                if(ids.isEmpty())
                    ids += clientBean.getUserId();
                else{
                    ids+=","+clientBean.getUserId();
                }
            }
        }
        return ids;
    }
}
