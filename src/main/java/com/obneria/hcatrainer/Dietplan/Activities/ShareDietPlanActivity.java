/*
 * Lists the user's clients ("type" = "myclients") page by page and shares the diet plan named by
 * the "diet_plan_id" extra with the client picked in ShareDietPlanAdapter. The scroll listener and
 * both network callbacks share pageNo, total_pages, isLoading and clientBeanArrayList. The list is
 * changed in place and then notifyDataSetChanged is called. init loads page 1, and each time the
 * last loaded row is fully visible the next page is requested. Tapping share sends the selected
 * user id, and the screen closes only on a successful response.
 */
package com.obneria.hcatrainer.Dietplan.Activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obneria.hcatrainer.Api.ApiClient;
import com.obneria.hcatrainer.Api.ApiInterface;
import com.obneria.hcatrainer.BaseActivity;
import com.obneria.hcatrainer.Beans.ApiResp;
import com.obneria.hcatrainer.Clients.Beans.ClientBean;
import com.obneria.hcatrainer.Clients.Beans.ClientDataBean;
import com.obneria.hcatrainer.Dietplan.Adapters.ShareDietPlanAdapter;
import com.obneria.hcatrainer.R;
import com.obneria.hcatrainer.Utils.AppPref;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShareDietPlanActivity extends BaseActivity {

    private LinearLayout noDataFoundLayout;
    private RecyclerView rvClientList;
    private ShareDietPlanAdapter shareDietPlanAdapter;
    private TextView tvshare;
    /**
     * pageNo is the page last requested and starts at 1; total_pages is replaced by every
     * successful response that has data.
     */
    private int pageNo = 1, total_pages = 1;
    private ArrayList<ClientBean> clientBeanArrayList = new ArrayList<>();
    /**
     * Keeps the scroll listener from starting a second request while one is in flight; every
     * callback path sets it back to false.
     */
    Boolean isLoading = false;
    private String dietId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_diet_plan);
        init();
    }

    private void init() {
        initBack();
        dietId = getIntent().getStringExtra("diet_plan_id");
        noDataFoundLayout = findViewById(R.id.no_data_layout);
        rvClientList = findViewById(R.id.rv_client_list);
        tvshare = findViewById(R.id.tvshare);

        rvClientList.setLayoutManager(new LinearLayoutManager(this));
        shareDietPlanAdapter = new ShareDietPlanAdapter(this, clientBeanArrayList);
        rvClientList.setAdapter(shareDietPlanAdapter);

        rvClientList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

                // Load the next page once the last item is fully visible
                if (!isLoading) {
                    // Index of the last loaded row. On an empty list this is -1, the same value
                    // findLastCompletelyVisibleItemPosition returns when no row is fully visible.
                    int lastitemposition = clientBeanArrayList.size() - 1;
                    if (layoutManager != null && layoutManager.findLastCompletelyVisibleItemPosition() == lastitemposition) {
                        // pageNo moves forward before the check, so a request is sent only while
                        // the incremented number does not exceed total_pages.
                        pageNo++;
                        if (total_pages >= pageNo) {
                            getClients();
                        }
                        // This is also set when no request is sent. For example, with total_pages
                        // 3 and page 3 loaded, reaching the bottom makes pageNo 4, skips the call
                        // and leaves isLoading true, so later scrolls request nothing.
                        isLoading = true;
                    }
                }
            }
        });

        // The first request uses pageNo 1, so the callback clears the list before filling it.
        getClients();

        tvshare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a non-empty id is sent; null or "" shows the toast instead.
                String userId = shareDietPlanAdapter.getSelectedUserId();
                if(!TextUtils.isEmpty(userId))
                    shareDietPlanToClient(userId);
                else
                    Toast.makeText(ShareDietPlanActivity.this, "Please select atleast one user", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Sends page_no from the current pageNo with the stored token. On success page 1 replaces the
     * list and later pages are appended. On any error pageNo is moved back so the next scroll asks
     * for the same page again.
     */
    private void getClients() {
        showProgress();
        Map<String, String> map = new HashMap<>();
        map.put("type", "myclients");
        map.put("page_no", "" + pageNo);
        Call<ApiResp<ClientDataBean>> call = ApiClient.getClient().create(ApiInterface.class).getUserListing(AppPref.getSecureToken(ShareDietPlanActivity.this), map);
        call.enqueue(new Callback<ApiResp<ClientDataBean>>() {
            @Override
            public void onResponse(Call<ApiResp<ClientDataBean>> call, Response<ApiResp<ClientDataBean>> response) {
                hideProgress();
                if (response.isSuccessful()) {
                    // On a successful response the body is used without a null check; only
                    // getData() may be null, in which case total_pages and the rows stay as they
                    // were.
                    ClientDataBean body = response.body().getData();
                    if (body != null)
                        total_pages = body.getTotalPages();
                    // Clearing comes before the append, so reloading page 1 replaces the rows
                    // instead of duplicating them.
                    if (pageNo == 1) {
                        clientBeanArrayList.clear();
                    }

                    if (body != null && body.getRecords() != null) {
                        clientBeanArrayList.addAll(body.getRecords());
                        shareDietPlanAdapter.notifyDataSetChanged();
                    }

                    isLoading = false;
                    // The empty-state layout shows only when no rows are loaded at all after this
                    // response.
                    if (clientBeanArrayList.size() > 0)
                        noDataFoundLayout.setVisibility(View.GONE);
                    else
                        noDataFoundLayout.setVisibility(View.VISIBLE);
                } else {
                    isLoading = false;
                    // Rollback example: a failed request for page 3 sets pageNo back to 2, and the
                    // next scroll to the bottom raises it to 3 and retries. Page 1 is never
                    // lowered to 0.
                    if (pageNo > 1) pageNo--;
                    Toast.makeText(ShareDietPlanActivity.this, response.message(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<ApiResp<ClientDataBean>> call, Throwable t) {
                hideProgress();
                isLoading = false;
                if (pageNo > 1) pageNo--;
                Log.e("something", String.valueOf(t.getMessage()));
                Toast.makeText(ShareDietPlanActivity.this, "Something went wrong !!!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Sends dietId exactly as read from the intent and the chosen user_id. On success it shows the
     * share message and closes; on an error response or a failure the screen stays open so the
     * user can try again.
     */
    private void shareDietPlanToClient(String userId) {
        showProgress();
        Map<String, String> map = new HashMap<>();
        map.put("diet_id", dietId);
        map.put("user_id", "" + userId);
        ApiClient.getClient().create(ApiInterface.class).shareDietPlan(AppPref.getSecureToken(ShareDietPlanActivity.this), map).enqueue(new Callback<ApiResp<String>>() {
            @Override
            public void onResponse(Call<ApiResp<String>> call, Response<ApiResp<String>> response) {
                hideProgress();
                if (response.isSuccessful()) {
                    Toast.makeText(ShareDietPlanActivity.this, getString(R.string.diet_plan_share_msg), Toast.LENGTH_LONG).show();
                    finish();
                }else
                    Toast.makeText(ShareDietPlanActivity.this, response.message(), Toast.LENGTH_LONG).show();

            }

            @Override
            public void onFailure(Call<ApiResp<String>> call, Throwable t) {
                hideProgress();
                Log.e("something", String.valueOf(t.getMessage()));
                Toast.makeText(ShareDietPlanActivity.this, "Something went wrong !!!", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
