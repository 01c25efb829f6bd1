/*
 * Shows one community post with its images, author, date, like and comment counts, hashtags and
 * comments, and lets the user like or unlike it and add comments. The post arrives either
 * serialized in the launch intent under Constants.DATA or is fetched by id from the "menu_id"
 * extra. Both paths end the same way: setValues fills the views and attaches the click handlers,
 * then apiCallGetComments loads the comment list. Likes change postBean and the label at once and
 * send the request without waiting for it. A new comment clears the input and reloads the comments
 * with flag 1, which also raises the shown count. Every request sends the secure token from
 * AppPref, and every network failure ends in a toast.
 */
package com.obneria.hcatrainer.Community.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.common.util.CollectionUtils;
import com.obneria.hcatrainer.Api.ApiClient;
import com.obneria.hcatrainer.Api.ApiInterface;
import com.obneria.hcatrainer.BaseActivity;
import com.obneria.hcatrainer.Beans.ApiResp;
import com.obneria.hcatrainer.Community.Adapters.CommentAdapter;
import com.obneria.hcatrainer.Community.Adapters.HashTagAdapter;
import com.obneria.hcatrainer.Community.Adapters.PostImageAdapter;
import com.obneria.hcatrainer.Community.Beans.CommentBean;
import com.obneria.hcatrainer.Community.Beans.CommentDataBean;
import com.obneria.hcatrainer.Community.Beans.PostBean;
import com.obneria.hcatrainer.R;
import com.obneria.hcatrainer.Recipe.Activities.ReceipeDetailsActivity;
import com.obneria.hcatrainer.Utils.AppPref;
import com.obneria.hcatrainer.Utils.Constants;
import com.obneria.hcatrainer.Utils.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Screen state lives in postBean, which every request and click handler reads, so it has to be set
 * before setValues or any API method runs.
 */
public class PostDetailActivity extends BaseActivity {

    TextView tvOpenRecipe, tvUserName, tvPostTime, tvPostTitle, tvPostDesc, tvLikes, tvComments, tvPost;
    ImageView ivUserProfile, ivContent, ivRight, ivLeft, ivOptions;
    RecyclerView rvContent, rvComments, rvRecHashTag;
    RelativeLayout rlParent;
    PostBean postBean;
    /**
     * Formats the post time as month/day/year, for example 03/07/2021, using the device's default
     * locale.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");
    Calendar myCal;
    /**
     * Holds the list from the latest comments response; the adapter built in apiCallGetComments
     * receives this same list.
     */
    ArrayList<CommentBean> commentBeans;
    EditText etComment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_postdetails);

        init();
    }

    /**
     * Binds the views, sets up the three lists and picks where the post comes from. The like and
     * post listeners are attached later in setValues because they read postBean.
     */
    private void init() {
        initBack();
        tvOpenRecipe = findViewById(R.id.tvOpenRecipe);
        ivUserProfile = findViewById(R.id.ivUserProfile);
        ivContent = findViewById(R.id.ivContent);
        tvUserName = findViewById(R.id.tvUserName);
        tvPostTime = findViewById(R.id.tvPostTime);
        tvPostTitle = findViewById(R.id.tvPostTitle);
        tvPostDesc = findViewById(R.id.tvPostDesc);
        tvLikes = findViewById(R.id.tvLikes);
        tvComments = findViewById(R.id.tvComments);
        rvContent = findViewById(R.id.rvContent);
        ivRight = findViewById(R.id.ivRight);
        ivLeft = findViewById(R.id.ivLeft);
        rlParent = findViewById(R.id.rlParent);
        rvComments = findViewById(R.id.rvComments);
        tvPost = findViewById(R.id.tvPost);
        etComment = findViewById(R.id.etComment);
        rvRecHashTag = findViewById(R.id.rvRecHashTag);

        tvOpenRecipe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only a loaded post with a non-empty recipe id opens the recipe screen, which
                // receives that id under the "menu_id" key.
                if (postBean != null && !TextUtils.isEmpty(postBean.getRecipe_id())) {
                    Intent intent = new Intent(PostDetailActivity.this, ReceipeDetailsActivity.class);
                    intent.putExtra("menu_id", postBean.getRecipe_id());
                    startActivity(intent);
                }
            }
        });
        // Images scroll sideways and comments scroll down; the hashtag row below also scrolls
        // sideways.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rvContent.setLayoutManager(linearLayoutManager);
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvComments.setLayoutManager(linearLayoutManager1);

        rvRecHashTag.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        // A serialized post can be shown immediately and only its comments are fetched. Otherwise
        // the screen stays empty until getPostDetails answers.
        if (getIntent().hasExtra(Constants.DATA)) {
            postBean = (PostBean) getIntent().getSerializableExtra(Constants.DATA);
            setValues();
            apiCallGetComments(0);
        } else {
            // Without a DATA extra, the "menu_id" extra is used as the post id.
            getPostDetails(getIntent().getStringExtra("menu_id"));
        }
    }

    /**
     * Sends likePost when isSupport is true and unlikePost when it is false, each with only
     * post_id. The caller has already updated the count and icon, so only a non-successful
     * response is reported, and that report is a toast.
     */
    private void apiCallLike(boolean isSupport) {
        Map<String, String> map = new HashMap<>();
        map.put("post_id", postBean.getId());

        Call<ApiResp<JSONObject>> apiResp;
        if (isSupport)
            apiResp = ApiClient.getClient().create(ApiInterface.class).likePost(AppPref.getSecureToken(this), map);
        else
            apiResp = ApiClient.getClient().create(ApiInterface.class).unlikePost(AppPref.getSecureToken(this), map);

        apiResp.enqueue(new Callback<ApiResp<JSONObject>>() {
            @Override
            public void onResponse(Call<ApiResp<JSONObject>> call, Response<ApiResp<JSONObject>> response) {
                if (!response.isSuccessful()) {
                    Toast.makeText(PostDetailActivity.this, "Something went wrong !!!", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<ApiResp<JSONObject>> call, Throwable t) {
                Toast.makeText(PostDetailActivity.this, "Something went wrong !!!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Fetches every comment for the post and replaces the whole list with a new adapter. Flag 0 is
     * used for the first load and flag 1 after a comment was added.
     */
    private void apiCallGetComments(int flag) {
        showProgress();
        Map<String, String> map = new HashMap<>();
        map.put("post_id", postBean.getId());

        Call<ApiResp<CommentDataBean>> apiResp = ApiClient.getClient().create(ApiInterface.class).getPostComments(AppPref.getSecureToken(this), map);

        apiResp.enqueue(new Callback<ApiResp<CommentDataBean>>() {
            @Override
            public void onResponse(Call<ApiResp<CommentDataBean>> call, Response<ApiResp<CommentDataBean>> response) {
                hideProgress();
                if (response.isSuccessful()) {
                    commentBeans = new ArrayList<>();
                    commentBeans = response.body().getData().getCommentBeans();
                    CommentAdapter commentAdapter = new CommentAdapter(PostDetailActivity.this, commentBeans);

                    // flag 1: called right after adding a comment, so bump the shown count
                    if (flag == 1) {
                        // The count comes from the currently shown total, so a shown "4" becomes
                        // "5".
                        String commentValue = String.valueOf(Integer.parseInt(tvComments.getText().toString()) + 1);
                        tvComments.setText(commentValue);
                    }

                    // A fresh adapter is set on every call, so the list shows exactly what the
                    // server returned rather than a merge with earlier rows.
                    rvComments.setAdapter(commentAdapter);

                } else {
                    Toast.makeText(PostDetailActivity.this, "Something went wrong !!!", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<ApiResp<CommentDataBean>> call, Throwable t) {
                hideProgress();
                Toast.makeText(PostDetailActivity.this, "Something went wrong !!!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Sends post_id and the text as post_comment. On success it clears the field and reloads the
     * comments with flag 1, which refreshes the list and raises the counter in one step.
     */
    private void apiCallAddComment(String comment) {
        showProgress();
        Map<String, String> map = new HashMap<>();
        map.put("post_id", postBean.getId());
        map.put("post_comment", comment + "");

        Call<ApiResp<JSONObject>> apiResp = ApiClient.getClient().create(ApiInterface.class).addPostComment(AppPref.getSecureToken(this), map);

        apiResp.enqueue(new Callback<ApiResp<JSONObject>>() {
            @Override
            public void onResponse(Call<ApiResp<JSONObject>> call, Response<ApiResp<JSONObject>> response) {
                hideProgress();
                if (response.isSuccessful()) {
                    int val = Integer.parseInt(postBean.getTotalComment());
                    // Once the field is cleared, another tap on Post sends nothing, because tvPost
                    // only sends non-empty text.
                    etComment.setText("");
                    apiCallGetComments(1);

                } else {
                    Toast.makeText(PostDetailActivity.this, "Something went wrong !!!", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<ApiResp<JSONObject>> call, Throwable t) {
                hideProgress();
                Toast.makeText(PostDetailActivity.this, "Something went wrong !!!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Loads the post by id, which is sent as "id". Success requires both an HTTP success and a
     * body code equal to Constants.SUCCESS_CODE. It then follows the same order as the intent
     * path: setValues first, then comments.
     */
    private void getPostDetails(String postId) {
        showProgress();
        Map<String, String> map = new HashMap<>();
        map.put("id", postId);
        Call<ApiResp<PostBean>> apiResp = ApiClient.getClient().create(ApiInterface.class).getPostDetails(AppPref.getSecureToken(this), map);
        apiResp.enqueue(new Callback<ApiResp<PostBean>>() {
            @Override
            public void onResponse(Call<ApiResp<PostBean>> call, Response<ApiResp<PostBean>> response) {
                hideProgress();
                if (response.isSuccessful() && response.body().getCode() == Constants.SUCCESS_CODE) {
                    ApiResp<PostBean> data = response.body();
                    postBean = data.getData();
                    setValues();
                    apiCallGetComments(0);
                } else {
                    showServerError(response.body());
                }
            }

            @Override
            public void onFailure(Call<ApiResp<PostBean>> call, Throwable t) {
                hideProgress();
                Log.e("something", String.valueOf(t.getMessage()));
                Toast.makeText(PostDetailActivity.this, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Copies postBean into the views, sets the like and comment icons, attaches the like and post
     * handlers, and fills the hashtag row. It is called once per load path.
     */
    private void setValues() {
        // The type is compared without regard to case, so "Recipe" or "RECIPE" also show the
        // recipe link.
        if (postBean.getPost_type().equalsIgnoreCase("recipe")) {
            tvOpenRecipe.setVisibility(View.VISIBLE);
        } else {
            tvOpenRecipe.setVisibility(View.GONE);
        }

        // With a null or empty image list, no adapter is set and the image strip stays empty.
        if (postBean.getImages() != null && postBean.getImages().size() > 0) {
            PostImageAdapter postImageAdapter = new PostImageAdapter(this, postBean.getImages());
            rvContent.setAdapter(postImageAdapter);
        }
        Glide.with(this).load(postBean.getProfileImageUrl()).apply(new RequestOptions().circleCrop()).into(ivUserProfile);
        tvUserName.setText(postBean.getFullName());

        // createdOn is in seconds
        myCal = Calendar.getInstance();
        // Multiplying seconds by 1000 gives the milliseconds that Calendar expects. For example,
        // "1600000000" becomes 1600000000000.
        myCal.setTimeInMillis(Long.parseLong(postBean.getCreatedOn()) * 1000L);

        tvPostTime.setText(dateFormat.format(myCal.getTime()));
        tvPostTitle.setText(postBean.getPostTitle());
        tvPostDesc.setText(postBean.getDescription());
        tvLikes.setText(postBean.getTotalLikes());
        tvComments.setText(postBean.getTotalComment());
        tvComments.setText(postBean.getTotalComment());

        // An isLiked value of exactly "0", ignoring case, shows the grey heart; any other value
        // shows the green one.
        if (postBean.getIsLiked().equalsIgnoreCase("0")) {
            tvLikes.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.iv_fav_grey), null, null, null);
        } else {
            tvLikes.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.iv_fav_green), null, null, null);
        }

        // The same rule applies to isCommented: "0" shows the grey comment icon and anything else
        // shows the green one.
        if (postBean.getIsCommented().equalsIgnoreCase("0")) {
            tvComments.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.iv_comm_grey), null, null, null);
        } else {
            tvComments.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.iv_comm_green), null, null, null);
        }

        tvLikes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles on the current flag. It sends the request, flips isLiked and moves the
                // count by one, so "12" becomes "13" on a like and returns to "12" on an unlike,
                // then swaps the icon.
                if (postBean.getIsLiked().equalsIgnoreCase("0")) {
                    apiCallLike(true);
                    postBean.setIsLiked("1");
                    postBean.setTotalLikes("" + (Utils.convertToInt(postBean.getTotalLikes()) + 1));
                    tvLikes.setText(postBean.getTotalLikes());

                    tvLikes.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.iv_fav_green), null, null, null);
                } else {
                    apiCallLike(false);
                    postBean.setIsLiked("0");
                    postBean.setTotalLikes("" + (Utils.convertToInt(postBean.getTotalLikes()) - 1));
                    tvLikes.setText(postBean.getTotalLikes());

                    tvLikes.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.iv_fav_grey), null, null, null);
                }
            }
        });

        tvPost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only non-empty text is sent. The text is not trimmed, so a comment made only of
                // spaces still counts.
                if (etComment.getText().toString().length() > 0) {
                    apiCallAddComment(etComment.getText().toString());
                }
            }
        });

        // The hashtag row is made visible only when the list has entries; otherwise it keeps
        // whatever visibility the layout gives it.
        if (!CollectionUtils.isEmpty(postBean.getHashtags())) {
            rvRecHashTag.setVisibility(View.VISIBLE);
            HashTagAdapter hashTagAdapter = new HashTagAdapter(this, postBean.getHashtags());
            rvRecHashTag.setAdapter(hashTagAdapter);
        }
    }

    private void apiCallFollow(boolean follow) {
    }

}
