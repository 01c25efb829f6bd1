/*
 * Shows a paged list of recipes, either all of them or only the user's own, depending on the radio
 * group, with a search box backed by server suggestions. Typing is debounced through a Handler
 * before a suggestion request is made. Picking a suggestion, the search key, clearing the box,
 * switching the radio group and every resume reset to page 1 and call getRecipes. Scrolling to the
 * last row fetches the next page. pageNo, total_pages, isLoading, recipeToSearch and recipeCall
 * are shared by all these paths, and only the response to the latest recipe request is applied.
 */
package com.obneria.hcatrainer.Food.Fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.obneria.hcatrainer.Api.ApiClient;
import com.obneria.hcatrainer.Api.ApiInterface;
import com.obneria.hcatrainer.BaseFragment;
import com.obneria.hcatrainer.Beans.ApiResp;
import com.obneria.hcatrainer.DashboardLoginSplash.listeners.IRecipeListener;
import com.obneria.hcatrainer.Food.Adapters.AddMyRecipeAdapter;
import com.obneria.hcatrainer.Food.Adapters.AutoSuggestAdapter;
import com.obneria.hcatrainer.Food.Beans.SearchBean;
import com.obneria.hcatrainer.Food.Beans.SearchDataBean;
import com.obneria.hcatrainer.R;
import com.obneria.hcatrainer.Recipe.Activities.CreateRecipeActivity;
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

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyRecipeFragment extends BaseFragment {
    /**
     * Message code used only to debounce suggestion requests through the handler.
     */
    private static final int TRIGGER_AUTO_COMPLETE = 100;
    /**
     * Delay in milliseconds; each keystroke restarts it, so a request goes out only after typing
     * pauses this long.
     */
    private static final long AUTO_COMPLETE_DELAY = 300;
    RecyclerView rvMyRecipe;
    AddMyRecipeAdapter addMyRecipeAdapter;
    FloatingActionButton fbAddItem;
    AutoCompleteTextView autoCompleteTextView;
    private ImageView clearTextIv;
    RadioGroup rgRecipes;
    /**
     * The same list instance is handed to the adapter, so it is changed in place and followed by
     * notifyDataSetChanged.
     */
    List<RecipeBean> recipeBeanList = new ArrayList<>();
    /**
     * True while a recipe page is in flight; the scroll listener will not request another page
     * until it is cleared.
     */
    Boolean isLoading =false;
    int pageNo =1;
    int total_pages =1;
    private Handler handler;
    private AutoSuggestAdapter autoSuggestAdapter;
    String callingFrom="";
    String recipeToSearch = "";
    /**
     * The most recently started recipe request; responses from any other call are dropped.
     */
    Call<ApiResp<RecipeDataRecord>> recipeCall;
    View myView;
    private IRecipeListener recipeListener;


    public MyRecipeFragment(IRecipeListener recipeListener){
        this.recipeListener=recipeListener;
    }

    public MyRecipeFragment() {
        // Required empty public constructor
    }

   @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs before onCreateView, so callingFrom is set before init passes it to the
        // adapter.
        if (getArguments() != null && getArguments().containsKey(Constants.DATA)) {
            callingFrom = getArguments().getString(Constants.DATA);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        myView=inflater.inflate(R.layout.fragment_add_my_recipe, null);
        // init must come first because initAutoSuggestion uses autoCompleteTextView, which init
        // looks up.
        init();
        initAutoSuggestion();
        return myView;
    }

    private void initAutoSuggestion() {
        // Adapter for the search suggestions
        autoSuggestAdapter = new AutoSuggestAdapter(mContext,
                R.layout.raw_spinner);
        // The dropdown may open from 2 characters, but onTextChanged only schedules a request once
        // the text is longer than 2, e.g. at "abc".
        autoCompleteTextView.setThreshold(2);
        autoCompleteTextView.setAdapter(autoSuggestAdapter);
        autoCompleteTextView.setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                        // A chosen suggestion becomes the search term and the list restarts from
                        // page 1.
                        recipeToSearch =autoCompleteTextView.getText().toString();
                        pageNo=1;
                        getRecipes();
                    }
                });
        autoCompleteTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().length() > 2) {
                    // Removing any pending message before posting a new one means a burst of
                    // keystrokes leads to a single request once typing stops for
                    // AUTO_COMPLETE_DELAY.
                    handler.removeMessages(TRIGGER_AUTO_COMPLETE);
                    handler.sendEmptyMessageDelayed(TRIGGER_AUTO_COMPLETE,
                            AUTO_COMPLETE_DELAY);
                }
                if (TextUtils.isEmpty(s.toString())) {
                    clearTextIv.setVisibility(View.GONE);
                } else {
                    if (clearTextIv.getVisibility() == View.GONE) {
                        clearTextIv.setVisibility(View.VISIBLE);
                    }
                }
            }
            @Override
            public void afterTextChanged(Editable editable) {
                // Emptying the box, whether by typing or by setText(""), clears the search and
                // reloads page 1 of the unfiltered list.
                if(editable.toString().length()==0){
                    recipeToSearch ="";
                    pageNo=1;
                    getRecipes();
                }
            }
        });

        autoCompleteTextView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, final int actionId, final KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    recipeToSearch =autoCompleteTextView.getText().toString();
                    pageNo=1;
                    getRecipes();
                    return true;
                }
                return false;
            }
        });

        // Created after the listeners are attached; they only reach the handler when text changes,
        // which happens after this assignment.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if(msg.what == TRIGGER_AUTO_COMPLETE) {
                    // The text is read again when the message fires, so a box emptied during the
                    // delay sends no request.
                    if(!TextUtils.isEmpty(autoCompleteTextView.getText())) {
                        autoSuggestApiCall(autoCompleteTextView.getText().toString());
                    }
                }
                return false;
            }
        });
    }

    private void autoSuggestApiCall(String query) {
        Map<String, String> map = new HashMap<>();
        map.put("search", query);

        Call<ApiResp<SearchDataBean>> call = ApiClient.getClient().create(ApiInterface.class).getRecipeSuggestions(map, AppPref.getSecureToken(mContext));
        call.enqueue(new Callback<ApiResp<SearchDataBean>>() {
            @Override
            public void onResponse(Call<ApiResp<SearchDataBean>> call, Response<ApiResp<SearchDataBean>> response) {


                if (response.isSuccessful() && response.body().getCode() == Constants.SUCCESS_CODE) {
                    ApiResp resp = response.body();
                    printResp(resp);
                    ArrayList<String> sugg = new ArrayList<>();
                    // Each record's item name becomes one suggestion, replacing whatever the
                    // adapter held before.
                    for (int i = 0; i < ((SearchDataBean) resp.getData()).getRecords().size(); i++) {
                        sugg.add(((SearchBean) ((SearchDataBean) resp.getData()).getRecords().get(i)).getItemName());

                    }
                    autoSuggestAdapter.setData(sugg);
                    autoSuggestAdapter.notifyDataSetChanged();
                } else {
                    showServerError(response.body());
                }
            }

            @Override
            public void onFailure(Call<ApiResp<SearchDataBean>> call, Throwable t) {
                Toast.makeText(mContext, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void init() {
        rvMyRecipe=myView.findViewById(R.id.rvMyRecipe);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        rvMyRecipe.setLayoutManager(layoutManager);
        autoCompleteTextView=myView.findViewById(R.id.atSearch);
        fbAddItem=myView.findViewById(R.id.fbAddItem);
        clearTextIv=(ImageView) myView.findViewById(R.id.clear_text_iv);

        // Tapping a row's delete action passes its adapter position to removeItem.
        addMyRecipeAdapter=new AddMyRecipeAdapter(getContext(),recipeBeanList,callingFrom, new ItemClickListener() {
            @Override
            public void OnItemClick(int position) {
                //Call Api for delete
                removeItem(position);
            }
        });
        rvMyRecipe.setAdapter(addMyRecipeAdapter);

        fbAddItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When this activity closes, onResume reloads page 1, so a newly created recipe
                // appears in the list.
                Intent intent=new Intent(mContext, CreateRecipeActivity.class);
                startActivity(intent);
            }
        });

        rgRecipes=myView.findViewById(R.id.rgRecipes);
        rgRecipes.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Switching between all recipes and the user's own drops the search and restarts
                // from page 1; getRecipes picks the endpoint from the now-checked button.
                recipeToSearch="";
                pageNo=1;
                autoCompleteTextView.setText("");
                getRecipes();
            }
        });


        clearTextIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setText("") can also reach afterTextChanged, which requests page 1 as well; each
                // call replaces recipeCall, so only the last response updates the list.
                autoCompleteTextView.setText("");
                recipeToSearch="";
                getRecipes();
            }
        });


        rvMyRecipe.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (!isLoading) {
                      // Index of the last row, held at 0 for an empty list. With 10 rows, pageNo 1
                      // and total_pages 3, seeing row 9 completely raises pageNo to 2 and loads
                      // it.
                      int index = (recipeBeanList.size()-1);
                    if(index<0) index=0;
                    if (layoutManager != null && layoutManager.findLastCompletelyVisibleItemPosition() == index) {
                        if (total_pages > pageNo) {
                            pageNo++;
                            isLoading = true;
                            getRecipes();
                        }
                    }
                }
            }
        });
    }

    private void getRecipes(){
        showProgress();
        isLoading=true;
        Map<String, String> map = new HashMap<>();
        // Both parameters are always sent; an empty search string asks for the unfiltered list.
        map.put("page_no",pageNo+"");
        map.put("search",recipeToSearch);
        Call<ApiResp<RecipeDataRecord>> call ;
        // rbAll selects the full recipe list; any other checked button selects the user's own
        // recipes.
        if(rgRecipes.getCheckedRadioButtonId()==R.id.rbAll){
            call = ApiClient.getClient().create(ApiInterface.class).getRecipeList(AppPref.getSecureToken(mContext),map);
        }else{
            call = ApiClient.getClient().create(ApiInterface.class).getMyRecipeList(AppPref.getSecureToken(mContext),map);

        }
        recipeCall = call;
        call.enqueue(new Callback<ApiResp<RecipeDataRecord>>() {
            @Override
            public void onResponse(Call<ApiResp<RecipeDataRecord>> call, Response<ApiResp<RecipeDataRecord>> response) {
                // The spinner is hidden even for a superseded response, before the staleness check
                // returns.
                hideProgress();
                // Only the most recent request may change the list.
                if (call != recipeCall) return;
                isLoading=false;
                if (response.isSuccessful() && response.body().getCode() == Constants.SUCCESS_CODE) {
                    RecipeDataRecord data =response.body().getData();
                    total_pages= Utils.convertToInt(data.getTotalPages());
                    // Page 1 replaces the list; later pages are appended to it.
                    if(pageNo==1) recipeBeanList.clear();
                    recipeBeanList.addAll(data.getRecipes());
                    addMyRecipeAdapter.notifyDataSetChanged();
                } else {
                    // Undoing the increment lets the next scroll to the end request the same page
                    // again, e.g. a failed page 3 sets pageNo back to 2.
                    if(pageNo>1) pageNo--;
                    showServerError(response.body());
                }
            }

            @Override
            public void onFailure(Call<ApiResp<RecipeDataRecord>> call, Throwable t) {
                hideProgress();
                isLoading=false;
                if(pageNo>1) pageNo--;
                Toast.makeText(mContext, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Asks the server to delete the recipe at the given position and drops it from the list only
     * on a success code.
     */
    private void removeItem(int position) {
        showProgress();

        Map<String, String> map = new HashMap<>();
        // The recipe is read now; that same recipe is removed when the response arrives.
        final RecipeBean removedBean = recipeBeanList.get(position);
        map.put("id",removedBean.getId()+"");

        Call<ApiResp<JSONObject>> call = ApiClient.getClient().create(ApiInterface.class).removeRecipeItem(AppPref.getSecureToken(mContext),map);
        call.enqueue(new Callback<ApiResp<JSONObject>>() {
            @Override
            public void onResponse(Call<ApiResp<JSONObject>> call, Response<ApiResp<JSONObject>> response) {
                if (response.isSuccessful() && response.body().getCode() == Constants.SUCCESS_CODE) {
                    hideProgress();
                    showServerError(response.body());
                    // Removal goes by the captured object, not by index, so rows that shift while
                    // the request is in flight do not cause a different row to be removed.
                    recipeBeanList.remove(removedBean);
                    addMyRecipeAdapter.notifyDataSetChanged();
                } else {
                    hideProgress();
                    showServerError(response.body());
                }
            }
            @Override
            public void onFailure(Call<ApiResp<JSONObject>> call, Throwable t) {
                hideProgress();
                Toast.makeText(mContext, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page 1 is requested on every resume with the current search term. The first resume
        // is the initial load.
        pageNo=1;
        getRecipes();
    }

}
