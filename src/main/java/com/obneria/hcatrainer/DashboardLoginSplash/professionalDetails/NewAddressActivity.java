/*
 * Lets the user enter or correct one address and send it to the server. init fills the form from
 * Intent extras. The map link opens AddressMapActivity for a result, and onActivityResult copies
 * the chosen point's coordinates and address text into lat, lng and etAddress. The update button
 * packs the form into a one-element JSON array. If the address is not blank, updateAddress posts
 * it with the stored secure token, and the screen closes only when the server answers with
 * Constants.SUCCESS_CODE.
 */
package com.obneria.hcatrainer.DashboardLoginSplash.professionalDetails;

import android.app.Activity;
import android.content.Intent;
import android.location.Geocoder;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.obneria.hcatrainer.Api.ApiClient;
import com.obneria.hcatrainer.Api.ApiInterface;
import com.obneria.hcatrainer.BaseActivity;
import com.obneria.hcatrainer.Beans.AddressBean;
import com.obneria.hcatrainer.DashboardLoginSplash.AddressMapActivity;
import com.obneria.hcatrainer.R;
import com.obneria.hcatrainer.Utils.AppPref;
import com.obneria.hcatrainer.Utils.Constants;
import com.obneria.hcatrainer.buildProfile.Beans.EmptyResponseBean;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewAddressActivity extends BaseActivity implements View.OnClickListener {

    EditText etAddress, etLandmark, etCity, etPincode;
    Button update;
    TextView tvSelectFromMap;
    /**
     * Boxed so they stay null until a map pick arrives; with a null value, org.json's put drops
     * the latitude and longitude keys from the sent object instead of writing a number.
     */
    Double lat, lng;

    ArrayList<AddressBean> addressBeanArrayList;
    /**
     * Used both as the address id inside the JSON and as trainer_id in updateAddress; init
     * replaces the "0" default with the "id" extra, which is null when that extra is missing, and
     * a null id is then left out of the JSON object.
     */
    String id = "0";
    /**
     * Request code that onActivityResult matches to recognise the map screen's reply.
     */
    public static final int ADDRESS_INTENT = 347;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_address);
        init();
    }

    private void init() {
        etAddress = findViewById(R.id.etAddress);
        etLandmark = findViewById(R.id.etLandmark);
        etCity = findViewById(R.id.etCity);
        etPincode = findViewById(R.id.etPincode);
        tvSelectFromMap = findViewById(R.id.tvSelectFromMap);
        update = findViewById(R.id.update);
        tvSelectFromMap.setOnClickListener(this);
        update.setOnClickListener(this);
        addressBeanArrayList = new ArrayList<>();

        // Each extra is copied only when non-empty, so fields keep their layout defaults when no
        // address was passed in.
        if (getIntent() != null) {
            id = getIntent().getStringExtra("id");
            if (!TextUtils.isEmpty(getIntent().getStringExtra("address"))) {
                etAddress.setText(getIntent().getStringExtra("address"));
            }
            if (!TextUtils.isEmpty(getIntent().getStringExtra("city"))) {
                etCity.setText(getIntent().getStringExtra("city"));
            }
            if (!TextUtils.isEmpty(getIntent().getStringExtra("landmark"))) {
                etLandmark.setText(getIntent().getStringExtra("landmark"));
            }
            if (!TextUtils.isEmpty(getIntent().getStringExtra("pincode"))) {
                etPincode.setText(getIntent().getStringExtra("pincode"));
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvSelectFromMap:
                Intent addressIntent = new Intent(this, AddressMapActivity.class);
                startActivityForResult(addressIntent, ADDRESS_INTENT);
                break;
            case R.id.update:
                // The request carries an array of addresses, so the single edited address is
                // wrapped as its only element, e.g. [{"id":"5","address":"12 Main
                // St","landmark":"","city":"Pune","zipcode":"411001"}] when no map point was
                // picked.
                JSONArray addressJson = new JSONArray();
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("id", id);
                    // Concatenating with an empty string turns the Editable into its plain text.
                    jsonObject.put("address", "" + etAddress.getText());
                    jsonObject.put("latitude", lat);
                    jsonObject.put("longitude", lng);
                    jsonObject.put("landmark", etLandmark.getText().toString());
                    jsonObject.put("city", etCity.getText().toString());
                    jsonObject.put("zipcode", etPincode.getText().toString());
                    addressJson.put(jsonObject);

                    Log.e("TEST9", "----addressJson-------" + addressJson);
                    // The JSON is built first but sent only when the address field has text; an
                    // empty address shows an error dialog and leaves the screen open for another
                    // try.
                    if (TextUtils.isEmpty(etAddress.getText().toString())) {
                        showDialogFailure("Error", "Please enter address");
                    } else {
                        updateAddress(addressJson.toString());
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }


                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled map picks are ignored, so earlier lat, lng and address text stay as they were.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case ADDRESS_INTENT:
                    // The map screen's reply must carry an AddressBean under Constants.DATA; its
                    // coordinates become the next update's latitude and longitude, and its text
                    // overwrites whatever was typed.
                    AddressBean addressBean = (AddressBean) data.getSerializableExtra(Constants.DATA);
                    addressBeanArrayList.add(addressBean);
                    lat = addressBean.getLats();
                    lng = addressBean.getLongs();
                    etAddress.setText(addressBean.getAddress());
                    Geocoder geocoder = new Geocoder(this, Locale.getDefault());
                    try {
                        // An IOException from the lookup is printed and result handling still
                        // completes, so the fields set above are kept.
                        geocoder.getFromLocation(lat, lng, 1);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }

    }


    public void updateAddress(String address) {
        // Both callbacks hide the progress indicator, so it clears whether the request succeeds,
        // fails or returns another code.
        showProgress();
        Map<String, String> jsonParam = new HashMap<>();
        jsonParam.put("trainer_id", id);
        jsonParam.put("trainer_address", address);
        Call<EmptyResponseBean> call = ApiClient.getClient().create(ApiInterface.class).updateProfessionalAddress(AppPref.getSecureToken(NewAddressActivity.this), jsonParam);
        call.enqueue(new Callback<EmptyResponseBean>() {
            @Override
            public void onResponse(Call<EmptyResponseBean> call, Response<EmptyResponseBean> response) {
                hideProgress();
                // Any other outcome, such as an HTTP error or a different code, leaves the form
                // open without a message.
                if (response.isSuccessful() && response.body().getCode() == Constants.SUCCESS_CODE) {
                    finish();
                }
            }

            @Override
            public void onFailure(Call<EmptyResponseBean> call, Throwable t) {
                hideProgress();
                // Network and parse failures are only logged; the user sees the progress close and
                // the form stay open.
                Log.e("something", String.valueOf(t.getMessage()));
            }
        });
    }
}
