/*
 * Shows the signed-in user's community: a horizontal row of followers and a vertical feed of posts
 * loaded page by page. onResume resets the feed to page 1 with a new list and reloads both the
 * feed and the followers. pageNo, total_pages, isLoading and postBeans are shared between the
 * scroll listener and the request callbacks. The post adapter calls back into this activity
 * through the delete and report listener interfaces. Reporting opens a bottom sheet for a reason
 * before the report is sent, and getRibbonDetails fetches a trainer's HTML description and shows
 * it as plain text in a dialog.
 */
package com.obneria.hcatrainer.Community.Activities;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.obneria.hcatrainer.Api.ApiClient;
import com.obneria.hcatrainer.Api.ApiInterface;
import com.obneria.hcatrainer.BaseActivity;
import com.obneria.hcatrainer.Beans.ApiResp;
import com.obneria.hcatrainer.Community.Adapters.CommunityAdapter;
import com.obneria.hcatrainer.Community.Adapters.CommunityPersonsAdapter;
import com.obneria.hcatrainer.Community.Beans.FollowerDataBean;
import com.obneria.hcatrainer.Community.Beans.PostBean;
import com.obneria.hcatrainer.Community.Beans.PostDataBean;
import com.obneria.hcatrainer.Community.Beans.RibbonDetailResponse;
import com.obneria.hcatrainer.Community.listeners.IDeletePostListener;
import com.obneria.hcatrainer.Community.listeners.IReportClickListener;
import com.obneria.hcatrainer.R;
import com.obneria.hcatrainer.Utils.AppPref;
import com.obneria.hcatrainer.Utils.Constants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyCommunityActivity extends BaseActivity implements IDeletePostListener, IReportClickListener {

    TextView myCommunity;
    RecyclerView rvPersons;
    TextView tvPostDate;
    RecyclerView rvCommunity;
    CommunityAdapter communityAdapter;
    int pageNo = 1;
    int total_pages = 1;
    /**
     * Set when a post or delete request starts and cleared when it ends. While it is true the
     * scroll listener does not page, so a delete in progress also holds back paging.
     */
    Boolean isLoading = false;
    /**
     * Replaced by a new list on every onResume. getPosts captures the instance so it can recognise
     * replies that belong to an earlier list.
     */
    ArrayList<PostBean> postBeans;
    SwipeRefreshLayout srCommunity;
    ImageView fbAddItem;
    ImageView communitySearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mycommunity);
        init();
    }

    private void init() {
        initBack();
        myCommunity = findViewById(R.id.myCommunity);
        rvPersons = findViewById(R.id.rvPersons);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rvPersons.setLayoutManager(layoutManager);
        rvCommunity = findViewById(R.id.rvCommunity);
        LinearLayoutManager layoutManager_2 = new LinearLayoutManager(this);
        rvCommunity.setLayoutManager(layoutManager_2);
        srCommunity = findViewById(R.id.srCommunity);
        myCommunity.setText("Community");
        // Pulling to refresh only hides the spinner and does not reload the feed.
        srCommunity.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                srCommunity.setRefreshing(false);
            }
        });

        fbAddItem = findViewById(R.id.fbAddItem);
        fbAddItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyCommunityActivity.this, PostCreateActivity.class);
                startActivity(intent);
            }
        });
        rvCommunity.addOnScrollListener(new RecyclerView.OnScrollListener() {
            public void onScrollStateChanged(RecyclerView recyclerView, int i) {
                super.onScrollStateChanged(recyclerView, i);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int i, int dy) {
                super.onScrolled(recyclerView, i, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int lastIndex;
                if (!isLoading) {
                    lastIndex = postBeans.size() - 1;
                    if (lastIndex < 0)
                        lastIndex = 0;
                    if (layoutManager != null) {
                        if (layoutManager.findLastCompletelyVisibleItemPosition() == lastIndex) {
                            // pageNo is advanced whenever the last post is fully visible and no
                            // load is running, and a request is sent only while the new number is
                            // within total_pages. For example, with total_pages 2, page 1 becomes
                            // 2 and is requested.
                            pageNo++;
                            if (total_pages >= pageNo) {
                                Log.e("Get", "Posts");
                                getPosts();
                            }
                        }
                    }
                }
            }
        });

        communitySearch = findViewById(R.id.community_search);
        communitySearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(MyCommunityActivity.this, CommunitySearchActivity.class);
                // The ArrayList goes through the Serializable overload of putExtra, so PostBean
                // elements must be serializable for the intent to be delivered.
                intent.putExtra(Constants.DATA,postBeans);
                startActivity(intent);

            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs on first show and on every return, for example after PostCreateActivity closes, so
        // the feed is rebuilt from page 1.
        pageNo = 1;
        postBeans = new ArrayList<>();
        getPosts();
        getFollowers();
    }

    public void getFollowers() {
        Map<String, String> hashMap = new HashMap<>();
        // Takes no parameters besides the token. On success a new persons adapter is built from
        // the returned records, with this activity passed as its third argument.
        Call<ApiResp<FollowerDataBean>> call = ApiClient.getClient().create(ApiInterface.class).getFollowers(AppPref.getSecureToken(this));
        call.enqueue(new Callback<ApiResp<FollowerDataBean>>() {
            @Override
            public void onResponse(Call<ApiResp<FollowerDataBean>> call, Response<ApiResp<FollowerDataBean>> response) {
                hideProgress();
                if (response.isSuccessful() && response.body().getCode() == Constants.SUCCESS_CODE) {
                    ApiResp<FollowerDataBean> resp = response.body();
                    CommunityPersonsAdapter personsAdapter = new CommunityPersonsAdapter(MyCommunityActivity.this, resp.getData().getRecords(),MyCommunityActivity.this);
                    rvPersons.setAdapter(personsAdapter);
                } else {
                    // Any unsuccessful HTTP status or non-success code hands the body to
                    // showServerError.
                    showServerError(response.body());
                }
            }

            @Override
            public void onFailure(Call<ApiResp<FollowerDataBean>> call, Throwable t) {
                hideProgress();
                Log.e("something", String.valueOf(t.getMessage()));
                Toast.makeText(MyCommunityActivity.this, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
            }
        });

    }

    // GET ALL POSTS
    private void getPosts() {
        // Requests page pageNo of all posts. requestedList remembers which list this page belongs
        // to, because onResume may swap in a new one before the reply arrives.
        showProgress();
        isLoading = true;
        Map<String, String> hashMap = new HashMap<>();

        hashMap.put("page_no", pageNo + "");
        final ArrayList<PostBean> requestedList = postBeans;
        Log.e("ApiResponse", hashMap.toString() + "");
        Call<ApiResp<PostDataBean>> call = ApiClient.getClient().create(ApiInterface.class).getPostAllRecords(AppPref.getSecureToken(this), hashMap);
        call.enqueue(new Callback<ApiResp<PostDataBean>>() {
            @Override
            public void onResponse(Call<ApiResp<PostDataBean>> call, Response<ApiResp<PostDataBean>> response) {
                isLoading = false;
                hideProgress();
                // If onResume replaced postBeans after this call started, the reply is dropped so
                // that old pages are not mixed into the fresh feed. isLoading is still cleared
                // first.
                if (requestedList != postBeans)
                    return;
                if (response.isSuccessful() && response.body().getCode() == Constants.SUCCESS_CODE) {
                    ApiResp<PostDataBean> resp = response.body();

                    if (pageNo <= 1) {
                        // Only the first page's reply sets the page count, parsed from the
                        // server's string value.
                        total_pages = Integer.parseInt(resp.getData().getTotalPages());
                    }
                    // An empty list means this is the first page, so the adapter is created and
                    // attached. Later pages are appended to the same list and the existing adapter
                    // is notified.
                    if (postBeans == null || postBeans.size() == 0) {
                        postBeans.addAll(resp.getData().getPostBeans());
                        communityAdapter = new CommunityAdapter(MyCommunityActivity.this, postBeans,MyCommunityActivity.this,MyCommunityActivity.this);
                        rvCommunity.setAdapter(communityAdapter);
                    } else {
                        postBeans.addAll(resp.getData().getPostBeans());
                        communityAdapter.notifyDataSetChanged();
                    }
                } else {
                    // Stepping back means the failed page is requested again on the next scroll to
                    // the end.
                    if (pageNo > 1)
                        pageNo--;
                    showServerError(response.body());
                }
            }

            @Override
            public void onFailure(Call<ApiResp<PostDataBean>> call, Throwable t) {
                isLoading = false;
                // The rollback applies only while the feed list is unchanged, so a reset from
                // onResume keeps page 1.
                if (requestedList == postBeans && pageNo > 1)
                    pageNo--;
                hideProgress();
                Log.e("something", String.valueOf(t.getMessage()));
                Toast.makeText(MyCommunityActivity.this, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
            }
        });

    }


    //DELETE Post
    private void hitDeleteApi(String post_id, int pos) {
        // Sends the post id to the delete endpoint. Only a non-success reply or a failure produces
        // a message; the loaded feed is left as it is.
        showProgress();
        isLoading = true;
        Map<String, String> hashMap = new HashMap<>();

        hashMap.put("id", post_id + "");
        Log.e("ApiResponse", hashMap.toString() + "");
        Call<ApiResp<JSONObject>> call = ApiClient.getClient().create(ApiInterface.class).hitDeleteApi(AppPref.getSecureToken(this), hashMap);
        call.enqueue(new Callback<ApiResp<JSONObject>>() {
            @Override
            public void onResponse(Call<ApiResp<JSONObject>> call, Response<ApiResp<JSONObject>> response) {
                isLoading = false;
                hideProgress();
                if (response.isSuccessful() && response.body().getCode() == Constants.SUCCESS_CODE) {
                    ApiResp<JSONObject> resp = response.body();
                } else {
                    showServerError(response.body());
                }
            }

            @Override
            public void onFailure(Call<ApiResp<JSONObject>> call, Throwable t) {
                isLoading = false;
                hideProgress();
                Log.e("something", String.valueOf(t.getMessage()));
                Toast.makeText(MyCommunityActivity.this, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void deletePost(String post_id, int pos) {
        hitDeleteApi(post_id, pos);

    }


    ////////// POST REPORT API
    private void reportPost(String postId, String reason) {
        // Sends the post id and the trimmed reason. Every HTTP reply, success or not, is passed to
        // showServerError.
        showProgress();
        Map<String, String> map = new HashMap<>();
        map.put("post_id", postId);
        map.put("reason", reason);

        Call<ApiResp<JSONObject>> call = ApiClient.getClient().create(ApiInterface.class).reportPost(AppPref.getSecureToken(this), map);
        call.enqueue(new Callback<ApiResp<JSONObject>>() {
            @Override
            public void onResponse(Call<ApiResp<JSONObject>> call, Response<ApiResp<JSONObject>> response) {
                hideProgress();
                showServerError(response.body());
            }

            @Override
            public void onFailure(Call<ApiResp<JSONObject>> call, Throwable t) {
                hideProgress();
                Toast.makeText(MyCommunityActivity.this, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();

            }
        });
    }

    private void addReasonBottomSheetDialog(String id) {
        final BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(MyCommunityActivity.this);
        View sheetView = getLayoutInflater().inflate(R.layout.reason__report_dialog_layout, null);
        mBottomSheetDialog.setContentView(sheetView);

        // The sheet is shown before its views are looked up. Sending requires a non-blank reason:
        // an empty one shows a toast and keeps the sheet open, and a valid one sends the report
        // and closes it.
        mBottomSheetDialog.show();

        EditText reasonEt = sheetView.findViewById(R.id.etreason);
        TextView tvSend = sheetView.findViewById(R.id.send);

        tvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(reasonEt.getText().toString().trim())) {
                    Toast.makeText(MyCommunityActivity.this, "please enter reason", Toast.LENGTH_SHORT).show();

                } else {
                    reportPost(id, reasonEt.getText().toString().trim());
                    mBottomSheetDialog.dismiss();
                }
            }
        });
    }

    @Override
    public void onReportClick(String id) {
        addReasonBottomSheetDialog(id);
    }



    public void getRibbonDetails(String id,String title) {
        showProgress();

        Map<String, String> hashMap = new HashMap<>();
        // The id is sent as "trainer_id". On success the returned HTML description is reduced to
        // plain text and shown in a dialog titled with the given title.
        hashMap.put("trainer_id", id);
        Call<ApiResp<RibbonDetailResponse>> call = ApiClient.getClient().create(ApiInterface.class).getRibbonDescription(AppPref.getSecureToken(this),hashMap);
        call.enqueue(new Callback<ApiResp<RibbonDetailResponse>>() {
            @Override
            public void onResponse(Call<ApiResp<RibbonDetailResponse>> call, Response<ApiResp<RibbonDetailResponse>> response) {
                hideProgress();
                if (response.isSuccessful() && response.body().getCode() == Constants.SUCCESS_CODE) {
                    String description = response.body().getData().getDescription();
                    String html2Text;

                    // API 24 and above use the flags overload of Html.fromHtml in compact mode;
                    // older devices use the single-argument form.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        html2Text = Html.fromHtml(description, Html.FROM_HTML_MODE_COMPACT).toString();
                    } else {
                        html2Text = Html.fromHtml(description).toString();
                    }
                    showDialogFailure(title,html2Text);
                }else{
                    showServerError(response.body());
                }
            }

            @Override
            public void onFailure(Call<ApiResp<RibbonDetailResponse>> call, Throwable t) {
                hideProgress();
                Log.e("something", String.valueOf(t.getMessage()));
                Toast.makeText(MyCommunityActivity.this, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();

            }
        });
    }
}
