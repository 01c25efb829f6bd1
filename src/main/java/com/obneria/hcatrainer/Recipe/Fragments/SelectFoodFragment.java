/*
 * Lets the user pick a food for a recipe by typing, speaking or scanning a barcode, and hands the
 * chosen item back to the hosting activity as its result. The search text, page number and checked
 * category radio button feed searchFoodFor, which loads one page of foods and either replaces the
 * list or appends to it as the user scrolls. A Handler delays suggestion requests while the user
 * types and fills the autocomplete dropdown. Tapping a row opens one of two detail activities,
 * chosen by the item's source, and onActivityResult passes their result up and finishes the host;
 * speech and barcode results also arrive there.
 */
package com.obneria.hcatrainer.Recipe.Fragments;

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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.zxing.integration.android.IntentIntegrator;
import com.obneria.hcatrainer.Api.ApiClient;
import com.obneria.hcatrainer.Api.ApiInterface;
import com.obneria.hcatrainer.BaseFragment;
import com.obneria.hcatrainer.Beans.ApiResp;
import com.obneria.hcatrainer.Food.Activities.ActivitySelectFood;
import com.obneria.hcatrainer.Food.Activities.AddFoodImageActivity;
import com.obneria.hcatrainer.Food.Adapters.AutoSuggestAdapter;
import com.obneria.hcatrainer.Food.Beans.FoodBean;
import com.obneria.hcatrainer.Food.Beans.FoodDataRecord;
import com.obneria.hcatrainer.Food.Beans.SearchBean;
import com.obneria.hcatrainer.Food.Beans.SearchDataBean;
import com.obneria.hcatrainer.R;
import com.obneria.hcatrainer.Recipe.Activities.SelectRecipeIngrediantActivity;
import com.obneria.hcatrainer.Recipe.Adapters.RecipeFoodAdapter;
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

public class SelectFoodFragment extends BaseFragment{

    View myView;
    RecyclerView rvFoods;
    ImageView ivAddFood;
    ItemClickListener foodItemClickListener;
    RecipeFoodAdapter foodAdapter;
    List<FoodBean> foodBeanArrayList;
    ImageView ivBarCode,ivSpeak;
    RadioGroup rgFoodCategory;
    AutoCompleteTextView autoCompleteTextView;
    private AutoSuggestAdapter autoSuggestAdapter;
    /**
     * Posts the delayed suggestion message; it is created at the end of initAutoSuggestion, so no
     * text change may reach the watcher before that method has run.
     */
    private Handler handler;
    /**
     * Page sent with the next search; init starts it at 0, and pages 0 and 1 both rebuild the list
     * rather than append to it.
     */
    int page_no=1;
    /**
     * Milliseconds of typing pause before a suggestion request is sent.
     */
    private static final long AUTO_COMPLETE_DELAY = 300;
    /**
     * The what code of the delayed suggestion message, used both to post it and to cancel a
     * pending one.
     */
    private static final int TRIGGER_AUTO_COMPLETE = 100;
    /**
     * Text of the last submitted search, not the live field text; it changes only on a suggestion
     * tap, the search key, a category change or the clear icon.
     */
    String foodToSearch="";
    public static final int SPEECH_INTENT = 3412;
    Boolean isLoading = false;
    /**
     * The most recent search request; callbacks compare against it so that replies to older
     * searches are dropped.
     */
    Call<ApiResp<FoodDataRecord>> searchCall;
    /**
     * Page count from the last successful search, used by the scroll listener as the upper bound
     * for page_no.
     */
    int totalPages=0;
    private ImageView clearTextIv;
    TabLayout tlFoodCategory;
    /**
     * Request codes for the detail screens, matched again in onActivityResult.
     */
    public static int FOOD_QTY = 1532;
    public static int RECIPE_QTY = 1535;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        myView = inflater.inflate(R.layout.fragment_add_food,null);

        // init must run first: it assigns autoCompleteTextView, clearTextIv and rgFoodCategory,
        // which initAutoSuggestion and the first search rely on.
        init();

        initAutoSuggestion();

        return myView;
    }

    /**
     * Wires the search field: a tap on a suggestion or the keyboard search key runs a full search,
     * while each edit schedules a delayed suggestion lookup and toggles the clear icon.
     */
    private void initAutoSuggestion() {
        autoSuggestAdapter = new AutoSuggestAdapter(mContext, R.layout.raw_spinner);

        // The dropdown starts filtering only once two characters are typed.
        autoCompleteTextView.setThreshold(2);
        autoCompleteTextView.setAdapter(autoSuggestAdapter);
        autoCompleteTextView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Page 0 makes the reply replace the current list instead of appending to it.
                page_no=0;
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
                // Each keystroke cancels the pending message and posts a new one, so typing "egg"
                // quickly sends a single request for "egg" 300 ms after the last key.
                handler.removeMessages(TRIGGER_AUTO_COMPLETE);
                handler.sendEmptyMessageDelayed(TRIGGER_AUTO_COMPLETE, AUTO_COMPLETE_DELAY);
                // The clear icon is shown only while the field holds text.
                if(TextUtils.isEmpty(s.toString())){
                    clearTextIv.setVisibility(View.GONE);
                } else {
                    if(clearTextIv.getVisibility() == View.GONE) {
                        clearTextIv.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        autoCompleteTextView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Only the search action is consumed; for any other action false is returned so
                // the default editor behaviour still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    page_no=0;
                    foodToSearch = autoCompleteTextView.getText().toString();
                    searchFoodFor();
                    handled = true;
                }
                return handled;
            }
        });

        // Built on the thread running onCreateView, so handleMessage and the field reads inside it
        // run on that thread's looper.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == TRIGGER_AUTO_COMPLETE) {
                    // Skips the request when the field was emptied, for example by the clear icon
                    // or a category change.
                    if (!TextUtils.isEmpty(autoCompleteTextView.getText())) {
                        autoSuggestApiCall(autoCompleteTextView.getText().toString());
                    }
                }
                return false;
            }
        });

        // The restaurant option from the shared layout is hidden on this screen.
        myView.findViewById(R.id.rbRestaurants).setVisibility(View.GONE);

    }

    /**
     * Sends the typed or spoken term to the suggestion endpoint, turns each returned record into
     * its item name and replaces the dropdown's data with that list.
     */
    private void autoSuggestApiCall(String search) {
        Map<String,String> params = new HashMap<>();
        params.put("search",search);
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<ApiResp<SearchDataBean>> apiCall = apiInterface.getFoodSuggestions(params, AppPref.getSecureToken(mContext));
        apiCall.enqueue(new Callback<ApiResp<SearchDataBean>>() {
            @Override
            public void onResponse(Call<ApiResp<SearchDataBean>> call, Response<ApiResp<SearchDataBean>> response) {
                // A reply counts as good only when HTTP succeeded and the body's own code equals
                // the success code.
                if(response.isSuccessful() && response.body().getCode() == Constants.SUCCESS_CODE){
                    isLoading = false;
                    ApiResp<SearchDataBean> resp = response.body();
                    ArrayList<String> listSuggestion = new ArrayList<>();
                    // Each record is cast to SearchBean before its name is read.
                    for (int l = 0;l<resp.getData().getRecords().size();l++){
                        listSuggestion.add(((SearchBean) resp.getData().getRecords().get(l)).getItemName());
                    }

                    autoSuggestAdapter.setData(listSuggestion);
                    autoSuggestAdapter.notifyDataSetChanged();
                }else {
                    showServerError(response.body());
                }
            }

            @Override
            public void onFailure(Call<ApiResp<SearchDataBean>> call, Throwable t) {
                Log.e("something",String.valueOf(t.getMessage()));
                Toast.makeText(mContext, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Looks up the views, attaches the scan, speech, category, scroll, row-click, add and clear
     * handlers, and starts the first search with empty text.
     */
    private void init(){
        rvFoods = myView.findViewById(R.id.rvFoods);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        rvFoods.setLayoutManager(linearLayoutManager);
        page_no=0;

        ivBarCode = myView.findViewById(R.id.ivBarCode);
        ivSpeak = myView.findViewById(R.id.ivSpeak);
        autoCompleteTextView = myView.findViewById(R.id.atSearch);
        ivAddFood = myView.findViewById(R.id.ivAddFood);
        clearTextIv = myView.findViewById(R.id.clear_text_iv);
        ivBarCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The scan result comes back to this fragment's onActivityResult under the scanner
                // library's own request code, which lands in the final else branch there.
                IntentIntegrator.forSupportFragment(SelectFoodFragment.this)
                        .setOrientationLocked(true)
                        .initiateScan();
            }
        });
        rgFoodCategory = myView.findViewById(R.id.rgFoodCategory);
        // Changing the category resets the search text, page and list, then reloads; clearing the
        // field also posts a suggestion message, but the handler ignores empty text.
        rgFoodCategory.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                page_no=0;
                foodToSearch = "";
                if (foodBeanArrayList != null) {
                    foodBeanArrayList.clear();
                }
                autoCompleteTextView.setText("");
                if (foodAdapter != null) {
                    foodAdapter.notifyDataSetChanged();
                }
                searchFoodFor();
            }
        });

        rvFoods.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // The next page is requested only when no load is in flight and the last item is
                // fully visible. isLoading is set after the call is queued and cleared when it
                // completes; a failed page is asked for again on the next scroll.
                if (!isLoading && layoutManager != null && layoutManager.findLastCompletelyVisibleItemPosition() == foodBeanArrayList.size() - 1
                        && page_no < totalPages) {
                    //bottom of scrollView
                    page_no++;
                    // Example: with page_no 2 and totalPages 3, reaching the last row asks for
                    // page 3, after which page_no < totalPages fails and scrolling stops loading.
                    searchFoodFor();
                    isLoading = true;
                }

            }
        });

        // First load uses empty text, so with rbAll checked getFoodType sends "my_items".
        searchFoodFor();

        ivSpeak.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Asks the system recognizer for up to three English candidates; the reply comes
                // back under SPEECH_INTENT.
                Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);

                // Set your preferred language (BCP 47 codes for common languages)
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_PREFERENCE, "en");

                // Set calling package.
                intent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, getActivity().getPackageName());

                // Use the web search language model.
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_WEB_SEARCH);

                // Number of candidate matches to return.
                intent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 3);

                startActivityForResult(intent, SPEECH_INTENT);
            }
        });

        // Rows whose source is "fatsecret", in any letter case, open ActivitySelectFood with id,
        // source and ndb number under FOOD_QTY; every other row opens the ingredient screen with
        // the id only, under RECIPE_QTY.
        foodItemClickListener = new ItemClickListener() {
            @Override
            public void OnItemClick(int position) {
                Log.e("Source",SelectFoodFragment.this.foodBeanArrayList.get(position).getSource()+"");
                if (SelectFoodFragment.this.foodBeanArrayList.get(position).getSource().equalsIgnoreCase("fatsecret")){
                    Intent intent = new Intent(mContext,ActivitySelectFood.class);
                    intent.putExtra(Constants.DATA,SelectFoodFragment.this.foodBeanArrayList.get(position).getId());
                    intent.putExtra("source",SelectFoodFragment.this.foodBeanArrayList.get(position).getSource());
                    intent.putExtra("ndb_number",SelectFoodFragment.this.foodBeanArrayList.get(position).getNdbNumber());
                    startActivityForResult(intent, FOOD_QTY);
                } else {
                    Intent intent = new Intent(mContext, SelectRecipeIngrediantActivity.class);
                    intent.putExtra(Constants.DATA, SelectFoodFragment.this.foodBeanArrayList.get(position).getId());
                    startActivityForResult(intent, RECIPE_QTY);
                }
            }
        };

        ivAddFood.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent addFoodintent = new Intent(mContext, AddFoodImageActivity.class);
                // Started without a request code, so nothing from that screen comes back here.
                startActivity(addFoodintent);
            }
        });

        // Empties the field and reloads the list with no search text for the checked category.
        clearTextIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                autoCompleteTextView.setText("");
                foodToSearch = "";
                searchFoodFor();
            }
        });
    }

    /**
     * Builds the search, page and type parameters, fetches one page and updates the list, the page
     * count and the empty-state image.
     */
    private void searchFoodFor() {
        Map<String,String> params = new HashMap<>();
        params.put("search",foodToSearch);
        params.put("page_no",""+page_no);
        params.put("type",getFoodType());

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<ApiResp<FoodDataRecord>> apiCall = apiInterface.getSearchedFoods(params, AppPref.getSecureToken(mContext));
        // Must be stored before enqueue so the callback's identity check sees this call as the
        // current one.
        searchCall = apiCall;
        apiCall.enqueue(new Callback<ApiResp<FoodDataRecord>>() {
            @Override
            public void onResponse(Call<ApiResp<FoodDataRecord>> call, Response<ApiResp<FoodDataRecord>> response) {
                // Only the most recent request may change the list.
                if (call != searchCall) return;
                if(response.isSuccessful() && response.body().getCode() == Constants.SUCCESS_CODE){

                    isLoading = false;

                    ApiResp<FoodDataRecord> resp = response.body();
                    Log.e("foodResponse",""+ new Gson().toJson(resp));

                    totalPages = resp.getData().getTotalPages();
                    // Page 0 or 1 swaps in the returned list with a new adapter; later pages are
                    // appended to the existing list.
                    if (page_no <=1){
                        foodBeanArrayList = resp.getData().getFoods();
                        foodAdapter = new RecipeFoodAdapter(mContext,foodBeanArrayList,foodItemClickListener);
                        rvFoods.setAdapter(foodAdapter);
                    }
                    else
                    {
                        foodBeanArrayList.addAll(resp.getData().getFoods());
                        foodAdapter.notifyDataSetChanged();
                    }
                    // An empty result hides the list and shows the add-food image in its place.
                    if(foodBeanArrayList.size()>0) {
                        ivAddFood.setVisibility(View.GONE);
                        rvFoods.setVisibility(View.VISIBLE);
                    } else {
                        ivAddFood.setVisibility(View.VISIBLE);
                        rvFoods.setVisibility(View.GONE);
                    }

                }else {
                    isLoading = false;
                    // Rolls back the page that failed, e.g. page 3 fails and page_no returns to 2,
                    // so the same page is requested next time; pages 0 and 1 are left as they are.
                    if (page_no > 1) page_no--;
                    showServerError(response.body());
                }
            }

            @Override
            public void onFailure(Call<ApiResp<FoodDataRecord>> call, Throwable t) {
                isLoading = false;
                if (page_no > 1) page_no--;
                Log.e("something",String.valueOf(t.getMessage()));
                Toast.makeText(mContext, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Maps the checked radio button to the server's type value; All also depends on whether search
     * text is present.
     */
    private String getFoodType() {
        switch (rgFoodCategory.getCheckedRadioButtonId()){
            case R.id.rbAll:
                // Example: All with foodToSearch "" gives "my_items", and All with "rice" gives
                // "all".
                if (foodToSearch.length() <= 0)
                    return "my_items";
                else
                    return "all";
            case R.id.rbCommon:
                return "common";
            case R.id.rbFavourite:
                return "favourite";
            case R.id.rbSupplement:
                return "diet_plan";
            // Also covers the case where no button is checked, since the switch falls through to
            // here.
            default:
                return "all";
        }
    }

    /**
     * Looks up a scanned barcode as a food item while showing progress, and opens the first match
     * in the food detail screen under FOOD_QTY.
     */
    private void apiCallSearchBarcode(String barcode) {
        showProgress();
        Map<String,String> params = new HashMap<>();
        params.put("upc_number",barcode);
        params.put("food_type","food_item");
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<ApiResp<FoodDataRecord>> apiCall = apiInterface.searchUpcProduct(params, AppPref.getSecureToken(mContext));
        apiCall.enqueue(new Callback<ApiResp<FoodDataRecord>>() {
            @Override
            public void onResponse(Call<ApiResp<FoodDataRecord>> call, Response<ApiResp<FoodDataRecord>> response) {
                hideProgress();
                if(response.isSuccessful() && response.body().getCode() == Constants.SUCCESS_CODE){
                    isLoading = false;

                    ApiResp<FoodDataRecord> resp = response.body();
                    printResp(resp);
                    // A status other than 200 shows a toast; a 200 reply with no foods does
                    // nothing.
                    if (resp.getStatus() == 200){
                        if (resp.getData().getFoods()!= null && resp.getData().getFoods().size() > 0){
                            Intent intent = new Intent(mContext,ActivitySelectFood.class);
                            intent.putExtra(Constants.DATA,resp.getData().getFoods().get(0).getId());
                            intent.putExtra("source",resp.getData().getFoods().get(0).getSource());
                            intent.putExtra("ndb_number",resp.getData().getFoods().get(0).getNdbNumber());
                            startActivityForResult(intent, FOOD_QTY);
                        }
                    } else {
                        Toast.makeText(mContext, "Cant find the scanned result", Toast.LENGTH_SHORT).show();
                    }


                }else {
                    showServerError(response.body());
                }
            }

            @Override
            public void onFailure(Call<ApiResp<FoodDataRecord>> call, Throwable t) {
                hideProgress();
                Log.e("something",String.valueOf(t.getMessage()));
                Toast.makeText(mContext, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Dispatches by request code: speech, food detail, ingredient detail, and any other code as a
     * barcode scan.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SPEECH_INTENT) {
            if (resultCode == Activity.RESULT_OK && null != data) {
                ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                // Use the first speech recognition hypothesis for suggestions
                if (result != null && result.size() > 0){
                    // The first spoken candidate only feeds the suggestion dropdown; the field
                    // text and the food list are left unchanged.
                    autoSuggestApiCall(result.get(0));
                }
            }
        } else if (requestCode == FOOD_QTY){
            if (resultCode == Activity.RESULT_OK){
                Intent intentResult = new Intent();
                intentResult.putExtra(Constants.DATA,data.getSerializableExtra(Constants.DATA));
                // Passes the detail screen's own result intent up to the host activity and closes
                // it.
                getActivity().setResult(Activity.RESULT_OK,data);
                getActivity().finish();
            }
        }   else if (requestCode == RECIPE_QTY){
            if (resultCode == Activity.RESULT_OK){
                // The ingredient list is read from the child's result and placed in a new intent
                // under the same key before the host finishes.
                ArrayList listIngredient = (ArrayList) data.getSerializableExtra(Constants.DATA);
                Intent intentResult = new Intent();
                intentResult.putExtra(Constants.DATA,listIngredient);
                getActivity().setResult(Activity.RESULT_OK,intentResult);
                getActivity().finish();
            }
        }

        else {
            // Reads the code from the "SCAN_RESULT" extra; codes of two characters or fewer are
            // ignored.
            if (resultCode == Activity.RESULT_OK && null != data) {
                String scanedResult = data.getStringExtra("SCAN_RESULT");
                Log.e("SCANED",""+scanedResult);
                if (scanedResult != null && scanedResult.length()>2){
                    apiCallSearchBarcode(scanedResult);
                }

            }
        }
    }
}
