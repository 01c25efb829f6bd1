/*
 * Shows the signed-in trainer's workout videos as a paged vertical list, filtered by a category
 * spinner, with buttons to add videos and a callback to delete them. init loads the categories;
 * once the spinner has an adapter, its selection callback and onResume each reload page 1 through
 * getVideosData. Scrolling to the last fully visible row raises pageNo and fetches the next page,
 * which newMethod appends to dataList. pageNo, total_pages, isLoading and videosRequestId are
 * shared by all of these paths, and each request's callback reads and restores them.
 */
package com.obneria.hcatrainer.buildProfile.Activities;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obneria.hcatrainer.Api.ApiClient;
import com.obneria.hcatrainer.Api.ApiInterface;
import com.obneria.hcatrainer.BaseActivity;
import com.obneria.hcatrainer.Beans.ApiResp;
import com.obneria.hcatrainer.R;
import com.obneria.hcatrainer.Utils.AppPref;
import com.obneria.hcatrainer.buildProfile.Adapters.MyWorkoutVideosAdapter;
import com.obneria.hcatrainer.buildProfile.Adapters.VideoCategoriesAdapter;
import com.obneria.hcatrainer.buildProfile.Beans.videoCategories.CategoriesBeanResponse;
import com.obneria.hcatrainer.buildProfile.Beans.videoCategories.VideoCategoriesRecordsItem;
import com.obneria.hcatrainer.buildProfile.Beans.videosListResponse.TrainerVideoListResponse;
import com.obneria.hcatrainer.buildProfile.Beans.videosListResponse.VideoListRecordsItem;
import com.obneria.hcatrainer.buildProfile.Listeners.IOnVideoClick;
import com.obneria.hcatrainer.Utils.Constants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyWorkoutVideos extends BaseActivity implements IOnVideoClick {


    RecyclerView videosRecycler;
    MyWorkoutVideosAdapter myWorkoutVideosAdapter;
    ArrayList<VideoListRecordsItem> dataList;
    /**
     * Scroll paging is blocked while this is true. Every request type sets it and its callbacks
     * clear it, so a category load or a delete in progress also holds back the next page.
     */
    Boolean isLoading = false;
    private ArrayList<VideoCategoriesRecordsItem> mCategoriesBean = new ArrayList<>();
    Spinner categorySpinner;
    VideoCategoriesAdapter mCategoriesAdapter;
    /**
     * Category id sent to the server, except the default "1", which getVideosData sends with no
     * category filter.
     */
    String selectedCategory = "1";
    ImageView add_videos_button;
    /**
     * One-based page last requested. It is raised before a next-page request and lowered again if
     * that request fails.
     */
    int pageNo = 1;
    /**
     * Taken only from a page 1 response, so later pages cannot change the paging limit.
     */
    int total_pages = 1;
    /**
     * Counts getVideosData calls so callbacks can ignore stale replies. Example: a spinner
     * selection sends request 3, then onResume sends 4; when the reply to 3 arrives, 3 != 4, so it
     * only hides its progress and changes nothing else.
     */
    private int videosRequestId = 0;
    LinearLayout no_data_layout;
    RelativeLayout novideobackground, videoBackgroud;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_workout_videos);

        init();
        initBack();
    }

    private void init() {
        add_videos_button = findViewById(R.id.add_videos_button);
        videosRecycler = findViewById(R.id.videosRecycler);
        categorySpinner = findViewById(R.id.categoriesSpinner);
        no_data_layout = findViewById(R.id.no_data_layout);
        novideobackground = findViewById(R.id.novideobackground);
        videoBackgroud = findViewById(R.id.videoBackgroud);

        // The call is asynchronous, so the listeners below are attached before its reply arrives.
        getCategoriesData();

        videosRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The layout manager is null until newMethod installs one, which the check below
                // allows for.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (!isLoading) {
                    // Example: with 10 items, lastIndex is 9; when row 9 is fully visible and
                    // total_pages 3 > pageNo 1, pageNo becomes 2 and page 2 is requested. An empty
                    // list clamps the index to 0.
                    int lastIndex = dataList.size() - 1;
                    if (lastIndex < 0) {
                        lastIndex = 0;
                    }
                    // Load the next page once the last item is fully visible
                    if (layoutManager != null && layoutManager.findLastCompletelyVisibleItemPosition() == lastIndex) {
                        if (total_pages > pageNo) {
                            pageNo++;
                            // Set here as well so further scroll events before getVideosData runs
                            // cannot start a second request.
                            isLoading = true;
                            getVideosData(selectedCategory);
                        }
                    }
                }
            }
        });

        add_videos_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MyWorkoutVideos.this, AddVideoActivity.class);
                startActivity(intent);
            }
        });

        categorySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                VideoCategoriesRecordsItem data = (VideoCategoriesRecordsItem) adapterView.getItemAtPosition(i);
                // Going back to page 1 makes the reply clear dataList and rebuild the adapter for
                // the new category.
                pageNo = 1;
                // The id is looked up by position in mCategoriesBean, which only works because the
                // spinner adapter is built from that same list.
                selectedCategory = mCategoriesBean.get(i).getId();
                ((TextView) adapterView.getChildAt(0)).setTextColor(getResources().getColor(R.color.white));
                getVideosData(selectedCategory);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Builds the user, category and page parameters for the current pageNo, tags the call with a
     * fresh request id and enqueues it. The reply either fills dataList or shows the no-data
     * views.
     */
    public void getVideosData(final String tSelectedCategory) {

        showProgress();
        isLoading = true;
        Log.e("TEST6", "---tSelectedCategory----"+tSelectedCategory);

        Map<String, String> mParams = new HashMap<>();
        mParams.put("user_id", "" + AppPref.getUserId(this));
        // The default category "1" is sent without a category filter
        if (!tSelectedCategory.equalsIgnoreCase("1")) {
            mParams.put("video_category_id", "" + tSelectedCategory);
        }
        mParams.put("page_no", "" + pageNo);
        final int requestId = ++videosRequestId;

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<ApiResp<TrainerVideoListResponse>> mCall = apiInterface.getTrainerVideoList(AppPref.getSecureToken(this), mParams);

        mCall.enqueue(new Callback<ApiResp<TrainerVideoListResponse>>() {
            @Override
            public void onResponse(Call<ApiResp<TrainerVideoListResponse>> call, Response<ApiResp<TrainerVideoListResponse>> response) {
                // A superseded reply still hides its progress, but it must not touch isLoading,
                // pageNo or dataList, which now belong to the newer request.
                if (requestId != videosRequestId) {
                    hideProgress();
                    return;
                }
                isLoading = false;
                hideProgress();

                if (response.isSuccessful() && response.body().getCode() == Constants.SUCCESS_CODE) {
                    ApiResp<TrainerVideoListResponse> resp = response.body();
                    // total_pages is read only from the first page so that later replies cannot
                    // shrink or grow it.
                    if (pageNo <= 1) {
                        total_pages = resp.getData().getTotalPages();
                    }
                    if (resp.getData().getRecords() != null && resp.getData().getRecords().size() > 0) {
                        // The old list stays visible until a non-empty first page arrives, then it
                        // is replaced rather than appended to.
                        if (pageNo == 1) {
                            dataList.clear();
                        }
                        dataList.addAll(resp.getData().getRecords());
                        newMethod(tSelectedCategory);
                    } else {
                        // Any page that comes back with no records replaces the list with the
                        // no-data views, whatever its number.
                        no_data_layout.setVisibility(View.VISIBLE);
                        videosRecycler.setVisibility(View.GONE);

                        novideobackground.setVisibility(View.VISIBLE);
                        videoBackgroud.setVisibility(View.GONE);

                    }
                } else {
                    // Undoes the increment made by the scroll listener so the next scroll asks for
                    // the same page again.
                    if (pageNo > 1) {
                        pageNo--;
                    }
                    showServerError(response.body());
                }
            }

            @Override
            public void onFailure(Call<ApiResp<TrainerVideoListResponse>> call, Throwable t) {
                if (requestId != videosRequestId) {
                    hideProgress();
                    return;
                }
                if (pageNo > 1) {
                    pageNo--;
                }
                isLoading = false;
                hideProgress();
                Log.e("something", String.valueOf(t.getMessage()));
                Toast.makeText(MyWorkoutVideos.this, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * On page 1, or when no adapter exists yet, this shows the list views and builds a new layout
     * manager and an adapter over the current dataList and category. Otherwise it only notifies
     * the existing adapter that dataList has grown. Rebuilding on page 1 matters because onResume
     * replaces dataList with a new instance, which an old adapter would not see.
     */
    private void newMethod(String tSelectedCategory) {
        if (myWorkoutVideosAdapter == null || pageNo <= 1) {
            no_data_layout.setVisibility(View.GONE);
            videosRecycler.setVisibility(View.VISIBLE);

            novideobackground.setVisibility(View.GONE);
            videoBackgroud.setVisibility(View.VISIBLE);
            LinearLayoutManager llm = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
            videosRecycler.setLayoutManager(llm);

            myWorkoutVideosAdapter = new MyWorkoutVideosAdapter(getApplicationContext(), dataList,tSelectedCategory, this);
            videosRecycler.setAdapter(myWorkoutVideosAdapter);
        } else {
            myWorkoutVideosAdapter.notifyDataSetChanged();

        }
    }


    /**
     * Requests the category list with no parameters. On success it appends the records to
     * mCategoriesBean and gives the spinner a new adapter over them. An unsuccessful code shows
     * nothing, and a network failure shows a toast.
     */
    public void getCategoriesData() {

        showProgress();
        isLoading = true;

        HashMap<String, String> mParams = new HashMap<>();

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<ApiResp<CategoriesBeanResponse>> mCall = apiInterface.getTrainerVideosCategories(AppPref.getSecureToken(this), mParams);

        mCall.enqueue(new Callback<ApiResp<CategoriesBeanResponse>>() {
            @Override
            public void onResponse(Call<ApiResp<CategoriesBeanResponse>> call, Response<ApiResp<CategoriesBeanResponse>> response) {
                isLoading = false;
                hideProgress();

                if (response.isSuccessful() && response.body().getCode() == Constants.SUCCESS_CODE) {
                    ApiResp<CategoriesBeanResponse> resp = response.body();
                    // addAll appends, so calling this method a second time would list each
                    // category twice.
                    mCategoriesBean.addAll(resp.getData().getRecords());
                    mCategoriesAdapter = new VideoCategoriesAdapter(MyWorkoutVideos.this, mCategoriesBean);
                    categorySpinner.setAdapter(mCategoriesAdapter);
                }
            }

            @Override
            public void onFailure(Call<ApiResp<CategoriesBeanResponse>> call, Throwable t) {
                isLoading = false;
                hideProgress();
                Log.e("something", String.valueOf(t.getMessage()));
                Toast.makeText(MyWorkoutVideos.this, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
            }
        });
    }




    /**
     * Runs after onCreate and again whenever the screen returns, for example from
     * AddVideoActivity. Each time it starts over at page 1 with an empty list for the current
     * category. On first launch the spinner's selection can issue another request, and
     * videosRequestId makes only the later reply count.
     */
    @Override
    protected void onResume() {
        super.onResume();
        pageNo = 1;
        dataList = new ArrayList<>();
        getVideosData(selectedCategory);
    }

    /**
     * Called through IOnVideoClick when a delete is requested for a list row, and passes the video
     * id straight on.
     */
    @Override
    public void onRemoveCapture(String id,int position) {
        removeVideo(id,position);
    }

    /**
     * Sends the video id to the delete endpoint. On a success code it shows the server's message
     * in a dialog titled "Video Deleted"; otherwise it shows the server error, or a toast on
     * network failure.
     */
    private void removeVideo(String id,int pos) {
        showProgress();
        isLoading = true;

        Map<String, String> mParams = new HashMap<>();
        mParams.put("id", id);

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<ApiResp<JSONObject>> mCall;
        mCall = apiInterface.removeVideo(AppPref.getSecureToken(this), mParams);

        mCall.enqueue(new Callback<ApiResp<JSONObject>>() {
            @Override
            public void onResponse(Call<ApiResp<JSONObject>> call, Response<ApiResp<JSONObject>> response) {
                hideProgress();
                isLoading = false;
                hideProgress();
                if (response.isSuccessful() && response.body().getCode() == Constants.SUCCESS_CODE) {
                    showDialogFailure("Video Deleted", response.body().getMessage());
                } else {
                    hideProgress();
                    showServerError(response.body());
                }
            }

            @Override
            public void onFailure(Call<ApiResp<JSONObject>> call, Throwable t) {
                isLoading = false;
                hideProgress();
                Log.e("something", String.valueOf(t.getMessage()));
                Toast.makeText(MyWorkoutVideos.this, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
            }
        });


    }


    /**
     * Draws the given drawable as a horizontal line under each visible child except the last,
     * spanning the RecyclerView's width inside its left and right padding.
     */
    public class DividerItemDecorator extends RecyclerView.ItemDecoration {

        private Drawable mDivider;

        public DividerItemDecorator(Drawable divider) {
            mDivider = divider;
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            int left = parent.getPaddingLeft();
            int right = parent.getWidth() - parent.getPaddingRight();

            int childCount = parent.getChildCount();
            // Stops at childCount - 2, so the last visible child gets no divider. Example: 4
            // children get dividers under 0, 1 and 2, while 0 or 1 children get none.
            for (int i = 0; i <= childCount - 2; i++) {
                View child = parent.getChildAt(i);

                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

                // The divider starts just below the child's bottom margin and is as tall as the
                // drawable's intrinsic height.
                int top = child.getBottom() + params.bottomMargin;
                int bottom = top + mDivider.getIntrinsicHeight();

                mDivider.setBounds(left, top, right, bottom);
                mDivider.draw(c);
            }
        }
    }
}
