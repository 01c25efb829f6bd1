/*
 * Shows the "myclients" listing in a RecyclerView. getClients sends pageNo as page_no, and its
 * callback replaces the list when pageNo is at most 1 or appends otherwise. It then toggles
 * between the list and the tvNoData text. Nothing in this class sets pageNo above 1, so every load
 * here takes the replace path. Row taps do nothing.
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
import com.obneria.hcatrainer.Clients.Adapters.MyClientsAdapter;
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

public class FragmentMyClients extends BaseFragment {

    View myView;
    RecyclerView rvClients;
    TextView tvNoData;
    List<ClientBean> clientBeans;
    MyClientsAdapter myClientsAdapter;
    int total_pages;
    /**
     * Page sent as page_no; the callback treats 0 and 1 alike as a first page.
     */
    int pageNo=1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        myView=inflater.inflate(R.layout.fragment_myclients,null);
        init();
        return myView;
    }

    /**
     * Runs from onCreateView once the layout is inflated, and starts the first load with page 1.
     */
    private void init() {
        rvClients = (RecyclerView) myView.findViewById(R.id.rvClients);
        rvClients.setLayoutManager(new LinearLayoutManager(mContext));
        tvNoData=(TextView)myView.findViewById(R.id.tvNoData);
        getClients();
    }

    private void getClients() {
        // Each load shows the progress indicator, which both callbacks hide.
        showProgress();
        Map<String, String> map = new HashMap<>();
        map.put("type", "myclients");
        map.put("page_no", ""+pageNo);
        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);
        Call<ApiResp<ClientDataBean>> call = apiService.getUserListing(AppPref.getSecureToken(mContext), map);
        call.enqueue(new Callback<ApiResp<ClientDataBean>>() {
            @Override
            public void onResponse(Call<ApiResp<ClientDataBean>> call, Response<ApiResp<ClientDataBean>> response) {
                hideProgress();
                if (response.isSuccessful()) {
                    ApiResp<ClientDataBean> body = response.body();
                    ClientDataBean data = body.getData();
                    total_pages=data.getTotalPages();
                    // On a first page, the server's list and a fresh adapter replace the old ones.
                    // A null records list reaches the check below and shows tvNoData.
                    if(pageNo<=1){
                        clientBeans=data.getRecords();
                        myClientsAdapter= new MyClientsAdapter(mContext, clientBeans, new ItemClickListener() {
                            @Override
                            public void OnItemClick(int position) {
                            }
                        });
                        rvClients.setAdapter(myClientsAdapter);
                    }else{
                        clientBeans.addAll(data.getRecords());
                        myClientsAdapter.notifyDataSetChanged();
                    }



                    // tvNoData and the list are shown in turn, based on the accumulated list.
                    if(clientBeans!=null && clientBeans.size()>0){
                        tvNoData.setVisibility(View.GONE);
                        rvClients.setVisibility(View.VISIBLE);
                    }else{
                        tvNoData.setVisibility(View.VISIBLE);
                        rvClients.setVisibility(View.GONE);
                    }

                } else {
                    Toast.makeText(mContext, response.message(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<ApiResp<ClientDataBean>> call, Throwable t) {
                hideProgress();
                // The throwable is passed to the log so the stack trace is kept; the current list
                // is left as it was.
                Log.e("something", String.valueOf(t.getMessage()), t);
                Toast.makeText(mContext, "Something went wrong !!!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Reload entry point. It sends page_no "0", which the callback treats like page 1, so the list
     * is replaced.
     */
    public void pageSelected(){
        pageNo=0;
        getClients();
    }



}
