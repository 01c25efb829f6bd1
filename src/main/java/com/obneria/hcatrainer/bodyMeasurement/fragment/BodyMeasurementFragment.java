/*
 * Shows a vertical list of measurement records for the user whose id arrives in the fragment
 * arguments under Constants.DATA. onCreateView inflates the layout, attaches an adapter built on
 * recordArrayList, and then starts one asynchronous request. The Retrofit callback later empties
 * and refills that same list object and notifies the adapter. The request is sent once each time
 * the view is created.
 */
package com.obneria.hcatrainer.bodyMeasurement.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obneria.hcatrainer.Api.ApiClient;
import com.obneria.hcatrainer.Api.ApiInterface;
import com.obneria.hcatrainer.BaseFragment;
import com.obneria.hcatrainer.Beans.ApiResp;
import com.obneria.hcatrainer.R;
import com.obneria.hcatrainer.Utils.AppPref;
import com.obneria.hcatrainer.Utils.Constants;
import com.obneria.hcatrainer.bodyMeasurement.adapter.BodyMeasurementAdapter;
import com.obneria.hcatrainer.bodyMeasurement.models.Data;
import com.obneria.hcatrainer.bodyMeasurement.models.Record;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BodyMeasurementFragment extends BaseFragment {

    private View view;

    private String trainerId;
    private BodyMeasurementAdapter adapter;
    private RecyclerView rvBodyMeasurement;
    /**
     * The callback changes this list in place and never reassigns it, so the reference passed to
     * the adapter always points at the current records.
     */
    private ArrayList<Record> recordArrayList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_body_measurement, container, false);

        // trainerId has to be set before getIcons runs, because it becomes the user_id request
        // parameter.
        trainerId = getArguments().getString(Constants.DATA);

        rvBodyMeasurement = view.findViewById(R.id.rvbodyMeasurement);
        rvBodyMeasurement.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new BodyMeasurementAdapter(getContext(),recordArrayList);
        rvBodyMeasurement.setAdapter(adapter);

        // Called only after the adapter is attached, so the callback always has an adapter to
        // notify.
        getIcons();

        return view;
    }

    /**
     * Sends user_id together with the stored secure token. On a 2xx reply it replaces the list
     * contents with the returned records; any other status is only logged, and the old rows stay
     * visible.
     */
    private void getIcons() {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", trainerId);

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        apiInterface.getIcons(params,AppPref.getSecureToken(getContext())).enqueue(new Callback<ApiResp<Data>>() {
            @Override
            public void onResponse(Call<ApiResp<Data>> call, Response<ApiResp<Data>> response) {
                if (!response.isSuccessful()) {
                    Log.i("Failed!", "1");
                    return;
                }
                // Clearing before adding means a null or empty records list leaves the
                // RecyclerView empty: 5 earlier rows followed by an empty reply give 0 rows.
                recordArrayList.clear();
                List<Record> records = response.body().getData().getRecords();
                if (records != null && !records.isEmpty()) {
                    recordArrayList.addAll(records);
                }
                adapter.notifyDataSetChanged();
                Log.i("SizeIcons: ", "" + (records != null ? records.size() : 0));
            }

            @Override
            public void onFailure(Call<ApiResp<Data>> call, Throwable t) {
                // Skips the toast once the fragment is detached, because getActivity then returns
                // null and the Toast would have no context.
                if (getActivity() == null) {
                    return;
                }
                showToast(t.getMessage());
            }
        });
    }
    private void showToast(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
    }

}
