/*
 * Builds the search results screen as a list of sections, one row per key of a map from section
 * name to records. Each row holds a nested list driven by SearchItemAdapter. Before every bind,
 * getKeyList rebuilds KeyList from the map's iteration order, and a row position becomes a key by
 * indexing into that list. When the selected category is "All Results", each section gets its own
 * header, a "see all" link that opens SeeAllActivity, and alternating row backgrounds. Otherwise
 * only the first row shows a header, naming the selected category. Taps on records inside a
 * section are handled by the nested adapter.
 */
package com.obneria.hcatrainer.Community.Adapters.communitySearch;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.FacebookSdk;
import com.obneria.hcatrainer.Community.Activities.SeeAllActivity;
import com.obneria.hcatrainer.Community.Beans.CommunitySearch.RecordData;
import com.obneria.hcatrainer.Community.listeners.ICategorySelected;
import com.obneria.hcatrainer.Community.listeners.ISearchPostListener;
import com.obneria.hcatrainer.Community.listeners.ISelectedListCategory;
import com.obneria.hcatrainer.R;
import com.obneria.hcatrainer.Utils.Constants;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CommunitySearchAdapter extends RecyclerView.Adapter<CommunitySearchAdapter.ViewHolder> implements
        ISelectedListCategory {
    Context mContext;
    /**
     * Maps each section key to its records; getItemCount reads its size without a null check, so
     * the map must be non-null.
     */
    Map<String, List<RecordData>> usersItemList;
    ISearchPostListener iSearchNavigation;
    List<RecordData> communityList = new ArrayList<>();
    /**
     * Category label chosen by the caller; it switches between the multi-section "All Results"
     * layout and the single-header layout, and getKeyList uses it as a substring filter.
     */
    String tselectedCategory;
    ICategorySelected iCategorySelected;
    /**
     * Filled by getKeyList with copies of records whose section key contains the selected
     * category; getKeyList appends to it on each call.
     */
    List<RecordData> matchingRecords = new ArrayList<>();

    public CommunitySearchAdapter(Context mContext, Map<String, List<RecordData>> usersItemList,
                                  ISearchPostListener iSearchNavigation, String selectedCategory,
                                  ICategorySelected iCategorySelected) {
        this.mContext = mContext;
        this.usersItemList = usersItemList;
        this.iSearchNavigation = iSearchNavigation;
        this.tselectedCategory = selectedCategory;
        this.iCategorySelected = iCategorySelected;
    }

    @Override
    public CommunitySearchAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_community_search, viewGroup, false);
        return new CommunitySearchAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int pos) {
        if (tselectedCategory.equalsIgnoreCase("All Results")) {
            // Odd rows get the gray background, and even rows restore the drawable captured when
            // the holder was built, so a recycled row that was gray becomes plain again. Example:
            // rows 0, 2 and 4 are plain, rows 1 and 3 are gray.
            if (pos % 2 == 1) {
                holder.rootRelative.setBackgroundColor(mContext.getResources().getColor(R.color.app_gray_bg1));

            } else {
                holder.rootRelative.setBackground(holder.rootBackground);
            }
        }
            // KeyList is rebuilt from the map before the key lookup, so the row-to-key mapping
            // follows the map's current iteration order.
            getKeyList();
            String key = KeyList.get(pos);
            if(usersItemList != null && usersItemList.size() > 0) {
                if (tselectedCategory.equalsIgnoreCase("All Results")) {
                    holder.headerRelative.setVisibility(View.VISIBLE);
                    // Capitalizes the key, so "rECIPES" becomes "Recipes". The key must be
                    // non-empty, since substring(0, 1) on an empty string throws.
                    String capitalizedText = key.substring(0, 1).toUpperCase() + key.substring(1).toLowerCase();

                    holder.headerText.setText(capitalizedText);
                } else {
                    // Outside "All Results" only row 0 carries a header, labeled with the selected
                    // category; it is made visible unless the category is "all", and later rows
                    // hide it.
                    if (pos == 0) {
                        if(!tselectedCategory.equalsIgnoreCase("all")) {
                            holder.headerRelative.setVisibility(View.VISIBLE);
                        }
                        holder.headerText.setText(tselectedCategory);
                    } else {
                        holder.headerRelative.setVisibility(View.GONE);
                    }
                }
            }
        // The nested list uses the application context from FacebookSdk; starting an activity from
        // that context needs FLAG_ACTIVITY_NEW_TASK, which the nested adapter's click handlers
        // set.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(FacebookSdk.getApplicationContext());
        holder.dataRecycler.setLayoutManager(linearLayoutManager);

        // The row position is passed on as well; the nested adapter uses its parity to pick one of
        // two item layouts, while the section key decides image style, click target and row cap.
        SearchItemAdapter searchItemAdapter =
                new SearchItemAdapter(FacebookSdk.getApplicationContext(),
                        usersItemList.get(KeyList.get(pos)), key, iSearchNavigation, pos);

        holder.dataRecycler.setAdapter(searchItemAdapter);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(holder.dataRecycler.getContext(),
                linearLayoutManager.getOrientation());

        // Recycled rows keep their decorations, so the divider is added only when none is present,
        // which stops duplicate lines from stacking.
        if (holder.dataRecycler.getItemDecorationCount() == 0) {
            holder.dataRecycler.addItemDecoration(dividerItemDecoration);
        }
        if (tselectedCategory.equalsIgnoreCase("All Results")) {
            holder.seeAllText.setVisibility(View.VISIBLE);
        } else {
            holder.seeAllText.setVisibility(View.GONE);
        }
        holder.seeAllText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String tData = KeyList.get(pos);
                // Maps the section key to the search type; unknown keys give an empty type
                String searchData = "";
                if (tData.equalsIgnoreCase("posts")) {
                    searchData = "community";
                } else if (tData.equalsIgnoreCase("recipes")) {
                    searchData = "recipe";

                }
                if (tData.equalsIgnoreCase("users")) {
                    searchData = "user";
                }
                if (tData.equalsIgnoreCase("Coach")) {
                    searchData = "trainer_videos";
                }
                // Opens the full list for this section, with the section key under Constants.DATA
                // and the mapped search type under Constants.SEARCH_DATA; for example "recipes"
                // sends "recipe" and "Coach" sends "trainer_videos".
                Intent intent_search = new Intent(mContext, SeeAllActivity.class);
                intent_search.putExtra(Constants.DATA, tData);
                intent_search.putExtra(Constants.SEARCH_DATA, searchData);
                mContext.startActivity(intent_search);
            }
        });
    }

    @Override
    public int getItemCount() {
        return usersItemList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {


        TextView headerText, seeAllText;
        RecyclerView dataRecycler;
        RelativeLayout headerRelative;
        LinearLayout rootRelative;
        Drawable rootBackground;

        public ViewHolder(View itemView) {
            super(itemView);

            dataRecycler = itemView.findViewById(R.id.dataRecycler);
            headerText = itemView.findViewById(R.id.headerText);
            seeAllText = itemView.findViewById(R.id.seeAllText);
            headerRelative = itemView.findViewById(R.id.headerRelative);
            rootRelative = itemView.findViewById(R.id.rootRelative);
            // The layout's original background is saved so onBindViewHolder can restore it on even
            // rows after a gray background was applied.
            rootBackground = rootRelative.getBackground();
        }


    }

    private ArrayList<String> KeyList = new ArrayList<>();

    /**
     * The first pass collects every key. The second pass copies the records of each key that
     * contains the selected category into matchingRecords. The match is a case-sensitive substring test:
     * "posts" matches the key "posts" but not "Posts".
     */
    public void getKeyList() {
        KeyList.clear();
        for (Map.Entry<String, List<RecordData>> entry : usersItemList.entrySet()) {
            KeyList.add(entry.getKey());
        }
        for (Map.Entry<String, List<RecordData>> entry : usersItemList.entrySet()) {
            if (entry.getKey().contains(tselectedCategory)) {
                for (int i = 0; i < entry.getValue().size(); i++) {
                    String tid = entry.getValue().get(i).getId();
                    String tTitle = entry.getValue().get(i).getTitle();
                    String tContains = entry.getValue().get(i).getDescription();
                    String ribbonPath = entry.getValue().get(i).getImages();
                    RecordData categoryListItems = new RecordData(tid, tTitle, tContains, ribbonPath);
                    matchingRecords.add(categoryListItems);

                }
            }
        }
    }

    @Override
    public void getListData(ArrayList<RecordData> listData) {

    }

    /**
     * Draws a divider drawable under each visible child except the last, spanning the parent's
     * width inside its left and right padding.
     */
    public class DividerItemDecorator extends RecyclerView.ItemDecoration {

        private Drawable mDivider;

        public DividerItemDecorator(Drawable divider) {
            mDivider = divider;
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {

            int dividerLeft = parent.getPaddingLeft();
            int dividerRight = parent.getWidth() - parent.getPaddingRight();

            int childCount = parent.getChildCount();

            // The loop stops at childCount - 2, so with 3 visible children dividers are drawn
            // under children 0 and 1 only.
            for (int i = 0; i <= childCount - 2; i++) {
                View child = parent.getChildAt(i);

                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

                // The divider starts just below the child's bottom margin and is as tall as the
                // drawable's intrinsic height.
                int dividerTop = child.getBottom() + params.bottomMargin;
                int dividerBottom = dividerTop + mDivider.getIntrinsicHeight();

                mDivider.setBounds(dividerLeft, dividerTop, dividerRight, dividerBottom);
                mDivider.draw(c);
            }

        }
    }
}
