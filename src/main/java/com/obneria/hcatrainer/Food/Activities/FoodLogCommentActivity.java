/*
 * Shows the comments of one food log passed in through the intent and lets the user post a new
 * one. init reads the FoodLogDataObj extra stored under Constants.DATA and gives its comment list
 * to CommentAdapter. Because the adapter shows that same list, a posted comment appears by being
 * added to the list and notifying the adapter. A post sends the first item's id, the text, a
 * from_user of "0" and the log time. On success the first returned comment is appended, the input
 * is cleared and the empty-state label is hidden.
 */
package com.obneria.hcatrainer.Food.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obneria.hcatrainer.Api.ApiClient;
import com.obneria.hcatrainer.Api.ApiInterface;
import com.obneria.hcatrainer.BaseActivity;
import com.obneria.hcatrainer.Beans.ApiResp;
import com.obneria.hcatrainer.Community.Adapters.CommentAdapter;
import com.obneria.hcatrainer.Community.Beans.CommentBean;
import com.obneria.hcatrainer.Food.Beans.FoodLogDataObj;
import com.obneria.hcatrainer.R;
import com.obneria.hcatrainer.Utils.AppPref;
import com.obneria.hcatrainer.Utils.Constants;
import com.obneria.hcatrainer.Utils.Utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FoodLogCommentActivity extends BaseActivity {

    private FoodLogDataObj foodLogDataObj;

    private RecyclerView commentRv;

    /**
     * The same list object the adapter displays, so adding here and calling notifyDataSetChanged
     * is what updates the screen.
     */
    private List<CommentBean> commentBeans;

    private EditText commentEt;

    private TextView commentTv;

    private TextView noCommentTv;

    private CommentAdapter commentAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_food_log_comment);

        init();

    }

    private void init() {

        commentEt = findViewById(R.id.etComment);

        commentRv = findViewById(R.id.rvComments);

        commentTv = findViewById(R.id.tvPost);

        noCommentTv = findViewById(R.id.tvNoComments);

        ImageView backIV = findViewById(R.id.ivBack);

        backIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        Intent intent=getIntent();

        // The log object is read only when the intent has extras, yet its comments are used on the
        // next line, so callers are expected to pass it under Constants.DATA.
        if(intent.getExtras()!=null)
            foodLogDataObj=(FoodLogDataObj) intent.getSerializableExtra(Constants.DATA);

        commentBeans = foodLogDataObj.getComments();

        // The no-comments label is only made visible here and is hidden again after the first
        // successful post.
        if (commentBeans.isEmpty()) {
            noCommentTv.setVisibility(View.VISIBLE);
        }

        commentRv.setLayoutManager(new LinearLayoutManager(this));

        commentAdapter = new CommentAdapter(this, commentBeans);

        commentRv.setAdapter(commentAdapter);

        commentTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming is used only for the emptiness check; the untrimmed text is what gets
                // sent, so "  hi " is posted with its spaces.
                if (!commentEt.getText().toString().trim().isEmpty()) {

                    apiCallAddComment(commentEt.getText().toString());

                } else {
                    Toast.makeText(FoodLogCommentActivity.this, "Please Write some comments", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Any scroll state change, including the start of a drag, hides the soft keyboard.
        commentRv.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                Utils.hideKeyboard(FoodLogCommentActivity.this);

            }
        });
    }

    private void apiCallAddComment(String comment) {

        showProgress();
        Map<String, String> map = new HashMap<>();
        // The comment is tied to the id of the log's first item, whatever the number of items in
        // the log.
        map.put("food_log_id", foodLogDataObj.getItems().get(0).getId());
        map.put("food_log_comment", comment+"");
        // from_user is always sent as "0" from this screen.
        map.put("from_user", "0");
        // The log time is sent in the form its toString produces.
        map.put("food_time", foodLogDataObj.getLogTime().toString());

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<ApiResp<List<CommentBean>>> call = apiInterface.addFoodLogComment(AppPref.getSecureToken(this), map);
        call.enqueue(new Callback<ApiResp<List<CommentBean>>>() {
            @Override
            public void onResponse(Call<ApiResp<List<CommentBean>>> call, Response<ApiResp<List<CommentBean>>> response) {
                hideProgress();
                if (response.isSuccessful()) {

                    Toast.makeText(FoodLogCommentActivity.this, response.body().getMessage(), Toast.LENGTH_LONG).show();

                    // Only the first element of the returned data is appended, at the end of the
                    // list.
                    commentBeans.add(response.body().getData().get(0));
                    commentAdapter.notifyDataSetChanged();
                    commentEt.setText("");

                    if (noCommentTv.getVisibility() == View.VISIBLE) {
                        noCommentTv.setVisibility(View.GONE);
                    }


                } else {
                    // an unsuccessful response has no parsed body
                    String message = response.body() != null ? response.body().getMessage() : response.message();
                    Toast.makeText(FoodLogCommentActivity.this, message, Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<ApiResp<List<CommentBean>>> call, Throwable t) {
                hideProgress();
                // A fixed prefix is placed before the throwable's message in the toast.
                Toast.makeText(FoodLogCommentActivity.this, "Something went wrong !!! " + t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

}
