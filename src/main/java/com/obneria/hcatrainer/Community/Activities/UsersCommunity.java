/*
 * Shows one community user's profile screen. It has the user's name, a round-cropped avatar,
 * follower and following counts, a "User since" date and the user's posts in a vertical list. The
 * launching Intent's DATA extra decides where the header comes from: a typed bean fills it at
 * once, while a bare id or an absent extra leaves it to the first record returned by the post
 * request. Every launch path in init ends in getPosts. When fromComment is set, getPosts feeds the
 * first returned post to setValues(PostBean), the only method that wires the follow/unfollow tap
 * to apiCallFollow.
 */
package com.obneria.hcatrainer.Community.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.obneria.hcatrainer.Api.ApiClient;
import com.obneria.hcatrainer.Api.ApiInterface;
import com.obneria.hcatrainer.BaseActivity;
import com.obneria.hcatrainer.Beans.ApiResp;
import com.obneria.hcatrainer.Community.Adapters.UserCommunityAdapter;
import com.obneria.hcatrainer.Community.Beans.CommentBean;
import com.obneria.hcatrainer.Community.Beans.CommunitySearch.RecordData;
import com.obneria.hcatrainer.Community.Beans.FollowerBean;
import com.obneria.hcatrainer.Community.Beans.PostBean;
import com.obneria.hcatrainer.Community.Beans.PostDataBean;
import com.obneria.hcatrainer.R;
import com.obneria.hcatrainer.Utils.AppPref;
import com.obneria.hcatrainer.Utils.Constants;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UsersCommunity extends BaseActivity {


    TextView tvUserName, tvFollowers, tvMemberSince, tvFollow, tvFollowings;
    LinearLayout followView;
    ImageView ivUserProfile;
    RecyclerView rvCommunity;
    TextView tvNoPostFound;
    /**
     * Follow state as last confirmed by the server. It is set from PostBean.getIsFollowing and
     * changed afterwards only by a successful apiCallFollow, and showFollowState redraws the
     * button from it.
     */
    Boolean isfollow=false;
    String idSearch;
    /**
     * True on every launch path except a plain PostBean. While true, getPosts re-applies
     * setValues(PostBean) with the first returned post, so the header and follow button end up
     * reflecting the server record.
     */
    Boolean fromComment = false;
    /**
     * Day without leading zero, short month name, two-digit year; used only by setMemberDate.
     */
    SimpleDateFormat dateFormat1 = new SimpleDateFormat("d MMM yy");
    /**
     * Id of the shown user, handed to FollowerListActivity by the follower and following taps. It
     * stays null when the DATA extra arrives in neither Serializable nor Parcelable form.
     */
    String trainerId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_usercommunity);
        init();
    }


    /**
     * Binds the views, then branches on the runtime type of the DATA extra to decide how the
     * header is first filled and which id is used for the post lookup.
     */
    private void init() {
        initBack();
        tvUserName = findViewById(R.id.tvUserName);
        tvFollow = findViewById(R.id.tvFollow);
        tvFollowers = findViewById(R.id.tvFollowers);
        ivUserProfile = findViewById(R.id.ivUserProfile);
        rvCommunity = findViewById(R.id.rvCommunity);

        tvMemberSince = findViewById(R.id.tvMemberSince);

        followView = findViewById(R.id.followView);


        tvFollowings = findViewById(R.id.tvFollowings);
        tvNoPostFound = (TextView)findViewById(R.id.no_post_found);

        LinearLayoutManager llManager = new LinearLayoutManager(this);
        rvCommunity.setLayoutManager(llManager);
        // The same key is read in both forms because the caller may store a Serializable bean, a
        // Parcelable RecordData or a plain id; a String is Serializable, so an id string comes
        // back through postBean.
        Serializable postBean = getIntent().getSerializableExtra(Constants.DATA);
        Parcelable parcelable = getIntent().getParcelableExtra(Constants.DATA);
        Log.e("TEST","----ID HERE S----"+idSearch);


        // With neither form present, the header stays unfilled until getPosts answers, because
        // fromComment makes it call setValues(PostBean) with the first post.
        if(postBean == null && parcelable == null) {
            fromComment=true;
            getPosts(getIntent().getStringExtra(Constants.DATA));
        }else if(postBean instanceof String){
            fromComment=true;
            trainerId = getIntent().getStringExtra(Constants.DATA);
            getPosts(getIntent().getStringExtra(Constants.DATA));


        } else if(postBean instanceof CommentBean){
            CommentBean communityPostBean = (CommentBean) postBean;
            fromComment=true;
            trainerId = communityPostBean.getUserId();
            setValues(communityPostBean);
        }
        else if(postBean instanceof FollowerBean){
            FollowerBean communityPostBean = (FollowerBean) postBean;
            fromComment=true;
            trainerId = communityPostBean.getId();
            setValues(communityPostBean);
        }

        else if(postBean instanceof CommentBean){
            CommentBean comments = (CommentBean) postBean;
            fromComment=true;
            trainerId = comments.getUserId();
            setValues(comments);
        }
        else if(parcelable instanceof RecordData){
            RecordData recordData = (RecordData) parcelable;
            fromComment=true;
            trainerId = recordData.getId();
            setValues(recordData);
        }
        else {
            PostBean communityPostBean = (PostBean) postBean;
            setValues(communityPostBean);
            trainerId = communityPostBean.getUser_id();
            getPosts(communityPostBean.getCreatedBy());
        }
    }
    /**
     * Fills the header from a search record and hides the follow button when the record's id
     * equals the logged-in user's id. It then fetches posts; since fromComment is true on this
     * path, the label set here is replaced once the posts arrive.
     */
    private void setValues(RecordData recordData) {
        if (!TextUtils.isEmpty(recordData.getTitle()))
            tvUserName.setText(recordData.getTitle());
        Glide.with(this).load(recordData.getImages()).apply(RequestOptions.circleCropTransform()).into(ivUserProfile);
        ivUserProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UsersCommunity.this, FullscreenImageActivity.class);
                intent.putExtra("url", recordData.getImages());
                startActivity(intent);
            }
        });

        tvFollow.setBackgroundResource(R.drawable.round_corner_bg);
        tvFollow.setPadding( 15,5,15,5);
        tvFollow.setText("Follow");

        tvFollow.setBackgroundResource(R.drawable.rounded_btn_green);
        tvFollow.setPadding( 15,5,15,5);
        tvFollow.setText("Unfollow");

        Log.e("Id",recordData.getId()+"+"+AppPref.getUserId(UsersCommunity.this));
        if (recordData.getId().equalsIgnoreCase(AppPref.getUserId(this)))
            tvFollow.setVisibility(View.GONE);
        else
            tvFollow.setVisibility(View.VISIBLE);

        if (recordData.getId().equalsIgnoreCase(AppPref.getUserId(this))) {
            tvFollow.setVisibility(View.INVISIBLE);
        }

        // Makes the post request for this path; init's RecordData branch relies on this call and
        // does not call getPosts itself.
        getPosts(recordData.getId());

    }


    /**
     * Same header filling as the RecordData overload, keyed by FollowerBean.getId; the final label
     * again comes from setValues(PostBean) after getPosts answers.
     */
    private void setValues(FollowerBean followerBean) {
        if (!TextUtils.isEmpty(followerBean.getFullName()))
            tvUserName.setText(followerBean.getFullName());
        Glide.with(this).load(followerBean.getProfileImage()).apply(RequestOptions.circleCropTransform()).into(ivUserProfile);
        ivUserProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UsersCommunity.this, FullscreenImageActivity.class);
                intent.putExtra("url", followerBean.getProfileImage());
                startActivity(intent);
            }
        });

        tvFollow.setBackgroundResource(R.drawable.round_corner_bg);
        tvFollow.setPadding( 15,5,15,5);

        tvFollow.setBackgroundResource(R.drawable.rounded_btn_green);
        tvFollow.setPadding( 15,5,15,5);
        tvFollow.setText("Unfollow");

        Log.e("Id", followerBean.getId()+"+"+AppPref.getUserId(UsersCommunity.this));
        if (followerBean.getId().equalsIgnoreCase(AppPref.getUserId(this)))
            tvFollow.setVisibility(View.GONE);
        else
            tvFollow.setVisibility(View.VISIBLE);

        if (followerBean.getId().equalsIgnoreCase(AppPref.getUserId(this))) {
            tvFollow.setVisibility(View.INVISIBLE);
        }

        getPosts(followerBean.getId());

    }

    /**
     * Sets the header background and visibility but no label text, so the label from the layout
     * shows until getPosts' response calls setValues(PostBean).
     */
    private void setValues(CommentBean communityPostBean) {
        if (!TextUtils.isEmpty(communityPostBean.getFullName()))
            tvUserName.setText(communityPostBean.getFullName());
        Glide.with(this).load(communityPostBean.getProfileImage()).apply(RequestOptions.circleCropTransform()).into(ivUserProfile);
        ivUserProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UsersCommunity.this, FullscreenImageActivity.class);
                intent.putExtra("url", communityPostBean.getProfileImage());
                startActivity(intent);
            }
        });


        tvFollow.setBackgroundResource(R.drawable.round_corner_bg);
        tvFollow.setPadding( 15,5,15,5);
        if (communityPostBean.getUserId().equalsIgnoreCase(AppPref.getUserId(UsersCommunity.this)))
            tvFollow.setVisibility(View.GONE);
        else
            tvFollow.setVisibility(View.VISIBLE);

        if (communityPostBean.getUserId().equalsIgnoreCase(AppPref.getUserId(this))) {
            tvFollow.setVisibility(View.INVISIBLE);
        }

        getPosts(communityPostBean.getUserId());

    }


    /**
     * Fills the header from a post's author fields and is the only overload that reads the follow
     * state and installs the follow tap. It is called either directly from init or from getPosts
     * with the first post of the response.
     */
    private void setValues(PostBean communityPostBean) {
        if (!TextUtils.isEmpty(communityPostBean.getFullName()))
            tvUserName.setText(communityPostBean.getFullName());
        Glide.with(this).load(communityPostBean.getProfileImageUrl()).apply(RequestOptions.circleCropTransform()).into(ivUserProfile);
        ivUserProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UsersCommunity.this, FullscreenImageActivity.class);
                intent.putExtra("url", communityPostBean.getProfileImageUrl());
                startActivity(intent);
            }
        });


        // Only the exact string "0" (any case) means not following; any other value, such as "1",
        // draws the Unfollow state. A null value throws here.
        if (communityPostBean.getIsFollowing().equalsIgnoreCase("0")){
            isfollow= false;
            tvFollow.setBackgroundResource(R.drawable.round_corner_bg);
            tvFollow.setPadding( 15,5,15,5);
            tvFollow.setText("Follow");
        }
        else {
            isfollow= true;
            tvFollow.setBackgroundResource(R.drawable.rounded_btn_green);
            tvFollow.setPadding( 15,5,15,5);
            tvFollow.setText("Unfollow");
        }




        // Ownership is judged by getCreatedBy, the same id the follow request targets, so the
        // button is hidden on the user's own profile.
        if (communityPostBean.getCreatedBy().equalsIgnoreCase(AppPref.getUserId(UsersCommunity.this)))
            tvFollow.setVisibility(View.GONE);
        else
            tvFollow.setVisibility(View.VISIBLE);


        // The listener sits on the followView container, not on tvFollow. Each setValues(PostBean)
        // call replaces it, and it always acts on the post author's id.
        followView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button label flips at once, before the server answers, and is restored if
                // the call fails. isfollow changes only inside apiCallFollow, after a successful
                // response.
                if (!isfollow){
                    apiCallFollow(true,communityPostBean.getCreatedBy() );
                    tvFollow.setBackgroundResource(R.drawable.rounded_btn_green);
                    tvFollow.setPadding( 15,5,15,5);
                    tvFollow.setText("Unfollow");
                }

                else{
                    apiCallFollow(false,communityPostBean.getCreatedBy() );
                    tvFollow.setBackgroundResource(R.drawable.round_corner_bg);
                    tvFollow.setPadding( 15,5,15,5);
                    tvFollow.setText("Follow");
                }
            }
        });



        if (communityPostBean.getCreatedBy().equalsIgnoreCase(AppPref.getUserId(UsersCommunity.this))) {
            tvFollow.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Builds the body {"id": createdBy}, sends it with the secure token to followUser or
     * unfollowUser, and commits isfollow only on a success code.
     */
    private void apiCallFollow(final boolean follow, String createdBy) {
        Map<String, String> map = new HashMap<>();
        map.put("id", createdBy);

        Call<ApiResp<JSONObject>> call;
        if (follow)
            call = ApiClient.getClient().create(ApiInterface.class).followUser(AppPref.getSecureToken(this), map);
        else
            call = ApiClient.getClient().create(ApiInterface.class).unfollowUser(AppPref.getSecureToken(this), map);

        call.enqueue(new Callback<ApiResp<JSONObject>>() {
            @Override
            public void onResponse(Call<ApiResp<JSONObject>> call, Response<ApiResp<JSONObject>> response) {

                // Success needs both an HTTP 2xx and a body code equal to SUCCESS_CODE; for a
                // non-2xx reply Retrofit's body() is null, so showServerError receives null.
                // Example: isfollow is false, the user taps and sees "Unfollow"; a non-success
                // reply leaves isfollow false, so showFollowState redraws "Follow".
                if (response.isSuccessful() && response.body().getCode() == Constants.SUCCESS_CODE) {
                    isfollow=follow;
                }
                else {
                    showFollowState();
                    showServerError(response.body());
                }

            }

            @Override
            public void onFailure(Call<ApiResp<JSONObject>> call, Throwable t) {
                showFollowState();
                Toast.makeText(UsersCommunity.this, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Redraws the button from isfollow, undoing the early label flip made in the click handler
     * when a request does not succeed.
     */
    private void showFollowState() {
        tvFollow.setBackgroundResource(isfollow ? R.drawable.rounded_btn_green : R.drawable.round_corner_bg);
        tvFollow.setPadding( 15,5,15,5);
        tvFollow.setText(isfollow ? "Unfollow" : "Follow");
    }

    /**
     * Shows progress, which both callbacks hide. It requests the posts of the given user id and
     * always replaces the list adapter on success, even when the list is empty. The follower and
     * following counts and the member date are taken from the first post.
     */
    private void getPosts(String createdBy) {
        showProgress();
        Map<String, String> map = new HashMap<>();
        map.put("id", createdBy);
        ApiClient.getClient().create(ApiInterface.class).getUserPostRecords(AppPref.getSecureToken(this), map).enqueue(new Callback<ApiResp<PostDataBean>>() {
            @Override
            public void onResponse(Call<ApiResp<PostDataBean>> call, Response<ApiResp<PostDataBean>> response) {
                hideProgress();
                if (response.isSuccessful() && response.body().getCode() == Constants.SUCCESS_CODE) {
                    ApiResp<PostDataBean> responseBody = response.body();
                    UserCommunityAdapter communityAdapter =
                            new UserCommunityAdapter(UsersCommunity.this, responseBody.getData().getPostBeans());
                    rvCommunity.setAdapter(communityAdapter);
                    // The adapter has already been given the list before this check, so an empty
                    // or null list still clears the earlier rows.
                    if(responseBody.getData().getPostBeans()!=null && responseBody.getData().getPostBeans().size() > 0) {
                       tvNoPostFound.setVisibility(View.GONE);
                        setMemberDate(responseBody.getData().getPostBeans().get(0).getMemberSince());
                        // The singular label is chosen only when the count string is exactly "1":
                        // "1" gives "Follower: 1", while "0" or "12" give "Followers: 0" or
                        // "Followers: 12".
                        if (responseBody.getData().getPostBeans().get(0).getTotalFollowers().equalsIgnoreCase("1"))
                            tvFollowers.setText("Follower: " + responseBody.getData().getPostBeans().get(0).getTotalFollowers());
                        else
                            tvFollowers.setText("Followers: " + responseBody.getData().getPostBeans().get(0).getTotalFollowers());

                        if (responseBody.getData().getPostBeans().get(0).getTotal_followings().equalsIgnoreCase("1"))
                            tvFollowings.setText("Following: " + responseBody.getData().getPostBeans().get(0).getTotal_followings());
                        else
                            tvFollowings.setText("Followings: " + responseBody.getData().getPostBeans().get(0).getTotal_followings());

                        // This call does not recurse, because setValues(PostBean) never calls
                        // getPosts.
                        if (responseBody.getData().getPostBeans()!=null  && responseBody.getData().getPostBeans().size() > 0 && fromComment){
                            setValues(responseBody.getData().getPostBeans().get(0));
                        }

                        // The follower and following taps are wired only when at least one post
                        // came back; with no posts the counts keep whatever state they had.
                        tvFollowers.setOnClickListener(new View.OnClickListener() {
                         @Override
                           public void onClick(View view) {
                             Intent intentFollow = new Intent(UsersCommunity.this, FollowerListActivity.class);
                             Log.e("FOLLOW","------------trainerId----------------"+trainerId);
                             intentFollow.putExtra(Constants.DATA, trainerId);
                             // is_follower tells FollowerListActivity which list to show: true
                             // here for followers, false below for followings.
                             intentFollow.putExtra("is_follower",true);
                             startActivity(intentFollow);
                        }
                      });
                        tvFollowings.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intentFollow = new Intent(UsersCommunity.this, FollowerListActivity.class);
                                Log.e("FOLLOW","------------trainerId----------------"+trainerId);
                                intentFollow.putExtra(Constants.DATA, trainerId);
                                intentFollow.putExtra("is_follower",false);
                                startActivity(intentFollow);
                            }
                        });


                    }
                    else{
                        // With no posts only the empty message changes; the counts and member date
                        // are left untouched.
                        tvNoPostFound.setVisibility(View.VISIBLE);
                    }
                }
                else
                    showServerError(response.body());
            }

            @Override
            public void onFailure(Call<ApiResp<PostDataBean>> call, Throwable t) {
                hideProgress();
                Log.e("something", String.valueOf(t.getMessage()));
                Toast.makeText(UsersCommunity.this, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Treats the value as seconds since the epoch: "86400" becomes 86,400,000 ms before formatting
     * in the device's time zone. An empty or null string leaves the text unchanged, and a
     * non-numeric string throws NumberFormatException.
     */
    private void setMemberDate(String memberShipDate) {
        if (!TextUtils.isEmpty(memberShipDate)){
            Long timestamp = Long.parseLong(memberShipDate);
            Calendar calendar = Calendar.getInstance();
            // timestamp is in seconds
            calendar.setTimeInMillis(timestamp*1000);
            tvMemberSince.setText("User since:"+dateFormat1.format(calendar.getTime()));

        }

    }
}
