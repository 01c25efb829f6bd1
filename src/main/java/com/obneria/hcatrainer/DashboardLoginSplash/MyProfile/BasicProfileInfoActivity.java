/*
 * Edits the signed-in user's basic profile. init fills the form from values saved in AppPref. The
 * user then edits fields, toggles weight and height units, and picks a birth date and a dial code.
 * Tapping Done posts everything to updateMyProfile. Saved and submitted values are kilograms and
 * inches, so the unit label beside each field decides whether the getters convert before sending.
 * birthDateStamp carries the birth date in milliseconds through init, the picker and the request.
 * On a 200 reply the server's copy is written back to AppPref and the form is reloaded from it.
 */
package com.obneria.hcatrainer.DashboardLoginSplash.MyProfile;

import android.app.DatePickerDialog;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.androidbuts.multispinnerfilter.KeyPairBoolData;
import com.androidbuts.multispinnerfilter.SingleSpinnerListener;
import com.androidbuts.multispinnerfilter.SingleSpinnerSearch;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obneria.hcatrainer.Api.ApiClient;
import com.obneria.hcatrainer.Api.ApiInterface;
import com.obneria.hcatrainer.BaseActivity;
import com.obneria.hcatrainer.Beans.ApiResp;
import com.obneria.hcatrainer.DashboardLoginSplash.Beans.CountryCode;
import com.obneria.hcatrainer.DashboardLoginSplash.Beans.MyProfileData.MyProfileData;
import com.obneria.hcatrainer.HcaTrainerApp;
import com.obneria.hcatrainer.R;
import com.obneria.hcatrainer.Utils.AppPref;
import com.obneria.hcatrainer.Utils.Constants;
import com.obneria.hcatrainer.Utils.Utils;
import com.obneria.hcatrainer.chat.firebaseChat.UpdateProfileHandler;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BasicProfileInfoActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Youngest age, in years, that the date picker allows: its latest selectable date is this many
     * years before today.
     */
    private static final int MINIMUM_YEARS = 10;
    /**
     * Unit labels are compared case-insensitively against the text of the measure views. That
     * text, not a separate flag, records which unit each field currently holds.
     */
    public static final String IN = "In";
    public static final String CM = "Cm";
    public static final String KG = "KG";
    public static final String LB = "Lb";
    /**
     * Factor pairs are nearly reciprocal, e.g. 2.54 * 0.393701 = 1.00000054, so toggling back and
     * forth can drift slightly.
     */
    public static final double INCHES_PER_CM = 0.393701;
    public static final double CM_PER_INCH = 2.54;
    public static final double KG_PER_POUND = 0.453592;
    public static final double POUNDS_PER_KG = 2.20462;
    EditText etName;
    EditText etEmail;
    TextView tvBirthDate;
    EditText etPhoneNo;
    EditText etCurrWeight;
    EditText etTargetWeight;
    RadioGroup rgExerciseFreq,rgGender;
    EditText etHeight;
    TextView tvDone,tvLastUpdate,tvBmr,tvBmi;
    RadioButton rbMale,rbFemale;
    TextView tvWeightMeasure,tvTargetWeightMeasure,tvHeightMeasure;
    private SingleSpinnerSearch countryCodeSpinner;
    private TextView countryCodeTv;
    String dob;
    /**
     * Birth date in epoch milliseconds. It stays 0 (the epoch) until a value is read from prefs or
     * picked, and it is divided by 1000 when sent.
     */
    long birthDateStamp=0;
    /**
     * Set each time the picker opens; the picker callback writes the chosen day into it.
     */
    Calendar currentCalendar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_basic_profile_info);
        init();
    }

    /**
     * Binds views, fills them from AppPref, wires listeners, then adjusts units and loads the dial
     * codes. The unit toggle must come after the weight fields are filled, because it converts
     * their current text.
     */
    private void init() {
        initBack();
        etName = findViewById(R.id.etName);
        etEmail = findViewById(R.id.etEmail);
        tvBirthDate = findViewById(R.id.tvBirthDate);
        etPhoneNo = findViewById(R.id.etPhoneNo);
        etCurrWeight = findViewById(R.id.etCurrWeight);
        etTargetWeight = findViewById(R.id.etTargetWeight);
        rgExerciseFreq = findViewById(R.id.rgExerciseFreq);
        etHeight = findViewById(R.id.etHeight);
        rgGender = findViewById(R.id.rgGender);
        tvDone = findViewById(R.id.tvDone);
        tvLastUpdate = findViewById(R.id.tvLastUpdate);
        tvBmr = findViewById(R.id.tvBmr);
        tvBmi = findViewById(R.id.tvBmi);
        rbMale = findViewById(R.id.rbMale);
        rbFemale = findViewById(R.id.rbFemale);
        tvWeightMeasure = findViewById(R.id.tvWeightMeasure);
        tvHeightMeasure = findViewById(R.id.tvHeightMeasure);
        tvTargetWeightMeasure = findViewById(R.id.tvTargetWeightMeasure);
        countryCodeSpinner = (SingleSpinnerSearch) findViewById(R.id.country_code_spinner);
        countryCodeTv = (TextView) findViewById(R.id.country_code);

        etName.setText(AppPref.getName(this));
        etEmail.setText(AppPref.getEmailId(this));
        Calendar dobCal = Calendar.getInstance();
        // Prefs hold the birth date as epoch seconds. A missing or non-numeric value leaves
        // birthDateStamp at 0, so the field shows the epoch date instead of failing.
        try {
            dob = AppPref.getBirthDate(this);
            birthDateStamp = Long.parseLong(dob)*1000;
        } catch (Exception e) {
            Log.d(getLocalClassName(),e.toString());
        }
        dobCal.setTimeInMillis(birthDateStamp);
        tvBirthDate.setText(getDateFormat().format(dobCal.getTime()));
        etPhoneNo.setText(AppPref.getUserPhoneNo(this));
        etCurrWeight.setText(AppPref.getUserWeight(this));
        etTargetWeight.setText(AppPref.getTargetWeight(this));
        etHeight.setText(AppPref.getUserHeight(this));
        // BMI and BMR are only displayed; this class reads them from prefs or the server's reply
        // and never computes them.
        tvBmi.setText(AppPref.getUserBmi(this)+" (BMI)");
        tvBmr.setText(AppPref.getUserBmr(this)+" (BMR)");
        setExerciseFreq(AppPref.getFrequentExercise(this));

        // Any saved gender other than "male" (case ignored), including an empty one, checks
        // Female.
        if (AppPref.getGender(this).equalsIgnoreCase("male")) {
            rbMale.setChecked(true);
        } else {
            rbFemale.setChecked(true);
        }


        tvBirthDate.setOnClickListener(view -> displayDatePicker());

        // Done requires only a non-blank name; the other fields go to the server without checks.
        tvDone.setOnClickListener(view -> {
            if (etName.getText().toString().trim().equals("")) {
                Toast.makeText(BasicProfileInfoActivity.this, "Please enter name", Toast.LENGTH_SHORT).show();
            }else {
                apiCallUpdateProfile();
            }
        });
        tvWeightMeasure.setOnClickListener(this);
        tvHeightMeasure.setOnClickListener(this);
        tvTargetWeightMeasure.setOnClickListener(this);
        countryCodeTv.setOnClickListener(this);

        setUpdatedOn();
        // Saved weights are kilograms, so when the app-wide unit is pounds both weight fields are
        // toggled. For example, 70 kg shows as 70 * 2.20462 = 154.3234 lb before rounding.
        if (HcaTrainerApp.WEIGHTMEASURE.equalsIgnoreCase(LB)){
            invertWeight();
            invertTargetWeight();
        }

        // Runs last because it may fill the dial-code label from the country list when no code is
        // saved.
        initCountryCodeSpinner();

    }

    /**
     * The saved timestamp is in seconds and is scaled to milliseconds before formatting.
     */
    private void setUpdatedOn() {
        long updatedOn = AppPref.getUpdatedOn(this);
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(updatedOn*1000);
        tvLastUpdate.setText("Last Updated on "+ Utils.getFormattedDate(cal.getTimeInMillis()));
    }

    /**
     * Opens a date dialog at today's date. A chosen date replaces both the shown text and
     * birthDateStamp. Only year, month and day are set, so the stamp keeps the current time of
     * day.
     */
    private void displayDatePicker() {
        currentCalendar = Calendar.getInstance();
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, (view, year, month, day) -> {
            currentCalendar.set(year, month, day);
            dob = getDateFormat().format(currentCalendar.getTime());
            tvBirthDate.setText(dob);
            birthDateStamp = currentCalendar.getTimeInMillis();
        }, currentCalendar.get(Calendar.YEAR), currentCalendar.get(Calendar.MONTH), currentCalendar.get(Calendar.DAY_OF_MONTH));


        // The latest allowed date is today's month and day, ten years back.
        Calendar minYears = Calendar.getInstance();
        minYears.set(Calendar.YEAR, currentCalendar.get(Calendar.YEAR) - MINIMUM_YEARS);

        datePickerDialog.getDatePicker().setMaxDate(minYears.getTimeInMillis());
        datePickerDialog.show();
    }



    /**
     * Builds the form map and posts it with the stored token. Height and weights go through the
     * getters, which convert them to inches and kilograms. getWeight also switches the app-wide
     * unit to match its label.
     */
    private void apiCallUpdateProfile() {
        showProgress();
        Map<String,String> params = new HashMap<>();
        params.put("full_name",etName.getText().toString());
        params.put("phone_number",etPhoneNo.getText().toString());
        params.put("email_id",etEmail.getText().toString());
        // Converts milliseconds back to epoch seconds, the unit prefs use; integer division drops
        // the remainder.
        params.put("birth_date",birthDateStamp / 1000 + "");
        params.put("user_height",getHeight()+"");
        params.put("user_weight",getWeight()+"");
        params.put("target_weight",getTargetWeight()+"");
        params.put("frequently_exercise",getExerciseFreq()+"");
        // An empty label, for example after the spinner is cleared, sends an empty code.
        params.put("country_code",countryCodeTv.getText().toString()+"");
        // Any state other than Male checked, including no selection, is sent as female.
        if (rgGender.getCheckedRadioButtonId() == R.id.rbMale) {
            params.put("gender","male");
        } else {
            params.put("gender","female");
        }
        ApiInterface api = ApiClient.getClient().create(ApiInterface.class);
        Call call = api.updateMyProfile(AppPref.getSecureToken(this),params);
        call.enqueue(new Callback<ApiResp<MyProfileData>>() {
            @Override
            public void onResponse(Call<ApiResp<MyProfileData>> call, Response<ApiResp<MyProfileData>> response) {
                hideProgress();
                // Success needs both a 2xx HTTP status and a body code of 200; the reply's data
                // then becomes the saved profile.
                if (response.isSuccessful() && response.body().getCode().intValue() == 200){
                    MyProfileData myProfileData = response.body().getData();
                    // The chat profile name is updated only when the server returns a non-empty
                    // name.
                    if(!TextUtils.isEmpty(myProfileData.getFullName())){
                        Log.e("FIREBASE_NAME_UPDATE","-------etName.getText().toString()-----"+etName.getText().toString());
                        UpdateProfileHandler.updateProfileName(myProfileData.getFullName());
                    }
                    AppPref.saveName(BasicProfileInfoActivity.this,myProfileData.getFullName());
                    // The phone number is saved from the field, while every other value comes from
                    // the server's data.
                    AppPref.saveUserPhoneNo(BasicProfileInfoActivity.this,etPhoneNo.getText().toString());
                    AppPref.saveEmailId(BasicProfileInfoActivity.this,myProfileData.getEmailId());
                    AppPref.saveBirthDate(BasicProfileInfoActivity.this,myProfileData.getBirthDate());
                    AppPref.saveUserWeight(BasicProfileInfoActivity.this,myProfileData.getUserWeight());
                    AppPref.saveUserHeight(BasicProfileInfoActivity.this,myProfileData.getUserHeight());
                    AppPref.saveUserBmi(BasicProfileInfoActivity.this,myProfileData.getUser_bmi());
                    AppPref.saveUserBmr(BasicProfileInfoActivity.this,myProfileData.getUser_bmr());
                    AppPref.saveGender(BasicProfileInfoActivity.this,myProfileData.getGender());
                    AppPref.saveTargetWeight(BasicProfileInfoActivity.this,myProfileData.getTargetWeight());
                    // updatedOn arrives as text and must parse as a long number of seconds for
                    // setUpdatedOn.
                    AppPref.saveUpdatedOn(BasicProfileInfoActivity.this, Long.parseLong(myProfileData.getUpdatedOn()));
                    AppPref.saveFrequentExercise(BasicProfileInfoActivity.this,myProfileData.getFrequantlyExercise());
                    AppPref.savePhoneCountryCode(BasicProfileInfoActivity.this,myProfileData.getCountryCode());

                    // The fields are refreshed from prefs so they show the values the server
                    // accepted. Those are in kilograms and inches, so the labels are set to match
                    // and the weights are shown in pounds again when that is the app's unit, as
                    // when the screen opens.
                    etPhoneNo.setText(AppPref.getUserPhoneNo(BasicProfileInfoActivity.this));
                    etCurrWeight.setText(AppPref.getUserWeight(BasicProfileInfoActivity.this));
                    etTargetWeight.setText(AppPref.getTargetWeight(BasicProfileInfoActivity.this));
                    etHeight.setText(AppPref.getUserHeight(BasicProfileInfoActivity.this));
                    tvWeightMeasure.setText(KG);
                    tvTargetWeightMeasure.setText(KG);
                    tvHeightMeasure.setText(IN);
                    if (HcaTrainerApp.WEIGHTMEASURE.equalsIgnoreCase(LB)) {
                        invertWeight();
                        invertTargetWeight();
                    }
                    tvBmi.setText(AppPref.getUserBmi(BasicProfileInfoActivity.this)+" (BMI)");
                    tvBmr.setText(AppPref.getUserBmr(BasicProfileInfoActivity.this)+" (BMR)");
                    // Shows the saved dial code, replacing whatever the spinner had set.
                    countryCodeTv.setText(AppPref.getPhoneCountryCode(BasicProfileInfoActivity.this));
                    // showServerError is given the body on the success path as well as the failure
                    // path.
                    showServerError(response.body());
                }else {
                    showServerError(response.body());
                }

            }

            @Override
            public void onFailure(Call<ApiResp<MyProfileData>> call, Throwable t) {
                // Failed calls end here with a generic toast; nothing is saved and the form keeps
                // the user's edits.
                hideProgress();
                Toast.makeText(BasicProfileInfoActivity.this, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Returns the target weight in kilograms as text. Any label other than KG is treated as
     * pounds: the unit is saved and the value converted, e.g. 150 lb * 0.453592 = 68.0388 before
     * rounding. Text that does not parse as a number, including an empty field, yields an empty
     * string.
     */
    private String getTargetWeight() {
        try {
            double targetWeight = Double.parseDouble(etTargetWeight.getText().toString());
            if (!tvTargetWeightMeasure.getText().toString().equalsIgnoreCase(KG)){
                AppPref.saveTargetWeightUnit(this,tvTargetWeightMeasure.getText().toString());
                targetWeight = (targetWeight * KG_PER_POUND);
                return formatToRound(targetWeight);
            }else {
                return etTargetWeight.getText().toString();
            }
        }catch (Exception e){
            return "";
        }

    }

    /**
     * Works like getTargetWeight but parses with Utils.convertToDbl. As a side effect it sets the
     * app-wide weight unit from the label: pounds when the label is not KG, kilograms otherwise.
     * With a KG label the field text is returned unchanged.
     */
    private String getWeight() {
        double weight = Utils.convertToDbl(etCurrWeight.getText().toString());
        if (!tvWeightMeasure.getText().toString().equalsIgnoreCase(KG)){
            AppPref.saveWeightUnit(this,tvWeightMeasure.getText().toString());
            HcaTrainerApp.changeWeightToLb(this);
            weight = (weight* KG_PER_POUND);
            return formatToRound(weight);
        }else {
            HcaTrainerApp.changeWeightToKg(this);
            return etCurrWeight.getText().toString();
        }
    }

    /**
     * Returns the height in inches. A CM label converts, e.g. 170 cm * 0.393701 = 66.93 in before
     * rounding; any other label returns the field text as is.
     */
    private String getHeight() {
        double height = Utils.convertToDbl(etHeight.getText().toString());
        if (tvHeightMeasure.getText().toString().equalsIgnoreCase(CM)){
            return formatToRound(height * INCHES_PER_CM)+"";
        }else {
            return etHeight.getText().toString();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tvWeightMeasure:
                invertWeight();
                break;
            case R.id.tvHeightMeasure:
                invertHeight();
                break;
            case R.id.tvTargetWeightMeasure:
                invertTargetWeight();
                break;
            case R.id.country_code:
                countryCodeSpinner.performClick();
                break;
        }
    }

    /**
     * The field's number times factor, rounded. An empty field stays empty; other text that is
     * not a number counts as 0.
     */
    private String inOtherUnit(EditText field, double factor) {
        if (TextUtils.isEmpty(field.getText())) {
            return "";
        }
        return formatToRound(Utils.convertToDbl(field.getText().toString()) * factor);
    }

    private void invertHeight() {
        // Example: 67 in * 2.54 = 170.18 cm.
        if (tvHeightMeasure.getText().toString().equalsIgnoreCase(CM)){
            tvHeightMeasure.setText(IN);
            etHeight.setText(inOtherUnit(etHeight, INCHES_PER_CM));
        }else {
            tvHeightMeasure.setText(CM);
            etHeight.setText(inOtherUnit(etHeight, CM_PER_INCH));
        }
    }

    /**
     * Flips the label, saves the new unit, then converts the field text. Because each step rounds,
     * toggling twice may not restore the exact value. Unrounded, 70 kg becomes 154.3234 lb and
     * then about 69.9999 kg.
     */
    private void invertWeight() {
        if (tvWeightMeasure.getText().toString().equalsIgnoreCase(KG)){
            tvWeightMeasure.setText(LB);
            AppPref.saveWeightUnit(this,tvWeightMeasure.getText().toString());
            etCurrWeight.setText(inOtherUnit(etCurrWeight, POUNDS_PER_KG));
        }else {
            tvWeightMeasure.setText(KG);
            AppPref.saveWeightUnit(this,tvWeightMeasure.getText().toString());
            etCurrWeight.setText(inOtherUnit(etCurrWeight, KG_PER_POUND));
        }
    }

    /**
     * Same toggle as invertWeight, applied to the target field and saving the target's own unit
     * preference.
     */
    private void invertTargetWeight() {
        if (tvTargetWeightMeasure.getText().toString().equalsIgnoreCase(KG)){
            tvTargetWeightMeasure.setText(LB);
            AppPref.saveTargetWeightUnit(this,tvTargetWeightMeasure.getText().toString());
            etTargetWeight.setText(inOtherUnit(etTargetWeight, POUNDS_PER_KG));
        }else {
            tvTargetWeightMeasure.setText(KG);
            AppPref.saveTargetWeightUnit(this,tvTargetWeightMeasure.getText().toString());
            etTargetWeight.setText(inOtherUnit(etTargetWeight, KG_PER_POUND));
        }
    }
    /**
     * Selects the radio button for a saved frequency code. No Exercise is checked first, so an
     * unrecognised code leaves that choice.
     */
    public void setExerciseFreq(String exerciseFreq) {
        rgExerciseFreq.check(R.id.rbNoExercise);
        switch (exerciseFreq) {
            case "do_not":
                rgExerciseFreq.check(R.id.rbNoExercise);
                break;
            case "1_3_days":
                rgExerciseFreq.check(R.id.rb1_3Week);
                break;
            case "3_5_days":
                rgExerciseFreq.check(R.id.rb3_5Week);
                break;
            case "daily":
                rgExerciseFreq.check(R.id.rbDailly);
                break;
        }
    }

    /**
     * Inverse of setExerciseFreq. With no button checked the id is -1, which falls through to
     * "do_not".
     */
    public String getExerciseFreq() {
        switch (rgExerciseFreq.getCheckedRadioButtonId()) {
            case R.id.rbNoExercise:
                return "do_not";

            case R.id.rb1_3Week:
                return "1_3_days";

            case R.id.rb3_5Week:
                return "3_5_days";

            case R.id.rbDailly:
                return "daily";

            default:
                return "do_not";
        }

    }
    /**
     * Fills the searchable spinner from the bundled country list. Each item shows the name and
     * dial code and carries the dial code as its object. The saved code is shown first. Only when
     * none is saved does the entry whose name matches Constants.Country (case ignored) supply the
     * default.
     */
    private void initCountryCodeSpinner() {
        List<CountryCode> countryCodeNames = loadCountryCodeFromAssets();
        List<KeyPairBoolData> countryNames = new ArrayList<KeyPairBoolData>();
        countryCodeTv.setText(AppPref.getPhoneCountryCode(this));
        for (int i = 0; i < countryCodeNames.size(); i++) {
            KeyPairBoolData h = new KeyPairBoolData();
            h.setName(countryCodeNames.get(i).getName()+" "+countryCodeNames.get(i).getDialCode());
            h.setObject(countryCodeNames.get(i).getDialCode());
            if (!TextUtils.isEmpty(Constants.Country) && Constants.Country.equalsIgnoreCase(countryCodeNames.get(i).getName())){
                if (TextUtils.isEmpty(AppPref.getPhoneCountryCode(this))){
                    countryCodeTv.setText(countryCodeNames.get(i).getDialCode());
                }
            }
            countryNames.add(h);
        }
        countryCodeSpinner.setSearchEnabled(true);
        countryCodeSpinner.setSearchHint(getString(R.string.search_country));
        countryCodeSpinner.setItems(countryNames, new SingleSpinnerListener() {
            @Override
            public void onItemsSelected(KeyPairBoolData selectedData) {
                // the item's object holds the dial code
                countryCodeTv.setText((String)selectedData.getObject());
            }

            @Override
            public void onClear() {
                // Clearing the choice empties the label, which is then sent as an empty country
                // code.
                countryCodeTv.setText("");
            }
        });
    }
    /**
     * Reads the whole country_code.json asset into one buffer sized by available(), then parses it
     * with Gson into CountryCode objects. On an IOException the initial empty list is returned, so
     * the spinner gets no items.
     */
    private List<CountryCode> loadCountryCodeFromAssets() {
        List<CountryCode> countries = Collections.emptyList();
        InputStream is = null;
        try {
            AssetManager manager = getAssets();
            is = manager.open("country_code.json");

            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();

            String json = new String(buffer, StandardCharsets.UTF_8);
            Gson gson = new Gson();

            countries = gson.fromJson(json, new TypeToken<List<CountryCode>>() {
            }.getType());


        } catch (IOException e) {
            Log.d(getLocalClassName(),e.toString());
        } finally {
            // Closes the stream on the error path too; on success it was already closed above.
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                    Log.d(getLocalClassName(),e.toString());
                }
            }
        }
        return countries;
    }
}
