/*
 * Runs the community search screen: it pages through server search results grouped by category and
 * lets the user choose a category, type a query or open a result. Each search goes through
 * getSearchedData, which sends the category slug in lname, the text in searchData and the page
 * counter pageNo. A page-1 response replaces searchList and builds a new adapter, and a later page
 * appends rows under the selected category's key. The category strip is loaded once in init. Row
 * and ribbon taps come back through the listener methods and open other screens or a dialog.
 */
package com.obneria.hcatrainer.Community.Activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obneria.hcatrainer.Api.ApiClient;
import com.obneria.hcatrainer.Api.ApiInterface;
import com.obneria.hcatrainer.BaseActivity;
import com.obneria.hcatrainer.Beans.ApiResp;
import com.obneria.hcatrainer.Community.Adapters.communitySearch.CategoriesAdapter;
import com.obneria.hcatrainer.Community.Adapters.communitySearch.CommunitySearchAdapter;
import com.obneria.hcatrainer.Community.Beans.CommunitySearch.CommunitySearchResponse;
import com.obneria.hcatrainer.Community.Beans.CommunitySearch.RecordData;
import com.obneria.hcatrainer.Community.Beans.PostBean;
import com.obneria.hcatrainer.Community.Beans.RibbonDetailResponse;
import com.obneria.hcatrainer.Community.Beans.communityCategories.CommunityCategoriesResponse;
import com.obneria.hcatrainer.Community.listeners.ICategorySelected;
import com.obneria.hcatrainer.Community.listeners.ICategorySelection;
import com.obneria.hcatrainer.Community.listeners.ISearchPostListener;
import com.obneria.hcatrainer.Community.listeners.ISelectedListCategory;
import com.obneria.hcatrainer.R;
import com.obneria.hcatrainer.Recipe.Activities.ReceipeDetailsActivity;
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
 * Acts as the search-post, category-selection and category-selected listener, so the adapters
 * created here call back into this activity.
 */
public class CommunitySearchActivity extends BaseActivity implements ISearchPostListener, ICategorySelection, ICategorySelected {

    EditText searchView;
    RecyclerView search_categories_recyclerView, postsRecyclerView;
    LinearLayoutManager linearLayoutManager;
    CommunitySearchAdapter communitySearchAdapter;
    ImageView cancel_action;
    RelativeLayout no_data_layout;

    /**
     * Not assigned anywhere in the code shown.
     */
    ISelectedListCategory listCategory;

    /**
     * Read from the launching intent; openPost indexes into this list, not into searchList.
     */
    ArrayList<PostBean> postBean;

    /**
     * Set by both the search and the category requests, so it goes false when whichever of the two
     * answers first returns.
     */
    Boolean isLoading = false;
    /**
     * pageNo is the page sent as page_no. total_pages comes from the first response and caps the
     * pages the scroll listener requests.
     */
    int pageNo = 1, total_pages = 1;
    String searchData = "";
    /**
     * Maps a category key to its result rows, as returned by the server. It is created in init,
     * which onCreate runs before onResume reads it.
     */
    private Map<String, List<RecordData>> searchList;
    private ArrayList<String> keyList = new ArrayList<>();
    ArrayList<String> categorynames = new ArrayList<>();

    /**
     * The display name of the chosen category. Its lower-case form is the map key that later pages
     * are appended under, so "Recipes" appends to "recipes".
     */
    String selectedCategory = "All Results";
    /**
     * The category slug sent as the category parameter. "all" is used until the user picks a
     * category.
     */
    String lname = "all";
    List<RecordData> communityList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_community_search);

        // An unchecked cast of the serializable extra. If the extra is missing this is null, and
        // openPost would then fail when it reads it.
        postBean = (ArrayList<PostBean>) getIntent().getSerializableExtra(Constants.DATA);
        searchView =  findViewById(R.id.searchText);
        search_categories_recyclerView = findViewById(R.id.categoryRecycler);
        postsRecyclerView = findViewById(R.id.searchDataRecycler);
        linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        postsRecyclerView.setLayoutManager(linearLayoutManager);
        cancel_action = (ImageView) findViewById(R.id.cancel_action);
        no_data_layout = findViewById(R.id.no_data_layout);


        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page counter restarts at 1 only while searchList holds no rows, so pages already
        // loaded are not requested again.
        if (searchList.isEmpty())
            pageNo = 1;
    }

    /**
     * searchList must exist before the first request is sent, and before onResume reads it.
     */
    private void init() {
        searchList = new HashMap<>();
        initBack();
        // Both requests start at once and can answer in either order.
        getSearchCategories();
        getSearchedData(lname, searchData);

        postsRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Fetched on each scroll event so the null check below covers a recycler that has
                // no layout manager.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

                if (!isLoading) {
                    // The target position is derived from the number of keys in searchList, not
                    // from the number of rows. With three category keys the next page loads when
                    // item 2 is fully visible; with no keys it loads at item 0.
                    int lastVisiblePosition = searchList.size() - 1;
                    if (lastVisiblePosition < 0)
                        lastVisiblePosition = 0;
                    if (layoutManager != null && layoutManager.findLastCompletelyVisibleItemPosition() == lastVisiblePosition) {
                        // Stops at the last page: with total_pages 3 and pageNo 3 no request is
                        // sent.
                        if (total_pages > pageNo) {
                            pageNo++;
                            getSearchedData(lname, searchData);
                        }
                    }
                }
            }
        });


        searchView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action runs a query, but every action returns true,
                // so the event is consumed in all cases.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    searchView.clearFocus();
                    InputMethodManager in = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                    in.hideSoftInputFromWindow(searchView.getWindowToken(),0);


                    // Blank input sends an empty search string, which the server receives as a
                    // search with no text.
                    if (TextUtils.isEmpty(searchView.getText().toString())) {
                        searchData = "";
                    } else {
                        searchData = searchView.getText().toString();
                    }
                    // Page 1 makes the response replace the results instead of appending to them.
                    pageNo = 1;
                    getSearchedData(lname, searchData);
                    return true;
                }
                return true;

            }
        });

        cancel_action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchView.setText("");
                // The text was just cleared, so searchData becomes empty and matches the empty
                // search sent below.
                searchData = searchView.getText().toString();
                pageNo = 1;
                getSearchedData(lname, "");
            }
        });

    }

    @Override
    protected void initBack() {
        ImageView ivBack = findViewById(R.id.ivBack);
        if (ivBack != null) {
            ivBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }


    /**
     * Sends one search request and applies the result to the list. The category, text and page all
     * go as strings in the request map, and the token comes from AppPref. Progress is shown until
     * the callback runs.
     */
    private void getSearchedData(String cname, String text) {
        showProgress();
        isLoading = true;
        Map<String, String> searchParam = new HashMap<>();
        searchParam.put("category", cname + "");
        searchParam.put("search", text + "");
        searchParam.put("page_no", pageNo + "");
        Log.e("ApiResponse", "" + searchParam.toString());
        Call<ApiResp<CommunitySearchResponse>> call = ApiClient.getClient().create(ApiInterface.class)
                .getCommunitySearchList(AppPref.getSecureToken(CommunitySearchActivity.this), searchParam);
        call.enqueue(new Callback<ApiResp<CommunitySearchResponse>>() {
            @Override
            public void onResponse(Call<ApiResp<CommunitySearchResponse>> call,
                                   Response<ApiResp<CommunitySearchResponse>> response) {
                isLoading = false;
                hideProgress();
                // Both the HTTP status and the body code must indicate success; anything else is
                // passed to showServerError.
                if (response.isSuccessful() && response.body().getCode() == Constants.SUCCESS_CODE) {
                    ApiResp<CommunitySearchResponse> apiResp = response.body();
                    // The total is compared as a string, so only the exact value "0" shows the
                    // empty-state layout. The rows already in searchList stay in place.
                    if (apiResp.getData().getTotalRecords().equalsIgnoreCase("0")) {
                        postsRecyclerView.setVisibility(View.GONE);
                        no_data_layout.setVisibility(View.VISIBLE);
                    } else {
                        postsRecyclerView.setVisibility(View.VISIBLE);
                        no_data_layout.setVisibility(View.GONE);

                        // This covers both 1 and 0, so a first response always sets total_pages.
                        if (pageNo <= 1) {
                            // Throws NumberFormatException if the server sends a page count that
                            // is not a number.
                            total_pages = Integer.parseInt(apiResp.getData().getTotalPages());
                        }

                        if (apiResp.getData().getRecords() != null) {
                            // Only page 1 replaces searchList with the whole response and builds a new adapter. Any
                            // other page, 0 included, goes to the append branch. Because putAll
                            // overwrites entries with the same key, a repeated page 1 replaces
                            // lists instead of appending to them.
                            if (pageNo == 1) {
                                searchList.clear();
                                searchList.putAll(apiResp.getData().getRecords());
                                communitySearchAdapter = new CommunitySearchAdapter(CommunitySearchActivity.this,
                                        searchList, CommunitySearchActivity.this, selectedCategory, CommunitySearchActivity.this);
                                postsRecyclerView.setAdapter(communitySearchAdapter);
                            } else {
                                // Rows are appended only when both maps hold the selected
                                // category's key. Keys other than the selected category in a later
                                // page are dropped.
                                if (searchList.containsKey(selectedCategory.toLowerCase())
                                        && apiResp.getData().getRecords().containsKey(selectedCategory.toLowerCase())) {
                                    searchList.get(selectedCategory.toLowerCase()).addAll(apiResp.getData().getRecords().get(selectedCategory.toLowerCase()));
                                    // The adapter holds the searchList map, so notifying it shows
                                    // the rows just added.
                                    communitySearchAdapter.notifyDataSetChanged();
                                }
                            }

                        }
                    }
                } else {
                    // Rolls back the increment the scroll listener made, so scrolling again asks
                    // for the same page. If page 3 fails, pageNo returns to 2 and the next scroll
                    // requests 3 again.
                    if (pageNo > 1) pageNo--;
                    showServerError(response.body());
                }
            }

            @Override
            public void onFailure(Call<ApiResp<CommunitySearchResponse>> call, Throwable t) {
                isLoading = false;
                // Same rollback as for a server error, so that a failed next page can be retried.
                if (pageNo > 1) pageNo--;
                hideProgress();
                Log.e("something", "" + t.getMessage());
                Toast.makeText(CommunitySearchActivity.this, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Loads the category strip once. The request map is empty, and each returned name is appended
     * to categorynames.
     */
    private void getSearchCategories() {
        showProgress();
        isLoading = true;
        Map<String, String> searchParam = new HashMap<>();

        Log.e("ApiResponse", "" + searchParam.toString());
        Call<ApiResp<CommunityCategoriesResponse>> call = ApiClient.getClient().create(ApiInterface.class)
                .getCommunityCategoriesList(AppPref.getSecureToken(CommunitySearchActivity.this), searchParam);
        call.enqueue(new Callback<ApiResp<CommunityCategoriesResponse>>() {
            @Override
            public void onResponse(Call<ApiResp<CommunityCategoriesResponse>> call,
                                   Response<ApiResp<CommunityCategoriesResponse>> response) {
                isLoading = false;
                hideProgress();
                if (response.isSuccessful() && response.body().getCode() == Constants.SUCCESS_CODE) {
                    for (int i = 0; i < response.body().getData().getRecords().size(); i++) {
                        categorynames.add((response.body().getData().getRecords().get(i).getName()));
                    }

                    // A horizontal layout so the categories sit in one scrolling row.
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
                    search_categories_recyclerView.setLayoutManager(linearLayoutManager);
                    // Passes this activity so that category taps reach categoryClick.
                    CategoriesAdapter categoriesAdapter = new CategoriesAdapter(getApplicationContext(), response.body().getData().getRecords(), CommunitySearchActivity.this);
                    search_categories_recyclerView.setAdapter(categoriesAdapter);
                } else {
                    showServerError(response.body());
                }
            }

            @Override
            public void onFailure(Call<ApiResp<CommunityCategoriesResponse>> call, Throwable t) {
                isLoading = false;
                hideProgress();
                Log.e("something", String.valueOf(t.getMessage()));
                Toast.makeText(CommunitySearchActivity.this, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Rebuilds keyList from the current searchList keys. HashMap does not define an iteration
     * order, so the key order is not fixed.
     */
    private void getKeyList() {
        //clear it first
        keyList.clear();

        //lets retrieve all the keys now.
        for (Map.Entry<String, List<RecordData>> entry : searchList.entrySet()){
            keyList.add(entry.getKey());
        }
    }

    /**
     * Opens the recipe detail screen for the given id. The id goes in the "menu_id" extra and pos
     * is not used.
     */
    public void openCommunity(int pos, String id) {
        Intent intent = new Intent(CommunitySearchActivity.this, ReceipeDetailsActivity.class);
        intent.putExtra("menu_id", id);
        Log.e("TEST", "-----DATAID-----"+id);
        startActivity(intent);
    }

    /**
     * Chooses the screen from the key, ignoring case. "users" opens a profile with the post's id,
     * and "recipes" or any other key opens the post detail with the whole PostBean. pos must be a
     * valid index into postBean.
     */
    @Override
    public void openPost(int pos, String key) {
        if(key.equalsIgnoreCase("recipes")) {
            Intent openPost = new Intent(CommunitySearchActivity.this, PostDetailActivity.class);
            openPost.putExtra(Constants.DATA, postBean.get(pos));
            startActivity(openPost);
        } else if(key.equalsIgnoreCase("users")) {
            Intent profile = new Intent(CommunitySearchActivity.this, UsersCommunity.class);
            profile.putExtra(Constants.DATA, postBean.get(pos).getId());
            startActivity(profile);
        }else{
            Intent openPost = new Intent(CommunitySearchActivity.this, PostDetailActivity.class);
            openPost.putExtra(Constants.DATA, postBean.get(pos));
            startActivity(openPost);
        }
    }

    @Override
    public void onRibbonClicked(String id, String title) {
        getRibbonDetails(id, title);
    }

    @Override
    public void categoryClick(String category, String name, TextView textView, int position) {
        searchView.setHint("Search " + category);
        Log.e("TEST", "----SELECTED-CATEGORY-----"+category);
        // Only the "all" entry has its text colour set here.
        if (name.equalsIgnoreCase("all")) {
            textView.setTextColor(getResources().getColor(R.color.app_orange_2));
        }
        lname = name;
        selectedCategory = category;
        searchData = searchView.getText().toString();
        pageNo = 1;
        searchList.clear();
        getSearchedData(lname, searchData);
    }

    @Override
    public void seeAllData(String slug) {
        lname = slug;
        // Page 1 makes the first response replace the list and rebuild the adapter.
        pageNo = 1;
        getSearchedData(slug, searchData);
    }

    /**
     * Fetches a trainer's ribbon description by "trainer_id" and shows it in a dialog headed by
     * title.
     */
    public void getRibbonDetails(String id, String title) {
        showProgress();
        Map<String, String> traineIdReq = new HashMap<>();
        traineIdReq.put("trainer_id", id);
        Call<ApiResp<RibbonDetailResponse>> call = ApiClient.getClient().create(ApiInterface.class)
                .getRibbonDescription(AppPref.getSecureToken(CommunitySearchActivity.this), traineIdReq);
        call.enqueue(new Callback<ApiResp<RibbonDetailResponse>>() {
            @Override
            public void onResponse(Call<ApiResp<RibbonDetailResponse>> call,
                                   Response<ApiResp<RibbonDetailResponse>> response) {
                hideProgress();
                if (response.isSuccessful() && response.body().getCode() == Constants.SUCCESS_CODE) {
                    String htmlText = response.body().getData().getDescription();

                    Spanned result;
                    // FROM_HTML_MODE_COMPACT exists from API 24 (N) onward. Older devices use the
                    // single-argument form.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        result = Html.fromHtml(htmlText, Html.FROM_HTML_MODE_COMPACT);
                    } else {
                        result = Html.fromHtml(htmlText);
                    }
                    // The spanned HTML is turned into plain text, so the dialog shows no
                    // formatting.
                    showDialogFailure(title, result.toString());
                } else {
                    showServerError(response.body());
                }
            }

            @Override
            public void onFailure(Call<ApiResp<RibbonDetailResponse>> call, Throwable t) {
                hideProgress();
                Log.e("something", String.valueOf(t.getMessage()));
                Toast.makeText(CommunitySearchActivity.this, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
