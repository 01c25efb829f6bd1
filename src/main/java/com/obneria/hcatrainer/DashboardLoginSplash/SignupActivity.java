/*
 * Runs the account-creation screen: it collects email, password, gender and birth date, checks
 * them, and registers the user in one of two ways. For a plain sign-up, submit calls
 * loginChat21Sdk on the chat handler, and that handler's onSuccess callback on this activity then
 * sends ApiCallSignUp. When a SocialLoginBean arrives in the intent, submit calls
 * apiCallUpdateProfile with that bean's secure token instead. Both server paths store the returned
 * LoginData in AppPref, mark the user logged in and open AddProfileActivity. The screen also
 * prompts for GPS and location permission and calls LocationInfo.getLocation once permission is
 * granted.
 */
package com.obneria.hcatrainer.DashboardLoginSplash;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.firebase.auth.FirebaseAuth;
import com.obneria.hcatrainer.Api.ApiClient;
import com.obneria.hcatrainer.Api.ApiInterface;
import com.obneria.hcatrainer.BaseActivity;
import com.obneria.hcatrainer.Beans.ApiResp;
import com.obneria.hcatrainer.Beans.LoginData;
import com.obneria.hcatrainer.Beans.SocialLoginBean;
import com.obneria.hcatrainer.HcaTrainerApp;
import com.obneria.hcatrainer.R;
import com.obneria.hcatrainer.Utils.AppPref;
import com.obneria.hcatrainer.Utils.Constants;
import com.obneria.hcatrainer.Utils.GeneralDialog;
import com.obneria.hcatrainer.Utils.Utils;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.ixnoto.android.core.authentication.ChatSignInAndSignupHandler;
import org.ixnoto.android.core.authentication.listeners.Chat21LoginSingupListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as its own click listener for only tvTc, tvPp and ivInfo; the other views get their own
 * anonymous listeners. It is also the chat sign-in listener, so the plain sign-up continues in
 * onSuccess or onFailure.
 */
public class SignupActivity extends BaseActivity implements View.OnClickListener, Chat21LoginSingupListener {

    Button btnSubmit;
    /**
     * Formatted birth date shown in tvDob; it stays empty until a date is picked, and isValid
     * treats empty as no date chosen.
     */
    String dob = "";
    TextView tvDob, tvPp, tvTc;
    Calendar currentCalendar;
    EditText etPassword, etCnfPassword, etEmail;
    CheckBox cbTC;
    RadioGroup rgGender;
    ImageView ivInfo, ivPassEye, ivBack;
    private FirebaseAuth mAuth;
    ChatSignInAndSignupHandler chatSignInAndSignupHandler;
    SocialLoginBean socialLoginBean;
    TextView tvTermsAndCondition;
    /**
     * Birth date in epoch milliseconds, 0 until a date is picked; it is sent to the server in
     * seconds.
     */
    Long birthDateStamp = 0L;
    private GeneralDialog messageDialog;
    /**
     * Number of years subtracted from today to get the latest date the birth-date picker allows.
     */
    private static final int MINIMUM_YEARS = 10;
    /**
     * True means the password field is masked; ivPassEye flips it.
     */
    boolean passVisibility = true;
    /**
     * Set once the location permission check has run, so that onResume does not request the
     * permission again after a denial.
     */
    private boolean locationPermissionAsked = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup);
        init();
    }

    /**
     * Binds the views, sets up the clickable agreement text and switches to social mode if the
     * intent carries a bean. It then handles GPS and location, and registers for chat login
     * callbacks last.
     */
    private void init() {
        mAuth = FirebaseAuth.getInstance();
        btnSubmit = findViewById(R.id.btnSubmit);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing is sent unless every field passes; isValid shows the first error it
                // finds.
                if (isValid()) {
                    if (HcaTrainerApp.networkConnectivity.isNetworkAvailable()) {
                        showProgress();
                        // socialLoginBean is set only when the intent carried Constants.DATA, so
                        // it picks the profile-update path over the chat login path.
                        if (socialLoginBean != null) {
                            apiCallUpdateProfile();
                        } else {
                            // The email is passed as both of the first two arguments; the reply
                            // arrives asynchronously in onSuccess or onFailure, which also end the
                            // progress indicator.
                            chatSignInAndSignupHandler.loginChat21Sdk(etEmail.getText().toString(), etEmail.getText().toString(), getString(R.string.project_id));
                        }
                    } else {
                        Utils.showNetworkAlert(false, SignupActivity.this);
                    }
                }
            }
        });

        tvDob = findViewById(R.id.tvDob);
        tvDob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                displayDatePicker();
            }
        });
        rgGender = findViewById(R.id.rgGender);
        cbTC = findViewById(R.id.cbTC);
        etPassword = findViewById(R.id.etPassword);
        etCnfPassword = findViewById(R.id.etCnfPassword);
        etEmail = findViewById(R.id.etEmail);
        ivInfo = findViewById(R.id.ivInfo);
        ivPassEye = findViewById(R.id.ivPassEye);
        tvTermsAndCondition = findViewById(R.id.terms_conditions);
        tvTc = findViewById(R.id.tvTc);
        tvPp = findViewById(R.id.tvPp);
        tvTc.setOnClickListener(this);
        tvPp.setOnClickListener(this);
        ivInfo.setOnClickListener(this);
        ivBack = findViewById(R.id.ivBack);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        ivPassEye.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unmasked to masked: a PasswordTransformationMethod hides the text. The else
                // branch removes the transformation to show plain text.
                if (!passVisibility) {
                    passVisibility = true;
                    ivPassEye.setImageResource(R.drawable.password_eye);
                    etPassword.setTransformationMethod(new PasswordTransformationMethod());
                    // Puts the cursor after the last character, so it sits at the end once the
                    // transformation changes.
                    etPassword.setSelection(etPassword.getText().toString().length());
                } else {
                    passVisibility = false;
                    ivPassEye.setImageResource(R.drawable.password_eye_watch);
                    etPassword.setTransformationMethod(null);
                    etPassword.setSelection(etPassword.getText().toString().length());
                }

            }
        });

        // The spans below use fixed character offsets into this string resource, so any change to
        // that text must keep those offsets in step, or the links will cover the wrong words.
        SpannableString ss = new SpannableString(getResources().getString(R.string.terms_condition));
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                openTermsCondition();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // The link style is applied after the default draw state: underlined and blue. The
                // other two spans below do the same.
                super.updateDrawState(ds);
                ds.setUnderlineText(true);
                ds.setColor(Color.BLUE);
            }
        };
        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                openPrivacyPolicy();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(true);
                ds.setColor(Color.BLUE);
            }
        };
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                openDisclaimer();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(true);
                ds.setColor(Color.BLUE);
            }
        };

        // Link the terms, privacy and disclaimer parts of the agreement text
        ss.setSpan(clickableSpan, 12, 31, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(clickableSpan1, 33, 48, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(clickableSpan2, 52, 62, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvTermsAndCondition.setText(ss);
        // Without LinkMovementMethod the TextView would not send taps to the ClickableSpans.
        tvTermsAndCondition.setMovementMethod(LinkMovementMethod.getInstance());
        if (getIntent().hasExtra(Constants.DATA)) {
            // A social sign-up has no password of its own, so all password inputs and their icons
            // are hidden. isValid also skips the password checks when this bean is set.
            socialLoginBean = (SocialLoginBean) getIntent().getSerializableExtra(Constants.DATA);
            etPassword.setVisibility(View.GONE);
            ivPassEye.setVisibility(View.GONE);
            ivInfo.setVisibility(View.GONE);
            etCnfPassword.setVisibility(View.GONE);
            // The email is prefilled only when the bean carries a non-empty one; the field stays
            // editable, and its current text is what gets sent.
            if (socialLoginBean.getEmailId().length() > 0)
                etEmail.setText(socialLoginBean.getEmailId());
        }


        // With GPS off, the dialog offers the system location settings and leaves
        // locationPermissionAsked false. As a result, the next onResume runs the permission check.
        if (!Utils.isGpsEnabled(this)) {
            // messageDialog is kept in a field because its own button listener must dismiss it.
            messageDialog = new GeneralDialog(this, R.style.ThemeOverlay_AppCompat_Dialog, "GPS Alert", getString(R.string.GPSAlertDialogMessage), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent myIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivity(myIntent);
                    messageDialog.dismiss();
                }
            });

            messageDialog.show();
        } else {
            // With GPS on, the permission check runs here; the location is fetched at once only if
            // permission was already granted.
            locationPermissionAsked = true;
            if (checkLocationPermission()) {
                LocationInfo info = new LocationInfo(this);
                info.getLocation();
            }
        }

        // The handler is obtained after all views are bound; the submit listener can only fire
        // after init returns, so it never sees a null handler.
        chatSignInAndSignupHandler = ChatSignInAndSignupHandler.getInstance();
        chatSignInAndSignupHandler.setChat21LoginSingupListener(this);
    }

    /**
     * Opens the disclaimer page in WebViewActivity, passing a title and the page address under
     * Constants.DATA. The terms and privacy openers below follow the same pattern.
     */
    private void openDisclaimer() {
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("title", "Disclaimer");
        intent.putExtra(Constants.DATA, "https://trainer-portal.example/coach/disclaimer/");
        startActivity(intent);
    }

    /**
     * Completes a social sign-up by posting the form to updateProfile, authorised by the bean's
     * secure token. The full name comes from the bean; phone, height and weight are sent as empty
     * strings.
     */
    private void apiCallUpdateProfile() {
        showProgress();

        Map<String, String> map = new HashMap<>();

        // Any checked state other than rbMale, including no selection, is sent as female.
        // ApiCallSignUp uses the same rule.
        if (rgGender.getCheckedRadioButtonId() == R.id.rbMale) {
            map.put("gender", "male");
        } else {
            map.put("gender", "female");
        }
        map.put("full_name", socialLoginBean.getFullName());
        map.put("phone_number", "");
        map.put("email_id", etEmail.getText().toString());
        // Milliseconds to seconds by integer division, e.g. 1234567890123 becomes "1234567890".
        map.put("birth_date", birthDateStamp / 1000 + "");
        map.put("user_height", "");
        map.put("user_weight", "");

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<ApiResp<LoginData>> call = apiInterface.updateProfile(socialLoginBean.getSecureToken(), map);
        call.enqueue(new Callback<ApiResp<LoginData>>() {
            @Override
            public void onResponse(Call<ApiResp<LoginData>> call, Response<ApiResp<LoginData>> response) {
                hideProgress();
                // Success needs both an HTTP success and an API code equal to
                // Constants.SUCCESS_CODE; either failing leads to the error dialog.
                if (response.isSuccessful() && response.body().getCode() == Constants.SUCCESS_CODE) {
                    ApiResp<LoginData> resp = response.body();
                    Log.e("LoginResponse", "" + resp.getData().getFullName());
                    // Unlike ApiCallSignUp, this path also stores the Firebase uid as the chat
                    // user id, and stores the bean's token rather than one from the response.
                    AppPref.saveChatUserId(SignupActivity.this, mAuth.getUid());
                    AppPref.saveSecureToken(SignupActivity.this, socialLoginBean.getSecureToken());
                    AppPref.saveAllergicConditions(SignupActivity.this, resp.getData().getAllergicConditionIds());
                    AppPref.saveMedicalConditions(SignupActivity.this, resp.getData().getMedicalConditionIds());
                    AppPref.saveDietPlan(SignupActivity.this, resp.getData().getDietPlan());
                    AppPref.saveSpentOnMeal(SignupActivity.this, resp.getData().getSpentOnMeal());
                    AppPref.saveCuisines(SignupActivity.this, resp.getData().getCuisineIds());
                    AppPref.saveFoodEatenAt(SignupActivity.this, resp.getData().getFoodMostlyEatenAt());
                    AppPref.saveTrainerID(SignupActivity.this, resp.getData().getTrainerCode());
                    AppPref.saveFrequentExercise(SignupActivity.this, resp.getData().getFrequentlyExercise());
                    AppPref.saveTargetWeight(SignupActivity.this, resp.getData().getTargetWeight());
                    AppPref.saveIsProfileCompleted(SignupActivity.this, resp.getData().getIsProfileCompleted());
                    AppPref.saveUserWeight(SignupActivity.this, resp.getData().getUserWeight());
                    AppPref.saveUserHeight(SignupActivity.this, resp.getData().getUserHeight());
                    AppPref.saveEmailId(SignupActivity.this, resp.getData().getEmailId());
                    AppPref.saveBirthDate(SignupActivity.this, resp.getData().getBirthDate());
                    AppPref.saveGender(SignupActivity.this, resp.getData().getGender());
                    AppPref.saveUserID(SignupActivity.this, resp.getData().getId());
                    AppPref.saveName(SignupActivity.this, resp.getData().getFullName());
                    // Timestamps are parsed only when present, so an empty string is skipped and
                    // not handed to Long.parseLong.
                    if (!TextUtils.isEmpty(resp.getData().getUpdatedOn()))
                        AppPref.saveUpdatedOn(SignupActivity.this, Long.parseLong(resp.getData().getUpdatedOn()));
                    if (!TextUtils.isEmpty(resp.getData().getCreatedOn()))
                        AppPref.saveCreatedOn(SignupActivity.this, Long.parseLong(resp.getData().getCreatedOn()));
                    // The login flag is set only after every value is saved; startAddProfile then
                    // finishes this screen so Back does not return to it.
                    AppPref.setLogin(SignupActivity.this);
                    startAddProfile();
                } else {
                    showDialogFailure("Error", response.body() != null ? response.body().getMessage() : "oops! something went wrong. please try again later");
                }
            }

            @Override
            public void onFailure(Call<ApiResp<LoginData>> call, Throwable t) {
                hideProgress();
                Toast.makeText(SignupActivity.this, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Sends a plain sign-up to userSignup, using the chat-auth id from onSuccess and the typed
     * email and password. It sets progress on and off itself, and only on success moves on to
     * AddProfileActivity.
     */
    private void ApiCallSignUp(String authId) {
        showProgress();

        Map<String, String> map = new HashMap<>();
        map.put("firebase_auth_id", authId);
        map.put("email_id", etEmail.getText().toString());
        map.put("password", etPassword.getText().toString());
        // The stored device token is used when it is non-null and non-empty; otherwise the fixed
        // literal below is sent as fcm_id.
        if (AppPref.getDeviceToken(SignupActivity.this) != null && AppPref.getDeviceToken(SignupActivity.this).length() > 0)
            map.put("fcm_id", AppPref.getDeviceToken(SignupActivity.this));
        else
            map.put("fcm_id", "abcd");
        map.put("os_type", "android");
        // Always "1", because isValid refuses to submit unless the T&C box is checked.
        map.put("terms_and_conditions", "1");
        map.put("birth_date", birthDateStamp / 1000 + "");
        if (rgGender.getCheckedRadioButtonId() == R.id.rbMale)
            map.put("gender", "male");
        else
            map.put("gender", "female");

        // With no preset country code, the network's two-letter ISO code is read from
        // TelephonyManager. The first put is then overwritten by its three-letter form from
        // Locale, e.g. "us" becomes "USA".
        if (TextUtils.isEmpty(Constants.COUNTRYCODE)) {
            TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            String countryCodeValue = tm.getNetworkCountryIso();
            map.put("country_code", countryCodeValue);
            Locale l = new Locale("en", countryCodeValue);
            System.out.println("Country Telephonic=" + l.getISO3Country());
            map.put("country_code", l.getISO3Country());
        } else {
            map.put("country_code", Constants.COUNTRYCODE);
        }

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<ApiResp<LoginData>> call = apiInterface.userSignup(map);
        call.enqueue(new Callback<ApiResp<LoginData>>() {
            @Override
            public void onResponse(Call<ApiResp<LoginData>> call, Response<ApiResp<LoginData>> response) {
                hideProgress();
                // The body code is checked here and again just below, so the inner else only runs
                // if the two reads disagree.
                if (response.isSuccessful() && response.body().getCode() == Constants.SUCCESS_CODE) {
                    ApiResp<LoginData> resp = response.body();
                    Log.e("LoginResponse", "" + resp);

                    if (resp.getCode() == Constants.SUCCESS_CODE) {
                        AppPref.saveSecureToken(SignupActivity.this, resp.getData().getSecureToken());
                        AppPref.saveAllergicConditions(SignupActivity.this, resp.getData().getAllergicConditionIds());
                        AppPref.saveMedicalConditions(SignupActivity.this, resp.getData().getMedicalConditionIds());
                        AppPref.saveDietPlan(SignupActivity.this, resp.getData().getDietPlan());
                        AppPref.saveSpentOnMeal(SignupActivity.this, resp.getData().getSpentOnMeal());
                        AppPref.saveCuisines(SignupActivity.this, resp.getData().getCuisineIds());
                        AppPref.saveFoodEatenAt(SignupActivity.this, resp.getData().getFoodMostlyEatenAt());
                        AppPref.saveTrainerID(SignupActivity.this, resp.getData().getTrainerCode());
                        AppPref.saveIsPProfessionalCompleted(SignupActivity.this, resp.getData().getIsExperienceCompleted());
                        AppPref.saveFrequentExercise(SignupActivity.this, resp.getData().getFrequentlyExercise());
                        AppPref.saveTargetWeight(SignupActivity.this, resp.getData().getTargetWeight());
                        AppPref.saveIsProfileCompleted(SignupActivity.this, resp.getData().getIsProfileCompleted());
                        AppPref.saveUserWeight(SignupActivity.this, resp.getData().getUserWeight());
                        AppPref.saveUserHeight(SignupActivity.this, resp.getData().getUserHeight());
                        AppPref.saveEmailId(SignupActivity.this, resp.getData().getEmailId());
                        AppPref.saveBirthDate(SignupActivity.this, resp.getData().getBirthDate());
                        AppPref.saveGender(SignupActivity.this, resp.getData().getGender());
                        AppPref.saveUserID(SignupActivity.this, resp.getData().getId());
                        AppPref.saveName(SignupActivity.this, resp.getData().getFullName());
                        // BMI and BMR are saved only on this path; apiCallUpdateProfile does not
                        // store them.
                        AppPref.saveUserBmi(SignupActivity.this, resp.getData().getUserBmi());
                        AppPref.saveUserBmr(SignupActivity.this, resp.getData().getUserBmr());
                        if (!TextUtils.isEmpty(resp.getData().getUpdatedOn()))
                            AppPref.saveUpdatedOn(SignupActivity.this, Long.parseLong(resp.getData().getUpdatedOn()));
                        if (!TextUtils.isEmpty(resp.getData().getCreatedOn()))
                            AppPref.saveCreatedOn(SignupActivity.this, Long.parseLong(resp.getData().getCreatedOn()));
                        AppPref.setLogin(SignupActivity.this);
                        startAddProfile();
                    } else
                        showDialogFailure("Error", response.body().getMessage());
                } else {
                    // A non-HTTP-success reply, or a body code other than SUCCESS_CODE, is handed
                    // to showServerError with the possibly null body.
                    showServerError(response.body());
                }
            }

            @Override
            public void onFailure(Call<ApiResp<LoginData>> call, Throwable t) {
                hideProgress();
                Log.e("something", String.valueOf(t.getMessage()));
                Toast.makeText(SignupActivity.this, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Computes every error flag first, then reports only the first failure in this order: email,
     * password, confirm password, password match, T&C, birth date. Each failure sets an error or
     * shows a toast and returns false.
     */
    private boolean isValid() {
        boolean isEmailError = false, isPasswordError = false, isTcError = false, isConfPasswordError = false, isBirthDate = false;
        if (!Utils.isValidEmail(etEmail.getText().toString())) {
            isEmailError = true;
        }

        if (socialLoginBean == null) {
            // A password fails when it is shorter than 6 characters or when Utils.isValidPassword
            // rejects it; the ivInfo icon shows the same rule text.
            if (etPassword.getText().toString().length() < 6 || !Utils.isValidPassword(etPassword.getText().toString())) {
                isPasswordError = true;
            }

            if (etCnfPassword.getText().toString().isEmpty()) {
                isConfPasswordError = true;
            }
        }
        if (!cbTC.isChecked()) {
            isTcError = true;
        }
        if (dob.isEmpty()) {
            isBirthDate = true;
        }
        if (isEmailError) {
            etEmail.setError("Please provide email");
            etEmail.requestFocus();
            return false;
        }

        if (isPasswordError) {
            etPassword.setError(getResources().getString(R.string.password_error));
            etPassword.requestFocus();
            return false;
        }
        // Confirm-password checks apply only to a plain sign-up, where those fields are visible.
        // The match test compares the exact strings, so case and spaces count.
        if (socialLoginBean == null) {

            if (isConfPasswordError) {
                etCnfPassword.setError("Please enter confirm password");
                etCnfPassword.requestFocus();
                return false;
            }

            if (!etPassword.getText().toString().equals(etCnfPassword.getText().toString())) {
                etCnfPassword.setError("Passwords not matches");
                etCnfPassword.requestFocus();
                return false;
            }
        }
        if (isTcError) {
            Toast.makeText(this, "You need to agree out T&C to Continue", Toast.LENGTH_SHORT).show();
            return false;
        }

        if (isBirthDate) {
            tvDob.setError("Please select birth date");
            Toast.makeText(this, "Please select birth date", Toast.LENGTH_SHORT).show();
            tvDob.requestFocus();
            return false;
        }

        return true;
    }

    /**
     * Opens the birth-date picker at today's date. On a pick it stores both the display string and
     * the epoch millis, reusing currentCalendar, which this method resets each time.
     */
    private void displayDatePicker() {
        currentCalendar = Calendar.getInstance();
        DatePickerDialog picker = new DatePickerDialog(SignupActivity.this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                // Only the date part is replaced, so the hour and minute of the moment the picker
                // opened stay in birthDateStamp.
                currentCalendar.set(year, monthOfYear, dayOfMonth);
                dob = getDateFormat().format(currentCalendar.getTime());
                tvDob.setText(dob);
                birthDateStamp = currentCalendar.getTimeInMillis();
            }

        }, currentCalendar.get(Calendar.YEAR), currentCalendar.get(Calendar.MONTH), currentCalendar.get(Calendar.DAY_OF_MONTH));
        Calendar temp = Calendar.getInstance();
        // Latest selectable date is today's month and day in year minus MINIMUM_YEARS. For
        // example, year Y gives a limit in year Y-10, so the user must be at least 10 years old.
        temp.set(Calendar.YEAR, (currentCalendar.get(Calendar.YEAR) - MINIMUM_YEARS));
        picker.getDatePicker().setMaxDate(temp.getTimeInMillis());
        picker.show();
    }

    /**
     * Public because both API callbacks call it after a successful save. Finishing here removes
     * the sign-up screen from the back stack.
     */
    public void startAddProfile() {
        Intent intent = new Intent(SignupActivity.this, AddProfileActivity.class);
        startActivity(intent);
        finish();
    }

    private void openTermsCondition() {
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("title", "Terms & Conditions");
        intent.putExtra(Constants.DATA, "https://trainer-portal.example/coach/terms-of-use/");
        startActivity(intent);
    }

    private void openPrivacyPolicy() {
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("title", "Privacy Policy");
        intent.putExtra(Constants.DATA, "https://trainer-portal.example/coach/privacy-notice/");
        startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivInfo:
                // Tapping the info icon shows the password rules as an error on the password
                // field.
                etPassword.setError(getResources().getString(R.string.password_error));
                etPassword.requestFocus();
                break;
            case R.id.tvTc:
                openTermsCondition();
                break;
            case R.id.tvPp:
                openPrivacyPolicy();

                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!locationPermissionAsked || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            locationPermissionAsked = true;
            if (checkLocationPermission()) {
                LocationInfo info = new LocationInfo(this);
                info.getLocation();
            }
        }
    }

    /**
     * Returns true only when fine location is already granted. Otherwise it requests the
     * permission with Constants.LOCATION_REQUEST and returns false, so callers fetch the location
     * later, on a resume after the grant.
     */
    public boolean checkLocationPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {

            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.ACCESS_FINE_LOCATION)) {
                // Both branches make the same request; no separate explanation is shown before it.
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        Constants.LOCATION_REQUEST);

            } else {
                // No explanation needed, we can request the permission.
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        Constants.LOCATION_REQUEST);
            }
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onSuccess(String authChatId) {
        if (socialLoginBean == null)
            ApiCallSignUp(authChatId);
    }

    @Override
    public void onFailure(String e) {
        hideProgress();
        showDialogFailure("", e);
    }

    @Override
    public void onSocialSignupLoginSuccess(String userAuthId, String fullName, String userEmailId, String profileUrl, String fcmId, String projectId) {

    }
}
