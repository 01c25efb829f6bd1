/*
 * Shows a checkbox list of Specialization items and tracks which ones are selected, in public
 * lists the caller reads. When type equals "specialization", ignoring case, only names are tracked
 * in selectedCheckedState. Any other type tracks names in selectedCusine and ids in
 * selectedCusineIds. The constructor seeds these lists from items already marked selected, and
 * each checkbox tap updates both the item's own selected flag and the matching list. This keeps
 * the list contents in step with what is on screen.
 */
package com.obneria.hcatrainer.DashboardLoginSplash.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obneria.hcatrainer.DashboardLoginSplash.Beans.specializationData.Specialization;
import com.obneria.hcatrainer.R;

import java.util.ArrayList;
import java.util.List;

public class SpecializationAdapter extends RecyclerView.Adapter<SpecializationAdapter.MyViewHolder> {
    private LayoutInflater inflater;
    private List<Specialization> specList;
    /**
     * Used only when type is "specialization"; holds item names.
     */
    public ArrayList<String> selectedCheckedState = new ArrayList();
    /**
     * Used for any other type, in step with selectedCusineIds: each tap adds or removes a name
     * here and an id there.
     */
    public ArrayList<String> selectedCusine = new ArrayList<String>();
    public ArrayList<String> selectedCusineIds = new ArrayList<String>();
    public String type ="";

    public SpecializationAdapter(Context context, List<Specialization> spec, String type) {
        inflater=LayoutInflater.from(context);
        this.specList=spec;
        this.type=type;
        // Seeding here makes items that start selected appear in the lists without being tapped.
        for (int i=0;i<specList.size();i++) {
            if(specList.get(i).isSelected()) {
                if (type.equalsIgnoreCase("specialization")) {
                    selectedCheckedState.add(specList.get(i).getName());
                } else{
                    selectedCusine.add(specList.get(i).getName());
                    selectedCusineIds.add(specList.get(i).getId());
                }
            }
        }

    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_specialization, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {

        // Both branches set the state because holders are reused; otherwise a recycled row would
        // keep the previous item's check.
        if (specList.get(position).isSelected()){
            holder.uncheckBtn.setChecked(true);
        }else {
            holder.uncheckBtn.setChecked(false);
        }
        holder.specializationText.setText(specList.get(position).getName());

        holder.uncheckBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // CompoundButton toggles before the click listener runs, so isChecked is already
                // the new state.
                if (holder.uncheckBtn.isChecked()) {
                    if(type.equalsIgnoreCase("specialization")){
                        selectedCheckedState.add(specList.get(position).getName());
                    }else {
                        selectedCusine.add(specList.get(position).getName());
                        selectedCusineIds.add(specList.get(position).getId());
                    }
                    specList.get(position).setSelected(true);
                } else {
                    // The item flag is written in place on the shared Specialization object, so
                    // the caller's list reflects the change.
                    specList.get(position).setSelected(false);
                    if(type.equalsIgnoreCase("specialization")){
                        // remove(Object) takes out the first equal entry.
                        selectedCheckedState.remove(specList.get(position).getName());
                    }else{
                        selectedCusineIds.remove(specList.get(position).getId());
                        selectedCusine.remove(specList.get(position).getName());
                    }

                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // One row per specialization.
        return specList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        CheckBox uncheckBtn;
        TextView specializationText;

        public MyViewHolder(View itemView) {
            super(itemView);

            uncheckBtn=itemView.findViewById(R.id.uncheckBtn);
            specializationText=itemView.findViewById(R.id.specializationText);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
        }
    }
}
