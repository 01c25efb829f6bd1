/*
 * Feeds a list of community posts into rows showing author, date, title, description, an image
 * strip, hashtags, a ribbon and like, comment and follow controls. onBindViewHolder fills each row
 * from its PostBean and attaches click handlers that open other screens or change the shared
 * feedBeanList in place and refresh rows. Like and follow taps update the list first and then send
 * the matching request through apiCallLike or apiCallFollow. Their results only show a toast or,
 * after a successful follow change, ask the hosting MyCommunityActivity to reload followers. The
 * options icon opens a popup from displayMenuPopup, which deletes the user's own post or reports
 * someone else's through the listeners given to the constructor.
 */
package com.obneria.hcatrainer.Community.Adapters;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.michael.easydialog.EasyDialog;
import com.obneria.hcatrainer.Api.ApiClient;
import com.obneria.hcatrainer.Api.ApiInterface;
import com.obneria.hcatrainer.Beans.ApiResp;
import com.obneria.hcatrainer.Community.Activities.MyCommunityActivity;
import com.obneria.hcatrainer.Community.Activities.PostDetailActivity;
import com.obneria.hcatrainer.Community.Activities.UsersCommunity;
import com.obneria.hcatrainer.Community.Beans.PostBean;
import com.obneria.hcatrainer.Community.listeners.IDeletePostListener;
import com.obneria.hcatrainer.Community.listeners.IReportClickListener;
import com.obneria.hcatrainer.R;
import com.obneria.hcatrainer.Utils.AppPref;
import com.obneria.hcatrainer.Utils.Constants;
import com.obneria.hcatrainer.Utils.Utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CommunityAdapter extends RecyclerView.Adapter<CommunityAdapter.ViewHolder> {
  Context mContext;

  List<PostBean> feedBeanList;
  SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");

  Calendar myCal;
  IDeletePostListener mDeletePostListener;
  IReportClickListener iReportClickListener;
  String mid;
  long lastClickedTime;
  MyCommunityActivity myCommunityActivity;

  /**
   * The activity is kept twice: as a plain Context for inflating, Glide and intents, and as
   * MyCommunityActivity for the ribbon and follower callbacks.
   */
  public CommunityAdapter(MyCommunityActivity mContext, List<PostBean> feedBeanList,
      IDeletePostListener mDeletePostListener, IReportClickListener iReportClickListener) {
    this.mContext = mContext;
    this.myCommunityActivity = mContext;
    this.feedBeanList = feedBeanList;
    myCal = Calendar.getInstance();
    this.mDeletePostListener = mDeletePostListener;
    this.iReportClickListener = iReportClickListener;
  }

  @NonNull
  @Override
  public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.raw_community, parent, false);
    return new ViewHolder(view);
  }

  @Override
  public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

    PostBean postBean = feedBeanList.get(position);
    Log.e("Test", "----userid----" + AppPref.getUserId(mContext));

    // Hidden on every bind; the posting date is shown in tvPostTime instead.
    holder.tvPostDate.setVisibility(View.INVISIBLE);

    // Each bind gives the image strip a fresh horizontal layout manager and a new PostImageAdapter
    // for this post's images, replacing whatever a recycled holder showed.
    LinearLayoutManager manager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
    holder.rvContent.setLayoutManager(manager);

    holder.rvRecHashTag.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
    PostImageAdapter postImageAdapter = new PostImageAdapter(mContext, postBean.getImages());
    holder.rvContent.setAdapter(postImageAdapter);


    // Loading Hash Tags in RecView
    if (!postBean.getHashtags().isEmpty()) {
      holder.rvRecHashTag.setVisibility(View.VISIBLE);
      HashTagAdapter hashTagAdapter = new HashTagAdapter(mContext, postBean.getHashtags());
      holder.rvRecHashTag.setAdapter(hashTagAdapter);
    } else {
      holder.rvRecHashTag.setVisibility(View.GONE);
      holder.rvRecHashTag.setAdapter(null);
    }

    // Arrows appear only for two or more images; each tap scrolls the strip by its own width to
    // the right or left, and any exception from the scroll is ignored.
    if (postBean.getImages() != null && postBean.getImages().size() > 1) {
      holder.ivLeft.setVisibility(View.VISIBLE);
      holder.ivRight.setVisibility(View.VISIBLE);

      holder.ivRight.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          try {
            holder.rvContent.smoothScrollBy(holder.rvContent.getWidth(), 0);
          } catch (Exception e) {
          }
        }
      });

      holder.ivLeft.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          try {
            holder.rvContent.smoothScrollBy(-holder.rvContent.getWidth(), 0);
          } catch (Exception e) {
          }
        }
      });
    } else {
      holder.ivLeft.setVisibility(View.GONE);
      holder.ivRight.setVisibility(View.GONE);
    }

    // Circle-cropped author avatar; loading into a recycled ImageView replaces any earlier request
    // on it.
    Glide.with(mContext)
        .load(postBean.getProfileImageUrl())
        .apply(new RequestOptions().circleCrop())
        .into(holder.ivUserProfile);

    holder.tvUserName.setText(postBean.getFullName());
    // createdOn is seconds since the epoch as text; times 1000 gives milliseconds for the
    // Calendar, shown as MM/dd/yyyy with no time. Non-numeric text throws NumberFormatException
    // here.
    myCal.setTimeInMillis(Long.parseLong(postBean.getCreatedOn()) * 1000);
    holder.tvPostTime.setText(dateFormat.format(myCal.getTime()));
    holder.tvPostTitle.setText(postBean.getPostTitle());
    holder.tvPostDesc.setText(postBean.getDescription());
    holder.tvLikes.setText(postBean.getTotalLikes());
    holder.tvComments.setText(postBean.getTotalComment());
    holder.tvComments.setText(postBean.getTotalComment());

    // The ribbon is shown only when the post has a non-empty ribbon URL; otherwise it is removed
    // from the layout.
    if (!TextUtils.isEmpty(feedBeanList.get(position).getRibbon())) {
      holder.ribbonImg.setVisibility(View.VISIBLE);
      Glide.with(mContext).load(feedBeanList.get(position).getRibbon()).into(holder.ribbonImg);
    } else {
      holder.ribbonImg.setVisibility(View.GONE);
    }

    holder.ribbonImg.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        // Passes the post author's id and name to the activity.
        myCommunityActivity.getRibbonDetails(feedBeanList.get(position).getCreatedBy(),
            feedBeanList.get(position).getFullName());
      }
    });

    // Only the text "0", in any case, counts as not liked; any other value, such as "1", shows the
    // green icon. The comment and follow flags below follow the same rule, and a null flag throws
    // here.
    if (postBean.getIsLiked().equalsIgnoreCase("0")) {
      holder.tvLikes.setCompoundDrawablesWithIntrinsicBounds(
          mContext.getResources().getDrawable(R.drawable.iv_fav_grey), null, null, null);
    } else {
      holder.tvLikes.setCompoundDrawablesWithIntrinsicBounds(
          mContext.getResources().getDrawable(R.drawable.iv_fav_green), null, null, null);
    }

    if (postBean.getIsCommented().equalsIgnoreCase("0")) {
      holder.tvComments.setCompoundDrawablesWithIntrinsicBounds(
          mContext.getResources().getDrawable(R.drawable.iv_comm_grey), null, null, null);
    } else {
      holder.tvComments.setCompoundDrawablesWithIntrinsicBounds(
          mContext.getResources().getDrawable(R.drawable.iv_comm_green), null, null, null);
    }

    if (postBean.getIsFollowing().equalsIgnoreCase("0")) {
      holder.tvFollow.setBackgroundResource(R.drawable.round_button_grey);
      // Padding is set after the background because a new background drawable can replace the
      // view's padding; the values are pixels.
      holder.tvFollow.setPadding(15, 5, 15, 5);
      holder.tvFollow.setText("Follow");
    } else {
      holder.tvFollow.setBackgroundResource(R.drawable.rounded_btn_green);
      holder.tvFollow.setPadding(15, 5, 15, 5);
      holder.tvFollow.setText("Following");
    }

    holder.tvFollow.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {

        // followBack holds the new state: "1" when this tap follows, "0" when it unfollows.
        String followBack = "0";
        // The request is chosen from the state before the tap, and the list changes at once
        // without waiting for the server.
        if (postBean.getIsFollowing().equalsIgnoreCase("0")) {
          apiCallFollow(true, position);
          followBack = "1";
          feedBeanList.get(position).setIsFollowing("1");
        } else {
          apiCallFollow(false, position);
          feedBeanList.get(position).setIsFollowing("0");
        }

        // Every post by the same author takes the new state. For example, tapping Follow on one of
        // an author's three posts turns all three to Following, which is why every row is
        // refreshed rather than one.
        for (int i = 0; i < feedBeanList.size(); i++) {
          if (feedBeanList.get(i).getCreatedBy().equalsIgnoreCase(postBean.getCreatedBy())) {
            feedBeanList.get(i).setIsFollowing(followBack);
            Log.e("Follow", "status changed");
          }
        }
        notifyDataSetChanged();
      }
    });

    holder.tvLikes.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        // Optimistic toggle: the flag and counter change before the server answers, e.g. an
        // unliked post with "4" likes becomes liked with "5", and unliking subtracts one. The
        // counter goes through Utils.convertToInt and back to text.
        if (postBean.getIsLiked().equalsIgnoreCase("0")) {
          apiCallLike(true, position);
          feedBeanList.get(position).setIsLiked("1");
          feedBeanList.get(position).setTotalLikes(
              (Utils.convertToInt(feedBeanList.get(position).getTotalLikes()) + 1) + "");
        } else {
          apiCallLike(false, position);
          feedBeanList.get(position).setIsLiked("0");
          feedBeanList.get(position).setTotalLikes(
              (Utils.convertToInt(feedBeanList.get(position).getTotalLikes()) - 1) + "");
        }
        // Only this row changed, so only it is rebound.
        notifyItemChanged(position);
      }
    });

    holder.llParent.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        // Opens the detail screen with the whole PostBean under Constants.DATA.
        Intent i = new Intent(mContext, PostDetailActivity.class);
        i.putExtra(Constants.DATA, feedBeanList.get(position));
        mContext.startActivity(i);
      }
    });

    holder.ivUserProfile.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {

        // Debounce shared by all rows: a tap counts only if at least 1000 ms passed since the last
        // accepted tap. For example, taps at 5000 and 5800 ms open one screen, and a third at 6000
        // ms opens another. The first tap always passes because the field starts at zero.
        if (System.currentTimeMillis() - lastClickedTime > (1000 - 1)) {
          lastClickedTime = System.currentTimeMillis();
          Intent i = new Intent(mContext, UsersCommunity.class);
          i.putExtra(Constants.DATA, feedBeanList.get(position));
          mContext.startActivity(i);
        }
      }
    });

    holder.ivOptions.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        // The popup is anchored under the options icon.
        displayMenuPopup(holder.ivOptions, postBean.getFullName(), position);
      }
    });
  }

  /**
   * Sends follow or unfollow for the post's author under the key "id", using the author's
   * createdBy value and the stored secure token. The call runs asynchronously, and Retrofit
   * delivers the callbacks on the main thread.
   */
  private void apiCallFollow(boolean follow, int position) {
    Map<String, String> dataMap = new HashMap<>();
    dataMap.put("id", feedBeanList.get(position).getCreatedBy());
    Call<ApiResp<JSONObject>> call =
        (follow) ? ApiClient.getClient()
            .create(ApiInterface.class)
            .followUser(AppPref.getSecureToken(mContext), dataMap)
            : ApiClient.getClient()
                .create(ApiInterface.class)
                .unfollowUser(AppPref.getSecureToken(mContext), dataMap);

    call.enqueue(new Callback<ApiResp<JSONObject>>() {
      @Override public void onResponse(Call<ApiResp<JSONObject>> call,
          Response<ApiResp<JSONObject>> response) {
        if (response.isSuccessful()) {
          // On success the activity reloads its follower list; the null check skips this when no
          // activity is held.
          if (myCommunityActivity != null) {
            myCommunityActivity.getFollowers();
          }
        } else {
          // an unsuccessful response carries no parsed body
          String message = response.body() != null ? response.body().getMessage() : "Something went wrong !!!";
          Toast.makeText(mContext, message, Toast.LENGTH_LONG).show();
        }
      }

      @Override public void onFailure(Call<ApiResp<JSONObject>> call, Throwable t) {
        // Network or parsing failure: there is no server message, so a fixed text is shown.
        Toast.makeText(mContext, "Something went wrong !!!", Toast.LENGTH_SHORT).show();
      }
    });
  }

  /**
   * Same pattern as apiCallFollow but for the post, keyed "post_id". A successful answer needs no
   * action because the row was already updated.
   */
  private void apiCallLike(boolean like, int position) {
    Map<String, String> dataMap = new HashMap<>();
    dataMap.put("post_id", feedBeanList.get(position).getId());
    Call<ApiResp<JSONObject>> call =
        (like) ? ApiClient.getClient()
            .create(ApiInterface.class)
            .likePost(AppPref.getSecureToken(mContext), dataMap)
            : ApiClient.getClient()
                .create(ApiInterface.class)
                .unlikePost(AppPref.getSecureToken(mContext), dataMap);

    call.enqueue(new Callback<ApiResp<JSONObject>>() {
      @Override public void onResponse(Call<ApiResp<JSONObject>> call,
          Response<ApiResp<JSONObject>> response) {
        if (!response.isSuccessful()) {
          // an unsuccessful response carries no parsed body
          String message = response.body() != null ? response.body().getMessage() : "Something went wrong !!!";
          Toast.makeText(mContext, message, Toast.LENGTH_LONG).show();
        }
      }

      @Override public void onFailure(Call<ApiResp<JSONObject>> call, Throwable t) {
        Toast.makeText(mContext, "Something went wrong !!!", Toast.LENGTH_SHORT).show();
      }
    });
  }

  private void displayMenuPopup(View view, String name, int position) {
    // Inflated without a parent because EasyDialog hosts the view.
    View popupView = LayoutInflater.from(mContext).inflate(R.layout.dialog_community, null);

    EasyDialog eDialog = new EasyDialog(mContext).setLayout(popupView)
        .setBackgroundColor(mContext.getResources().getColor(R.color.white))
        .setLocationByAttachedView(view)
        .setGravity(EasyDialog.GRAVITY_BOTTOM)
        .setTouchOutsideDismiss(true)
        .setMatchParent(false)
        .setMarginLeftAndRight(24, 24)
        .setOutsideColor(mContext.getResources().getColor(R.color.trans_black))
        .show();

    TextView tvReportPost = popupView.findViewById(R.id.tvReportPost);
    TextView tvBlock = popupView.findViewById(R.id.tvBlock);

    // The post's owner sees only the delete entry (tvBlock) and everyone else only the report
    // entry; the ids are compared case-insensitively.
    if (feedBeanList.get(position).getCreatedBy().equalsIgnoreCase(AppPref.getUserId(mContext))) {
      tvBlock.setVisibility(View.VISIBLE);
      tvReportPost.setVisibility(View.GONE);
    } else {
      tvBlock.setVisibility(View.GONE);
      tvReportPost.setVisibility(View.VISIBLE);
    }

    tvBlock.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        Log.e("NAME", "----tvUserName.getText.toString----" + feedBeanList.get(position).getFullName());

        // The listener runs before removal, so it and the log still read the deleted post at this
        // position.
        mDeletePostListener.deletePost(feedBeanList.get(position).getId(), position);
        Log.e("TEST678", "----ID----" + feedBeanList.get(position).getId());
        feedBeanList.remove(position);
        notifyItemRemoved(position);
        // The full refresh rebinds every row. Their click handlers hold the position captured at
        // bind time, so they pick up positions shifted by the removal.
        notifyDataSetChanged();
        eDialog.dismiss();
      }
    });
    tvReportPost.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        // The popup closes before the report callback runs. The callback receives the post's id.
        eDialog.dismiss();
        iReportClickListener.onReportClick(feedBeanList.get(position).getId());
      }
    });
  }

  @Override public int getItemCount() {
    if (feedBeanList != null && feedBeanList.size() != 0) {
      return feedBeanList.size();
    }
    return 0;
  }

  /**
   * Caches the row's views once per holder, including the nested image and hashtag lists.
   */
  public class ViewHolder extends RecyclerView.ViewHolder {
    ImageView ivUserProfile, ivContent, ivRight, ivLeft, ivOptions, ribbonImg;
    TextView tvUserName, tvPostTime, tvFollow, tvPostTitle, tvPostDesc, tvLikes, tvComments,
        tvPostDate;
    RecyclerView rvContent, rvRecHashTag;
    LinearLayout llParent;

    public ViewHolder(@NonNull View itemView) {
      super(itemView);
      ivUserProfile = itemView.findViewById(R.id.ivUserProfile);
      ivContent = itemView.findViewById(R.id.ivContent);
      tvUserName = itemView.findViewById(R.id.tvUserName);
      tvPostTime = itemView.findViewById(R.id.tvPostTime);
      tvFollow = itemView.findViewById(R.id.tvFollow);
      tvPostTitle = itemView.findViewById(R.id.tvPostTitle);
      tvPostDesc = itemView.findViewById(R.id.tvPostDesc);
      tvLikes = itemView.findViewById(R.id.tvLikes);
      tvComments = itemView.findViewById(R.id.tvComments);
      rvContent = itemView.findViewById(R.id.rvContent);
      ivRight = itemView.findViewById(R.id.ivRight);
      ivLeft = itemView.findViewById(R.id.ivLeft);
      ivOptions = itemView.findViewById(R.id.ivOptions);
      llParent = itemView.findViewById(R.id.llParent);
      ribbonImg = itemView.findViewById(R.id.ribbonImg);
      tvPostDate = itemView.findViewById(R.id.tvPostDate);
      rvRecHashTag = itemView.findViewById(R.id.rvRecHashTag);
    }
  }
}
