/*
 * Shows the same records as a history list, with its own layout and adapter, for the user id
 * passed in the arguments under Constants.DATA. onCreateView builds the view and the adapter.
 * onResume sends the request, so it always runs after the adapter exists, and the list is fetched
 * again each time the fragment comes back to the foreground. The callback empties and refills the
 * list object it shares with the adapter, then notifies the adapter.
 */
package com.obneria.hcatrainer.bodyMeasurement.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obneria.hcatrainer.Api.ApiClient;
import com.obneria.hcatrainer.Api.ApiInterface;
import com.obneria.hcatrainer.Beans.ApiResp;
import com.obneria.hcatrainer.R;
import com.obneria.hcatrainer.Utils.AppPref;
import com.obneria.hcatrainer.Utils.Constants;
import com.obneria.hcatrainer.bodyMeasurement.adapter.BodyMeasurementHistoryAdapter;
import com.obneria.hcatrainer.bodyMeasurement.models.Data;
import com.obneria.hcatrainer.bodyMeasurement.models.Record;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BodyMeasurementHistoryFragment extends Fragment {

    private View view;
    private RecyclerView bodyMeasurementHistoryRv;
    private BodyMeasurementHistoryAdapter adapter;
    private String trainerId;
    /**
     * Mutated in place by the callback, never reassigned, so the adapter created in onCreateView
     * keeps seeing the current data.
     */
    private ArrayList<Record> recordArrayList = new ArrayList<>();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_body_measurement_history, container, false);

        trainerId = getArguments().getString(Constants.DATA);

        bodyMeasurementHistoryRv = view.findViewById(R.id.rv_body_measurement_history);
        bodyMeasurementHistoryRv.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new BodyMeasurementHistoryAdapter(getContext(),recordArrayList);
        bodyMeasurementHistoryRv.setAdapter(adapter);

    return view;
    }

    /**
     * Fetching here rather than in onCreateView picks up changes made while another screen was on
     * top. Every resume sends a new request.
     */
    @Override
    public void onResume() {
        super.onResume();
        getHistory();

    }

    /**
     * Calls the same getIcons endpoint with the same user_id and token as BodyMeasurementFragment;
     * only the adapter that renders the records differs.
     */
    private void getHistory() {

    Map<String,String> params = new HashMap<>();
    params.put("user_id",trainerId);

    ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
    apiInterface.getIcons(params,AppPref.getSecureToken(getContext())).enqueue(new Callback<ApiResp<com.obneria.hcatrainer.bodyMeasurement.models.Data>>() {
        @Override
        public void onResponse(Call<ApiResp<com.obneria.hcatrainer.bodyMeasurement.models.Data>> call, Response<ApiResp<com.obneria.hcatrainer.bodyMeasurement.models.Data>> response) {
            // For a non-2xx status the reply is logged and ignored, and the previous rows stay on
            // screen.
            if (!response.isSuccessful()) {
                Log.i("Failed!", "1");
                return;
            }
            // Each successful reply replaces the whole list. If requests from several resumes
            // overlap, the reply that arrives last decides what is shown.
            recordArrayList.clear();
            List<Record> records = response.body().getData().getRecords();
            if (records != null && !records.isEmpty()) {
                recordArrayList.addAll(records);
            }
            adapter.notifyDataSetChanged();
            Log.i("SizeIcons: ", "" + (records != null ? records.size() : 0));
        }

        @Override
        public void onFailure(Call<ApiResp<com.obneria.hcatrainer.bodyMeasurement.models.Data>> call, Throwable t) {

            // A reply can arrive after the fragment is detached; getActivity is then null and the
            // toast is skipped.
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
