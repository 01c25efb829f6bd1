/*
 * Shows a searchable, paged list of one trainer's followers, or of the people that trainer
 * follows. The trainer id and the follower-or-following choice come from the launching intent.
 * getFollowersList is the one loader. It runs at start, on every resume, on typed or spoken
 * search, and when the list is scrolled to its end. All of these share pageNo, searchText,
 * total_pages and isLoading. Each request snapshots its page and search, so a reply that no longer
 * matches the current state is dropped.
 */
package com.obneria.hcatrainer.Community.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obneria.hcatrainer.Api.ApiClient;
import com.obneria.hcatrainer.Api.ApiInterface;
import com.obneria.hcatrainer.BaseActivity;
import com.obneria.hcatrainer.Beans.ApiResp;
import com.obneria.hcatrainer.Community.Adapters.FollowerListAdapter;
import com.obneria.hcatrainer.Community.Beans.Followers;
import com.obneria.hcatrainer.Community.Beans.FollowersResponse;
import com.obneria.hcatrainer.R;
import com.obneria.hcatrainer.Utils.AppPref;
import com.obneria.hcatrainer.Utils.Constants;
import com.obneria.hcatrainer.Utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FollowerListActivity extends BaseActivity {
    private ArrayList<Followers> followersArrayList;
    /**
     * Set from the server only by a page-1 reply. The scroll listener loads another page only
     * while this is greater than pageNo.
     */
    private int total_pages = 1;
    /**
     * Set by every request and cleared by a current reply or by any failure. While it is true,
     * scrolling to the end does not start another page.
     */
    private boolean isLoading;
    RecyclerView rvFollower;
    private FollowerListAdapter followerListAdapter;
    private String trainerId;
    private TextView tvTitle;
    /**
     * Chooses the follower endpoint and the "Follower" title when true, and the following endpoint
     * and the "Following" title otherwise.
     */
    private boolean isFollower;
    private int pageNo = 1;
    private String status = "";
    private String searchText = "";
    private LinearLayout nodatalayout;
    private ImageView imSpeak;
    /**
     * Request code for the speech recognizer; onActivityResult only handles results that carry it.
     */
    private final int SPEECH_INTENT = 3412;
    EditText atSearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_follower_list);
        init();
    }

    private void init() {
        initBack();
        imSpeak = findViewById(R.id.imSpeak);
        rvFollower = findViewById(R.id.rvfollower);
        tvTitle = findViewById(R.id.tvTitle);
        nodatalayout = findViewById(R.id.nodatalayout);
        rvFollower.setLayoutManager(new LinearLayoutManager(this));
        pageNo = 1;
        searchText = "";
        atSearch = findViewById(R.id.atSearch);

        // Sent to the server as the "id" parameter of every list request.
        trainerId = getIntent().getStringExtra(Constants.DATA);
        isFollower = getIntent().getBooleanExtra("is_follower", false);

        if (isFollower) {
            status = "Follower";
        } else {
            status = "Following";
        }
        tvTitle.setText(status);

        imSpeak.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openGoogleVoiceSearch();
                Utils.hideKeyboard(FollowerListActivity.this);
            }
        });
        initSearch();
        getFollowersList();
    }


    private void initSearch() {
        atSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Search starts at the third character, and each later keystroke sends a new
                // page-1 request. For example, typing "anna" sends one request for "ann" and one
                // for "anna", and the stale-reply check keeps only the newest.
                if (charSequence.toString().length() > 2) {
                    pageNo = 1;
                    searchText = atSearch.getText().toString();
                    Log.e("TEST2", "----SEARCH-TEXT----" + searchText);
                    getFollowersList();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Clearing the box reloads the unfiltered list from page 1. Deleting down to one
                // or two characters sends no request, so the last search stays applied.
                if (editable.toString().length() == 0) {
                    pageNo = 1;
                    searchText = "";
                    getFollowersList();
                }
            }
        });

        rvFollower.addOnScrollListener(new RecyclerView.OnScrollListener() {
            public void onScrollStateChanged(RecyclerView recyclerView, int i) {
                super.onScrollStateChanged(recyclerView, i);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int i, int dy) {
                super.onScrolled(recyclerView, i, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

                // Example: with 20 items, lastIndex is 19. When row 19 is fully visible,
                // total_pages is 3 and pageNo is 1, pageNo becomes 2 and that page is requested.
                // An empty list uses index 0.
                if (!isLoading) {
                    int lastIndex = followersArrayList.size() - 1;
                    if (lastIndex < 0)
                        lastIndex = 0;
                    if (layoutManager != null) {
                        if (layoutManager.findLastCompletelyVisibleItemPosition() == lastIndex) {
                            if (total_pages > pageNo) {
                                pageNo++;
                                isLoading = true;
                                getFollowersList();
                            }
                        }
                    }
                }
            }
        });
    }


    private void getFollowersList() {
        Log.e("TEST4", "----SEARCH-TEXT after----" + searchText);
        isLoading = true;
        showProgress();
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("id", trainerId);
        hashMap.put("page_no", "" + pageNo);
        hashMap.put("search", searchText);
        // These snapshots let the callbacks tell whether pageNo or searchText changed while the
        // call was in flight.
        final int requestPage = pageNo;
        final String requestSearch = searchText;

        Call<ApiResp<FollowersResponse>> call;

        if (isFollower) {
            call = ApiClient.getClient().create(ApiInterface.class).getFollowersList(AppPref.getSecureToken(this), hashMap);
        } else {
            call = ApiClient.getClient().create(ApiInterface.class).getFollowingList(AppPref.getSecureToken(this), hashMap);
        }

        call.enqueue(new Callback<ApiResp<FollowersResponse>>() {
            @Override
            public void onResponse(Call<ApiResp<FollowersResponse>> call, Response<ApiResp<FollowersResponse>> response) {
                hideProgress();
                // A reply for an older page or search is discarded without touching the list.
                // isLoading is left for the newer request to clear.
                if (requestPage != pageNo || !requestSearch.equals(searchText)) {
                    return;
                }
                isLoading = false;
                if (response.isSuccessful()) {
                    FollowersResponse followersPage = response.body().getData();
                    if (pageNo <= 1) {
                        // Only the first page's reply defines the page count used for later scroll
                        // paging.
                        total_pages = Utils.convertToInt(followersPage.getTotalPages());
                    }
                    if (response.body().getData().getFollowersList() != null && response.body().getData().getFollowersList().size() > 0) {
                        nodatalayout.setVisibility(View.GONE);
                        // Page 1, or 0 after a search, replaces the list so a reload does not
                        // duplicate entries; later pages append to it.
                        if (pageNo <= 1) {
                            followersArrayList.clear();
                        }
                        followersArrayList.addAll(response.body().getData().getFollowersList());
                        setAdapter();
                    } else {
                        // A reset page that finds nothing, such as a search with no match, empties the list.
                        if (pageNo <= 1) {
                            followersArrayList.clear();
                            setAdapter();
                        }
                        nodatalayout.setVisibility(View.VISIBLE);
                    }

                } else {
                    // Rolling back lets the same page be requested again. For example, a failed
                    // page 3 leaves pageNo at 2, so the next scroll to the end asks for 3 again.
                    if (pageNo > 1) pageNo--;
                    Toast.makeText(FollowerListActivity.this, response.message(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<ApiResp<FollowersResponse>> call, Throwable t) {
                hideProgress();
                // Clearing the flag and rolling the page back on failure lets the next scroll
                // retry paging.
                isLoading = false;
                // The rollback applies only if this request is still the current one, so a newer
                // page or search is not undone.
                if (requestPage == pageNo && requestSearch.equals(searchText) && pageNo > 1) pageNo--;
                Log.e("something", String.valueOf(t.getMessage()));
                Toast.makeText(FollowerListActivity.this, "Something went wrong !!!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void openGoogleVoiceSearch() {
        // Asks the system recognizer for up to three English results using the web-search model;
        // the reply arrives in onActivityResult.
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_PREFERENCE, "en");
        intent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, getPackageName());
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_WEB_SEARCH);
        intent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 3);
        startActivityForResult(intent, SPEECH_INTENT);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SPEECH_INTENT && resultCode == RESULT_OK && data != null) {
            ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            if (result != null && result.size() > 0) {
                // Only the first and most likely result is used. It replaces searchText and
                // restarts at page 1 without writing into the search box, so the box can show
                // different text from the active search.
                searchText = result.get(0);
                pageNo = 1;
                getFollowersList();
            }
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate and whenever the screen returns. A fresh list object means the old
        // adapter no longer points at the data, so the page-1 reply goes through setAdapter's
        // rebuild path.
        pageNo = 1;
        followersArrayList = new ArrayList<>();
        getFollowersList();
    }

    private void setAdapter() {
        // Appended pages only refresh the existing adapter, which shares followersArrayList. Page
        // 1, or the first call when there is no adapter yet, binds a new adapter to the current
        // list and status.
        if (followerListAdapter != null && pageNo > 1) {
            followerListAdapter.notifyDataSetChanged();

        } else {
            nodatalayout.setVisibility(View.GONE);
            rvFollower.setVisibility(View.VISIBLE);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
            rvFollower.setLayoutManager(layoutManager);
            followerListAdapter = new FollowerListAdapter(this, followersArrayList, status);
            rvFollower.setAdapter(followerListAdapter);
        }
    }
}
