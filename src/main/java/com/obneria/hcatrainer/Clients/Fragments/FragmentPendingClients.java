/*
 * Shows the "pending" listing in a RecyclerView, using the same page, replace-or-append and
 * empty-state flow as the other client listings. It differs in that a reply counts as a success
 * only when the body status is also 1. pageSelected reloads from page 1, and nothing in this class
 * moves pageNo past 1, so each load replaces the list. Row taps do nothing.
 */
package com.obneria.hcatrainer.Clients.Fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obneria.hcatrainer.Api.ApiClient;
import com.obneria.hcatrainer.Api.ApiInterface;
import com.obneria.hcatrainer.BaseFragment;
import com.obneria.hcatrainer.Beans.ApiResp;
import com.obneria.hcatrainer.Clients.Adapters.PendingClientsAdapter;
import com.obneria.hcatrainer.Clients.Beans.ClientBean;
import com.obneria.hcatrainer.Clients.Beans.ClientDataBean;
import com.obneria.hcatrainer.R;
import com.obneria.hcatrainer.Utils.AppPref;
import com.obneria.hcatrainer.Utils.ItemClickListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragmentPendingClients extends BaseFragment {

    View myView;
    RecyclerView rvPendingClients;
    TextView tvNoData;
    List<ClientBean> clientBeans;
    PendingClientsAdapter pendingClientsAdapter;
    int total_pages;
    /**
     * Page sent as page_no; a value of 1 or less takes the replace path in the callback.
     */
    int pageNo=1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        myView=inflater.inflate(R.layout.fragment_pendingclients,null);
        init();
        return myView;
    }

    /**
     * Runs from onCreateView once the layout is inflated, and starts the first load.
     */
    private void init() {
        rvPendingClients = (RecyclerView) myView.findViewById(R.id.rvPendingClients);
        rvPendingClients.setLayoutManager(new LinearLayoutManager(mContext));
        tvNoData=(TextView)myView.findViewById(R.id.tvNoData);
        getClients();
    }

    private void getClients() {
        // Each load shows the progress indicator, which both callbacks hide.
        showProgress();
        Map<String, String> map = new HashMap<>();
        map.put("type", "pending");
        map.put("page_no", ""+pageNo);
        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);
        Call<ApiResp<ClientDataBean>> call = apiService.getUserListing(AppPref.getSecureToken(mContext), map);
        call.enqueue(new Callback<ApiResp<ClientDataBean>>() {
            @Override
            public void onResponse(Call<ApiResp<ClientDataBean>> call, Response<ApiResp<ClientDataBean>> response) {
                hideProgress();
                // Success requires a body status of 1 as well as a 2xx code. A 2xx reply with
                // another status falls into the else branch, whose toast shows the HTTP reason
                // phrase rather than anything from the body.
                if (response.isSuccessful() && response.body().getStatus() == 1) {
                    ApiResp<ClientDataBean> body = response.body();
                    ClientDataBean data = body.getData();
                    total_pages=data.getTotalPages();
                    // On a first page, the server's list and a fresh adapter replace the old ones;
                    // later pages are appended to that same list and the adapter is notified.
                    if(pageNo<=1){
                        clientBeans=data.getRecords();
                        pendingClientsAdapter= new PendingClientsAdapter(mContext, clientBeans, new ItemClickListener() {
                            @Override
                            public void OnItemClick(int position) {
                            }
                        });
                        rvPendingClients.setAdapter(pendingClientsAdapter);
                    }else{
                        clientBeans.addAll(data.getRecords());
                        pendingClientsAdapter.notifyDataSetChanged();
                    }
                    // tvNoData shows only when the accumulated list is empty.
                    if(clientBeans.size()>0){
                        tvNoData.setVisibility(View.GONE);
                        rvPendingClients.setVisibility(View.VISIBLE);
                    }else{
                        tvNoData.setVisibility(View.VISIBLE);
                        rvPendingClients.setVisibility(View.GONE);
                    }
                } else {
                    Toast.makeText(mContext, response.message(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<ApiResp<ClientDataBean>> call, Throwable t) {
                hideProgress();
                Log.e("something", String.valueOf(t.getMessage()));
                Toast.makeText(mContext, "Something went wrong !!!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Reload entry point that resets to page 1, so the reply replaces the list.
     */
    public void pageSelected(){
        pageNo=1;
        getClients();
    }



}
