/*
 * Binds a list of PostBean community posts into RecyclerView rows, each showing the author, post
 * time and date, text, like and comment counts, and a horizontal image strip with arrow buttons.
 * Tapping the like count flips the post's liked flag and count in the shared list, sends a like or
 * unlike request, and rebinds that row through notifyItemChanged. The options icon opens an
 * anchored popup that offers Report for other users' posts and Block for the current user's own
 * posts. Reporting shows the adapter's one progress dialog until the request finishes. The
 * constructor creates one Calendar and one dialog, and every row reuses them.
 */
package com.obneria.hcatrainer.Community.Adapters;

import android.app.ProgressDialog;
import android.content.Context;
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
import com.obneria.hcatrainer.Community.Beans.PostBean;
import com.obneria.hcatrainer.R;
import com.obneria.hcatrainer.Utils.AppPref;
import com.obneria.hcatrainer.Utils.Utils;
import com.obneria.hcatrainer.Utils.Constants;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserCommunityAdapter extends RecyclerView.Adapter<UserCommunityAdapter.ViewHolder> {

    /**
     * Pattern for the post date: day without a leading zero, abbreviated month name and a
     * two-digit year.
     */
    SimpleDateFormat dateFormat1 = new SimpleDateFormat("d MMM, yy");
    Context mContext;
    List<PostBean> feedBeanList;
    /**
     * Shared by every bind and reset with setTimeInMillis each time, so no value carries over from
     * the row bound before.
     */
    Calendar myCal;
    /**
     * Created once from the adapter's context and made non-cancelable; reportPost shows it and
     * both of its callbacks dismiss it.
     */
    ProgressDialog progressDialog;

    /**
     * The list is kept by reference, so like taps change the same list the caller passed in.
     */
    public UserCommunityAdapter(Context context, List<PostBean> list) {
        mContext=context;
        feedBeanList=list;
        myCal=Calendar.getInstance();
        progressDialog=new ProgressDialog(mContext);
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent for its layout params but not attached, because RecyclerView
        // attaches rows itself.
        View v= LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_community,parent,false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder,final int position) {
        PostBean feedBean=feedBeanList.get(position);

        // A fresh layout manager and PostImageAdapter on every bind, so a recycled row never keeps
        // the previous post's images.
        LinearLayoutManager horizontalLayoutManagaer=new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL,false);
        holder.rvContent.setLayoutManager(horizontalLayoutManagaer);
        PostImageAdapter postImageAdapter1=new PostImageAdapter(mContext,feedBean.getImages());
        holder.rvContent.setAdapter(postImageAdapter1);

        // The arrows only make sense with two or more images; a null list or a single image hides
        // both.
        if(feedBean.getImages()==null || feedBean.getImages().size()<=1){
            holder.ivLeft.setVisibility(View.GONE);
            holder.ivRight.setVisibility(View.GONE);
        }else{
            holder.ivLeft.setVisibility(View.VISIBLE);
            holder.ivRight.setVisibility(View.VISIBLE);

            holder.ivRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try{
                        // Scrolls the strip right by its own visible width, one page per tap; the
                        // left arrow below passes the negative width. Exceptions are swallowed so
                        // a tap can never crash the row.
                        holder.rvContent.smoothScrollBy(holder.rvContent.getWidth(),0);
                    }catch (Exception e){}
                }
            });

            holder.ivLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try{
                        holder.rvContent.smoothScrollBy(-holder.rvContent.getWidth(),0);
                    }catch (Exception e){}
                }
            });
        }

        // Same element as feedBean; this final reference is the one the click listeners capture.
        final PostBean postBean=feedBeanList.get(position);
        Glide.with(mContext).load(feedBean.getProfileImageUrl()).apply(new RequestOptions().circleCrop()).into(holder.ivUserProfile);
        holder.tvUserName.setText(feedBean.getFullName());
        // createdOn holds whole seconds as a string and is scaled to milliseconds, e.g. "60"
        // becomes 60000. A value that isn't numeric makes Long.parseLong throw during binding.
        myCal.setTimeInMillis(Long.parseLong(postBean.getCreatedOn())*1000);
        // The time text uses whatever format Utils returns for this context; the date field below
        // uses dateFormat1 on the same timestamp.
        holder.tvPostTime.setText(Utils.getDateFormat(mContext).format(myCal.getTime()));
        holder.tvPostTitle.setText(feedBean.getPostTitle());
        holder.tvPostDesc.setText(feedBean.getDescription());
        holder.tvRecSummary.setText(feedBean.getRecipeSummary());
        // Counts arrive as strings and are shown exactly as received.
        holder.tvLikes.setText(feedBean.getTotalLikes());
        holder.tvComments.setText(feedBean.getTotalComment());
        holder.tvComments.setText(feedBean.getTotalComment());
        // DateFormat.format accepts a Number and reads it as epoch milliseconds, so the Long needs
        // no Date wrapper.
        holder.tvPostDate.setText(dateFormat1.format(Long.parseLong(feedBean.getCreatedOn())*1000L));

        // A flag of "0" means not liked and shows the grey heart; any other value shows the green
        // one. The comment flag below follows the same rule.
        if (postBean.getIsLiked().equalsIgnoreCase("0")) {
            holder.tvLikes.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.iv_fav_grey), null, null, null);
        } else {
            holder.tvLikes.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.iv_fav_green), null, null, null);
        }

        if (postBean.getIsCommented().equalsIgnoreCase("0")) {
            holder.tvComments.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.iv_comm_grey), null, null, null);
        } else {
            holder.tvComments.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.iv_comm_green), null, null, null);
        }

        // The follow label is always hidden in this adapter.
        holder.tvFollow.setVisibility(View.GONE);

        holder.tvLikes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is read at tap time, so repeated taps alternate. Example: flag "0" with
                // count "4" sends a like and stores "1" and "5". The list changes right away
                // without waiting for the server, and a failed request only shows a toast.
                if (postBean.getIsLiked().equalsIgnoreCase("0")) {
                    apiCallLike(true,position);
                    feedBeanList.get(position).setIsLiked("1");
                    feedBeanList.get(position).setTotalLikes((Utils.convertToInt(feedBeanList.get(position).getTotalLikes()) + 1) + "");
                } else {
                    apiCallLike(false,position);
                    feedBeanList.get(position).setIsLiked("0");
                    feedBeanList.get(position).setTotalLikes((Utils.convertToInt(feedBeanList.get(position).getTotalLikes()) - 1) + "");
                }
                // Rebinding the row redraws the heart icon and the count from the updated bean.
                notifyItemChanged(position);
            }
        });

        holder.ivOptions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tapped icon is passed on as the anchor the popup attaches to.
                displayMenuPopup(holder.ivOptions,postBean,position);
            }
        });
    }

    /**
     * Sends the post creator's id under "id" to the follow or unfollow endpoint, with the stored
     * token.
     */
    private void apiCallFollow(boolean follow,int position) {
        Map<String,String> map=new HashMap<>();
        map.put("id",feedBeanList.get(position).getCreatedBy());
        Call<ApiResp<JSONObject>> call;
        if(follow){
           call = ApiClient.getClient().create(ApiInterface.class).followUser(AppPref.getSecureToken(mContext),map);
        }else{
            call = ApiClient.getClient().create(ApiInterface.class).unfollowUser(AppPref.getSecureToken(mContext),map);
        }

        call.enqueue(new Callback<ApiResp<JSONObject>>() {
            @Override
            public void onResponse(Call<ApiResp<JSONObject>> call, Response<ApiResp<JSONObject>> response) {
                // Success needs both an HTTP 2xx status and a body code equal to
                // Constants.SUCCESS_CODE; on success nothing else happens, and every other case
                // goes to showServerError.
                if(response.isSuccessful() && response.body().getCode()==Constants.SUCCESS_CODE){

                }else{
                    showServerError(response.body());
                }
            }

            @Override
            public void onFailure(Call<ApiResp<JSONObject>> call, Throwable t) {
                // Reached on network or conversion errors, where there is no response body to read
                // a message from.
                Toast.makeText(mContext,"oops! something went wrong. please try again later",Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Same request pattern as apiCallFollow, but sends the post id under "post_id" to the like or
     * unlike endpoint.
     */
    private void apiCallLike(boolean like,int position) {
        Map<String,String> map=new HashMap<>();
        map.put("post_id",feedBeanList.get(position).getId());
        Call<ApiResp<JSONObject>> call;
        if(like){
            call = ApiClient.getClient().create(ApiInterface.class).likePost(AppPref.getSecureToken(mContext),map);
        }else{
            call = ApiClient.getClient().create(ApiInterface.class).unlikePost(AppPref.getSecureToken(mContext),map);
        }

        call.enqueue(new Callback<ApiResp<JSONObject>>() {
            @Override
            public void onResponse(Call<ApiResp<JSONObject>> call, Response<ApiResp<JSONObject>> response) {
                if(response.isSuccessful() && response.body().getCode()==Constants.SUCCESS_CODE){

                }else{
                    showServerError(response.body());
                }
            }

            @Override
            public void onFailure(Call<ApiResp<JSONObject>> call, Throwable t) {
                Toast.makeText(mContext,"oops! something went wrong. please try again later",Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Builds a white popup below the anchor, with 24 left and right margins and a translucent
     * backdrop; touching outside dismisses it.
     */
    private void displayMenuPopup(View view, PostBean postBean, final int position) {
        View dialogView= LayoutInflater.from(mContext).inflate(R.layout.dialog_community, null);
        final EasyDialog eDialog = new EasyDialog(mContext)
                .setLayout(dialogView)
                .setBackgroundColor(mContext.getResources().getColor(R.color.white))
                .setLocationByAttachedView(view)
                .setGravity(EasyDialog.GRAVITY_BOTTOM)
                .setTouchOutsideDismiss(true)
                .setMatchParent(false)
                .setMarginLeftAndRight(24, 24)
                .setOutsideColor(mContext.getResources().getColor(R.color.trans_black))
                .show();

        TextView tvReportPost=dialogView.findViewById(R.id.tvReportPost);
        TextView tvBlock=dialogView.findViewById(R.id.tvBlock);

        // Owner check: the post's creator id is compared with the stored user id, ignoring case.
        // The owner sees only Block, everyone else sees only Report.
        if (feedBeanList.get(position).getCreatedBy().equalsIgnoreCase(AppPref.getUserId(mContext))) {
            tvBlock.setVisibility(View.VISIBLE);
            tvReportPost.setVisibility(View.GONE);
        }
        else {
            tvBlock.setVisibility(View.GONE);
            tvReportPost.setVisibility(View.VISIBLE);
        }

        tvBlock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Block only closes the popup; no request is sent.
                eDialog.dismiss();
            }
        });

        tvReportPost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is closed first so it does not stay open behind the progress dialog
                // that reportPost shows.
                eDialog.dismiss();
                reportPost(postBean.getId());
            }
        });
    }

    /**
     * The argument is sent as "post_id", and the popup passes the post's id.
     */
    private void reportPost(String user_id) {
        progressDialog.show();
        Map<String,String> map=new HashMap<>();
        map.put("post_id",user_id);
        Call<ApiResp<JSONObject>> reportUser=ApiClient.getClient().create(ApiInterface.class).reportPost(AppPref.getSecureToken(mContext),map);
        reportUser.enqueue(new Callback<ApiResp<JSONObject>>() {
            @Override
            public void onResponse(Call<ApiResp<JSONObject>> call, Response<ApiResp<JSONObject>> response) {
                progressDialog.dismiss();
                // Any 2xx status counts as success and shows the server's own message; unlike the
                // like call, the body code is not checked.
                if(response.isSuccessful()){
                    Toast.makeText(mContext,response.body().getMessage(),Toast.LENGTH_LONG).show();
                }else{
                    showServerError(response.body());
                }
            }

            @Override
            public void onFailure(Call<ApiResp<JSONObject>> call, Throwable t) {
                progressDialog.dismiss();
                Toast.makeText(mContext,"oops! something went wrong. please try again later",Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null or empty list yields zero rows, so the methods that read the list are not called.
        if(feedBeanList==null || feedBeanList.size()==0)
            return 0;
        else
            return feedBeanList.size();
    }


    /**
     * Looks up each row's views once at inflation so binding does not repeat findViewById.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{

        ImageView ivUserProfile,ivContent,ivOptions;
        TextView tvUserName,tvPostTime,tvFollow,tvPostTitle,tvPostDesc,tvLikes,tvComments,tvRecSummary,tvPostDate;
        LinearLayout llParent;
        RecyclerView rvContent;
        ImageView ivRight,ivLeft;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivOptions=itemView.findViewById(R.id.ivOptions);
            ivUserProfile=itemView.findViewById(R.id.ivUserProfile);
            ivContent=itemView.findViewById(R.id.ivContent);
            tvUserName=itemView.findViewById(R.id.tvUserName);
            tvPostTime=itemView.findViewById(R.id.tvPostTime);
            tvFollow=itemView.findViewById(R.id.tvFollow);
            tvPostTitle=itemView.findViewById(R.id.tvPostTitle);
            tvPostDesc=itemView.findViewById(R.id.tvPostDesc);
            tvLikes=itemView.findViewById(R.id.tvLikes);
            tvComments=itemView.findViewById(R.id.tvComments);
            rvContent=itemView.findViewById(R.id.rvContent);
            ivRight=itemView.findViewById(R.id.ivRight);
            ivLeft=itemView.findViewById(R.id.ivLeft);
            llParent=itemView.findViewById(R.id.llParent);
            tvRecSummary=itemView.findViewById(R.id.tvRecSummary);
            tvPostDate=itemView.findViewById(R.id.tvPostDate);
        }

    }

    /**
     * Shows the server's message when it is non-empty, otherwise a generic toast; a null response
     * or an exception while reading the message also falls back to the generic text.
     */
    public void showServerError(ApiResp apiResp){
        try {
            if (apiResp != null && apiResp.getMessage() != null && apiResp.getMessage().length() > 0) {
                Toast.makeText(mContext, apiResp.getMessage()+"", Toast.LENGTH_LONG).show();
            }else{
                Toast.makeText(mContext, "oops! something went wrong. please try again later", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            Toast.makeText(mContext, "oops! something went wrong. please try again later", Toast.LENGTH_LONG).show();
        }
    }
}
