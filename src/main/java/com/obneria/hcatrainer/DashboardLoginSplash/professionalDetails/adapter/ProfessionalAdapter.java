/*
 * Shows each ProfessionalAddressData as a row with its address, an edit button and a delete
 * button, and reports taps through two callbacks. Edit passes the row's id, position and
 * coordinates to IAddressClick.editClick. Delete first asks for confirmation in a PortfolioDialog
 * and then calls IdeleteClick.onDeleteClick before refreshing the list. The list given to the
 * constructor is kept by reference, so changes the caller makes to it show up after a notify call.
 */
package com.obneria.hcatrainer.DashboardLoginSplash.professionalDetails.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obneria.hcatrainer.Beans.AddressBean;
import com.obneria.hcatrainer.DashboardLoginSplash.Beans.ProfessionalAddressData;
import com.obneria.hcatrainer.DashboardLoginSplash.listeners.IdeleteClick;
import com.obneria.hcatrainer.DashboardLoginSplash.professionalDetails.IAddressClick;
import com.obneria.hcatrainer.R;
import com.obneria.hcatrainer.buildProfile.Activities.PortfolioDialog;

import java.util.ArrayList;
import java.util.List;

public class ProfessionalAdapter extends RecyclerView.Adapter<ProfessionalAdapter.ViewHolder> {
    Context context;
    /**
     * Replaced by the constructor's list; getItemCount and every bind read this same object.
     */
    List<ProfessionalAddressData> recordsItems = new ArrayList<>();
    /**
     * Holds the most recently opened confirm dialog so that dialog's own confirm listener can
     * dismiss it.
     */
    PortfolioDialog messageDialog = null;
    ArrayList<AddressBean> addressBeanArrayList;
    String editAddress;
    IAddressClick iAddressClick;
    IdeleteClick ideleteClick;
    Boolean isEditable = false;

    public ProfessionalAdapter(Context context, List<ProfessionalAddressData> recordsItems, IAddressClick iAddressClick,
                               IdeleteClick ideleteClick) {
        this.context = context;
        this.recordsItems = recordsItems;
        this.iAddressClick = iAddressClick;
        this.ideleteClick = ideleteClick;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_professional_details, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        Log.e("TEST8", "---recordsItems.get(position).getAddress()----" + recordsItems.get(position).getAddress());
        // Both branches set visibility because recycled holders would otherwise keep the previous
        // row's edit button state.
        if (recordsItems.get(position).getEditable()) {
            holder.editView.setVisibility(View.VISIBLE);
        } else {
            holder.editView.setVisibility(View.GONE);
        }
        // A row with no address text is cleared to an empty string so a recycled holder does not
        // show another row's address.
        if (!TextUtils.isEmpty(recordsItems.get(position).getAddress())) {
            holder.addressText.setText(recordsItems.get(position).getAddress());

        } else {
            holder.addressText.setText("");
            if (!TextUtils.isEmpty(recordsItems.get(position).getCity()) && !TextUtils.isEmpty(recordsItems.get(position).getAddress())) {
                holder.addressText.setText(recordsItems.get(position).getAddress() + "-" + recordsItems.get(position).getCity());
            } else {
                if (!TextUtils.isEmpty(recordsItems.get(position).getCity()) && !TextUtils.isEmpty(recordsItems.get(position).getAddress()) && !TextUtils.isEmpty(recordsItems.get(position).getZipcode())) {
                    holder.addressText.setText(recordsItems.get(position).getAddress() + "-" + recordsItems.get(position).getCity() + recordsItems.get(position).getZipcode());
                }
            }
        }
        recordsItems.get(position).getAddress();
        recordsItems.get(position).getLandmark();
        recordsItems.get(position).getCity();

        holder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the bind-time value captured by these listeners; the full refresh
                // after a delete rebinds every row so later taps see current positions.
                messageDialog = new PortfolioDialog(context, R.style.ThemeOverlay_AppCompat_Dialog, "Success",
                        "Are you sure, you want to delete this address?", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        messageDialog.dismiss();
                        // The adapter never removes from recordsItems itself; getItemCount reads
                        // that list, so the row only disappears if the callback's handler removes
                        // the item from the same list.
                        ideleteClick.onDeleteClick(recordsItems.get(position).getId(), position);
                        notifyItemRemoved(position);
                        notifyDataSetChanged();

                    }
                });
                messageDialog.enableClose();
                messageDialog.show();


            }

        });

        holder.editView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("TEST90", "----ID-----" + recordsItems.get(position).getId());
                // Latitude and longitude go out as the item's stored values, matching the lats and
                // lon String parameters of editClick.
                iAddressClick.editClick(recordsItems.get(position).getId(), position, recordsItems.get(position).getLatitude(), recordsItems.get(position).getLongitude());

            }

        });

    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return recordsItems.size();
    }

    /**
     * Caches the row views looked up once for each inflated item_professional_details layout.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        EditText addressText, landmarkText, houseNoText;
        LinearLayout editView, deleteView;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            addressText = itemView.findViewById(R.id.addressText);
            editView = itemView.findViewById(R.id.editView);
            deleteView = itemView.findViewById(R.id.deleteView);


        }
    }
}
