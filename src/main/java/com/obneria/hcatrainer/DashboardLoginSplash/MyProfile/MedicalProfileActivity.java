/*
 * Lets the user view and edit their allergies and medical conditions. On start it fetches the full
 * catalog of both lists and fills two searchable multi-select spinners, whose ticks come from ids
 * kept in app preferences. Only after that does it fetch the user's profile, whose saved ids fill
 * the shown titles and the two id strings. Each spinner's listener rebuilds its id string whenever
 * the selection changes, the Done button sends both strings, and a successful save writes the
 * returned ids back to preferences. The calls run as a chain because the profile step reads the
 * catalog lists set by the first call.
 */
package com.obneria.hcatrainer.DashboardLoginSplash.MyProfile;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.androidbuts.multispinnerfilter.KeyPairBoolData;
import com.androidbuts.multispinnerfilter.MultiSpinnerListener;
import com.androidbuts.multispinnerfilter.MultiSpinnerSearch;
import com.google.gson.Gson;
import com.obneria.hcatrainer.Api.ApiClient;
import com.obneria.hcatrainer.Api.ApiInterface;
import com.obneria.hcatrainer.BaseActivity;
import com.obneria.hcatrainer.Beans.AllergyBean;
import com.obneria.hcatrainer.Beans.ApiResp;
import com.obneria.hcatrainer.Beans.MedicalData;
import com.obneria.hcatrainer.DashboardLoginSplash.Beans.UserBean;
import com.obneria.hcatrainer.R;
import com.obneria.hcatrainer.Utils.AppPref;
import com.obneria.hcatrainer.Utils.Utils;
import com.obneria.hcatrainer.Utils.Constants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MedicalProfileActivity extends BaseActivity {

    MultiSpinnerSearch spAllergy,spMedicalConditions;
    TextView tvMedicalConditions,tvAllergy;
    TextView tvDone;
    /**
     * Catalog entries from the medical-data call; null until that call succeeds, and read by both
     * the spinner setup and selectAllergiesMedicals.
     */
    List<AllergyBean> allergyBeanList;
    List<AllergyBean> medicalBeanList;
    /**
     * Comma-separated ids sent as medical_condition_ids on save, for example "3,7"; the empty
     * string means none are selected.
     */
    String selectedMedicals="";
    String selectedAllergies="";


    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medicalprofile);
        init();
    }

    /**
     * The Done button is wired before anything loads but stays disabled until the user's profile
     * has loaded, so the empty selection strings it starts with are never sent over the stored
     * conditions.
     */
    private void init() {
        initBack();
        tvAllergy=(TextView)findViewById(R.id.tvAllergy);
        tvMedicalConditions=(TextView)findViewById(R.id.tvMedicalConditions);
        spMedicalConditions = (MultiSpinnerSearch) findViewById(R.id.spMedicalConditions);
        spAllergy = (MultiSpinnerSearch) findViewById(R.id.spAllergy);
        tvDone=(TextView) findViewById(R.id.tvDone);
        tvDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveUserData();
            }
        });
        tvDone.setEnabled(false);
        getMedicalData();
    }


    /**
     * Loads the allergy and medical-condition catalog for the current user id, sending the stored
     * token with the request. Only on a success code does it build the spinners and move on to
     * getUserData, so a failure here leaves Done disabled.
     */
    private void getMedicalData(){

        showProgress();
        Map<String,String> data=new HashMap<>();

        data.put("user_id",AppPref.getUserId(this));

        Call<ApiResp<MedicalData>> call= ApiClient.getClient().create(ApiInterface.class).getMedicalList(data,AppPref.getSecureToken(this));

        call.enqueue(new Callback<ApiResp<MedicalData>>() {
            @Override
            public void onResponse(Call<ApiResp<MedicalData>> call, Response<ApiResp<MedicalData>> response) {

                hideProgress();
                if(response.isSuccessful()&&response.body().getCode()==Constants.SUCCESS_CODE) {

                    ApiResp<MedicalData> resp=response.body();
                    Gson gson = new Gson();
                    if(resp.getCode()==Constants.SUCCESS_CODE) {

                        allergyBeanList=resp.getData().getAllergicConditions();
                        medicalBeanList=resp.getData().getMedicalConditions();
                        setAllergyConditions();
                        setMedicalConditions();
                        // Chained here rather than started from init because
                        // selectAllergiesMedicals walks allergyBeanList and medicalBeanList, which
                        // are set just above.
                        getUserData();
                    }   else {
                        Toast.makeText(MedicalProfileActivity.this,resp.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }    else {
                    showServerError(response.body());
                }
            }

            @Override
            public void onFailure(Call<ApiResp<MedicalData>> call, Throwable t) {
                hideProgress();
                Toast.makeText(MedicalProfileActivity.this,"oops! something went wrong. please try again later",Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Fetches the user's profile by id; its success branch is the only place the Done button is
     * enabled.
     */
    private void getUserData() {

        showProgress();
        Map<String,String> data=new HashMap<>();

        data.put("id", AppPref.getUserId(this));

        Call<ApiResp<UserBean>> call= ApiClient.getClient().create(ApiInterface.class).getUserProfile(data,AppPref.getSecureToken(this));

        call.enqueue(new Callback<ApiResp<UserBean>>() {
            @Override
            public void onResponse(Call<ApiResp<UserBean>> call, Response<ApiResp<UserBean>> response) {

                hideProgress();
                if(response.isSuccessful()&&response.body().getCode()==Constants.SUCCESS_CODE) {
                    UserBean userBean=response.body().getData();
                    selectAllergiesMedicals(userBean);
                    tvDone.setEnabled(true);
                }    else {
                    showServerError(response.body());
                }
            }

            @Override
            public void onFailure(Call<ApiResp<UserBean>> call, Throwable t) {
                hideProgress();
                Toast.makeText(MedicalProfileActivity.this,"oops! something went wrong. please try again later",Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Builds one spinner item per catalog allergy, in catalog order, ticking those whose id
     * appears in the preference string. It then hooks the listener that rebuilds selectedAllergies
     * and the label.
     */
    private void setAllergyConditions() {
        List<KeyPairBoolData> listArray = new ArrayList<>();
        // comma-separated ids of the allergies saved earlier
        String preSelectedIds=AppPref.getAllergicCondition(this);
        for (int i = 0; i < allergyBeanList.size(); i++) {

            // Both branches build the same item and differ only in the selected flag.
            if(Utils.hasId(preSelectedIds, allergyBeanList.get(i).getId())) {
                KeyPairBoolData h = new KeyPairBoolData();
                h.setName(allergyBeanList.get(i).getTitle());
                h.setId(Utils.convertToLong(allergyBeanList.get(i).getId()));
                h.setSelected(true);
                listArray.add(h);

            } else {
                KeyPairBoolData h = new KeyPairBoolData();
                h.setName(allergyBeanList.get(i).getTitle());
                h.setId(Utils.convertToLong(allergyBeanList.get(i).getId()));
                h.setSelected(false);
                listArray.add(h);
            }

        }

        // Each callback gets the whole item list and rebuilds the id string and label from
        // scratch. With ids 3 and 7 ticked and titled Peanut and Dust it yields "3,7" and "Peanut,
        // Dust"; with nothing ticked both become empty.
        spAllergy.setItems(listArray, new MultiSpinnerListener() {
            @Override
            public void onItemsSelected(List<KeyPairBoolData> items) {
                String btnText="";
                // Reset first so that unticked items drop out instead of piling up across
                // callbacks.
                selectedAllergies="";
                Boolean hasFirst=false;
                for (int i = 0; i < items.size(); i++) {
                    if (items.get(i).isSelected()) {
                        // hasFirst keeps separators off the front: the first hit sets both strings
                        // and later hits append after a comma.
                        if(!hasFirst) {
                            hasFirst=true;
                            selectedAllergies = items.get(i).getId()+"";
                            btnText=items.get(i).getName();
                        } else {
                            selectedAllergies = selectedAllergies+ "," + items.get(i).getId();
                            btnText=btnText+", " + items.get(i).getName();
                        }

                    }

                }
                tvAllergy.setText(btnText);
            }
        });
        // The label acts as the tap target, opening the spinner's selection dialog.
        tvAllergy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                spAllergy.performClick();
            }
        });

    }

    /**
     * Mirrors setAllergyConditions for medical conditions, using the medical preference string and
     * feeding selectedMedicals and tvMedicalConditions.
     */
    private void setMedicalConditions() {
        List<KeyPairBoolData> listArray = new ArrayList<>();
        // comma-separated ids of the medical conditions saved earlier
        String preSelectedIds=AppPref.getMedicalConditions(this);
        for (int i = 0; i < medicalBeanList.size(); i++) {

            if(Utils.hasId(preSelectedIds, medicalBeanList.get(i).getId())) {
                KeyPairBoolData h = new KeyPairBoolData();
                h.setName(medicalBeanList.get(i).getTitle());

                h.setSelected(true);
                h.setId(Utils.convertToLong(medicalBeanList.get(i).getId()));
                listArray.add(h);

            } else {
                KeyPairBoolData h = new KeyPairBoolData();
                h.setName(medicalBeanList.get(i).getTitle());

                h.setSelected(false);
                h.setId(Utils.convertToLong(medicalBeanList.get(i).getId()));
                listArray.add(h);
            }

        }

        spMedicalConditions.setItems(listArray, new MultiSpinnerListener() {
            @Override
            public void onItemsSelected(List<KeyPairBoolData> items) {
                String btnText="";
                // Cleared on every callback so a fully unticked list sends an empty string.
                selectedMedicals="";
                Boolean hasFir=false;
                for (int i = 0; i < items.size(); i++) {
                    if (items.get(i).isSelected()) {
                        if(!hasFir) {
                            hasFir=true;
                            selectedMedicals =items.get(i).getId()+"";
                            btnText=items.get(i).getName();
                        } else {
                            selectedMedicals = selectedMedicals+ "," + items.get(i).getId();
                            btnText=btnText+", "+items.get(i).getName();
                        }

                    }

                }
                tvMedicalConditions.setText(btnText);
            }
        });

        tvMedicalConditions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                spMedicalConditions.performClick();
            }
        });
    }


    /**
     * Sends both id strings as they stand, with the stored token. On a success code it stores the
     * ids returned in the response, not the ones sent, in preferences, where the spinner setup
     * reads them the next time this screen builds its lists.
     */
    private void saveUserData() {

        showProgress();
        Map<String, String> data = new HashMap<>();
        data.put("medical_condition_ids",selectedMedicals);
        data.put("allergic_condition_ids",selectedAllergies);

        Call<ApiResp<UserBean>> call = ApiClient.getClient().create(ApiInterface.class).setMedicalCondition(data,AppPref.getSecureToken(this));

        call.enqueue(new Callback<ApiResp<UserBean>>() {
            @Override
            public void onResponse(Call<ApiResp<UserBean>> call, Response<ApiResp<UserBean>> response) {

                hideProgress();
                if (response.isSuccessful() && response.body().getCode() == Constants.SUCCESS_CODE) {

                    AppPref.saveMedicalConditions(MedicalProfileActivity.this,response.body().getData().getMedicalConditionIds());
                    AppPref.saveAllergicConditions(MedicalProfileActivity.this,response.body().getData().getAllergicConditionIds());
                    showServerError(response.body());
                }else{
                    showServerError(response.body());
                }
            }

            @Override
            public void onFailure(Call<ApiResp<UserBean>> call, Throwable t) {

                hideProgress();
                Toast.makeText(MedicalProfileActivity.this, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();

            }
        });
    }

    // Fills the selected ids and the shown titles from the user's stored profile
    private void selectAllergiesMedicals(UserBean data) {

        String btnText="";

        // These ids come from the profile, not from preferences, so the labels and id strings
        // follow the server's record while the spinner ticks follow preferences.
        String preSelectedIds=data.getAllergicConditionIds();
        Boolean hasFirst=false;
        // Walks the catalog, so the output follows catalog order and only ids present in the
        // catalog can be added.
        for (int i = 0; i < allergyBeanList.size(); i++) {

            if(Utils.hasId(preSelectedIds, allergyBeanList.get(i).getId())) {
                if(!hasFirst) {
                    hasFirst=true;
                    // selectedAllergies is not cleared before this loop, so when nothing matches
                    // it keeps its prior value, which on first load is the empty string.
                    selectedAllergies =allergyBeanList.get(i).getId()+"";
                    btnText=allergyBeanList.get(i).getTitle();
                } else {
                    selectedAllergies = selectedAllergies+ ","+ allergyBeanList.get(i).getId();
                    btnText=btnText+", "+allergyBeanList.get(i).getTitle();
                }


            }

        }

        tvAllergy.setText(btnText);
        // Both accumulators are reset before they are reused for the medical list.
        btnText="";
        hasFirst=false;
        preSelectedIds=data.getMedicalConditionIds();
        for (int i = 0; i < medicalBeanList.size(); i++) {

            if(Utils.hasId(preSelectedIds, medicalBeanList.get(i).getId())) {

                if(!hasFirst) {
                    hasFirst=true;
                    selectedMedicals =medicalBeanList.get(i).getId()+"";
                    btnText=medicalBeanList.get(i).getTitle();
                } else {
                    btnText=btnText+", "+medicalBeanList.get(i).getTitle();
                    selectedMedicals = selectedMedicals+ ","+ medicalBeanList.get(i).getId();
                }


            }

        }
        tvMedicalConditions.setText(btnText);
    }


}
