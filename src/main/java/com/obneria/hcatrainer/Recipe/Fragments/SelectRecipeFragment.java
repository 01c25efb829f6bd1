/*
 * Shows a paged, searchable list of recipes from the server, lets the user pick one, and passes
 * the picked result back to the hosting activity. The radio group chooses between all recipes and
 * the user's own. Search text, suggestion picks, the search key and the clear icon each reset the
 * query and call getRecipes, and scrolling to the last item requests the next page. pageNo,
 * total_pages, isLoading, recipeToSearch and recipeCall are shared between these listeners and the
 * network callbacks. Typed text is debounced through a Handler before a suggestion request fills
 * the drop-down.
 */
package com.obneria.hcatrainer.Recipe.Fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.obneria.hcatrainer.Api.ApiClient;
import com.obneria.hcatrainer.Api.ApiInterface;
import com.obneria.hcatrainer.BaseFragment;
import com.obneria.hcatrainer.Beans.ApiResp;
import com.obneria.hcatrainer.Food.Adapters.AutoSuggestAdapter;
import com.obneria.hcatrainer.Food.Beans.SearchBean;
import com.obneria.hcatrainer.Food.Beans.SearchDataBean;
import com.obneria.hcatrainer.R;
import com.obneria.hcatrainer.Recipe.Activities.CreateRecipeActivity;
import com.obneria.hcatrainer.Recipe.Activities.SelectRecipeIngrediantActivity;
import com.obneria.hcatrainer.Recipe.Adapters.AddIngredientsMyRecipeAdapter;
import com.obneria.hcatrainer.Recipe.Beans.RecipeBean;
import com.obneria.hcatrainer.Recipe.Beans.RecipeDataRecord;
import com.obneria.hcatrainer.Utils.AppPref;
import com.obneria.hcatrainer.Utils.Constants;
import com.obneria.hcatrainer.Utils.ItemClickListener;
import com.obneria.hcatrainer.Utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SelectRecipeFragment extends BaseFragment {
    View myView;
    AddIngredientsMyRecipeAdapter recipeAdapter;
    RecyclerView rvMyRecipe;
    FloatingActionButton fbAddItem;
    /**
     * Request code for the ingredient screen; onActivityResult matches on it before forwarding the
     * chosen list.
     */
    public static int RECIPE_SELECTION=342;
    AutoCompleteTextView autoCompleteTextView;

    RadioGroup rgRecipes;
    /**
     * What-code for the debounce message; pending messages with this code are removed before a new
     * one is posted, so only the last keystroke's timer survives.
     */
    private static final int TRIGGER_AUTO_COMPLETE = 100;
    /**
     * Delay in milliseconds between the last qualifying keystroke and the suggestion request.
     */
    private static final long AUTO_COMPLETE_DELAY = 300;
    private Handler handler;
    private AutoSuggestAdapter autoSuggestAdapter;
    private ImageView clearTextIv;
    /**
     * True while a list request is in flight; the scroll listener checks it so that one scroll
     * burst does not request several pages.
     */
    Boolean isLoading = false;
    /**
     * pageNo is the 1-based page last requested; total_pages comes from the last successful
     * response and caps paging.
     */
    int pageNo = 1, total_pages = 1;

    /**
     * Backing list shared with recipeAdapter; it is changed in place and the adapter is then
     * notified, so it must not be reassigned.
     */
    List<RecipeBean> recipeBeanList = new ArrayList<>();
    String recipeToSearch="";
    /**
     * The most recent list request; callbacks compare against it to drop responses from older
     * calls.
     */
    Call<ApiResp<RecipeDataRecord>> recipeCall;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // init looks up views in myView, so inflation must come first.
        myView = inflater.inflate(R.layout.fragment_add_my_recipe, null);
        init();
        // Runs after init because it uses the autoCompleteTextView found there, and it creates the
        // handler the text watcher posts to.
        initAutoSuggestion();
        return myView;
    }

    private void init() {
        rvMyRecipe = myView.findViewById(R.id.rvMyRecipe);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        rvMyRecipe.setLayoutManager(mLayoutManager);
        autoCompleteTextView = myView.findViewById(R.id.atSearch);
        rgRecipes = myView.findViewById(R.id.rgRecipes);
        clearTextIv = myView.findViewById(R.id.clear_text_iv);

        // The click position indexes recipeBeanList, and that recipe is sent to the ingredient
        // screen, which answers under RECIPE_SELECTION.
        recipeAdapter = new AddIngredientsMyRecipeAdapter(getContext(), recipeBeanList, new ItemClickListener() {
            @Override
            public void OnItemClick(int position) {
                Intent i = new Intent(mContext, SelectRecipeIngrediantActivity.class);
                i.putExtra(Constants.DATA, recipeBeanList.get(position));
                startActivityForResult(i, RECIPE_SELECTION);
            }
        });
        rvMyRecipe.setAdapter(recipeAdapter);
        rgRecipes.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Switching tabs drops the search and restarts at page 1. setText("") also fires
                // afterTextChanged, which requests once; the call below then becomes recipeCall,
                // so the earlier response is ignored.
                recipeToSearch = "";
                pageNo = 1;
                autoCompleteTextView.setText("");
                getRecipes();
            }
        });
        fbAddItem = myView.findViewById(R.id.fbAddItem);
        fbAddItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(mContext, CreateRecipeActivity.class);
                startActivity(i);
            }
        });

        rvMyRecipe.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {

                super.onScrollStateChanged(recyclerView, newState);


            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

                // Load the next page once the last item is fully visible
                if (!isLoading) {
                    // An empty list gives -1 here, which is clamped to 0.
                    int last_index = recipeBeanList.size() - 1;
                    if (last_index < 0) last_index = 0;

                    if (linearLayoutManager != null &&
                            linearLayoutManager.findLastCompletelyVisibleItemPosition() == last_index) {
                        // Example: with page 2 of 3 loaded, 3 > 2, so page 3 is requested; once
                        // pageNo reaches 3, scrolling requests nothing more.
                        if (total_pages > pageNo) {

                            pageNo++;
                            isLoading = true;
                            getRecipes();
                        }


                    }
                }
            }
        });
        clearTextIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // setText("") already triggers afterTextChanged, which resets pageNo to 1 before
                // the call below.
                autoCompleteTextView.setText("");
                recipeToSearch = "";
                getRecipes();
            }
        });

        // Initial load of page 1 for whichever radio button is checked.
        getRecipes();
    }

    private void initAutoSuggestion() {
        autoSuggestAdapter = new AutoSuggestAdapter(mContext,
                R.layout.raw_spinner);

        // The drop-down may show from two characters, but onTextChanged only fetches above two, so
        // a third character is needed for fresh suggestions.
        autoCompleteTextView.setThreshold(2);
        autoCompleteTextView.setAdapter(autoSuggestAdapter);
        autoCompleteTextView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // By the time this runs, the view's text has been replaced with the picked
                // suggestion, so that text becomes the search term.
                recipeToSearch = autoCompleteTextView.getText().toString();
                pageNo = 1;
                getRecipes();

            }
        });
        autoCompleteTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Debounce suggestion requests while typing
                if (s.toString().length() > 2) {
                    // Example: typing "pas" and then "past" within 300 ms cancels the first
                    // message, so only one request is sent, for "past".
                    handler.removeMessages(TRIGGER_AUTO_COMPLETE);
                    handler.sendEmptyMessageDelayed(TRIGGER_AUTO_COMPLETE, AUTO_COMPLETE_DELAY);
                }
                if (TextUtils.isEmpty(s.toString())) {
                    clearTextIv.setVisibility(View.GONE);
                } else if (clearTextIv.getVisibility() == View.GONE) {
                    clearTextIv.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Erasing all the text, by keyboard or by setText, returns to the unfiltered list
                // from page 1.
                if (s.toString().length() == 0) {
                    recipeToSearch="";
                    pageNo = 1;
                    getRecipes();
                }
            }
        });
        autoCompleteTextView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The search key submits the typed text even if no suggestion was picked;
                // returning true consumes the action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    recipeToSearch = autoCompleteTextView.getText().toString();
                    pageNo = 1;
                    getRecipes();
                    return true;
                }
                return false;
            }
        });

        // The text is read again when the delayed message fires, so the request uses the latest
        // text and is skipped if the field was emptied meanwhile.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == TRIGGER_AUTO_COMPLETE) {
                    if (!TextUtils.isEmpty(autoCompleteTextView.getText())) {
                        autoSuggestApiCall(autoCompleteTextView.getText().toString());
                    }
                }
                return false;
            }
        });
    }

    private void autoSuggestApiCall(String searchString) {
        Map<String, String> querys = new HashMap<String, String>();
        // Only the search term is sent here; there is no paging for suggestions.
        querys.put("search", searchString);

        Call<ApiResp<SearchDataBean>> call = ApiClient.getClient().create(ApiInterface.class).getRecipeSuggestions(querys, AppPref.getSecureToken(mContext));
        call.enqueue(new Callback<ApiResp<SearchDataBean>>() {
            @Override
            public void onResponse(Call<ApiResp<SearchDataBean>> call, Response<ApiResp<SearchDataBean>> response) {
                if (response.isSuccessful() && response.body().getCode() == Constants.SUCCESS_CODE) {

                    ApiResp<SearchDataBean> resp = response.body();
                    printResp(resp);
                    ArrayList<String> searchBeans = new ArrayList<>();
                    // Each record is cast to SearchBean and reduced to its item name, and this
                    // list replaces the adapter's suggestions.
                    for (int i = 0; i < resp.getData().getRecords().size(); i++) {
                        searchBeans.add(((SearchBean) resp.getData().getRecords().get(i)).getItemName());
                    }
                    autoSuggestAdapter.setData(searchBeans);

                    autoSuggestAdapter.notifyDataSetChanged();
                } else {
                    showServerError(response.body());
                }
            }

            @Override
            public void onFailure(Call<ApiResp<SearchDataBean>> call, Throwable t) {
                Log.e("something", String.valueOf(t.getMessage()));
                Toast.makeText(mContext, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void getRecipes() {
        showProgress();
        isLoading = true;
        Map<String, String> querys = new HashMap<String, String>();
        // Both values go out as strings, and recipeToSearch is sent even when it is empty.
        querys.put("page_no", "" + pageNo);
        querys.put("search", "" + recipeToSearch);

        Call<ApiResp<RecipeDataRecord>> call= null;
        // The checked radio button picks the endpoint: rbAll uses the full recipe list, any other
        // choice uses the user's own list.
        if (rgRecipes.getCheckedRadioButtonId() == R.id.rbAll)
            call =  ApiClient.getClient().create(ApiInterface.class).getRecipeList(AppPref.getSecureToken(mContext), querys);
        else call = ApiClient.getClient().create(ApiInterface.class).getMyRecipeList(AppPref.getSecureToken(mContext), querys);
        // Stored before enqueue so that the callback's comparison sees this call as current.
        recipeCall = call;
        call.enqueue(new Callback<ApiResp<RecipeDataRecord>>() {
            @Override
            public void onResponse(Call<ApiResp<RecipeDataRecord>> call, Response<ApiResp<RecipeDataRecord>> response) {
                hideProgress();
                // Only the most recent request may change the list.
                if (call != recipeCall) return;
                isLoading = false;
                if (response.isSuccessful() && response.body().getCode() == Constants.SUCCESS_CODE) {
                    RecipeDataRecord recipeDataRecord = response.body().getData();
                    total_pages = Utils.convertToInt(recipeDataRecord.getTotalPages());
                    // Page 1 replaces the list and later pages append. Example: page 1 gives 10
                    // items, and page 2 adds its items after them.
                    if (pageNo == 1) recipeBeanList.clear();
                    recipeBeanList.addAll(recipeDataRecord.getRecipes());
                    recipeAdapter.notifyDataSetChanged();
                } else {
                    // Rolls back the page that failed, so the next scroll to the end asks for it
                    // again. Example: page 3 fails, pageNo returns to 2, and scrolling requests 3
                    // again.
                    if (pageNo > 1) pageNo--;
                    showServerError(response.body());
                }
            }

            @Override
            public void onFailure(Call<ApiResp<RecipeDataRecord>> call, Throwable t) {
                hideProgress();
                isLoading = false;
                // Same rollback for network failures, and isLoading is cleared so paging can
                // resume.
                if (pageNo > 1) pageNo--;
                Log.e("something", String.valueOf(t.getMessage()));
                Toast.makeText(mContext, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the ingredient screen is handled; other results leave this screen
        // open.
        if(requestCode==RECIPE_SELECTION && resultCode==Activity.RESULT_OK)
        {
            // The selected list is passed to the host activity as its own OK result, and that
            // activity then finishes.
            ArrayList list =(ArrayList)data.getSerializableExtra(Constants.DATA);
            Intent intent = new Intent();
            intent.putExtra(Constants.DATA, list);
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();

        }
    }
}
