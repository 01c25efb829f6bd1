/*
 * Shows session descriptions with checkboxes and keeps each SessionData's isCheck string ("1" or
 * "0") in step with taps. getSessionJson and getEditSessionJson then turn the whole list into a
 * JSON array string. The two methods differ only in the key for the item id and in whether getIds
 * is included as "session_des_id".
 */
package com.obneria.hcatrainer.buildProfile.Adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obneria.hcatrainer.R;
import com.obneria.hcatrainer.buildProfile.Beans.SessionData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SessionDetailsAdapter extends RecyclerView.Adapter<SessionDetailsAdapter.ViewHolder> {

    List<SessionData> recordsItems;
    Context context;
    /**
     * isChecked and isSelectedChecked hold the state of whichever row was bound or clicked most
     * recently, not one value per row.
     */
    Boolean isChecked;
    ArrayList<SessionData> selectedSessionList;
    public ArrayList<String> selectedCheckedState = new ArrayList<>();
    public ArrayList<String> selectedSessionDescription = new ArrayList<>();
    public ArrayList<String> selected = new ArrayList<>();
    String isSelectedChecked = "";

    public SessionDetailsAdapter(Context context, List<SessionData> recordsItems) {
        this.context = context;
        this.recordsItems = recordsItems;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_session_description, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        selectedSessionList = new ArrayList<>();
        holder.planDataText.setText(recordsItems.get(position).getDescription());

        // Only "1", ignoring case, checks the box; any other value unchecks it. Both branches set
        // the state because a recycled checkbox keeps its old state.
        if (recordsItems.get(position).getIsCheck().equalsIgnoreCase("1")) {
            holder.checkbox.setChecked(true);
        } else {
            holder.checkbox.setChecked(false);
        }
        if (holder.checkbox.isChecked()) {
            isChecked = true;

        } else {
            isChecked = false;
        }

        // This is a click listener rather than a change listener, so the setChecked calls during
        // binding never write back into the items. By the time it runs the box has already
        // toggled, so isChecked() gives the new state.
        holder.checkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (holder.checkbox.isChecked()) {
                    isChecked = true;
                    isSelectedChecked = "1";
                    // Storing the state on the item keeps it when the row is recycled and makes it
                    // part of the JSON that the two methods build.
                    recordsItems.get(position).setIsCheck("1");
                } else {
                    isChecked = false;
                    isSelectedChecked = "0";
                    recordsItems.get(position).setIsCheck("0");
                }

            }
        });
    }


    @Override
    public int getItemCount() {
        return recordsItems.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout rootView;
        TextView planDataText;
        CheckBox checkbox;

        public ViewHolder(View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.rootView);
            planDataText = itemView.findViewById(R.id.planDataText);
            checkbox = itemView.findViewById(R.id.checkbox);
        }
    }

    /**
     * Builds one object per item in list order. For example, an item with id 4, description "Warm
     * up" and isCheck "1" becomes {"trainer_plans_sessions_id":4,"description":"Warm
     * up","is_check":"1",...}. An empty list gives "[]". An org.json put with a null value drops
     * that key, and an item whose put throws is left out.
     */
    public String getSessionJson() {
        JSONArray sessionData = new JSONArray();
        for (int i = 0; i < recordsItems.size(); i++) {

            JSONObject sobj = new JSONObject();
            try {
                sobj.put("trainer_plans_sessions_id", recordsItems.get(i).getId());
                sobj.put("description", recordsItems.get(i).getDescription());
                sobj.put("is_check", recordsItems.get(i).getIsCheck());
                sobj.put("can_changed", recordsItems.get(i).getCanChanged());
                sobj.put("session_des_id", recordsItems.get(i).getIds());

                sessionData.put(sobj);

            } catch (JSONException e) {

            }
        }
        Log.e("SESSION", "----SAVED-SESSIONS------" + sessionData.toString());

        return sessionData.toString();

    }

    /**
     * Builds the same array as getSessionJson, but puts the item id under "id" and leaves out
     * "session_des_id".
     */
    public String getEditSessionJson() {
        JSONArray sessionData = new JSONArray();
        for (int i = 0; i < recordsItems.size(); i++) {

            JSONObject sobj = new JSONObject();
            try {
                sobj.put("id", recordsItems.get(i).getId());
                sobj.put("description", recordsItems.get(i).getDescription());
                sobj.put("is_check", recordsItems.get(i).getIsCheck());
                sobj.put("can_changed", recordsItems.get(i).getCanChanged());

                sessionData.put(sobj);

            } catch (JSONException e) {

            }
        }
        Log.e("SESSION", "----SAVED-SESSIONS------" + sessionData.toString());

        return sessionData.toString();

    }


}
