/*
 * Renders one row per logged meal time, each holding its own nested list of food items, a calorie
 * total, a comment counter and an inline comment box. onBindViewHolder reads one FoodLogDataObj,
 * builds a fresh FoodLogAdapter for its items with the shared click listener, and labels the row
 * from the food_time_list string array. Taps on the row start FoodReportingActivity or
 * FoodLogCommentActivity. Posting a comment hands the text to the hosting FoodLogDaysActivity, so
 * the context given to the constructor must be that activity for posting to work.
 */
package com.obneria.hcatrainer.Food.Adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obneria.hcatrainer.Food.Activities.FoodLogCommentActivity;
import com.obneria.hcatrainer.Food.Activities.FoodLogDaysActivity;
import com.obneria.hcatrainer.Food.Activities.FoodReportingActivity;
import com.obneria.hcatrainer.Food.Beans.FoodLogDataObj;
import com.obneria.hcatrainer.Food.listeners.FoodLogItemClickListener;
import com.obneria.hcatrainer.R;
import com.obneria.hcatrainer.Utils.Constants;

import java.util.List;

public class FoodTimeLogAdapter extends RecyclerView.Adapter<FoodTimeLogAdapter.ViewHolder> {

    Context mContext;
    List<FoodLogDataObj> foodLogDataObjList;
    /**
     * Passed unchanged to every nested FoodLogAdapter, so item clicks from all meal rows reach
     * this one listener.
     */
    FoodLogItemClickListener foodItemClickListener;

    public FoodTimeLogAdapter(Context mContext, List<FoodLogDataObj> foodLogDataObjList, FoodLogItemClickListener foodItemClickListener) {
        this.mContext = mContext;
        this.foodLogDataObjList = foodLogDataObjList;
        this.foodItemClickListener=foodItemClickListener;
    }

    @Override
    public FoodTimeLogAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.raw_food_time, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FoodTimeLogAdapter.ViewHolder holder, final int position) {
        final FoodLogDataObj foodLogDataObj = foodLogDataObjList.get(position);

        // A new layout manager and nested adapter are made on every bind, so a recycled row never
        // keeps the previous meal's items.
        final RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(mContext);
        holder.rvFoods.setLayoutManager(layoutManager);

        FoodLogAdapter foodLogAdapter = new FoodLogAdapter(mContext, foodLogDataObj.getItems(), foodItemClickListener);
        holder.rvFoods.setAdapter(foodLogAdapter);

        // The "no data" label shows only when the meal has no food items; an empty list still gets
        // an adapter, so the nested list is cleared.
        if (foodLogDataObj.getItems().size() > 0) {
            holder.tvNoData.setVisibility(View.GONE);
        } else {
            holder.tvNoData.setVisibility(View.VISIBLE);
        }

        // The total energy is shown as it is with a " Cal" suffix, and tapping it opens
        // FoodReportingActivity with no extras.
        holder.tvReport.setText("" + foodLogDataObj.getTotalEnergy() + " Cal");

        holder.tvReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, FoodReportingActivity.class);
                mContext.startActivity(intent);
            }
        });

        // getLogTime is 1-based: a log time of 1 picks the first entry of food_time_list, so it
        // must lie between 1 and the array length or the lookup throws.
        final String[] foodTime = mContext.getResources().getStringArray(R.array.food_time_list);
        int foodLogTime = foodLogDataObj.getLogTime();
        holder.tvTime.setText(foodTime[foodLogTime - 1]);

        // The comment icon appears only for meals with items, and its listener is attached only
        // then; a recycled row that becomes empty just hides the icon.
        if (foodLogDataObj.getItems().isEmpty()) {
            holder.commentIcon.setVisibility(View.GONE);
        } else {
            holder.commentIcon.setVisibility(View.VISIBLE);
            holder.commentIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, FoodLogCommentActivity.class);
                    // The list is read at the bound position when the icon is tapped, so the
                    // object sent as Constants.DATA is whatever sits at that index at click time.
                    intent.putExtra(Constants.DATA, foodLogDataObjList.get(position));
                    mContext.startActivity(intent);
                }
            });
        }

        // Counts above 10 are capped at "10+", so exactly 10 still shows "10"; with no comments
        // the counter is hidden entirely.
        if (foodLogDataObj.getComments().size() == 0) {
            holder.commentLayout.setVisibility(View.GONE);
        } else if (foodLogDataObj.getComments().size() > 10) {
            holder.commentLayout.setVisibility(View.VISIBLE);
            holder.commentCount.setText("10+");
        } else {
            holder.commentCount.setText(String.valueOf(foodLogDataObj.getComments().size()));
            holder.commentLayout.setVisibility(View.VISIBLE);

        }

        // The inline comment box follows the same rule as the icon: it is hidden when the meal has
        // no items.
        if (foodLogDataObj.getItems().isEmpty()) {
            holder.rlComment.setVisibility(View.GONE);
        } else {
            holder.rlComment.setVisibility(View.VISIBLE);
        }

        // The hint reuses the meal name looked up above, so a log time of 1 gives "Comment on "
        // followed by the first array entry.
        holder.etComment.setHint("Comment on " + foodTime[foodLogTime - 1]);
        holder.etComment.setVisibility(View.VISIBLE);

        holder.tvPostComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Text is sent only when it is non-blank after trimming, but the untrimmed text is
                // what reaches the activity; the field is cleared after the call returns, and
                // blank input only shows a toast.
                if (!holder.etComment.getText().toString().trim().isEmpty()) {
                    ((FoodLogDaysActivity) mContext).apiCallAddComment(holder.etComment.getText().toString(), foodLogDataObj);
                    holder.etComment.setText("");
                } else {
                    Toast.makeText(mContext, "Please Write some comments", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return foodLogDataObjList.size();
    }

    /**
     * Looks up the row's views once, when the holder is created, so binding does not search the
     * layout again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        RecyclerView rvFoods;
        TextView tvReport, tvTime, tvNoData, commentCount, tvPostComment;
        LinearLayout commentIcon, commentLayout;
        EditText etComment;
        RelativeLayout rlComment;

        public ViewHolder(View itemView) {
            super(itemView);
            rvFoods = itemView.findViewById(R.id.rvFoods);
            tvReport = itemView.findViewById(R.id.tvReport);
            tvTime = itemView.findViewById(R.id.tvTime);
            tvNoData = itemView.findViewById(R.id.tvNoData);
            commentIcon = itemView.findViewById(R.id.comment_icon);
            commentCount = itemView.findViewById(R.id.comment_count);
            commentLayout = itemView.findViewById(R.id.comment_layout);
            etComment = itemView.findViewById(R.id.etComment);
            tvPostComment = itemView.findViewById(R.id.tvPost);
            rlComment = itemView.findViewById(R.id.rlComment);
        }

    }
}
