/*
 * Shows a filter dialog for a restaurant search with a star rating, an open-now switch, a distance
 * slider and a cuisine picker. The constructor inflates the layout, wires the views, then asks the
 * medical-data API for the user's cuisines; the asynchronous response fills cuisinesList and hands
 * CuisineBean entries to the CuisineFilterView. The caller's listener goes on the publish button,
 * and the caller reads the choices back through the getters, which all return strings.
 */
package com.obneria.hcatrainer.Search.Fragments;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.obneria.hcatrainer.Api.ApiClient;
import com.obneria.hcatrainer.Api.ApiInterface;
import com.obneria.hcatrainer.Beans.AllergyBean;
import com.obneria.hcatrainer.Beans.ApiResp;
import com.obneria.hcatrainer.Beans.MedicalData;
import com.obneria.hcatrainer.Custom.RatingBar.ScaleRatingBar;
import com.obneria.hcatrainer.R;
import com.obneria.hcatrainer.Search.Beans.CuisineBean;
import com.obneria.hcatrainer.Utils.AppPref;
import com.obneria.hcatrainer.Utils.CuisineFilterView;
import com.obneria.hcatrainer.Utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FilterDialog extends Dialog {

    ScaleRatingBar simpleRatingBar;
    CuisineFilterView cfCuisines;
    Button btnPublish,btnCancel;
    Switch swOpenclose;
    List<AllergyBean> cuisinesList;
    SeekBar sbDistance;
    View.OnClickListener clickListener;
    Context mContext;

    TextView tvSelDistance;

    /**
     * The listener has to be stored before initViews runs, because initViews attaches it to
     * btnPublish.
     */
    public FilterDialog(Context context, int themeResId, View.OnClickListener listener) {
        super(context, themeResId);
        clickListener=listener;

        // The transparent window background removes the default dialog frame so only the inflated
        // layout is drawn.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mContext = context;
        setContentView(R.layout.dialog_locationfilter);
        setCanceledOnTouchOutside(true);

        initViews();

        // Until this request answers, cuisinesList is null and nothing has been set on cfCuisines.
        getCuisines();



    }

    private void initViews() {
        btnPublish=findViewById(R.id.btnPublish);
        btnCancel=findViewById(R.id.btnCancel);
        swOpenclose=findViewById(R.id.swOpenclose);
        cfCuisines=findViewById(R.id.cfCuisines);
        simpleRatingBar=findViewById(R.id.simpleRatingBar);
        sbDistance=findViewById(R.id.sbDistance);
        tvSelDistance=findViewById(R.id.tvSelDistance);
        // The seek bar listener is attached only below, so this starting value does not update
        // tvSelDistance.
        sbDistance.setProgress(1);



        btnPublish.setOnClickListener(clickListener);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        sbDistance.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Shows the raw progress with an m suffix, e.g. 250 gives "250m"; getDistance
                // returns the same number except at 0 or 1.
                tvSelDistance.setText(i+"m");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }
    public void getCuisines() {


        Map<String, String> params = new HashMap<>();
        params.put("user_id", AppPref.getUserId(mContext));


        Call<ApiResp<MedicalData>> callOtp = ApiClient.getClient().create(ApiInterface.class).getMedicalList(params, AppPref.getSecureToken(mContext));
        callOtp.enqueue(new Callback<ApiResp<MedicalData>>() {
            @Override
            public void onResponse(Call<ApiResp<MedicalData>> call, final Response<ApiResp<MedicalData>> response) {

                // Data is used only when the HTTP status is successful and the body's own code is
                // 200; anything else shows the server's message or a generic toast.
                if (response.isSuccessful() && response.body().getCode().intValue() == 200) {


                    ApiResp resp = response.body();
                    Log.e("LoginResponse", "" + new Gson().toJson(resp));
                    if (resp.getCode().intValue() == 200) {

                        MedicalData medicalData = (MedicalData)resp.getData();

                        // Cuisines arrive as AllergyBean entries inside MedicalData; setCuisines
                        // converts them to CuisineBean.
                        cuisinesList = medicalData.getCuisines();
                        setCuisines();


                    } else {

                        showServerError(response.body());

                    }
                } else {
                    // For an unsuccessful HTTP status Retrofit's body() is null, so
                    // showServerError falls back to the generic message.
                    showServerError(response.body());
                }
            }

            @Override
            public void onFailure(Call<ApiResp<MedicalData>> call, Throwable t) {
                Log.e("something", String.valueOf(t.getMessage()));
                Toast.makeText(mContext, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
            }

        });
    }

    /**
     * Prefers a non-empty server message and otherwise shows the generic text; the catch keeps an
     * exception from the response accessors from escaping the callback.
     */
    public void showServerError(ApiResp jsonResp) {
        try {
            if (jsonResp != null && jsonResp.getMessage() != null && jsonResp.getMessage().length() > 0) {
                Toast.makeText(mContext, jsonResp.getMessage(), Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(mContext, "oops! something went wrong. please try again later", Toast.LENGTH_LONG).show();
            }
        } catch (Exception ex) {
            Toast.makeText(mContext, "oops! something went wrong. please try again later", Toast.LENGTH_LONG).show();
        }
    }

    public void setCuisines(){


        // Stored selection string; a cuisine is marked selected when this string contains its id as a whole token.
        String storedCuisineIds = AppPref.getCuisines(mContext);

        Log.e("selected", "cuisines"+storedCuisineIds +" "+cuisinesList.size());
        ArrayList<CuisineBean> listCuisine=new ArrayList<>();
        // Keeps the server's order; each entry becomes a CuisineBean with its title and a selected
        // flag taken from the stored ids, then the whole list goes to cfCuisines.
        for(int i=0;i<cuisinesList.size();i++){
            CuisineBean cuisineBean=new CuisineBean();
            cuisineBean.setCuisineName(cuisinesList.get(i).getTitle());
            if(Utils.hasId(storedCuisineIds, cuisinesList.get(i).getId()))
                cuisineBean.setSelected(true);
            else
                cuisineBean.setSelected(false);
            listCuisine.add(cuisineBean);
        }


        cfCuisines.setCuisines(mContext,listCuisine);
    }

    public String getSelectedCuisines(){
        return cfCuisines.getSelectedCuisines();
    }

    /**
     * Progress of 0 or 1 is sent as "10"; any higher value is sent as is, e.g. 35 gives "35".
     */
    public String getDistance(){
        if(sbDistance.getProgress()<=1)
            return "10";
        else
            return sbDistance.getProgress()+"";
    }

    /**
     * Encodes the switch as "1" when checked and "0" otherwise.
     */
    public String getOpenClose(){
        if(swOpenclose.isChecked())
            return "1";
        else
            return "0";
    }

    /**
     * The int cast drops any fraction, e.g. a rating of 3.5 gives "3".
     */
    public String getRating(){
        return (int)simpleRatingBar.getRating()+"";
    }
}
