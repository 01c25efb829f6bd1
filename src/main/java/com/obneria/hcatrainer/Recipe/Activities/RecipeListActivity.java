/*
 * Lists the user's recipes page by page, with a button that opens CreateRecipeActivity and item
 * clicks that delete a recipe. The scroll listener, getMyRecipes and its callbacks share pageNo,
 * total_pages, isLoading and recipeBeanList. The listener advances pageNo and requests the next
 * page when the last row is fully visible. A page-1 response replaces the list and later pages are
 * appended. A failed page request rolls pageNo back. onResume and each successful delete restart
 * from page 1.
 */
package com.obneria.hcatrainer.Recipe.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obneria.hcatrainer.Api.ApiClient;
import com.obneria.hcatrainer.Api.ApiInterface;
import com.obneria.hcatrainer.BaseActivity;
import com.obneria.hcatrainer.Beans.ApiResp;
import com.obneria.hcatrainer.R;
import com.obneria.hcatrainer.Recipe.Adapters.RecipeAdapter;
import com.obneria.hcatrainer.Recipe.Beans.RecipeBean;
import com.obneria.hcatrainer.Recipe.Beans.RecipeDataRecord;
import com.obneria.hcatrainer.Utils.AppPref;
import com.obneria.hcatrainer.Utils.ItemClickListener;
import com.obneria.hcatrainer.Utils.Utils;
import com.obneria.hcatrainer.Utils.Constants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RecipeListActivity extends BaseActivity implements ItemClickListener {

    Button btnCreateRecipe;
    TextView tvNoData;
    RecyclerView rvRecipe;
    RecipeAdapter recipeAdapter;

    /**
     * The list handed to the adapter; it is changed in place and followed by notifyDataSetChanged.
     */
    List<RecipeBean> recipeBeanList = new ArrayList<>();

    /**
     * True from the start of a request until either callback runs, so scrolling cannot start a
     * second page request meanwhile.
     */
    Boolean isLoading = false;
    /**
     * 1-based number of the page most recently requested.
     */
    int pageNo = 1;
    /**
     * Page count reported by the server; starting at 1 means no paging happens before the first
     * response.
     */
    int total_pages = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recipe_list);
        init();
    }

    private void init() {
        initBack();

        btnCreateRecipe = findViewById(R.id.btnCreateRecipe);

        btnCreateRecipe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RecipeListActivity.this, CreateRecipeActivity.class);
                startActivity(intent);
            }
        });

        tvNoData = findViewById(R.id.tvNoData);

        rvRecipe = findViewById(R.id.rvRecipe);
        LinearLayoutManager manager = new LinearLayoutManager(RecipeListActivity.this);
        rvRecipe.setLayoutManager(manager);


        recipeAdapter = new RecipeAdapter(this, recipeBeanList, this);
        rvRecipe.setAdapter(recipeAdapter);

        rvRecipe.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (!isLoading) {

                    // Index of the last loaded row, clamped to 0 for an empty list. With 20 rows
                    // it is 19. When row 19 is fully visible and total_pages is 3 while pageNo is
                    // 1, pageNo becomes 2 and page 2 is requested.
                    int positionPrevious = recipeBeanList.size() - 1;
                    positionPrevious = positionPrevious < 0 ? 0 : positionPrevious;

                    // Load the next page once the last item is fully visible
                    if (layoutManager != null && layoutManager.findLastCompletelyVisibleItemPosition()
                            == positionPrevious) {
                        if (total_pages > pageNo) {
                            pageNo++;
                            isLoading = true;
                            getMyRecipes();
                        }
                    }
                }
            }
        });

        getMyRecipes();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetches from page 1 on every return to this screen, which clears the list.
        pageNo = 1;
        getMyRecipes();
    }

    /**
     * Requests page pageNo with the stored token. The response updates total_pages, replaces or
     * extends the list, and toggles the empty-state text. The adapter is notified after both
     * success and HTTP error.
     */
    private void getMyRecipes() {
        showProgress();
        isLoading = true;
        Map map = new HashMap();
        map.put("page_no", "" + pageNo);
        Call<ApiResp<RecipeDataRecord>> apiCall = ApiClient.
                getClient().create(ApiInterface.class).getMyRecipeList(AppPref.getSecureToken(this), map);
        apiCall.enqueue(new Callback<ApiResp<RecipeDataRecord>>() {
            @Override
            public void onResponse(Call<ApiResp<RecipeDataRecord>> call, Response<ApiResp<RecipeDataRecord>> response) {
                hideProgress();
                isLoading = false;
                if (response.isSuccessful()) {
                    RecipeDataRecord data = response.body().getData();
                    // total_pages is refreshed from every successful response that carries data.
                    if (data != null) {
                        total_pages = Utils.convertToInt(data.getTotalPages());
                    }
                    // Page 1 clears the rows before adding, so reloads replace them instead of
                    // duplicating them.
                    if (pageNo == 1) {
                        recipeBeanList.clear();
                    }
                    if (response.body().getData() != null && response.body().getData().getRecipes() != null) {
                        recipeBeanList.addAll(data.getRecipes());
                    }
                    // The empty-state text shows only when no rows remain after this response.
                    if (recipeBeanList != null && recipeBeanList.size() > 0) {
                        tvNoData.setVisibility(View.GONE);
                    } else {
                        tvNoData.setVisibility(View.VISIBLE);
                    }

                } else {
                    // Rolling the page back means the next scroll to the bottom asks for the same
                    // page again. For example, if page 3 fails, pageNo returns to 2 and the next
                    // trigger requests 3.
                    if (pageNo > 1) pageNo--;
                    Toast.makeText(RecipeListActivity.this, response.message(), Toast.LENGTH_LONG).show();
                }
                recipeAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<ApiResp<RecipeDataRecord>> call, Throwable t) {
                hideProgress();
                isLoading = false;
                if (pageNo > 1) {
                    pageNo--;
                }
                Log.e("something", String.valueOf(t.getMessage()));
                Toast.makeText(RecipeListActivity.this, "Something went wrong !!!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Sends the id of the row at position for deletion. The row is not removed locally; on success
     * the list changes only through a reload from page 1. Errors show the server message or a
     * generic toast.
     */
    private void removeItem(int position) {
        showProgress();
        Map map = new HashMap();
        map.put("id", "" + recipeBeanList.get(position).getId());
        Call<ApiResp<JSONObject>> apiCall = ApiClient.getClient().
                create(ApiInterface.class).removeRecipeItem(AppPref.getSecureToken(this), map);
        apiCall.enqueue(new Callback<ApiResp<JSONObject>>() {
            @Override
            public void onResponse(Call<ApiResp<JSONObject>> call, Response<ApiResp<JSONObject>> response) {
                if (response.isSuccessful() && response.body().getCode() == Constants.SUCCESS_CODE) {
                    hideProgress();
                    showServerError(response.body());
                    // The reload starts again from page 1, which clears the existing rows.
                    pageNo = 1;
                    getMyRecipes();

                } else {
                    hideProgress();
                    showServerError(response.body());
                }
            }

            @Override
            public void onFailure(Call<ApiResp<JSONObject>> call, Throwable t) {
                hideProgress();
                Toast.makeText(RecipeListActivity.this, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Every item click deletes the recipe at that position, with no confirmation step in this
     * code.
     */
    @Override
    public void OnItemClick(int position) {
        removeItem(position);
    }
}
