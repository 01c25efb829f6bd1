/*
 * Lets the user find a food item and pass it on to a logging or diet-plan screen. A query can come
 * from typing, a picked suggestion, voice recognition or a barcode scan. Each of these sets
 * foodToSearch and page_no and then calls searchFoodFor, which sends the text, the page and a
 * category type taken from the radio group. The response fills the RecyclerView, and scrolling to
 * the bottom appends later pages. Only the response to the latest call, held in searchCall, may
 * change the list. A tapped row or a barcode match goes to displayDialogServing, which picks the
 * next screen from callingFrom and the item's source; items that come back land in
 * onActivityResult, which logs them, returns them to the host, or opens ChooseDaysActivity.
 */
package com.obneria.hcatrainer.Food.Fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.speech.RecognizerIntent;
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

import com.google.android.material.tabs.TabLayout;
import com.google.zxing.integration.android.IntentIntegrator;
import com.obneria.hcatrainer.Api.ApiClient;
import com.obneria.hcatrainer.Api.ApiInterface;
import com.obneria.hcatrainer.BaseFragment;
import com.obneria.hcatrainer.Beans.ApiResp;
import com.obneria.hcatrainer.Dietplan.Activities.ChooseDaysActivity;
import com.obneria.hcatrainer.Food.Activities.ActivityAddFoodLog;
import com.obneria.hcatrainer.Food.Activities.ActivityAddRecipeLog;
import com.obneria.hcatrainer.Food.Activities.ActivitySelectFood;
import com.obneria.hcatrainer.Food.Activities.ActivitySelectRecipeDietPlan;
import com.obneria.hcatrainer.Food.Activities.AddFoodActivity;
import com.obneria.hcatrainer.Food.Activities.AddFoodImageActivity;
import com.obneria.hcatrainer.Food.Adapters.AutoSuggestAdapter;
import com.obneria.hcatrainer.Food.Adapters.FoodAdapter;
import com.obneria.hcatrainer.Food.Beans.FoodBean;
import com.obneria.hcatrainer.Food.Beans.FoodDataRecord;
import com.obneria.hcatrainer.Food.Beans.FoodLogResp;
import com.obneria.hcatrainer.Food.Beans.SearchDataBean;
import com.obneria.hcatrainer.R;
import com.obneria.hcatrainer.Recipe.Beans.RecipeBean;
import com.obneria.hcatrainer.Utils.AppPref;
import com.obneria.hcatrainer.Utils.Constants;
import com.obneria.hcatrainer.Utils.ItemClickListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchFoodFragment extends BaseFragment {

    /**
     * Request code for the voice recognizer; onActivityResult matches it to use the spoken text as
     * the query. Any request code other than this one or ADDFOOD is handled as a barcode scan, so
     * new request codes would end up in that branch.
     */
    public static final int  SPEECH_INTENT        = 3412;
    AutoCompleteTextView autoCompleteTextView;
    /**
     * Message code for the debounced lookup; the handler acts on this value only.
     */
    private static final int TRIGGER_AUTO_COMPLETE = 100;
    /**
     * Milliseconds of pause in typing before the pending lookup fires. Typing "apple" quickly
     * schedules and cancels a message on each key from the third character on, so only one lookup
     * runs, 300 ms after the last key.
     */
    private static final long AUTO_COMPLETE_DELAY = 300 ;
    /**
     * Created at the end of initAutoSuggestion on the thread that runs onCreateView, so its
     * messages are handled there. The text watcher posts to it, and typing only starts after that
     * setup has finished.
     */
    private Handler handler;
    View myView;
    RecyclerView rvFoods;
    ImageView ivBarCode,ivSpeak,ivAddFood;
    /**
     * page_no is the page sent with each search. init sets it to 0, and every reset sets it back
     * to 0. total_pages is refreshed from the server only by a response that rebuilds the list.
     */
    int page_no = 1,total_pages;
    /**
     * The committed query sent to the server. It can differ from the box text while typing: it
     * changes only on a suggestion pick, the search key, a voice result, a debounced diet-plan or
     * favourite lookup, a category switch or clearing the box.
     */
    String foodToSearch  = "";
    FoodAdapter foodAdapter;
    /**
     * True while a scroll-triggered page request is in flight, so that further scrolling does not
     * start another one.
     */
    Boolean isLoading  = false;
    /**
     * The most recent search call. Each response callback compares its own call with this one and
     * drops the responses of superseded requests.
     */
    Call<ApiResp<FoodDataRecord>> searchCall;
    /**
     * Rows shown by the adapter. The first page response replaces the list, later pages are added
     * to it, and the item click listener reads it at click time.
     */
    List<FoodBean> foodBeanArrayList = new ArrayList<>();
    RadioGroup rgFoodCategory;
    private AutoSuggestAdapter autoSuggestAdapter;
    /**
     * Taken from the DATA argument. When it is non-empty, the restaurant choice is hidden, and it
     * changes both where a picked item goes and what happens to the item that comes back.
     */
    String callingFrom ;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getArguments()!=null){
            if(getArguments().containsKey(Constants.DATA)){
                callingFrom = getArguments().getString(Constants.DATA);
                Log.e("CALLING FROM",""+callingFrom);
            }
            if (getArguments().containsKey("food_time")){
                foodTime = getArguments().getString("food_time");
            }
        }
    }

    String foodTime = "";
    TabLayout tlFoodCategory;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        myView = inflater.inflate(R.layout.fragment_add_food,null);
        // init must run first, because initAutoSuggestion uses the search box and the clear button
        // that init looks up. init also sends the first search, for page 0 with an empty query.
        init();
        initAutoSuggestion();
        return myView;
    }

    /**
     * Sets up the search box: the suggestion dropdown, item picks, a text watcher with a debounce,
     * the keyboard search key, and the handler that chooses between a full search and a suggestion
     * lookup.
     */
    private void initAutoSuggestion() {


        autoSuggestAdapter = new AutoSuggestAdapter(mContext,
                R.layout.raw_spinner);
        // The dropdown may open from two typed characters, but the watcher below schedules a
        // suggestion lookup only from three.
        autoCompleteTextView.setThreshold(2);
        autoCompleteTextView.setAdapter(autoSuggestAdapter);

        autoCompleteTextView.setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // A picked suggestion becomes the query, and the search restarts at page
                        // 0, replacing the current list.
                        page_no  = 0;
                        foodToSearch = autoCompleteTextView.getText().toString();
                        searchFoodFor();
                    }
                });

        autoCompleteTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // More than 2 means at least three characters: "egg" schedules a lookup, while
                // "eg" does not.
                if (s.toString().toCharArray().length > 2) {
                    // The pending message is removed first, so each change restarts the 300 ms
                    // wait instead of stacking lookups.
                    handler.removeMessages(TRIGGER_AUTO_COMPLETE);
                    handler.sendEmptyMessageDelayed(TRIGGER_AUTO_COMPLETE,
                            AUTO_COMPLETE_DELAY);
                }
                // The clear button is shown only while the box holds text.
                if (TextUtils.isEmpty(s.toString())) {
                    clearTextIv.setVisibility(View.GONE);
                } else {
                    if (clearTextIv.getVisibility() == View.GONE) {
                        clearTextIv.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Emptying the box runs the search again with no query. With the All choice
                // checked, getFoodType then asks for "my_items" instead of "all".
                if (s.toString().length() == 0) {
                    page_no  = 0;
                     foodToSearch = "";
                    searchFoodFor();

                }
            }
        });

        autoCompleteTextView.setOnEditorActionListener( new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search key commits the text. Returning true consumes that
                // action, and other actions fall through to the default handling.
                if(actionId == EditorInfo.IME_ACTION_SEARCH) {
                    page_no  = 0;
                     foodToSearch = autoCompleteTextView.getText().toString();
                    searchFoodFor();
                    return true;
                }
                return false;
            }
        });

        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == TRIGGER_AUTO_COMPLETE) {
                    // Nothing happens if the box was emptied before the delay ran out.
                    if (!TextUtils.isEmpty(autoCompleteTextView.getText())) {
                        // For the diet plan and favourite choices, the typed text runs a full list
                        // search. For every other choice it only refreshes the dropdown.
                        if (getFoodType().equalsIgnoreCase("diet_plan") || getFoodType().equalsIgnoreCase("favourite")){
                            page_no  = 0;
                            foodToSearch = autoCompleteTextView.getText().toString();
                            searchFoodFor();
                        }else
                            autoSuggestApiCall(autoCompleteTextView.getText().toString());
                    }
                }
                return false;
            }
        });
    }

    /**
     * Fetches name suggestions for the typed text and loads the item names, in the order the
     * server returns them, into the dropdown adapter. It leaves the result list and the page state
     * alone.
     */
    private void autoSuggestApiCall(String search) {


        Map<String, String> map = new HashMap<>();
        map.put("search", search);
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<ApiResp<SearchDataBean>> call = apiInterface.getFoodSuggestions(map,AppPref.getSecureToken(mContext));
        call.enqueue(new Callback<ApiResp<SearchDataBean>>() {
            @Override
            public void onResponse(Call<ApiResp<SearchDataBean>> call, Response<ApiResp<SearchDataBean>> response) {
                if (response.isSuccessful() && response.body().getCode() == Constants.SUCCESS_CODE) {
                    isLoading = false;
                    ApiResp<SearchDataBean> resp = response.body();
                    printResp(resp);
                    ArrayList<String> suggestions = new ArrayList<>();
                    for (int i = 0; i < resp.getData().getRecords().size(); i++)
                        suggestions.add(resp.getData().getRecords().get(i).getItemName());
                    autoSuggestAdapter.setData(suggestions);
                    autoSuggestAdapter.notifyDataSetChanged();
                } else {
                    showServerError(response.body());

                }


            }

            @Override
            public void onFailure(Call<ApiResp<SearchDataBean>> call, Throwable t) {
                Log.e("something", "" + t.getMessage());
                Toast.makeText(mContext, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
            }
        });


    }

    /**
     * Looks up the views, attaches the scan, category, scroll, voice, add and clear listeners, and
     * sends the first search.
     */
    private void init() {

        rvFoods =  myView.findViewById(R.id.rvFoods);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        rvFoods.setLayoutManager(linearLayoutManager);
        ivBarCode =  myView.findViewById(R.id.ivBarCode);
        ivSpeak =  myView.findViewById(R.id.ivSpeak);
        autoCompleteTextView =  myView.findViewById(R.id.atSearch);

        ivAddFood =  myView.findViewById(R.id.ivAddFood);
        clearTextIv =  myView.findViewById(R.id.clear_text_iv);

        ivBarCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // forSupportFragment sends the scan result to this fragment's onActivityResult,
                // where it arrives in the final branch.
                IntentIntegrator.forSupportFragment(SearchFoodFragment.this)
                        .setOrientationLocked(true)
                        .initiateScan();
            }
        });
        rgFoodCategory =  myView.findViewById(R.id.rgFoodCategory);

        rgFoodCategory.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Switching category restarts at page 0 with an empty query, clears the box and
                // sets the hint for the new category. The list is emptied at once, so old results
                // do not show while the new request runs.
                page_no  = 0;
                foodToSearch = "";
                autoCompleteTextView.setText("");
                autoCompleteTextView.setHint(getHintForFoodType());
                foodBeanArrayList.clear();
                if (foodAdapter!=null)
                    foodAdapter.notifyDataSetChanged();
                searchFoodFor();


            }
        });
        // Starting point for paging; the first search below goes out with this page number.
        page_no = 0;
        rvFoods.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Paging rule: once the last row is fully visible, page_no advances and a page is
                // fetched only when the search text has 3 or more characters and page_no is still
                // below total_pages. For example, with total_pages 3, scrolling moves to pages 1,
                // 2 and 3 and fetches them, then stops. isLoading is set only when a page is
                // fetched, and is cleared when that request completes.
                if (!isLoading) {
                    int lastPosition = 0;
                    // Without a query, lastPosition stays 0. With the query "rice" and 10 rows, it
                    // is 9. When there is no query, the length check below fails either way.
                    if (foodToSearch.length()>0)
                    lastPosition = foodBeanArrayList.size() - 1;
                    // A match means the final row is fully on screen.
                    if (layoutManager != null && layoutManager.findLastCompletelyVisibleItemPosition() == lastPosition) {
                        if (foodToSearch.length()>2 && total_pages > page_no) {
                            page_no++;
                            isLoading = true;
                            searchFoodFor();
                        }
                    }
                }
            }
        });
        // First load: page 0, an empty query and the type of whichever choice is checked.
        searchFoodFor();
        ivSpeak.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks the recognizer for up to three English results in web-search style. They
                // come back under SPEECH_INTENT.
                Intent intent = new Intent(
                        RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_PREFERENCE, "en");
                intent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, getActivity().getPackageName());
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                        RecognizerIntent.LANGUAGE_MODEL_WEB_SEARCH);
                intent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 3);
                startActivityForResult(intent, SPEECH_INTENT);
            }
        });
        // This button is visible only when a search returns no rows. It opens the screen for
        // adding a new food.
        ivAddFood.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, AddFoodImageActivity.class);
                 startActivity(intent);
            }
        });
         // Any non-empty callingFrom hides the restaurant choice.
         if (callingFrom!=null && callingFrom.length()>0){
             myView.findViewById(R.id.rbRestaurants).setVisibility(View.GONE);
         }

        clearTextIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting the text to "" also fires afterTextChanged, which starts its own search.
                // The call below replaces searchCall, so only the second response updates the
                // list.
                autoCompleteTextView.setText("");
                foodToSearch = "";
                searchFoodFor();
            }
        });

    }

    /**
     * Hint text for the checked choice. An id that matches no case leaves the hint empty.
     */
    private String getHintForFoodType(){
        String str ="";
        switch (rgFoodCategory.getCheckedRadioButtonId()){
            case R.id.rbFavourite:
                str =  "Search in favourite";
                break;
            case R.id.rbAll:
                str =  "Search your food";
                break;
            case R.id.rbCommon:
                str =  "Search food in common";
                break;
            case R.id.rbSupplement:
                str =  "Search in diet plan";
                break;
            case R.id.rbRestaurants:
                str =  "Search by restaurant name";
                break;
        }
        return str;
    }

    /**
     * Sends foodToSearch, page_no and the current type to the search endpoint and records the call
     * in searchCall. On success, page 0 or 1 rebuilds the list and the adapter and sets
     * total_pages, while higher pages are added to the list. On an error or a failure, page_no
     * steps back so the same page can be asked for again. Either the list or the add-food button
     * is shown, depending on whether any rows exist.
     */
    private void searchFoodFor() {


        Map<String, String> map = new HashMap<>();
        map.put("search",foodToSearch);
        map.put("page_no",page_no+"");
        // The type is read when the request is sent. With the All choice it is "my_items" for an
        // empty query and "all" otherwise.
        map.put("type",getFoodType());
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<ApiResp<FoodDataRecord>> call = apiInterface.getSearchedFoods(map,AppPref.getSecureToken(mContext));
        searchCall = call;
        call.enqueue(new Callback<ApiResp<FoodDataRecord>>() {
            @Override
            public void onResponse(Call<ApiResp<FoodDataRecord>> call, Response<ApiResp<FoodDataRecord>> response) {
                // Only the most recent request may change the list.
                if (call != searchCall) return;
                if (response.isSuccessful() && response.body().getCode()==Constants.SUCCESS_CODE){
                    isLoading = false;
                    ApiResp<FoodDataRecord> resp = response.body();
                    printResp(resp);
                    // Page numbers 0 and 1 both rebuild the list and the adapter and refresh
                    // total_pages. Higher pages are added to the existing list.
                    if (page_no<=1){

                        total_pages = resp.getData().getTotalPages();
                         foodBeanArrayList = resp.getData().getFoods();
                        // The listener reads the field when a row is clicked, so it indexes
                        // whatever list the field holds at that moment.
                        foodAdapter  = new FoodAdapter(mContext, foodBeanArrayList, new ItemClickListener() {
                            @Override
                            public void OnItemClick(int pos) {
                                Log.e("CLicked",foodBeanArrayList.get(pos).getId());
                                displayDialogServing(foodBeanArrayList.get(pos));


                            }
                        });
                        rvFoods.setAdapter(foodAdapter);
                    }else {
                        foodBeanArrayList.addAll(resp.getData().getFoods());
                        foodAdapter.notifyDataSetChanged();
                    }
                    // An empty result, for example, hides the list and shows the add-food button
                    // in its place.
                    if (foodBeanArrayList.size()>0){
                        ivAddFood.setVisibility(View.GONE);
                        rvFoods.setVisibility(View.VISIBLE);
                    } else {
                        ivAddFood.setVisibility(View.VISIBLE);
                        rvFoods.setVisibility(View.GONE);
                    }

                }else {
                    isLoading = false;
                    // The step back happens only above 1. A failed page 3 leaves page_no at 2, so
                    // the next scroll to the bottom asks for page 3 again. Pages 0 and 1 are not
                    // stepped back.
                    if (page_no > 1) page_no--;
                    showServerError(response.body());
                }
            }

            @Override
            public void onFailure(Call<ApiResp<FoodDataRecord>> call, Throwable t) {
                // Network and parsing failures also clear the loading flag, so scrolling can try
                // again.
                isLoading = false;
                if (page_no > 1) page_no--;
                Log.e("something",String.valueOf(t.getMessage()));
                Toast.makeText(mContext,"oops! something went wrong. please try again later",Toast.LENGTH_SHORT).show();

            }
        });
    }

    /**
     * Request code for the item selection and detail screens. onActivityResult reads a FoodBean or
     * RecipeBean from results that carry this code.
     */
    public static int ADDFOOD = 1235;

    /**
     * Maps the checked choice to the API type, with "all" when no case matches. With All checked,
     * an empty query gives "my_items", while "oats" gives "all".
     */
    private String getFoodType() {

        String foodType = "all";
        switch (rgFoodCategory.getCheckedRadioButtonId()){

            case R.id.rbCommon:
                foodType = "common";
                break;
            case R.id.rbFavourite:
                foodType = "favourite";
                break;
            case R.id.rbAll:
                if (foodToSearch.length()<=0)
                    foodType = "my_items";
                else
                    foodType = "all";
                break;
            case R.id.rbSupplement:
                foodType = "diet_plan";
                break;
            case R.id.rbRestaurants:
                foodType = "restaurant";
                break;
        }
        return foodType;
    }

    private ImageView clearTextIv;
    /**
     * Opens the next screen for a tapped or scanned item. The screen depends on whether
     * callingFrom is set and whether the item's source is "fatsecret", compared without regard to
     * case.
     */
    private void displayDialogServing(FoodBean foodBean) {






        if (callingFrom!=null && callingFrom.length()>0) {
            // These items pass their id, source and NDB number. The other branches pass only the
            // id.
            if (foodBean.getSource().equalsIgnoreCase("fatsecret")) {
                Intent intent = new Intent(mContext, ActivitySelectFood.class);
                intent.putExtra(Constants.DATA, foodBean.getId());
                intent.putExtra("source", foodBean.getSource());
                intent.putExtra("ndb_number", foodBean.getNdbNumber());
                startActivityForResult(intent, ADDFOOD);
            } else {
               //comming from suggestion
                if (callingFrom.equals("Suggestion")) {
                    // Started on the host activity with request code 1037, so the result goes to
                    // the activity's onActivityResult and not to this fragment's ADDFOOD branch.
                    // mContext must therefore be an Activity.
                    Intent intent = new Intent(mContext, ActivityAddRecipeLog.class);
                    intent.putExtra(Constants.DATA, foodBean.getId());
                    ((Activity)mContext).startActivityForResult(intent, 1037);

                }else {
                    Intent intent = new Intent(mContext, ActivitySelectRecipeDietPlan.class);
                    intent.putExtra(Constants.DATA, foodBean.getId());
                    intent.putExtra("calling_from", "Add_Recipe");
                    startActivityForResult(intent, ADDFOOD);
                }

            }


        }
        else {
            if (foodBean.getSource().equalsIgnoreCase("fatsecret")) {
                Intent intent = new Intent(mContext, ActivityAddFoodLog.class);
                intent.putExtra(Constants.DATA, foodBean.getId());
                intent.putExtra("source", foodBean.getSource());
                intent.putExtra("ndb_number", foodBean.getNdbNumber());
                // The meal label is picked from food_time_list by the host's 1-based food time:
                // "2" gives the entry at index 1. The host must be AddFoodActivity, and its value
                // must parse to a number within the array.
                intent.putExtra("food_time", getResources().getStringArray(R.array.food_time_list)[Integer.parseInt(((AddFoodActivity) mContext).getFoodTime()) - 1]);
                startActivityForResult(intent, ADDFOOD);
            } else {

                Intent intent = new Intent(mContext, ActivityAddRecipeLog.class);
                intent.putExtra(Constants.DATA, foodBean.getId());
                intent.putExtra(Constants.ISFood, true);
                // Started without a request code, so no result comes back to this fragment for
                // these items.
                mContext.startActivity(intent);

            }
        }






    }

    /**
     * Sends the food and its nutrient values to the log endpoint, with the progress indicator
     * shown until a callback runs. A success opens the log dialog. It is called from
     * onActivityResult for items whose source is not "fatsecret" when callingFrom is empty.
     */
    private void apiCallAddFood(final FoodBean foodBean) {
        showProgress();
        Map<String, String> map = new HashMap<>();
        map.put("item_id",foodBean.getId());
        map.put("food_type","food_item");
        map.put("food_time",foodBean.getSource());
        map.put("energy",foodBean.getEnergy());
        map.put("carbohydrate",foodBean.getCarbohydrate());
        map.put("protein",foodBean.getProtein());
        map.put("lipid_fat",foodBean.getLipidFat());
        map.put("item_unit",foodBean.getItemUnit());
        map.put("item_quantity",foodBean.getQty());
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<ApiResp<FoodLogResp>> call = apiInterface.addFoodLog(AppPref.getSecureToken(mContext),map);
        call.enqueue(new Callback<ApiResp<FoodLogResp>>() {
            @Override
            public void onResponse(Call<ApiResp<FoodLogResp>> call, Response<ApiResp<FoodLogResp>> response) {
                hideProgress();
                if (response.isSuccessful() && response.body().getCode()==Constants.SUCCESS_CODE){
                    isLoading = false;
                    ApiResp<FoodLogResp> resp = response.body();
                    printResp(resp);
                    showFoodLogSuccessDialog(resp.getData(), foodBean);

                }else
                    showServerError(response.body());
            }

            @Override
            public void onFailure(Call<ApiResp<FoodLogResp>> call, Throwable t) {
                hideProgress();
                Log.e("something",String.valueOf(t.getMessage()));
                Toast.makeText(mContext,"oops! something went wrong. please try again later",Toast.LENGTH_SHORT).show();

            }
        });


    }

    /**
     * Shows the log result dialog, then asks the host to refresh its remaining calories, so this
     * fragment must be hosted by AddFoodActivity.
     */
    private void showFoodLogSuccessDialog(FoodLogResp data, final FoodBean foodBean) {
        String str = getResources().getStringArray(R.array.food_time_list)[Integer.parseInt(foodBean.getSource())-1];
        FoodLogDialog addressDialog = new FoodLogDialog(mContext,R.style.ThemeOverlay_AppCompat_Dialog,data,str,null );
        addressDialog.show();
        ((AddFoodActivity)getActivity()).setRemainingCals();
    }

    /**
     * Looks up a scanned UPC. The first matching food goes through displayDialogServing just like
     * a tapped row, and no match shows a toast.
     */
    private void apiCallSearchBarcode(String barcodeno) {
        showProgress();
        Map<String, String> map = new HashMap<>();
        map.put("upc_number",barcodeno);
        map.put("food_type","food_item");
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<ApiResp<FoodDataRecord>> call = apiInterface.searchUpcProduct(map,AppPref.getSecureToken(mContext));
        call.enqueue(new Callback<ApiResp<FoodDataRecord>>() {
            @Override
            public void onResponse(Call<ApiResp<FoodDataRecord>> call, Response<ApiResp<FoodDataRecord>> response) {
                hideProgress();
                if (response.isSuccessful() && response.body().getCode()==Constants.SUCCESS_CODE){
                    isLoading = false;
                    ApiResp<FoodDataRecord> resp = response.body();
                    printResp(resp);
                    // A null food list and an empty one both count as no match.
                    if (resp.getData().getFoods()!=null && resp.getData().getFoods().size()>0) {
                        Log.e("In", "dialogs");
                        displayDialogServing(resp.getData().getFoods().get(0));
                    }else
                        Toast.makeText(mContext,"Cant find the scanned result",Toast.LENGTH_SHORT).show();
                }else
                    showServerError(response.body());
            }

            @Override
            public void onFailure(Call<ApiResp<FoodDataRecord>> call, Throwable t) {
                hideProgress();
                Log.e("something",String.valueOf(t.getMessage()));
                Toast.makeText(mContext,"oops! something went wrong. please try again later",Toast.LENGTH_SHORT).show();

            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == ADDFOOD) {
            if (resultCode == Activity.RESULT_OK) {

                if (data.hasExtra(Constants.DATA)){
                   Serializable foodBean  = null ;
                   RecipeBean recipeBean = null;

                    Serializable picked = data.getSerializableExtra(Constants.DATA);
                   // The extra holds either a RecipeBean or a FoodBean. Whichever it is fills one
                   // of the two locals, and the other stays null.
                   if (picked instanceof RecipeBean)
                       recipeBean = (RecipeBean) picked;
                   else
                       foodBean = (FoodBean) picked;
                    if (callingFrom!=null && callingFrom.length()>0) {
                        // In Suggestion mode the picked food is handed back as the host's result
                        // and the host closes. Otherwise the item goes on to ChooseDaysActivity
                        // and the host closes.
                        if (callingFrom.equalsIgnoreCase("Suggestion")){
                            Intent intent = new Intent();
                            intent.putExtra(Constants.DATA, foodBean);
                            getActivity().setResult(Activity.RESULT_OK,intent);
                            getActivity().finish();
                        }else {
                            Intent intent = new Intent(mContext, ChooseDaysActivity.class);
                            if (foodBean != null)
                                intent.putExtra(Constants.DATA, (FoodBean) foodBean);
                            else
                                intent.putExtra(Constants.DATA, recipeBean);
                            startActivity(intent);
                            getActivity().finish();
                        }
                    }else{
                        // When callingFrom is empty, only items whose source is not "fatsecret"
                        // are logged here.
                        if (!( (FoodBean)foodBean).getSource().equalsIgnoreCase("fatsecret"))
                            apiCallAddFood(( FoodBean)foodBean);
                    }
               }

            }
        } else if (requestCode == SPEECH_INTENT) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                List<String> list = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                if (list != null && list.size() > 0) {
                    // Only the first of up to three results is used.
                    foodToSearch = list.get(0);
                    // setText also runs the text watcher, which may schedule a debounced lookup
                    // when the text has three or more characters.
                    autoCompleteTextView.setText(foodToSearch);
                    searchFoodFor();
                }
            }

        }

        else {
            // Every other request code is read as a barcode scan, with the code taken from the
            // "SCAN_RESULT" extra.
            if (resultCode == Activity.RESULT_OK && data != null) {

                String barcodeno = data.getStringExtra("SCAN_RESULT");
                Log.e("SCANED",""+barcodeno);
                // Codes of two characters or fewer are ignored.
                if (barcodeno.length()>2){
                    apiCallSearchBarcode(barcodeno);


                }
            }


        }
    }


}
