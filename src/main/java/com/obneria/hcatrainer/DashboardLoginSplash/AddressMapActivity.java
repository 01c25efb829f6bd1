/*
 * Lets the user pick an address on a map, either by typing into an autocomplete search box backed
 * by the Places API or by tapping the map, and hands the chosen address back to the calling
 * screen. onCreate wires the views and reads optional intent extras, then loads the map
 * asynchronously and sets up search. Typed text is debounced through a Handler, the predictions
 * fill the suggestion adapter, and a picked suggestion is fetched again to get its coordinates;
 * map taps are reverse-geocoded instead. Both paths move the one shared marker, show the address
 * panel and rebuild addressBean, which the select button returns together with the id and type
 * extras.
 */
package com.obneria.hcatrainer.DashboardLoginSplash;

import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.model.TypeFilter;
import com.google.android.libraries.places.api.net.FetchPlaceRequest;
import com.google.android.libraries.places.api.net.FetchPlaceResponse;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse;
import com.google.android.libraries.places.api.net.PlacesClient;
import com.obneria.hcatrainer.Beans.AddressBean;
import com.obneria.hcatrainer.Food.Adapters.AutoSuggestAdapter;
import com.obneria.hcatrainer.R;
import com.obneria.hcatrainer.Utils.Constants;
import com.obneria.hcatrainer.Utils.GPSTracker;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class AddressMapActivity extends FragmentActivity implements OnMapReadyCallback,GoogleMap.OnMapClickListener, GoogleMap.OnMapLongClickListener {
    GPSTracker gpsTracker;
    private GoogleMap mMap;
    /**
     * Set only in onMapReady, and only when usable latitude and longitude extras were passed in.
     */
    double dLatitude = 0.0,dLongitude = 0.0;
    /**
     * The single marker shared by every path: each path moves it if it exists and creates it
     * otherwise, so the map never shows more than one.
     */
    Marker marker;
    Geocoder geocoder;
    EditText etAddress;
    Button btnSelect;
    ImageView ivBack;
    RelativeLayout rlAddress;
    private static final String TAG = "AddressMapActivity";
    /**
     * Zoom used by every camera move, both for search results and for map taps.
     */
    public static final float ZOOM_LEVEL = (float) 12.0;
    /**
     * Debounce delay in milliseconds between the last keystroke and the predictions request.
     */
    private static final long AUTO_COMPLETE_DELAY = 300;
    private AutoSuggestAdapter autoSuggestAdapter;
    private Handler handler;
    PlacesClient placesClient;
    /**
     * Kept index-aligned with the strings given to the adapter, so the position from a suggestion
     * click selects the matching place id.
     */
    ArrayList<AutocompletePrediction> predictions = new ArrayList<>();
    /**
     * Created once in init and reused for every predictions request made while this screen is
     * open.
     */
    AutocompleteSessionToken token;
    private static final int TRIGGER_AUTO_COMPLETE = 100;
    AutoCompleteTextView atSearch;
    /**
     * Kept as strings from the extras; the latitude and longitude are parsed only in onMapReady.
     */
    String addressId,addressType,addressLat,addressLongt;
    /**
     * Stays null until a place fetch or a reverse geocode succeeds; the select button sends
     * whatever value it holds at that moment.
     */
    AddressBean addressBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trainer_reg);
        init();
        initMap();
        initAutoSuggestion();
    }

    private void init(){
        // Places must be initialized with the key before createClient can build a client.
        Places.initialize(getApplicationContext(), this.getString(R.string.google_key));
        placesClient = Places.createClient(this);
        token = AutocompleteSessionToken.newInstance();
        atSearch = findViewById(R.id.atSearch);
        etAddress = findViewById(R.id.etAddress);
        rlAddress = findViewById(R.id.rlAddress);
        btnSelect = findViewById(R.id.btnSelect);
        // The address panel stays hidden until some address has been resolved.
        rlAddress.setVisibility(View.GONE);
        ivBack = findViewById(R.id.ivBack);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Each extra is optional, and a missing one leaves its field null; the id and type are
        // only echoed back unchanged in the result.
        if (getIntent().hasExtra("address_id")){
            addressId = getIntent().getStringExtra("address_id");
            Log.e("ADDRESS", "----ID-----"+addressId);
        }
        if (getIntent().hasExtra("address_type")){
            addressType = getIntent().getStringExtra("address_type");
            Log.e("ADDRESS", "----TYPE-----"+addressType);
        }
        if (getIntent().hasExtra("address_latitude")){
           addressLat = getIntent().getStringExtra("address_latitude");
            Log.e("ADDRESS", "----TYPE-addressLat----"+addressLat);
        }
        if (getIntent().hasExtra("address_longitude")){
            addressLongt = getIntent().getStringExtra("address_longitude");
            Log.e("ADDRESS", "----TYPE-addressLongt----"+addressLongt);
        }
        btnSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // If nothing has been resolved yet, a null bean is sent under the Constants.DATA
                // key.
                intent.putExtra(Constants.DATA, addressBean);
                intent.putExtra("address_id", addressId);
                intent.putExtra("address_type", addressType);
                setResult(RESULT_OK,intent);
                finish();
            }
        });

    }
    private void initMap(){
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        // onMapReady runs later, and mMap stays null until then; the marker and camera code in the
        // other callbacks relies on it having run.
        mapFragment.getMapAsync(this);
        // Reverse geocoding returns address lines in the device's default locale.
        geocoder = new Geocoder(this, Locale.getDefault());
    }
    private void initAutoSuggestion(){
        autoSuggestAdapter = new AutoSuggestAdapter(this, R.layout.raw_spinner);
        // The dropdown can appear after 2 characters, but the watcher below only requests new
        // predictions from 3 characters on.
        atSearch.setThreshold(2);
        atSearch.setAdapter(autoSuggestAdapter);
        atSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Bounds check, because the predictions list is replaced on each response and can
                // be shorter than the list the dropdown still shows.
                if (predictions!=null && predictions.size()>0 && predictions.size()-1>=position){
                    getPlaceDetails(predictions.get(position).getPlaceId());
                }
            }
        });
        atSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Each keystroke cancels the pending trigger and reposts it. For example, typing
                // "Main" quickly fires one search 300 ms after the final "n", not four searches.
                if (charSequence.toString().length()>2) {
                    handler.removeMessages(TRIGGER_AUTO_COMPLETE);
                    handler.sendEmptyMessageDelayed(TRIGGER_AUTO_COMPLETE, AUTO_COMPLETE_DELAY);
                }
            }
            @Override
            public void afterTextChanged(Editable editable) {
                // Clearing the box searches right away with an empty query instead of waiting for
                // the debounce.
                if (editable.toString().length()==0){
                    searchLocation();
                }
            }
        });
        atSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // The keyboard search action skips the debounce and queries at once.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchLocation();
                    handled = true;
                }
                return handled;
            }
        });
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                if (message.what == TRIGGER_AUTO_COMPLETE) {
                    // The text is checked again because it may have been cleared during the 300 ms
                    // wait.
                    if (!TextUtils.isEmpty(atSearch.getText())) {
                        searchLocation();
                    }
                }
                // Returning false lets the Handler's own handleMessage run as well.
                return false;
            }
        });
    }
    private void getPlaceDetails(String placeId){
        final String placeId1 = placeId;
// Specify the fields to return.
        List<Place.Field> placeFields = Arrays.asList(
                Place.Field.ID,
                Place.Field.LAT_LNG,
                Place.Field.ADDRESS,
                Place.Field.NAME);

        // Only the id, coordinates, address and name are requested, so these are the only Place
        // getters used below.
        final FetchPlaceRequest request = FetchPlaceRequest.newInstance(placeId1, placeFields);
        placesClient.fetchPlace(request).addOnSuccessListener(new OnSuccessListener<FetchPlaceResponse>() {
            @Override
            public void onSuccess(FetchPlaceResponse fetchPlaceResponse) {
                // A place that comes back without coordinates is ignored, and the marker, panel
                // and bean stay as they were.
                if (fetchPlaceResponse.getPlace().getLatLng()!=null) {
                    LatLng latLng = fetchPlaceResponse.getPlace().getLatLng();
                    if (marker!=null){
                        marker.setPosition(latLng);
                    }else {
                        // The title is set only when the marker is created; a marker that is moved
                        // keeps its earlier title.
                        marker = mMap.addMarker(new MarkerOptions().position(latLng).title(fetchPlaceResponse.getPlace().getName() + ""));
                    }
                    mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, ZOOM_LEVEL));
                    rlAddress.setVisibility(View.VISIBLE);
                    etAddress.setText(fetchPlaceResponse.getPlace().getAddress());
                    addressBean = new AddressBean();
                    addressBean.setAddress(fetchPlaceResponse.getPlace().getAddress());
                    addressBean.setLats(fetchPlaceResponse.getPlace().getLatLng().latitude);
                    addressBean.setLongs(fetchPlaceResponse.getPlace().getLatLng().longitude);
                    addressBean.setState(fetchPlaceResponse.getPlace().getName());
                }
            }
        });
    }
    private void searchLocation(){
        FindAutocompletePredictionsRequest request = FindAutocompletePredictionsRequest.builder()
                .setTypeFilter(TypeFilter.ADDRESS)
                .setSessionToken(token)
                .setQuery(atSearch.getText().toString())
                .build();
        placesClient.findAutocompletePredictions(request).addOnSuccessListener(new OnSuccessListener<FindAutocompletePredictionsResponse>() {
            @Override
            public void onSuccess(FindAutocompletePredictionsResponse response) {
                // A new list is created for each response so that its indices match the strings
                // built alongside it.
                predictions = new ArrayList<>();
                ArrayList<String> addresses = new ArrayList<>();
                for (AutocompletePrediction prediction : response.getAutocompletePredictions()) {
                    Log.i(TAG, prediction.getPlaceId());
                    Log.i(TAG, prediction.getPrimaryText(null).toString());
                    addresses.add(prediction.getPrimaryText(null).toString());
                    // The adapter is refreshed on every pass with the growing list. With zero
                    // predictions it is never called, so the old suggestions stay on screen while
                    // predictions is empty; the bounds check in the click handler covers that
                    // case.
                    autoSuggestAdapter.setData(addresses);
                    autoSuggestAdapter.notifyDataSetChanged();
                    predictions.add(prediction);
                }
            }
        });
    }
    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        LatLng latLng = null;
        // The extras are used only when both are non-empty and neither is exactly "0". For
        // example, "0.0" passes this check and parses to 0.0, while "0" falls back to the
        // Constants coordinates.
        if (!TextUtils.isEmpty(addressLongt) && !TextUtils.isEmpty(addressLat) && !addressLongt.equalsIgnoreCase("0") && !addressLat.equalsIgnoreCase("0")){
            // parseDouble throws NumberFormatException if an extra is not numeric.
            dLatitude = Double.parseDouble(addressLat);
            dLongitude = Double.parseDouble(addressLongt);
            latLng =new LatLng(dLatitude, dLongitude);
        }else {
            Log.e("TEST12", "---LATITUDE---"+ Constants.Latitude);
            Log.e("TEST12", "---LONGITUDE---"+Constants.Longitude);
            latLng =new LatLng(Constants.Latitude, Constants.Longitude);
        }
        if (marker!=null){
            marker.setPosition(latLng);
        }else {
            marker = mMap.addMarker(new MarkerOptions().position(latLng).title(Constants.City));
        }
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, ZOOM_LEVEL));
        // The tap listeners are registered only after the map is ready, so taps cannot reach a
        // null mMap.
        mMap.setOnMapClickListener(this);
        mMap.setOnMapLongClickListener(this);
    }
    private void getAddress(LatLng latLng){
        try {
            // Geocoder.getFromLocation blocks the calling thread, which here is the UI thread from
            // the map listeners. It asks for at most 2 results, and only the first is used.
            List<Address> addresses = geocoder.getFromLocation(latLng.latitude,
                    latLng.longitude,2);
            if (addresses != null && addresses.size() > 0) {
                Log.e("Address", "" + addresses.get(0).getAddressLine(0).toString());
                Address address = addresses.get(0);
                rlAddress.setVisibility(View.VISIBLE);
                addressBean = new AddressBean();
                addressBean.setLongs(address.getLongitude());
                addressBean.setLats(address.getLatitude());
                addressBean.setAddress(address.getAddressLine(0));
                // City and pin code are filled only on this tap path; the search path leaves them
                // unset.
                addressBean.city = address.getLocality();
                addressBean.pinCode = address.getPostalCode();
                etAddress.setText(address.getAddressLine(0));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onMapClick(LatLng latLng) {
        Log.e("Mp", " Clicked");
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, ZOOM_LEVEL));
        if (marker!=null){
            marker.setPosition(latLng);
        }else {
            // Only a marker created here is draggable, and onMapReady normally creates the marker
            // first, so this branch rarely runs.
            marker = mMap.addMarker(new MarkerOptions().position(latLng).title(Constants.City).draggable(true));
        }
        getAddress(latLng);
    }
    @Override
    public void onMapLongClick(LatLng latLng) {
        Log.e("Mp", " Long Clicked");
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, ZOOM_LEVEL));
        if (marker!=null){
            marker.setPosition(latLng);
        }else {
            marker = mMap.addMarker(new MarkerOptions().position(latLng).title(Constants.City));
        }
        getAddress(latLng);
    }

}
