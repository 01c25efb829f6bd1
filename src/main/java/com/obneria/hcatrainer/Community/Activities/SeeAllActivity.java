/*
 * Shows a paged, divided list of community search results for one category, and opens a dialog
 * with a ribbon's description when one is tapped. The SEARCH_DATA extra is sent as the category.
 * Each page's records come back as a map from group key to record list, and the entries whose key
 * contains the DATA extra are appended to recordList, which the adapter shares. A scroll listener
 * asks for the next page once the last row is fully visible, guarded by isLoading and total_pages.
 * A failed page steps pageNo back so the next scroll asks for the same page again.
 */
package com.obneria.hcatrainer.Community.Activities;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obneria.hcatrainer.Api.ApiClient;
import com.obneria.hcatrainer.Api.ApiInterface;
import com.obneria.hcatrainer.BaseActivity;
import com.obneria.hcatrainer.Beans.ApiResp;
import com.obneria.hcatrainer.Community.Adapters.communitySearch.SeeAllAdapter;
import com.obneria.hcatrainer.Community.Beans.CommunitySearch.CommunitySearchResponse;
import com.obneria.hcatrainer.Community.Beans.CommunitySearch.RecordData;
import com.obneria.hcatrainer.Community.Beans.RibbonDetailResponse;
import com.obneria.hcatrainer.Community.listeners.SeeallItemClickListener;
import com.obneria.hcatrainer.R;
import com.obneria.hcatrainer.Utils.AppPref;
import com.obneria.hcatrainer.Utils.Constants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements SeeallItemClickListener so the adapter, which receives this activity in setAdapter,
 * can report ribbon taps to onRibbonClicked.
 */
public class SeeAllActivity extends BaseActivity implements SeeallItemClickListener {

    RecyclerView dataRecycler;
    RelativeLayout no_data_layout;
    /**
     * searchData is the substring matched against result group keys and is also passed to the
     * adapter; searchName is the category sent to the server.
     */
    String searchData, searchName;
    /**
     * Stays true from the start of a page request until its response or failure, so scrolling
     * cannot start a second request for the same page.
     */
    Boolean isLoading = false;
    SeeAllAdapter seeAllAdapter;
    /**
     * pageNo counts from 1. total_pages is read only from the first page's response, and its
     * starting value of 1 blocks paging until that response arrives.
     */
    int pageNo = 1, total_pages = 1;
    /**
     * Collects groups from every page response through putAll, so a later page's group replaces an
     * earlier group with the same key.
     */
    private Map<String, List<RecordData>> searchList;
    private ArrayList<String> keyList = new ArrayList<>();
    /**
     * The adapter is given this same list instance, so adding to it and notifying is enough to
     * show new pages.
     */
    List<RecordData> recordList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_see_all);
        searchList = new HashMap<>();
        no_data_layout = findViewById(R.id.no_data_layout);

        initBack();
        dataRecycler = findViewById(R.id.dataRecycler);
        searchData = getIntent().getStringExtra(Constants.DATA);
        searchName = getIntent().getStringExtra(Constants.SEARCH_DATA);

        DividerItemDecorator itemDecorator = new DividerItemDecorator(ContextCompat.getDrawable(this, R.drawable.divider));
        dataRecycler.addItemDecoration(itemDecorator);

        // The first request sends empty search text for page 1.
        getSearchedData("", searchName);

        // load the next page once the last item is fully visible
        dataRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (!isLoading) {
                    // With 20 records the index is 19. When row 19 is fully visible and
                    // total_pages is 3 while pageNo is 1, pageNo becomes 2 and page 2 is
                    // requested. An empty list checks position 0.
                    int index = recordList.size() - 1;
                    if (index < 0)
                        index = 0;
                    if (linearLayoutManager != null && linearLayoutManager.findLastCompletelyVisibleItemPosition() == index
                            && total_pages > pageNo) {
                        pageNo++;
                        getSearchedData("", searchName);
                    }
                }
            }
        });

    }

    @Override
    public void onRibbonClicked(String trainerId, String ribbonName) {
        getRibbonDetails(trainerId, ribbonName);
    }

    /**
     * Overrides the base back handling: a tap simply finishes the activity, and a layout without
     * ivBack is skipped.
     */
    @Override
    protected void initBack() {
        ImageView ivBack = findViewById(R.id.ivBack);
        if (ivBack != null) {
            ivBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        }

    }

    /**
     * Sends category, search text and page_no. page_no is added after the log line, so the log
     * shows only category and search.
     */
    public void getSearchedData(String name, String category) {
        showProgress();
        isLoading = true;
        Map<String, String> map = new HashMap<>();
        map.put("category", category + "");
        map.put("search", name + "");
        Log.e("ApiResponse", map.toString() + "");
        map.put("page_no", pageNo + "");
        Call<ApiResp<CommunitySearchResponse>> key = ApiClient.getClient().create(ApiInterface.class).getCommunitySearchList(AppPref.getSecureToken(this), map);
        key.enqueue(new Callback<ApiResp<CommunitySearchResponse>>() {
            @Override
            public void onResponse(Call<ApiResp<CommunitySearchResponse>> call, Response<ApiResp<CommunitySearchResponse>> response) {
                isLoading = false;
                hideProgress();
                if (response.isSuccessful() && response.body().getCode() == Constants.SUCCESS_CODE) {

                    ApiResp<CommunitySearchResponse> data = response.body();
                    if (data.getData().getRecords() != null && data.getData().getRecords().size() > 0) {

                        // Only the first page sets total_pages; later pages keep that value.
                        if (pageNo <= 1) {
                            total_pages = Integer.parseInt(data.getData().getTotalPages());
                        }
                        getKeyList();
                        searchList.putAll(data.getData().getRecords());

                        // Page 1 starts the list from scratch; later pages append to what is
                        // already shown.
                        if (pageNo == 1) {
                            recordList.clear();
                        }
                        for (Map.Entry<String, List<RecordData>> list : searchList.entrySet()) {
                            // A key matches when it contains searchData as a substring, so several
                            // groups can feed the list. Page 1 clears recordList first; later pages
                            // append.
                            if (list.getKey().contains(searchData) && data.getData().getRecords().containsKey(list.getKey())) {
                                recordList.addAll(list.getValue());
                                // Runs once per matching group. The second condition keeps only
                                // groups present in this response, so groups kept in searchList
                                // from earlier pages are not added again.
                                setAdapter();
                            }
                        }
                    } else {
                        no_data_layout.setVisibility(View.VISIBLE);
                        dataRecycler.setVisibility(View.GONE);
                    }

                    // This check runs after the records branch and overrides its visibility
                    // choice. For example, an empty record map with totalRecords "5" still shows
                    // the list with the rows it already holds.
                    if (data.getData().getTotalRecords().equalsIgnoreCase("0")) {
                        dataRecycler.setVisibility(View.GONE);
                        no_data_layout.setVisibility(View.VISIBLE);

                    } else {
                        dataRecycler.setVisibility(View.VISIBLE);
                        no_data_layout.setVisibility(View.GONE);
                    }
                } else {
                    // Stepping back keeps pageNo equal to the last page that loaded, so the next
                    // scroll to the end retries the failed page; page 1 is never stepped below 1.
                    if (pageNo > 1) {
                        pageNo--;
                    }
                    showServerError(response.body());
                }
            }

            @Override
            public void onFailure(Call<ApiResp<CommunitySearchResponse>> call, Throwable t) {
                isLoading = false;
                if (pageNo > 1) {
                    pageNo--;
                }
                hideProgress();
                Log.e("something", String.valueOf(t.getMessage()));
                Toast.makeText(SeeAllActivity.this, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void getKeyList() {
        keyList.clear();
        for (Map.Entry<String, List<RecordData>> list : searchList.entrySet()) {
            if (keyList.contains(searchData)) {
                keyList.add(list.getKey());
            }
        }
    }

    /**
     * The id is sent as trainer_id. The returned HTML description is turned into plain text and
     * passed to showDialogFailure with ribbonName as its first argument.
     */
    public void getRibbonDetails(String ribbonId, String ribbonName) {
        showProgress();
        Map<String, String> map = new HashMap<>();
        map.put("trainer_id", ribbonId);
        Call<ApiResp<RibbonDetailResponse>> key = ApiClient.getClient().create(ApiInterface.class).getRibbonDescription(AppPref.getSecureToken(this), map);
        key.enqueue(new Callback<ApiResp<RibbonDetailResponse>>() {
            @Override
            public void onResponse(Call<ApiResp<RibbonDetailResponse>> call, Response<ApiResp<RibbonDetailResponse>> response) {
                hideProgress();
                if (response.isSuccessful() && response.body().getCode() == Constants.SUCCESS_CODE) {

                    ApiResp<RibbonDetailResponse> data = response.body();
                    String description = data.getData().getDescription();
                    String descriptionResult;

                    // From API 24 on, the flag overload of Html.fromHtml is used, with compact
                    // mode separating block elements by single line breaks; older versions use the
                    // single-argument form.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        descriptionResult = Html.fromHtml(description, Html.FROM_HTML_MODE_COMPACT).toString();
                    } else {
                        descriptionResult = Html.fromHtml(description).toString();
                    }

                    showDialogFailure(ribbonName, descriptionResult);
                } else {
                    showServerError(response.body());
                }
            }

            @Override
            public void onFailure(Call<ApiResp<RibbonDetailResponse>> call, Throwable t) {
                hideProgress();
                Log.e("something", String.valueOf(t.getMessage()));
                Toast.makeText(SeeAllActivity.this, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * recordList is the same instance held by the adapter, so later pages only need a notify. Page
     * 1, or a missing adapter, builds a fresh adapter and layout manager.
     */
    private void setAdapter() {
        if (seeAllAdapter != null && pageNo > 1) {
            seeAllAdapter.notifyDataSetChanged();
        } else {
            no_data_layout.setVisibility(View.GONE);
            dataRecycler.setVisibility(View.VISIBLE);
            no_data_layout.setVisibility(View.GONE);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
            dataRecycler.setLayoutManager(layoutManager);
            seeAllAdapter = new SeeAllAdapter(getApplicationContext(), recordList, searchData, this);
            dataRecycler.setAdapter(seeAllAdapter);
        }
    }

    /**
     * Draws the given drawable as a horizontal line under list rows, spanning the list's width
     * inside its padding.
     */
    public class DividerItemDecorator extends RecyclerView.ItemDecoration {

        private Drawable mDivider;

        public DividerItemDecorator(Drawable divider) {
            mDivider = divider;
        }

        // draws a divider below every child except the last one
        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            int left = parent.getPaddingLeft();
            int right = parent.getWidth() - parent.getPaddingRight();
            int childCount = parent.getChildCount();

            // getChildCount covers only the rows currently attached, so the row left without a
            // divider is the last one on screen. With 5 attached rows, the loop runs for i from 0
            // to 3.
            for (int i = 0; i <= childCount - 2; i++) {
                View child = parent.getChildAt(i);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                        .getLayoutParams();
                // The divider starts below the row's bottom margin. For example, a bottom of 200,
                // a margin of 8 and an intrinsic height of 2 place it from 208 to 210.
                int top = child.getBottom() + params.bottomMargin;
                int bottom = top + mDivider.getIntrinsicHeight();

                mDivider.setBounds(left, top, right, bottom);
                mDivider.draw(c);
            }
        }
    }
}
