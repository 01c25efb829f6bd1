/*
 * Searches nearby restaurants by keyword, location and filter options, and lists the results. The
 * user's position lives in the static fields Constants.Latitude and Constants.Longitude. When they
 * are zero, the screen opens LocationActivity or falls back to the device's last known fix in
 * onResume. Typing more than three characters, applying the filter dialog, or resuming with no
 * results calls SearchRestaurant. That method stores each new request in searchCall so that only
 * the latest response may replace the list. Filter values come from the single FilterDialog
 * created in init.
 */
package com.obneria.hcatrainer.Search.Activities;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obneria.hcatrainer.Api.ApiClient;
import com.obneria.hcatrainer.Api.ApiInterface;
import com.obneria.hcatrainer.BaseActivity;
import com.obneria.hcatrainer.Beans.ApiResp;
import com.obneria.hcatrainer.R;
import com.obneria.hcatrainer.Search.Adapters.RestaurantAdapter;
import com.obneria.hcatrainer.Search.Beans.RestaurantBean;
import com.obneria.hcatrainer.Search.Fragments.FilterDialog;
import com.obneria.hcatrainer.Utils.AppPref;
import com.obneria.hcatrainer.Utils.Constants;
import com.obneria.hcatrainer.Utils.ItemClickListener;
import com.obneria.hcatrainer.Utils.LocationActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchActivity extends BaseActivity {
    EditText etSearch;
    RecyclerView rvSearch;
    RestaurantAdapter restaurantAdapter;
    ArrayList<RestaurantBean> restaurantBeans;
    ImageView ivFilter;
    FilterDialog filterDialog;
    /**
     * The newest search request; callbacks compare their own call against it and ignore any that a
     * later search has replaced.
     */
    private Call<ApiResp<List<RestaurantBean>>> searchCall;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        init();
        // A latitude of exactly 0.0 counts as no location yet, so LocationActivity is opened
        // before any search.
        if (Constants.Latitude==0.0){
            startActivity(new Intent(this, LocationActivity.class));
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // With a location, the default empty-keyword search runs only when nothing is listed yet,
        // so returning to this screen keeps the current results.
        if (Constants.Longitude!=0.0){
            if (restaurantBeans==null||restaurantBeans.size()==0){
            SearchRestaurant("");
        } }else
            if ( Constants.Longitude == 0.0){
        Location loc = getLastBestLocation();
        if (loc != null){
            Constants.Longitude = loc.getLongitude();
            Constants.Latitude= loc.getLatitude();
            // Stores the fix in the shared static fields first, so the request below and later
            // searches send these coordinates.
            SearchRestaurant("a");
        }
    }
    }
    private void init() {
        initBack();
        rvSearch=findViewById(R.id.rvSearch);
        LinearLayoutManager manager=new LinearLayoutManager(this);
        rvSearch.setLayoutManager(manager);
        etSearch=findViewById(R.id.etSearch);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (Constants.Latitude==0.0){
                    Intent intent=new Intent(SearchActivity.this, LocationActivity.class);
                    startActivity(intent);

                }else {
                    // Only four or more characters trigger a search: "pizz" searches, "piz" does
                    // not; each further keystroke starts a new request.
                    if (s.toString().length()>3) {
                        SearchRestaurant(s.toString());
                    }
                }
            }
        });
        ivFilter=findViewById(R.id.ivFilter);
        ivFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialogFilter();
            }
        });
        // Built in init, so the dialog exists before the first search and SearchRestaurant then
        // sends the filter fields on every call.
        initFilterDialog();
    }
    private void initFilterDialog() {
        // Creates the dialog once; its apply button logs the chosen filters, reruns the search
        // with the trimmed text and closes the dialog.
        if(filterDialog==null) {
            filterDialog = new FilterDialog(SearchActivity.this, R.style.ThemeOverlay_AppCompat_Dialog,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Log.e("cuisines","" +filterDialog.getSelectedCuisines());
                            Log.e("rating","" +filterDialog.getRating());
                            Log.e("distance","" +filterDialog.getDistance());
                            Log.e("openclose","" +filterDialog.getOpenClose());
                            // Uses the current text even when it has three characters or fewer,
                            // unlike the text watcher.
                            SearchRestaurant(etSearch.getText().toString().trim());
                            filterDialog.dismiss();
                        }
                    });
        }
    }
    private void showDialogFilter( ) {
        filterDialog.show();
    }
    private void SearchRestaurant(String searchTerm) {
        showProgress();
        Map<String,String> jsonParams=new HashMap<>();
        jsonParams.put("longitude",""+ Constants.Longitude);
        jsonParams.put("latitude",""+Constants.Latitude);
        jsonParams.put("keyword",searchTerm);
        // Filter values are sent as strings alongside the keyword and coordinates; cuisines is
        // passed exactly as the dialog returns it.
        if (filterDialog!=null) {
            jsonParams.put("cuisines",filterDialog.getSelectedCuisines());
            jsonParams.put("rating",""+filterDialog.getRating());
            jsonParams.put("distance",""+filterDialog.getDistance());
            jsonParams.put("open_status",""+filterDialog.getOpenClose());
        }
        // Replacing searchCall here marks every earlier request as stale before the new one is
        // enqueued.
        searchCall = ApiClient.getClient().create(ApiInterface.class).getRestaurantSearch(jsonParams,
                AppPref.getSecureToken(this));
        searchCall.enqueue(new Callback<ApiResp<List<RestaurantBean>>>() {
            @Override
            public void onResponse(Call<ApiResp<List<RestaurantBean>>> call, Response<ApiResp<List<RestaurantBean>>> response) {
                hideProgress();
                // Only the most recent search may update the list.
                if (call != searchCall) {
                    return;
                }
                if (response.isSuccessful()&&(response.body().getCode()==Constants.SUCCESS_CODE)){
                    ApiResp<List<RestaurantBean>> recipeList=response.body();
                    // Copies the returned data into a new list, which the adapter displays and
                    // onResume checks for emptiness.
                    restaurantBeans=new ArrayList<>(recipeList.getData());
                    // The click callback handed to the adapter is empty.
                    restaurantAdapter=new RestaurantAdapter(SearchActivity.this, restaurantBeans, new ItemClickListener() {
                        @Override
                        public void OnItemClick(int position) {

                        }
                    });
                    rvSearch.setAdapter(restaurantAdapter);

                }else {
                    showServerError(response.body());
                }
            }

            @Override
            public void onFailure(Call<ApiResp<List<RestaurantBean>>> call,Throwable t) {
                hideProgress();
                // Stale failures are dropped, so no toast appears for a search already superseded.
                if (call != searchCall) {
                    return;
                }
                Toast.makeText(SearchActivity.this, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
            }
        });
    }

    // Returns the more recent of the last known GPS and network fixes
    private Location getLastBestLocation() {
        LocationManager mLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        // On Android 6.0 and later, null is returned unless fine or coarse location permission is
        // granted; either one is enough to continue.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        Location locationGPS = mLocationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        Location locationNet = mLocationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        // A missing fix counts as time 0, so any real fix is newer than it.
        long GPSLocationTime = 0;
        if (null != locationGPS) { GPSLocationTime = locationGPS.getTime(); }
        long NetLocationTime = 0;

        if (null != locationNet) {
            NetLocationTime = locationNet.getTime();
        }

        // GPS wins only when strictly newer: GPS at 5000 ms and network at 4000 ms gives 1000 > 0
        // and returns GPS; equal times, or no GPS fix, return the network fix, which is null if
        // neither provider has one.
        if ( 0 < GPSLocationTime - NetLocationTime ) {
            return locationGPS;
        }
        else {
            return locationNet;
        }


    }

}
