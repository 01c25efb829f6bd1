/*
 * Binds one raw_myclient row per ClientBean and makes each row a launcher for three per-client
 * screens: body measurements, food log days and health report. Each screen is started with the
 * client's user id under Constants.DATA. Besides the picture and name, a row shows the last
 * food-log date and a gender-specific body-measurement icon. The client's permissions string then
 * decides which of the three launchers stay enabled. It is applied after the click listeners are
 * set, because attaching a listener makes a view clickable again.
 */
package com.obneria.hcatrainer.Clients.Adapters;

import android.content.Context;
import android.content.Intent;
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
import com.obneria.hcatrainer.Clients.Activities.ClientHealthReportActivity;
import com.obneria.hcatrainer.Clients.Beans.ClientBean;
import com.obneria.hcatrainer.Food.Activities.FoodLogDaysActivity;
import com.obneria.hcatrainer.R;
import com.obneria.hcatrainer.Utils.Constants;
import com.obneria.hcatrainer.Utils.ItemClickListener;
import com.obneria.hcatrainer.Utils.Utils;
import com.obneria.hcatrainer.bodyMeasurement.activity.BodyMeasurementActivity;

import java.util.List;

public class MyClientsAdapter extends RecyclerView.Adapter<MyClientsAdapter.ViewHolder> {

    Context mContext;
    List<ClientBean> clientBeans;
    ItemClickListener itemClickListener;

    public MyClientsAdapter(Context context, List<ClientBean> appointList, ItemClickListener itemClickListener) {
        mContext = context;
        clientBeans = appointList;
        this.itemClickListener = itemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.raw_myclient, viewGroup, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {

        ClientBean clientObj = clientBeans.get(i);

        // Same image rule as the other client lists: a non-empty URL loads circle-cropped with the
        // icon as fallback. Otherwise any pending load is cleared and the icon is shown.
        if (clientObj.getProfileImageUrl().length() > 0)
            Glide.with(mContext).load(clientObj.getProfileImageUrl()).apply(new RequestOptions().circleCrop().error(R.drawable.icn_userprofile)).into(viewHolder.ivUserImage);
        else {
            Glide.with(mContext).clear(viewHolder.ivUserImage);
            viewHolder.ivUserImage.setImageResource(R.drawable.icn_userprofile);
        }

        viewHolder.tvName.setText(clientObj.getFullName());

        // lastFoodLog is read as seconds and must parse as a double. The cast truncates before
        // scaling, so "12.9" becomes 12 and then 12000 milliseconds. A null or empty value clears
        // the text so a recycled row does not keep an old date.
        if (clientObj.getLastFoodLog() != null && clientObj.getLastFoodLog().length() > 0)
            viewHolder.tvFoodLogged.setText(Utils.getLastFoodLogDate(Long.valueOf((long) Double.parseDouble(clientObj.getLastFoodLog()) * 1000L)));
        else
            viewHolder.tvFoodLogged.setText("");

        // Each lambda captures this bind's clientObj, so a recycled row opens the screen for the
        // client it currently shows.
        viewHolder.ivBodyMeasurement.setOnClickListener(view -> {
            Intent intent = new Intent(mContext, BodyMeasurementActivity.class);
            intent.putExtra(Constants.DATA, clientObj.getUserId());
            mContext.startActivity(intent);
        });

        viewHolder.tvFoodLog.setOnClickListener(view -> {
            Intent intent = new Intent(mContext, FoodLogDaysActivity.class);
            intent.putExtra(Constants.DATA, clientObj.getUserId());
            mContext.startActivity(intent);
        });

        viewHolder.tvHealthReport.setOnClickListener(view -> {
            Intent intent = new Intent(mContext, ClientHealthReportActivity.class);
            intent.putExtra(Constants.DATA, clientObj.getUserId());
            mContext.startActivity(intent);
        });

        // Only a case-insensitive "male" picks the male icon; any other value, including an empty
        // string, gets the female one.
        if (clientObj.getGender().equalsIgnoreCase("male")) {
            viewHolder.ivBodyMeasurement.setImageResource(R.drawable.ic_body_measurement);
        } else {
            viewHolder.ivBodyMeasurement.setImageResource(R.drawable.ic_body_measurement_female);
        }

        String permissions = clientObj.getPermissions();

        // Alpha is reset here and clickability by the setOnClickListener calls above, so a row
        // dimmed for an earlier client starts fully enabled before the flags are applied.
        viewHolder.tvFoodLog.setAlpha(1f);
        viewHolder.tvHealthReport.setAlpha(1f);
        viewHolder.ivBodyMeasurement.setAlpha(1f);

        // Permissions are four comma-separated flags. Index 0 gates the food log, 1 the health
        // report and 3 body measurements; index 2 is not read here. A flag other than "1" dims the
        // view to half opacity and makes it non-clickable. A string without a comma, or with a
        // field count other than four, leaves all three views enabled.
        if(!TextUtils.isEmpty(permissions) && permissions.contains(",")){
            // String.split drops trailing empty fields, so "1,1,1," yields three parts and fails
            // the length check below.
            String[] p = permissions.split(",");
            // The length check guards the fixed index reads. With "1, 0 ,0,1" the fields are
            // trimmed, so the food log and body measurement stay enabled and the health report is
            // dimmed.
            if(p.length==4){
                if(p[0].trim().equals("1")){
                    viewHolder.tvFoodLog.setClickable(true);
                    viewHolder.tvFoodLog.setAlpha(1f);
                } else {
                    viewHolder.tvFoodLog.setClickable(false);
                    viewHolder.tvFoodLog.setAlpha(0.5f);
                }

                if(p[1].trim().equals("1")){
                    viewHolder.tvHealthReport.setClickable(true);
                    viewHolder.tvHealthReport.setAlpha(1f);
                } else {
                    viewHolder.tvHealthReport.setAlpha(0.5f);
                    viewHolder.tvHealthReport.setClickable(false);
                }

                if(p[3].trim().equals("1")){
                    viewHolder.ivBodyMeasurement.setClickable(true);
                    viewHolder.ivBodyMeasurement.setAlpha(1f);
                } else {
                    viewHolder.ivBodyMeasurement.setAlpha(0.5f);
                    viewHolder.ivBodyMeasurement.setClickable(false);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null or empty list reports zero rows.
        if (clientBeans != null && clientBeans.size() != 0)
            return clientBeans.size();
        return 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView ivUserImage, ivBodyMeasurement;
        TextView tvName, tvFoodLogged, tvFoodLog, tvHealthReport;

        public ViewHolder(@NonNull View itemView) {

            super(itemView);

            tvFoodLog = itemView.findViewById(R.id.tvFoodLog);
            ivUserImage = itemView.findViewById(R.id.ivUserImage);
            tvName = itemView.findViewById(R.id.tvName);
            tvHealthReport = itemView.findViewById(R.id.tvHealthReport);
            tvFoodLogged = itemView.findViewById(R.id.tvFoodLogged);
            ivBodyMeasurement = itemView.findViewById(R.id.iv_body_measurement);
        }
    }
}
