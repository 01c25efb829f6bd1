/*
 * Builds and saves a trainer's professional profile: about text, experience, certificate details
 * and image, profile photo, specializations, diet cuisines, a dietitian flag and a list of work
 * addresses. On creation the screen fetches the cuisine and specialization choice lists, and when
 * opened with the "from" extra equal to "myProfile" it also loads the saved profile into the
 * fields. Choice dialogs, the camera, the gallery, the cropper and the address map screen report
 * back through dialog callbacks and onActivityResult, which write into shared fields such as
 * selectedSpecializations, selectedCuisines, certImage, profileImage and addressList. Saving posts
 * all of these as one multipart request; on success it stores the returned account data in AppPref
 * and then either closes or moves on to bank account creation. Address rows call back into this
 * activity: edit reopens the map screen, update resends the whole form, and delete sends its own
 * request and then removes the row.
 */
package com.obneria.hcatrainer.DashboardLoginSplash;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidbuts.multispinnerfilter.MultiSpinnerSearch;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.PermissionRequestErrorListener;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.obneria.hcatrainer.Api.ApiClient;
import com.obneria.hcatrainer.Api.ApiInterface;
import com.obneria.hcatrainer.BaseActivity;
import com.obneria.hcatrainer.Beans.AddressBean;
import com.obneria.hcatrainer.Beans.ApiResp;
import com.obneria.hcatrainer.Beans.LoginData;
import com.obneria.hcatrainer.Beans.MedicalData;
import com.obneria.hcatrainer.Custom.MonthYearPickerDialog;
import com.obneria.hcatrainer.DashboardLoginSplash.Adapters.SpecializationAdapter;
import com.obneria.hcatrainer.DashboardLoginSplash.Beans.ProfessionalAddressData;
import com.obneria.hcatrainer.DashboardLoginSplash.Beans.specializationData.Specialization;
import com.obneria.hcatrainer.DashboardLoginSplash.listeners.IdeleteClick;
import com.obneria.hcatrainer.DashboardLoginSplash.listeners.iOnUpdateClick;
import com.obneria.hcatrainer.DashboardLoginSplash.professionalDetails.IAddressClick;
import com.obneria.hcatrainer.DashboardLoginSplash.professionalDetails.adapter.ProfessionalAdapter;
import com.obneria.hcatrainer.DashboardLoginSplash.professionalDetails.beans.GetProfessionalResponse;
import com.obneria.hcatrainer.R;
import com.obneria.hcatrainer.Utils.AppPref;
import com.obneria.hcatrainer.Utils.Constants;
import com.obneria.hcatrainer.Utils.GPSTracker;
import com.obneria.hcatrainer.Utils.Utils;
import com.obneria.hcatrainer.buildProfile.Beans.EmptyResponseBean;
import com.obneria.hcatrainer.chat.firebaseChat.UpdateProfileHandler;
import com.obneria.hcatrainer.connectvendor.BankAccountCreation;
import com.theartofdev.edmodo.cropper.CropImage;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity implements the address adapter's callback interfaces itself, so it is handed to
 * ProfessionalAdapter in several argument positions next to addressList, and row taps come back to
 * editClick, iOnUpdateClick, onDeleteClick and isEdited below.
 */
public class ProfessionalInfoActivity extends BaseActivity implements View.OnClickListener, IAddressClick, iOnUpdateClick, IdeleteClick {
    /**
     * Request code for AddressMapActivity. Adding (tvAddMore) and editing (editClick) both start
     * with it, so onActivityResult tells the two apart by the returned address_type extra rather
     * than by the code.
     */
    public static final int ADDRESS_INTENT = 347;
    public static final int EDIT_ADDRESS_INTENT = 300;
    /**
     * Request code for the fine-location prompt in checkLocationPermission;
     * onRequestPermissionsResult switches on it.
     */
    public static final int MY_PERMISSIONS_REQUEST_LOCATION = 1080;
    public static final int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 99;
    ImageView ivBack;
    ImageView ivProfile;
    public TextView tvSelectCuisine;
    TextView tvSelectCert;
    TextView certificateText;
    TextView tvSelectSpecialization;
    TextView tvAddMore;
    TextView tvExperience;
    EditText etCertificateDetails;
    EditText etAbout;
    Button btnSave;
    TextView dietText;
    ImageView certificateImage;
    MultiSpinnerSearch spSelectSpecialization, spSelectCuisine;
    RecyclerView addressRecycler;
    /**
     * Read only in getProfessionalInfoData, where each entry is put into addressList as an unsaved
     * row with id "0"; init creates it empty.
     */
    ArrayList<AddressBean> addressBeanArrayList;
    /**
     * Rows shown by the address list. Id "0" marks an address added on this screen and not yet
     * saved, which hitUpdateProfessionalDetails sends; any other id comes from the server and is
     * what updateAddress and delete work with.
     */
    ArrayList<ProfessionalAddressData> addressList;
    ProfessionalAdapter professionalAdapter;
    ProfessionalAddressData trainerAddressItem;
    TextView tvAddresses;
    /**
     * Copied from the map screen's result: the type decides between appending a new row and
     * editing an existing one, and the id names the row being edited.
     */
    String p_addressType, p_addressId;
    /**
     * editClick stores the tapped row's id in editId and its position in mPos.
     */
    String tEdit, teditId, editId;
    int mPos;
    String mCuisines, mSpecialization;
    /**
     * certImage and profileImage hold local file paths of images picked in this session; when
     * non-empty they are uploaded as multipart parts on save or delete. isDietien holds "1" or "0"
     * for the dietitian checkbox.
     */
    String certImage, profileImage, isDietien, cuisines;
    ArrayList<AddressBean> editaddressBeanArrayList;
    /**
     * Set to "profile" or "certificate" before the permission request, because the later
     * asynchronous camera or gallery result reads it to decide which image the result belongs to.
     */
    String imageType ="profile";
    Boolean fromImageSelection = false;
    /**
     * Filled by getCuisineData, which appends to it; the cuisine dialog marks selection flags
     * directly on these objects.
     */
    List<Specialization> cuisineList = new ArrayList<>();
    List<String> cuisineIDList = new ArrayList<>();
    /**
     * Replaced as a whole by getSpecializationFromApi; until that response arrives, the
     * specialization dialog shows an empty list.
     */
    List<Specialization> specializationList = new ArrayList<>();
    Boolean isAddMoreClicked = false;
    String from = "";
    /**
     * Mirrors uncheckBtn; read when saving to set isDietien.
     */
    Boolean isPublic = false;
    CheckBox uncheckBtn;
    private ImageView infoImage;
    String[] specializaions = new String[]{"Athletics", "Sport", "Nutrition",
            "Weight management", "Mind-Body Fitness",
            "Rehabilitation"};
    String[] cuisinesNames = new String[]{"Spanish", "Mexican",
            "Indian", "Japenese",
            "Sushi"};

    ArrayList<String> ar = new ArrayList<>();
    ArrayList<String> selectedIdList = new ArrayList<>();

    /**
     * Comma-separated values sent on save: selectedSpecializations holds names, selectedCuisines
     * holds cuisine ids. Both start empty and are set either by the loaded profile or by the
     * selection dialog's OK button.
     */
    String selectedCuisines = "", selectedSpecializations = "";
    private String userChoosenTask;
    /**
     * REQUEST_CAMERA and SELECT_FILE are the codes the camera and gallery pickers are started
     * with, and the ones onActivityResult checks.
     */
    private int REQUEST_CAMERA = 101, SELECT_FILE = 1, REQUEST_CAMERA_PROFILE =2, SELECT_FILE_PROFILE = 4;
    /**
     * Set by the address adapter through isEdited().
     */
    Boolean isEdited = false;
    List<String> specializationIDList = new ArrayList<>();
    /**
     * The most recent selection dialog; showSpecializationDialog replaces it on each call.
     */
    public Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_professionalinfo);
        init();
        // addressList is created after init() has started its network calls; this works because
        // Retrofit delivers the responses on later main-thread callbacks, which run only after
        // onCreate returns.
        addressList = new ArrayList<>();
    }

    /**
     * Binds views and click listeners, starts the cuisine and specialization list requests (plus
     * the profile load when opened from "myProfile"), and shows any profile and certificate images
     * cached in AppPref.
     */
    private void init() {
        infoImage = findViewById(R.id.infoImage);
        // Callers must pass the "from" extra: it is dereferenced with equalsIgnoreCase just below
        // and again after a successful save, so a missing extra throws a NullPointerException.
        from = getIntent().getStringExtra("from");

        editaddressBeanArrayList = new ArrayList<>();
        ivBack = findViewById(R.id.ivBack);
        dietText = findViewById(R.id.dietText);
        ivProfile = findViewById(R.id.ivProfile);
        tvExperience = findViewById(R.id.tvExperience);
        etAbout = findViewById(R.id.etAbout);
        etCertificateDetails = findViewById(R.id.etCertificateDetails);
        uncheckBtn = findViewById(R.id.uncheckBtn);
        addressRecycler = findViewById(R.id.addressRecycler);
        tvSelectCuisine = findViewById(R.id.tvSelectCuisine);
        tvSelectCert = findViewById(R.id.tvSelectCert);
        tvSelectSpecialization = findViewById(R.id.tvSelectSpecialization);
        tvAddMore = findViewById(R.id.tvAddMore);
        spSelectSpecialization = findViewById(R.id.spSelectSpecialization);
        spSelectCuisine = findViewById(R.id.spSelectCuisine);
        tvAddresses = findViewById(R.id.tvAddresses);
        btnSave = findViewById(R.id.btnSave);
        certificateImage = findViewById(R.id.certificateImage);
        addressBeanArrayList = new ArrayList<>();
        ivProfile.setOnClickListener(this);
        tvAddMore.setOnClickListener(this);
        tvSelectCert.setOnClickListener(this);
        btnSave.setOnClickListener(this);
        tvExperience.setOnClickListener(this);
        dietText.setOnClickListener(this);
        certificateText = findViewById(R.id.certificateText);

        // Only the "myProfile" entry point loads existing data; the sign-up path starts with empty
        // fields apart from cached images.
        if (from.equalsIgnoreCase("myProfile")) {
            getProfessionalInfoData();
        }
        // Both choice lists are fetched every time the screen is created, whichever entry point
        // was used.
        getCuisineData();
        tvSelectCuisine.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The dialog reads cuisineList as it stands when tapped, so it stays empty until
                // getCuisineData's response has arrived.
                showSpecializationDialog(cuisineList, "cuisine");
            }
        });

        getSpecializationFromApi();
        tvSelectSpecialization.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showSpecializationDialog(specializationList, "specialization");
            }
        });

        // Shows the certificate cached by an earlier profile load; the save call on the next lines
        // writes back the same value it just read.
        if (!TextUtils.isEmpty(AppPref.getCertificateImage(this))) {
            certificateImage.setVisibility(View.VISIBLE);
            certificateText.setVisibility(View.VISIBLE);
            AppPref.saveCertifacteImage(ProfessionalInfoActivity.this, AppPref.getCertificateImage(ProfessionalInfoActivity.this));
            Glide.with(this).load(AppPref.getCertificateImage(ProfessionalInfoActivity.this)).apply(new RequestOptions()).into(certificateImage);
        }
        ivBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Checking the box shows dietText and marks the trainer as a dietitian. Save re-reads the
        // box itself, so isPublic set here only matters until then.
        uncheckBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (uncheckBtn.isChecked()){
                    dietText.setVisibility(View.VISIBLE);
                    isPublic = true;
                }else {
                    dietText.setVisibility(View.GONE);
                    isPublic = false;
                }
            }
        });

        // Profile photo is shown circle-cropped, matching how the picked and loaded photos are
        // drawn elsewhere in this class.
        if (!TextUtils.isEmpty(AppPref.getProfileImage(this))) {
            Glide.with(this).load(AppPref.getProfileImage(this)).apply(new RequestOptions().circleCrop()).into(ivProfile);
        }

        if (!TextUtils.isEmpty(AppPref.getCertificateImage(this))) {
            Glide.with(this).load(AppPref.getCertificateImage(this)).apply(new RequestOptions()).into(certificateImage);
        }



        // The info icon starts unselected and switches to the selected drawable once tapped; it is
        // not switched back when the info dialog closes.
        infoImage.setBackground(getResources().getDrawable(R.drawable.unselected_info_icon));

        infoImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                infoImage.setBackground(getResources().getDrawable(R.drawable.selected_info_icon));

                showInfoDialog();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btnSave:

                // Save proceeds only when about text and experience are non-blank; isValid marks
                // the first failing field with an error instead.
                if (isValid()) {
                    hitUpdateProfessionalDetails();
                }


                break;

            case R.id.ivProfile:
                // imageType is set before asking for permissions because the asynchronous result
                // path reads it to route the image.
                imageType = "profile";
                // Passing true routes to openCropImage, so the profile photo arrives through the
                // crop request code rather than through SELECT_FILE or REQUEST_CAMERA.
                requestCameraPermission(true);
                break;

            case R.id.tvAddMore:
                isAddMoreClicked = true;
                // Without location permission this only starts the request and returns false; the
                // user has to tap again after granting, because onRequestPermissionsResult does
                // not reopen the map.
                if (checkLocationPermission()) {
                    GPSTracker mGPSTracker = new GPSTracker(ProfessionalInfoActivity.this);
                    if (mGPSTracker.getIsGPSTrackingEnabled()) {
                        LocationInfo location = new LocationInfo(ProfessionalInfoActivity.this);
                        location.getLocation();
                        Log.e("LOCATION", "----CONST-LOCATION-----" + Constants.Longitude);
                        Log.e("LOCATION", "----CONST-latit-----" + Constants.Latitude);
                        Intent intent = new Intent(this, AddressMapActivity.class);
                        // Add mode sends id "0" and coordinates "0"; the map screen's result
                        // carries address_type back, which makes onActivityResult append a new
                        // unsaved row.
                        intent.putExtra("address_type", "Add-Address");
                        intent.putExtra("address_id", "0");
                        intent.putExtra("address_latitude", "0");
                        intent.putExtra("address_longitude", "0");
                        startActivityForResult(intent, ADDRESS_INTENT);
                    } else {
                        // With GPS tracking disabled the user is sent to the settings alert and no
                        // map screen opens.
                        mGPSTracker.showSettingsAlert();
                    }
                }
                break;
            case R.id.tvExperience:
                showExperienceDialog();
                break;

            case R.id.tvSelectCert:
                imageType = "certificate";
                // Passing false routes to selectImage, which offers camera or gallery for the
                // certificate.
                requestCameraPermission(false);
                break;


        }
    }

    /**
     * Sends the whole form in one professionalProfile call. Only addresses with id "0" go into
     * trainer_address, so rows already saved on the server are not resent; images are attached
     * only when a new local file path exists.
     */
    public void hitUpdateProfessionalDetails() {

        // Re-reads the checkbox so the sent flag matches what is shown, including when
        // getProfessionalInfoData set the box with setChecked, which does not run its click
        // listener.
        if (uncheckBtn.isChecked()){
            isPublic = true;
        }else {
            isPublic = false;
        }

        if (isPublic){
            isDietien = "1";
        }else{
            isDietien = "0";
        }
        Log.e("TEST8","------isDietien------"+isDietien);

        JSONArray addressJson = new JSONArray();
        for (int i = 0; i < addressList.size(); i++) {

            // Example: rows with ids "0", "12" and "0" produce a two-element JSON array; a row
            // with an empty or null id is skipped as well.
            if (!TextUtils.isEmpty(addressList.get(i).getId()) && addressList.get(i).getId().equalsIgnoreCase("0")) {
                JSONObject jsonObject = new JSONObject();
                try {
                    // The "" + prefix turns a null address into the text "null", while a null in
                    // the other fields makes JSONObject.put remove that key.
                    jsonObject.put("address", "" + addressList.get(i).getAddress());
                    jsonObject.put("latitude", addressList.get(i).getLatitude());
                    jsonObject.put("longitude", addressList.get(i).getLongitude());
                    jsonObject.put("landmark", addressList.get(i).getLandmark());
                    jsonObject.put("city", addressList.get(i).getCity());
                    jsonObject.put("zipcode", addressList.get(i).getZipcode());
                    addressJson.put(jsonObject);
                    Log.e("ADDRESS", "----addressJson-SAVE------" + addressJson.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        Log.e("SPEC45", "--selectedSpecializations-----" + selectedSpecializations);
        Log.e("CUISINES", "----SELCTED44444444------" + selectedCuisines);

        Map<String, String> jsonParams = new HashMap<>();
        // Experience is sent as the label text, e.g. "3 years 4 months" from the picker or the
        // server's own string after a load.
        jsonParams.put("experience", tvExperience.getText().toString());
        jsonParams.put("specialization", selectedSpecializations);
        jsonParams.put("certificate", etCertificateDetails.getText().toString());
        jsonParams.put("about_yourself", etAbout.getText().toString());
        jsonParams.put("trainer_address", addressJson.toString());
        jsonParams.put("is_dietitian", isDietien);
        jsonParams.put("diets", selectedCuisines);

        MultipartBody.Part body = null;
        // The certificate part stays null when no new certificate was picked in this session, and
        // is passed to professionalProfile as null.
        if (certImage!=null && certImage.length()>0){
            File file = new File(certImage);
            RequestBody requestFile =
                    RequestBody.create(MediaType.parse("multipart/form-data"), file);
            body = MultipartBody.Part.createFormData("certificatefile", file.getName(), requestFile);
        }

        MultipartBody.Part body3 = null;
        // Same for the profile photo: only a path set by the camera or crop flow produces a
        // profile_image part.
        if (profileImage!=null && profileImage.length()>0){
            File file3 = new File(profileImage);
            RequestBody requestFile3 =
                    RequestBody.create(MediaType.parse("multipart/form-data"), file3);
            body3 = MultipartBody.Part.createFormData("profile_image", file3.getName(), requestFile3);
        }

        showProgress();
        ApiClient.getClient().create(ApiInterface.class).professionalProfile(AppPref.getSecureToken(this),jsonParams, body, body3).enqueue(new Callback<ApiResp<LoginData>>() {
            @Override
            public void onResponse(Call<ApiResp<LoginData>> call, Response<ApiResp<LoginData>> response) {
                hideProgress();
                // Success needs both an HTTP 2xx response and the app-level SUCCESS_CODE in the
                // body; anything else goes to showServerError.
                if (response.isSuccessful() && response.body().getCode() == Constants.SUCCESS_CODE) {
                    ApiResp<LoginData> loginApiRes = response.body();
                    String name = loginApiRes.getData().getFullName();
                    // Passes the local path of a newly picked photo, or null when none was picked.
                    UpdateProfileHandler.updateProfileImage(profileImage);
                    AppPref.saveTrainerID(ProfessionalInfoActivity.this, loginApiRes.getData().getTrainerCode());
                    AppPref.saveIsPProfessionalCompleted(ProfessionalInfoActivity.this, "1");
                    // The response carries a secure token that replaces the stored one, and later
                    // calls read it from AppPref.
                    AppPref.saveSecureToken(ProfessionalInfoActivity.this, loginApiRes.getData().getSecureToken());
                    AppPref.saveAllergicConditions(ProfessionalInfoActivity.this,loginApiRes.getData().getAllergicConditionIds());
                    AppPref.saveMedicalConditions(ProfessionalInfoActivity.this,loginApiRes.getData().getMedicalConditionIds());
                    AppPref.saveDietPlan(ProfessionalInfoActivity.this, loginApiRes.getData().getDietPlan());
                    AppPref.saveSpentOnMeal(ProfessionalInfoActivity.this, loginApiRes.getData().getSpentOnMeal());
                    AppPref.saveFoodEatenAt(ProfessionalInfoActivity.this, loginApiRes.getData().getFoodMostlyEatenAt());
                    AppPref.saveFrequentExercise(ProfessionalInfoActivity.this, loginApiRes.getData().getFrequentlyExercise());
                    AppPref.saveTargetWeight(ProfessionalInfoActivity.this, loginApiRes.getData().getTargetWeight());
                    AppPref.saveIsProfileCompleted(ProfessionalInfoActivity.this, loginApiRes.getData().getIsProfileCompleted());
                    // The "1" stored a few lines above is overwritten here by the server's
                    // isExperienceCompleted value.
                    AppPref.saveIsPProfessionalCompleted(ProfessionalInfoActivity.this, loginApiRes.getData().getIsExperienceCompleted());
                    AppPref.saveUserWeight(ProfessionalInfoActivity.this, loginApiRes.getData().getUserWeight());
                    AppPref.saveUserHeight(ProfessionalInfoActivity.this, loginApiRes.getData().getUserHeight());
                    AppPref.saveEmailId(ProfessionalInfoActivity.this, loginApiRes.getData().getEmailId());
                    AppPref.saveBirthDate(ProfessionalInfoActivity.this, loginApiRes.getData().getBirthDate());
                    AppPref.saveUserPhoneNo(ProfessionalInfoActivity.this, loginApiRes.getData().getPhoneNumber());
                    AppPref.saveGender(ProfessionalInfoActivity.this, loginApiRes.getData().getGender());
                    AppPref.saveUserID(ProfessionalInfoActivity.this, loginApiRes.getData().getId());
                    AppPref.saveName(ProfessionalInfoActivity.this, loginApiRes.getData().getFullName());
                    // The stored profile image becomes the server URL, replacing the local path
                    // cached when the photo was picked.
                    AppPref.saveProfileImage(ProfessionalInfoActivity.this, loginApiRes.getData().getProfileImageUrl());
                    // Long.parseLong throws NumberFormatException for a null or non-numeric
                    // updatedOn, whereas createdOn is stored only when it is non-empty.
                    AppPref.saveUpdatedOn(ProfessionalInfoActivity.this, Long.parseLong(loginApiRes.getData().getUpdatedOn()));
                    if (!TextUtils.isEmpty(loginApiRes.getData().getCreatedOn())) {
                        AppPref.saveCreatedOn(ProfessionalInfoActivity.this, Long.parseLong(loginApiRes.getData().getCreatedOn()));
                    }
                    // From "myProfile" the screen closes. In sign-up it stays open, reloads the
                    // profile so the just-saved addresses replace their id "0" copies with server
                    // rows, and opens bank account creation on top.
                    if (from.equalsIgnoreCase("myProfile")){
                        finish();
                    }else {
                        getProfessionalInfoData();
                        startBankAccountActivity();
                    }
                } else {
                    showServerError(response.body());
                }
            }

            @Override
            public void onFailure(Call<ApiResp<LoginData>> call, Throwable t) {
                hideProgress();
                // A network failure shows the throwable's message and leaves the form as it was.
                Toast.makeText(ProfessionalInfoActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Launches bank account creation with is_from_signup set to true; this activity is not
     * finished, so it remains on the back stack.
     */
    private void startBankAccountActivity() {
        Intent editIntent = new Intent(this, BankAccountCreation.class);
        editIntent.putExtra("is_from_signup", true);
        startActivity(editIntent);
    }

    /**
     * The picker's year and month are used as a duration rather than a date: year 3 and month 4
     * write "3 years 4 months", monthOfYear is written as received and the day is ignored.
     */
    private void showExperienceDialog() {
        MonthYearPickerDialog pd = new MonthYearPickerDialog();
        pd.setListener(new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                tvExperience.setText(year + " years " + monthOfYear + " months");

            }
        });
        pd.show(getSupportFragmentManager(), "Experience Dialog");
    }

    /**
     * Checks in order and stops at the first failure, so only one field shows an error at a time.
     * Certificate, specializations, cuisines and addresses are not checked.
     */
    private boolean isValid() {
        if (etAbout.getText().toString().trim().length() == 0) {
            etAbout.setError("Please enter valid info about you");
            return false;
        }
        if (tvExperience.getText().toString().trim().length() == 0) {
            tvExperience.setError("Please enter experience details");
            return false;
        }
        return true;
    }

    /**
     * The camera is started without an output URI, so the result holds only the small thumbnail
     * Bitmap in the "data" extra; that thumbnail is what gets saved and later uploaded as the
     * certificate.
     */
    private void onCaptureImageResult(Intent data) {
        Bitmap thumbnail = (Bitmap) data.getExtras().get("data");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        thumbnail.compress(Bitmap.CompressFormat.JPEG, 90, bytes);

        // File name is the current time in milliseconds, placed in the root of external storage.
        File destination = new File(Environment.getExternalStorageDirectory(),
                System.currentTimeMillis() + ".jpg");

        // certImage takes the path returned by Utils.saveBitmapToFile; the 90-quality JPEG bytes
        // written below then go to the same destination file.
        String path = Utils.saveBitmapToFile(thumbnail, destination.getAbsolutePath());

        FileOutputStream fo;
        try {
            // I/O errors are only printed, and certImage is still set from path afterwards.
            destination.createNewFile();
            fo = new FileOutputStream(destination);
            fo.write(bytes.toByteArray());
            fo.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        certificateImage.setVisibility(View.VISIBLE);
        certificateText.setVisibility(View.VISIBLE);
        certImage = path;
        Glide.with(this).load(path).apply(new RequestOptions()).into(certificateImage);
    }

    /**
     * Same thumbnail save as the certificate capture, but the result also goes into AppPref and
     * the view is drawn from the in-memory Bitmap rather than from the file.
     */
    private void onCaptureImageProfileResult(Intent data) {
        Bitmap thumbnail = (Bitmap) data.getExtras().get("data");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        thumbnail.compress(Bitmap.CompressFormat.JPEG, 90, bytes);

        File destination = new File(Environment.getExternalStorageDirectory(),
                System.currentTimeMillis() + ".jpg");

        FileOutputStream fo;
        try {
            destination.createNewFile();
            fo = new FileOutputStream(destination);
            fo.write(bytes.toByteArray());
            fo.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        Log.e("IMAGE", "-------CAPTUREDIMAGE--------" + thumbnail);
        String imagePath = Utils.saveBitmapToFile(thumbnail, destination.getAbsolutePath());
        Log.e("PROFILE IMAGE", "-----PATH--camera---" + imagePath);
        // Caches the local path as the profile image until a successful save replaces it with the
        // server URL.
        AppPref.saveProfileImage(this, imagePath);
        Glide.with(this).load(thumbnail).apply(new RequestOptions().circleCrop()).into(ivProfile);
        profileImage = imagePath;
    }
    /**
     * Results are handled in three independent checks: camera and gallery picks, crop results, and
     * address-map results, each keyed by request code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            // A gallery pick is handled only for the certificate; the profile photo reaches this
            // method through the crop request code instead.
            if (requestCode == SELECT_FILE) {
                fromImageSelection = true;
                if(imageType.equalsIgnoreCase("certificate")){
                    onSelectFromGalleryResult(data);
                }
            } else if (requestCode == REQUEST_CAMERA) {
                fromImageSelection = true;
                if(imageType.equalsIgnoreCase("certificate")){
                    onCaptureImageResult(data);
                }else{
                    onCaptureImageProfileResult(data);
                }
            }
        }
        // Crop results go to the profile image whatever imageType holds, since only the ivProfile
        // tap passes true to requestCameraPermission, which opens the cropper.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == Activity.RESULT_OK) {
                Uri resultUri = result.getUri();
                onSelectFromGalleryProfileResult(resultUri);
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                // A crop error shows the library's error text; a cancelled crop falls through with
                // no message.
                Toast.makeText(ProfessionalInfoActivity.this, "Cropping failed: " + result.getError(), Toast.LENGTH_LONG).show();            }
        }

        if (resultCode == Activity.RESULT_OK) {
            //address
            if (requestCode == ADDRESS_INTENT) {
                AddressBean addressBean = (AddressBean) data.getSerializableExtra(Constants.DATA);
                p_addressType = data.getStringExtra("address_type");
                p_addressId = data.getStringExtra("address_id");
                Log.e("ADDRESS1", "----ID-----" + p_addressId);
                Log.e("ADDRESS1", "----TYPE-----" + p_addressType);
                // Add-Address appends an unsaved row with id "0" and rebuilds the adapter; nothing
                // is sent to the server until Save.
                if (p_addressType.equalsIgnoreCase("Add-Address")) {

                    trainerAddressItem = new ProfessionalAddressData();
                    trainerAddressItem.setId("0");
                    trainerAddressItem.setAddress(addressBean.address);
                    trainerAddressItem.setLatitude(String.valueOf(addressBean.lats));
                    trainerAddressItem.setLongitude(String.valueOf(addressBean.longs));
                    trainerAddressItem.setCity(addressBean.city);
                    trainerAddressItem.setZipcode(addressBean.pinCode);
                    // The landmark field is filled from the state of the map result.
                    trainerAddressItem.setLandmark(addressBean.getState());
                    trainerAddressItem.setEditable(false);
                    addressList.add(trainerAddressItem);
                    // A new layout manager and adapter are installed on every add instead of
                    // notifying the existing adapter.
                    RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(), RecyclerView.VERTICAL, false);
                    addressRecycler.setLayoutManager(layoutManager);
                    professionalAdapter = new ProfessionalAdapter(this, addressList, this, this);
                    professionalAdapter.setHasStableIds(true);
                    addressRecycler.setAdapter(professionalAdapter);
                } else {
                    AddressBean addressBeanEdit = (AddressBean) data.getSerializableExtra(Constants.DATA);
                    Log.e("TEST89", "----TEST-----" + addressBeanEdit.getAddress());
                    JSONArray addressJson = new JSONArray();
                    JSONObject jsonObject = new JSONObject();
                    try {
                        // p_addressId is the id the edit started with, passed through the map
                        // screen and back.
                        jsonObject.put("id", p_addressId);
                        jsonObject.put("address", "" + addressBeanEdit.getAddress());
                        jsonObject.put("latitude", addressBeanEdit.lats);
                        jsonObject.put("longitude", addressBeanEdit.longs);
                        jsonObject.put("landmark", "");
                        jsonObject.put("city", "");
                        jsonObject.put("zipcode", "");
                        addressJson.put(jsonObject);
                        updateAddress(addressBeanEdit, addressJson.toString(), p_addressId);
                    } catch (org.json.JSONException e) {
                        e.printStackTrace();
                    }


                }
            }
        }
    }

    /**
     * Decodes the picked content URI into a Bitmap and copies it to a timestamped file in external
     * storage. A null intent or a decode failure returns early and leaves the current certificate
     * unchanged.
     */
    private void onSelectFromGalleryResult(Intent data) {
        Bitmap bm = null;
        if (data != null) {
            try {
                bm = MediaStore.Images.Media.getBitmap(getApplicationContext().getContentResolver(), data.getData());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (bm == null) {
            return;
        }
        File destination = new File(Environment.getExternalStorageDirectory(),
                System.currentTimeMillis() + ".jpg");
        String path = Utils.saveBitmapToFile(bm, destination.getAbsolutePath());

        certificateImage.setVisibility(View.VISIBLE);
        certificateText.setVisibility(View.VISIBLE);
        certImage = path;
        Glide.with(this).load(path).apply(new RequestOptions()).into(certificateImage);
    }

    /**
     * Same copy for the cropped profile image; the stored path is used for upload and also cached
     * in AppPref, and a null URI or decode failure changes nothing.
     */
    private void onSelectFromGalleryProfileResult(Uri data) {
        Bitmap bm = null;
        if (data != null) {
            try {
                bm = MediaStore.Images.Media.getBitmap(getApplicationContext().getContentResolver(), data);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (bm == null) {
            return;
        }
        File destination = new File(Environment.getExternalStorageDirectory(),
                System.currentTimeMillis() + ".jpg");
        String path = Utils.saveBitmapToFile(bm, destination.getAbsolutePath());
        Log.e("PROFILE IMAGE", "-----PATH--gallery---" + path);
        AppPref.saveProfileImage(this, path);
        profileImage = path;
        Glide.with(this).load(path).apply(new RequestOptions().circleCrop()).into(ivProfile);
    }

    /**
     * Loads the saved profile into the form: on open from "myProfile", and after a save in the
     * sign-up flow, so that saved addresses carry their server ids.
     */
    public void getProfessionalInfoData() {
        showProgress();
        Map<String, String> jsonParams = new HashMap<>();
        // The stored user id is sent as trainer_id to look up the profile.
        jsonParams.put("trainer_id", AppPref.getUserId(this));

        ApiClient.getClient().create(ApiInterface.class).getProfessionalInfo(AppPref.getSecureToken(this), jsonParams).enqueue(new Callback<ApiResp<GetProfessionalResponse>>() {

            @Override
            public void onResponse(Call<ApiResp<GetProfessionalResponse>> call, Response<ApiResp<GetProfessionalResponse>> response) {
                hideProgress();
                if (response.isSuccessful() && response.body() != null && response.body().getCode() == Constants.SUCCESS_CODE) {

                    ApiResp<GetProfessionalResponse> getProfessionalResponseApiResp = response.body();
                    // Clears the list first, so calling this after a save replaces the local
                    // unsaved rows with the server's copies.
                    addressList.clear();
                    // Each field is overwritten only when the server value is non-empty, so blank
                    // server fields keep whatever the form already shows.
                    if (!TextUtils.isEmpty(getProfessionalResponseApiResp.getData().getProfessionalDetails().getAboutYourself())) {
                        etAbout.setText(getProfessionalResponseApiResp.getData().getProfessionalDetails().getAboutYourself());
                    }
                    if (!TextUtils.isEmpty(getProfessionalResponseApiResp.getData().getProfessionalDetails().getExperience())) {
                        tvExperience.setText(getProfessionalResponseApiResp.getData().getProfessionalDetails().getExperience());
                    }
                    if (!TextUtils.isEmpty(getProfessionalResponseApiResp.getData().getProfessionalDetails().getCertificate())) {
                        etCertificateDetails.setText(getProfessionalResponseApiResp.getData().getProfessionalDetails().getCertificate());
                    }
                    // DietsCuisine holds the display names used for the label, while Diets below
                    // holds the ids that are resent on save and pre-selected in the cuisine
                    // dialog.
                    if (!TextUtils.isEmpty(getProfessionalResponseApiResp.getData().getProfessionalDetails().getDietsCuisine())) {
                        tvSelectCuisine.setText(getProfessionalResponseApiResp.getData().getProfessionalDetails().getDietsCuisine());
                        AppPref.setCuisineNames(ProfessionalInfoActivity.this, getProfessionalResponseApiResp.getData().getProfessionalDetails().getDietsCuisine());
                    }
                    if (!TextUtils.isEmpty(getProfessionalResponseApiResp.getData().getProfessionalDetails().getDiets())) {
                        selectedCuisines = getProfessionalResponseApiResp.getData().getProfessionalDetails().getDiets();
                        Log.e("CUISINES", "----SELCTED------" + getProfessionalResponseApiResp.getData().getProfessionalDetails().getDiets());
                    }

                    if (!TextUtils.isEmpty(getProfessionalResponseApiResp.getData().getProfessionalDetails().getSpecialization())) {
                        // Specialization names serve as both the label text and the saved value;
                        // the dialog pre-selects by name.
                        selectedSpecializations = getProfessionalResponseApiResp.getData().getProfessionalDetails().getSpecialization();
                        tvSelectSpecialization.setText(selectedSpecializations);
                        Log.e("TEST6", "---getProfessionalResponseApiResp.getData().getProfessionalDetails().getSpecialization()---" + getProfessionalResponseApiResp.getData().getProfessionalDetails().getSpecialization());
                        AppPref.setSpecializations(ProfessionalInfoActivity.this, getProfessionalResponseApiResp.getData().getProfessionalDetails().getSpecialization());
                    }
                    if (!TextUtils.isEmpty(getProfessionalResponseApiResp.getData().getBasicInformantion().getProfileImageUrl())) {
                        Glide.with(ProfessionalInfoActivity.this).load(getProfessionalResponseApiResp.getData().getBasicInformantion().getProfileImageUrl()).apply(new RequestOptions().circleCrop()).into(ivProfile);
                        AppPref.saveProfileImage(ProfessionalInfoActivity.this, getProfessionalResponseApiResp.getData().getBasicInformantion().getProfileImageUrl());
                    }
                    if (!TextUtils.isEmpty(getProfessionalResponseApiResp.getData().getProfessionalDetails().getCertificatefile())) {
                        certificateImage.setVisibility(View.VISIBLE);
                        certificateText.setVisibility(View.VISIBLE);
                        AppPref.saveCertifacteImage(ProfessionalInfoActivity.this, getProfessionalResponseApiResp.getData().getProfessionalDetails().getCertificatefile());
                        Glide.with(ProfessionalInfoActivity.this).load(getProfessionalResponseApiResp.getData().getProfessionalDetails().getCertificatefile()).apply(new RequestOptions()).into(certificateImage);
                    }

                    if (!TextUtils.isEmpty(getProfessionalResponseApiResp.getData().getProfessionalDetails().getIsDietitian())) {
                        Log.e("TEST0", "---getProfessionalResponseApiResp.getData().getProfessionalDetails().getIsDietitian()----" + getProfessionalResponseApiResp.getData().getProfessionalDetails().getIsDietitian());
                        // Any value other than "0" counts as a dietitian. setChecked does not run
                        // the click listener, so dietText is shown or hidden here directly.
                        if (getProfessionalResponseApiResp.getData().getProfessionalDetails().getIsDietitian().equalsIgnoreCase("0")) {
                            uncheckBtn.setChecked(false);
                            dietText.setVisibility(View.GONE);
                        } else {
                            uncheckBtn.setChecked(true);
                            dietText.setVisibility(View.VISIBLE);
                        }
                    }
                    // Entries from addressBeanArrayList go before the server addresses and keep id
                    // "0", so the next save would send them as new addresses.
                    if (addressBeanArrayList.size() > 0) {
                        for (int j = 0; j < addressBeanArrayList.size(); j++) {
                            trainerAddressItem = new ProfessionalAddressData();
                            trainerAddressItem.setId("0");
                            trainerAddressItem.setAddress(addressBeanArrayList.get(j).address);
                            trainerAddressItem.setLatitude(String.valueOf(addressBeanArrayList.get(j).lats));
                            trainerAddressItem.setLongitude(String.valueOf(addressBeanArrayList.get(j).longs));
                            trainerAddressItem.setCity(addressBeanArrayList.get(j).city);
                            trainerAddressItem.setZipcode(addressBeanArrayList.get(j).pinCode);
                            trainerAddressItem.setLandmark(addressBeanArrayList.get(j).getState());
                            addressList.add(trainerAddressItem);
                        }

                    }
                    // Server addresses keep their server ids and audit fields, which is what
                    // updateAddress and delete later match on.
                    for (int i = 0; i < getProfessionalResponseApiResp.getData().getTrainerAddress().size(); i++) {
                        ProfessionalAddressData trainerAddressItem = new ProfessionalAddressData();
                        trainerAddressItem.setId(getProfessionalResponseApiResp.getData().getTrainerAddress().get(i).getId());
                        trainerAddressItem.setAddress(getProfessionalResponseApiResp.getData().getTrainerAddress().get(i).getAddress());
                        trainerAddressItem.setCity(getProfessionalResponseApiResp.getData().getTrainerAddress().get(i).getCity());
                        trainerAddressItem.setLandmark(getProfessionalResponseApiResp.getData().getTrainerAddress().get(i).getLandmark());
                        trainerAddressItem.setLatitude(getProfessionalResponseApiResp.getData().getTrainerAddress().get(i).getLatitude());
                        trainerAddressItem.setLongitude(getProfessionalResponseApiResp.getData().getTrainerAddress().get(i).getLongitude());
                        trainerAddressItem.setZipcode(getProfessionalResponseApiResp.getData().getTrainerAddress().get(i).getZipcode());
                        trainerAddressItem.setCreatedBy(getProfessionalResponseApiResp.getData().getTrainerAddress().get(i).getCreatedBy());
                        trainerAddressItem.setCreatedOn(getProfessionalResponseApiResp.getData().getTrainerAddress().get(i).getCreatedOn());
                        trainerAddressItem.setUpdatedBy(getProfessionalResponseApiResp.getData().getTrainerAddress().get(i).getUpdatedBy());
                        trainerAddressItem.setUpdatedOn(getProfessionalResponseApiResp.getData().getTrainerAddress().get(i).getUpdatedOn());
                        trainerAddressItem.setDeletedBy(getProfessionalResponseApiResp.getData().getTrainerAddress().get(i).getDeletedBy());
                        trainerAddressItem.setDeletedOn(getProfessionalResponseApiResp.getData().getTrainerAddress().get(i).getDeletedOn());
                        addressList.add(trainerAddressItem);
                    }

                    // A fresh adapter is built over the refilled addressList, the same way the add
                    // path does it.
                    Context context = getApplicationContext();
                    RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
                    addressRecycler.setLayoutManager(layoutManager);
                    professionalAdapter = new ProfessionalAdapter(ProfessionalInfoActivity.this, addressList, ProfessionalInfoActivity.this, ProfessionalInfoActivity.this);
                    professionalAdapter.setHasStableIds(true);
                    addressRecycler.setAdapter(professionalAdapter);
                }
            }

            @Override
            public void onFailure(Call<ApiResp<GetProfessionalResponse>> call, Throwable t) {
                hideProgress();
                // Failure is only logged; the form keeps whatever it showed before.
                Log.e("something", String.valueOf(t.getMessage()));
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void isEdited(Boolean isEdited) {
        this.isEdited = isEdited;
    }

    /**
     * Opens the map in edit mode with the row's id and coordinates under the same ADDRESS_INTENT
     * code; the result is sent by updateAddress. As with adding, a missing permission only starts
     * the request.
     */
    @Override
    public void editClick(String addressId, int position, String lat, String longg) {
        editId = addressId;
        mPos = position;
        if (checkLocationPermission()) {
            GPSTracker mGPSTracker = new GPSTracker(ProfessionalInfoActivity.this);
            if (mGPSTracker.getIsGPSTrackingEnabled()) {
                LocationInfo location = new LocationInfo(ProfessionalInfoActivity.this);
                location.getLocation();
                Intent intent = new Intent(this, AddressMapActivity.class);
                intent.putExtra("address_type", "Edit-Address");
                intent.putExtra("address_id", addressId);
                intent.putExtra("address_latitude", lat);
                intent.putExtra("address_longitude", longg);
                startActivityForResult(intent, ADDRESS_INTENT);

            } else {
                mGPSTracker.showSettingsAlert();
            }
        }

    }

    /**
     * Fetches the medical list and keeps only its cuisines, converting each title and id into a
     * Specialization so one dialog and adapter can serve both choice lists.
     */
    private void getCuisineData() {
        showProgress();
        Map<String, String> jsonParams = new HashMap<>();
        jsonParams.put("user_id", AppPref.getUserId(this));
        ApiClient.getClient().create(ApiInterface.class).getMedicalList(jsonParams, AppPref.getSecureToken(this)).enqueue(new Callback<ApiResp<MedicalData>>() {
            @Override
            public void onResponse(Call<ApiResp<MedicalData>> call, Response<ApiResp<MedicalData>> response) {
                hideProgress();
                if (response.isSuccessful() && response.body().getCode() == Constants.SUCCESS_CODE) {
                    ApiResp<MedicalData> loginApiRes = response.body();
                    Log.e("LoginResponse", "" + new Gson().toJson(loginApiRes));

                    for (int i = 0; i < loginApiRes.getData().getCuisines().size(); i++) {
                        Specialization specialization = new Specialization();
                        specialization.setName(loginApiRes.getData().getCuisines().get(i).getTitle());
                        specialization.setId(loginApiRes.getData().getCuisines().get(i).getId());
                        // Appends to cuisineList, so a second call within the same activity would
                        // list every cuisine twice.
                        cuisineList.add(specialization);
                    }

                } else {
                    showServerError(response.body());
                }
            }

            @Override
            public void onFailure(Call<ApiResp<MedicalData>> call, Throwable t) {
                hideProgress();
                Log.e("something", String.valueOf(t.getMessage()));
            }
        });
    }


    /**
     * Certificate source chooser. The choice is matched by item text, so renaming an entry in
     * items needs the matching branch changed as well.
     */
    private void selectImage() {
        final CharSequence[] items = {"Take Photo", "Choose from Library",
                "Cancel"};

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Add Photo!");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (items[item].equals("Take Photo")) {
                    userChoosenTask = "Take Photo";
                    cameraIntent();
                } else if (items[item].equals("Choose from Library")) {
                    userChoosenTask = "Choose from Library";
                    galleryIntent();
                } else if (items[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    private void galleryIntent() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select File"), SELECT_FILE);
    }

    /**
     * No EXTRA_OUTPUT is given, so the camera returns only a thumbnail bitmap in the result
     * intent.
     */
    private void cameraIntent() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    public void iOnUpdateClick() {
        // An update tap from the adapter resends the whole form without calling isValid, unlike
        // the Save button.
        hitUpdateProfessionalDetails();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_LOCATION:
                // The grant is not acted on; the user repeats the tap that needed location.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (ContextCompat.checkSelfPermission(this,
                            Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {


                    }
                }
                return;
        }
    }

    /**
     * Deletes one saved address by calling the same professionalProfile endpoint with
     * delete_address set to its id, along with experience, specialization, about text and any
     * newly picked images. On success the row at pos is removed locally.
     */
    public void hitDeleteProfessionalDetails(String deleteId, final int pos) {

        Map<String, String> jsonParams = new HashMap<>();
        jsonParams.put("experience", tvExperience.getText().toString());
        jsonParams.put("specialization", selectedSpecializations);
        jsonParams.put("about_yourself", etAbout.getText().toString());
        jsonParams.put("delete_address", deleteId);

        MultipartBody.Part body = null;
        if (certImage!=null && certImage.length()>0){
            File file = new File(certImage);
            RequestBody requestFile =
                    RequestBody.create(MediaType.parse("multipart/form-data"), file);
            body = MultipartBody.Part.createFormData("certificatefile", file.getName(), requestFile);
        }

        MultipartBody.Part body2 = null;
        if (profileImage!=null && profileImage.length()>0){
            File file1 = new File(profileImage);
            RequestBody requestFile2 =
                    RequestBody.create(MediaType.parse("multipart/form-data"), file1);
            body2 = MultipartBody.Part.createFormData("profile_image", file1.getName(), requestFile2);
        }

        showProgress();
        ApiClient.getClient().create(ApiInterface.class).professionalProfile(AppPref.getSecureToken(this),jsonParams, body, body2).enqueue(new Callback<ApiResp<LoginData>>() {
            @Override
            public void onResponse(Call<ApiResp<LoginData>> call, Response<ApiResp<LoginData>> response) {
                hideProgress();
                if (response.isSuccessful() && response.body().getCode() == Constants.SUCCESS_CODE) {
                    // Reports the deletion through the base class dialog helper before the row
                    // disappears.
                    showDialogFailure("Address Deleted", "Address Deleted Successfully");
                    // pos is the adapter position captured at tap time; addressList must not
                    // change in between, or a different row is removed.
                    addressList.remove(pos);
                    professionalAdapter.notifyDataSetChanged();
                } else {
                    showServerError(response.body());
                }
            }

            @Override
            public void onFailure(Call<ApiResp<LoginData>> call, Throwable t) {
                hideProgress();
                Toast.makeText(ProfessionalInfoActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onDeleteClick(String id, int pos) {
        // Deletion is sent at once with no confirmation; an unsaved row passes its id "0".
        Log.e("TEST", "----ID-----" + id);
        hitDeleteProfessionalDetails(id, pos);
    }

    private void setCuisines() {
    }

    private void getSpecializationFromApi() {

        // Sends an empty parameter map; the token alone identifies the caller.
        showProgress();
        HashMap<String, String> params = new HashMap<>();


        ApiClient.getClient().create(ApiInterface.class)
                .getSpecialization(AppPref.getSecureToken(this), params)
                .enqueue(new Callback<ApiResp<List<Specialization>>>() {
                    @Override
                    public void onResponse(Call<ApiResp<List<Specialization>>> call, Response<ApiResp<List<Specialization>>> response) {
                        hideProgress();
                        if (response.isSuccessful() && response.body().getCode() == Constants.SUCCESS_CODE) {
                            specializationList = new ArrayList<>();
                            ApiResp<List<Specialization>> loginApiRes = response.body();
                            Gson gson = new Gson();
                            // Replaces the whole list, so selection flags set on the earlier
                            // objects are lost; the JSON copy is kept in mSpecialization.
                            specializationList = loginApiRes.getData();
                            mSpecialization = gson.toJson(loginApiRes.getData());
                            Log.e("LoginResponse", "--2------" + gson.toJson(loginApiRes.getData()));


                        } else {
                            showServerError(response.body());
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResp<List<Specialization>>> call, Throwable t) {
                        hideProgress();
                        Log.e("something", String.valueOf(t.getMessage()));
                    }
                });


    }

    private void setSpecializationData() {
    }


    /**
     * Sends one edited address. edit_position carries the address id, put under the trainer_id
     * key, and the same id is matched in addressList. Only the address text of the matching row is
     * updated locally; its coordinates stay as they were.
     */
    public void updateAddress(final AddressBean addressBeanNew, String address_json, final String edit_position) {
        showProgress();
        Map<String, String> jsonParams = new HashMap<>();
        jsonParams.put("trainer_id", edit_position);
        jsonParams.put("trainer_address", address_json);

        ApiClient.getClient().create(ApiInterface.class).updateProfessionalAddress(AppPref.getSecureToken(this),jsonParams).enqueue(new Callback<EmptyResponseBean>() {

            @Override
            public void onResponse(Call<EmptyResponseBean> call, Response<EmptyResponseBean> response) {
                hideProgress();
                // A non-success response leaves the list unchanged and shows nothing.
                if (response.isSuccessful() && response.body().getCode() == Constants.SUCCESS_CODE) {
                    for (int i = 0; i < addressList.size(); i++) {
                        // Stops at the first row with that id; rows with an empty id never match.
                        if (!TextUtils.isEmpty(addressList.get(i).getId()) && addressList.get(i).getId().equalsIgnoreCase(edit_position)) {
                            addressList.get(i).setAddress(addressBeanNew.getAddress());
                            professionalAdapter.notifyDataSetChanged();
                            break;
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<EmptyResponseBean> call, Throwable t) {
                hideProgress();
                Log.e("something", String.valueOf(t.getMessage()));
            }
        });

    }

    //CHECK LOCATION PERMISSION
    public boolean checkLocationPermission() {
        // Returns true only when fine location is already granted. Otherwise it starts the
        // request, after a rationale dialog when the system asks for one, and returns false at
        // once without waiting for the answer.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {

            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.ACCESS_FINE_LOCATION)) {

                //Show an explanation to the user *asynchronously* -- don't block
                //this thread waiting for the user's response! After the user
                //sees the explanation, try again to request the permission.
                new AlertDialog.Builder(this)
                        .setTitle(R.string.title_location_permission)
                        .setMessage(R.string.text_location_permission)
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                //Prompt the user once explanation has been shown
                                ActivityCompat.requestPermissions(ProfessionalInfoActivity.this,
                                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                                        MY_PERMISSIONS_REQUEST_LOCATION);
                            }
                        })
                        .create()
                        .show();


            } else {
                // No explanation needed, we can request the permission.
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        MY_PERMISSIONS_REQUEST_LOCATION);
            }
            return false;
        } else {
            return true;
        }
    }

    private void requestCameraPermission(boolean isProfilePicture) {
        // Asks for storage read, storage write and camera together through Dexter. Only when all
        // three are granted does it open the cropper (profile) or the camera and gallery chooser
        // (certificate).
        Dexter.withActivity(this)
                .withPermissions(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        // check if all permissions are granted
                        if (report.areAllPermissionsGranted()) {
                            if(isProfilePicture){
                                openCropImage();
                            }else {
                                selectImage();
                            }


                        }

                        // check for permanent denial of any permission
                        if (report.isAnyPermissionPermanentlyDenied()) {
                            // show alert dialog navigating to Settings
                            showSettingsDialog();

                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        // Continues straight to the system prompt without showing a rationale of
                        // its own.
                        token.continuePermissionRequest();
                    }
                }).
                withErrorListener(new PermissionRequestErrorListener() {
                    @Override
                    public void onError(DexterError error) {
                        // Dexter errors only show a generic toast and no picker opens.
                        Toast.makeText(getApplicationContext(), "Error occurred! ", Toast.LENGTH_SHORT).show();
                    }
                })
                .onSameThread()
                .check();
    }

    /**
     * Showing Alert Dialog with Settings option
     * Navigates user to app settings
     */
    private void showSettingsDialog() {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setTitle("Need Permissions");
        builder.setMessage("This app needs permission to use this feature. You can grant them in app settings.");
        builder.setPositiveButton("GOTO SETTINGS", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                // Cancels the dialog before leaving for the settings screen.
                openSettings();
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.show();

    }

    // navigating user to app settings
    private void openSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // A "package" URI with this app's package name points the settings intent at this app's
        // details page.
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivity(intent);
    }

    /**
     * One dialog serves both choice lists: type decides how existing choices are matched and which
     * fields the OK button writes. The passed list is marked in place, so selection flags stay on
     * the shared list objects between openings.
     */
    public void showSpecializationDialog(List<Specialization> list, String type) {
        List<Specialization> selectedItems = new ArrayList<>();
        Window window;
        dialog = new Dialog(ProfessionalInfoActivity.this, android.R.style.Theme_Translucent_NoTitleBar);
        window = dialog.getWindow();
        // Full width, content height and centred, over a translucent theme without a title bar.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // Dims the screen behind the dialog to half strength.
        lp.dimAmount = 0.5f;
        lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lp.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(lp);
        // Neither back nor an outside touch closes it, so OK is the only way out.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.specialization_selection_layout);


        // Pre-select the entries already chosen (names for specializations, ids for cuisines)
        if (type.equalsIgnoreCase("specialization")) {
            if (!TextUtils.isEmpty(selectedSpecializations)) {
                // Example: "Sport, Nutrition" splits into "Sport" and " Nutrition"; trimming both
                // sides lets them match the names "Sport" and "Nutrition" regardless of case.
                List<String> ownsTemp = Arrays.asList(selectedSpecializations.split(","));
                for (int i = 0; i < list.size(); i++) {
                    for (int j = 0; j < ownsTemp.size(); j++) {
                        if (list.get(i).getName().trim().equalsIgnoreCase(ownsTemp.get(j).trim())) {
                            // This loop only sets flags to true and never clears one.
                            list.get(i).setSelected(true);
                        }
                    }
                }
            }

        } else if (type.equalsIgnoreCase("cuisine")) {
            if (!TextUtils.isEmpty(selectedCuisines)) {
                List<String> ownsTemp = Arrays.asList(selectedCuisines.split(","));
                for (int i = 0; i < list.size(); i++) {
                    for (int j = 0; j < ownsTemp.size(); j++) {
                        // Cuisines are matched by id, because selectedCuisines holds ids rather
                        // than names.
                        if (list.get(i).getId().trim().equalsIgnoreCase(ownsTemp.get(j).trim())) {
                            list.get(i).setSelected(true);
                        }
                    }
                }
            }
        }

        TextView text_ok = dialog.findViewById(R.id.textOk);
        RecyclerView recyclerView = dialog.findViewById(R.id.recyclerSpecialization);

        SpecializationAdapter specializationAdapter = new SpecializationAdapter(this, list, type);
        recyclerView.setAdapter(specializationAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this.getApplicationContext(), RecyclerView.VERTICAL, false));
        // A divider decoration is added to this dialog's own RecyclerView, which is created anew
        // with each dialog.
        recyclerView.addItemDecoration(new ProfessionalInfoActivity.DividerItemDecorator(ContextCompat.getDrawable(this, R.drawable.divider)));


        text_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type.equalsIgnoreCase("specialization")) {
                    if (specializationAdapter.selectedCheckedState != null && specializationAdapter.selectedCheckedState.size() > 0) {
                        // The adapter's selection list prints as "[a, b]"; stripping the brackets
                        // gives "a, b", the comma-separated form the pre-selection above splits
                        // on.
                        selectedSpecializations = specializationAdapter.selectedCheckedState.toString().replace("[", "").replace("]", "");

                        tvSelectSpecialization.setText(selectedSpecializations);
                        Log.e("SPEC", "---LIST----" + selectedSpecializations);
                    } else {
                        // An empty selection clears both the saved value and the label.
                        selectedSpecializations = "";
                        tvSelectSpecialization.setText("");
                    }
                } else {
                    if (specializationAdapter.selectedCusine != null && specializationAdapter.selectedCusine.size() > 0) {
                        // Cuisines keep two strings: ids in selectedCuisines for saving and
                        // pre-selection, names in the label for display.
                        selectedCuisines = specializationAdapter.selectedCusineIds.toString().replace("[", "").replace("]", "");
                        tvSelectCuisine.setText(specializationAdapter.selectedCusine.toString().replace("[", "").replace("]", ""));

                        Log.e("SPEC", "---LIST----" + selectedCuisines);
                    } else {
                        selectedCuisines = "";
                        tvSelectCuisine.setText("");
                    }
                }
                dialog.dismiss();

            }
        });
        dialog.show();


    }

    /**
     * Draws its drawable as a horizontal line under each visible child except the last, spanning
     * the padded width of the list.
     */
    public class DividerItemDecorator extends RecyclerView.ItemDecoration {
        private Drawable mDivider;

        public DividerItemDecorator(Drawable mDivider) {
            this.mDivider = mDivider;
        }

        @Override
        public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
            int dividerLeft = parent.getPaddingLeft();
            int dividerRight = parent.getWidth() - parent.getPaddingRight();

            int childCount = parent.getChildCount();
            // i runs to childCount - 2, so the last visible child gets no line: with 5 children
            // lines go under indices 0 to 3, and with 0 or 1 child nothing is drawn.
            for (int i = 0; i <= childCount - 2; i++) {
                View child = parent.getChildAt(i);

                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

                // The line starts below the child's bottom margin and is as tall as the drawable's
                // intrinsic height.
                int dividerTop = child.getBottom() + params.bottomMargin;
                int dividerBottom = dividerTop + mDivider.getIntrinsicHeight();

                mDivider.setBounds(dividerLeft, dividerTop, dividerRight, dividerBottom);
                mDivider.draw(canvas);
            }
        }

    }

    /**
     * Shows the about-yourself hint from R.string.lbl_about_pop_up in a transparent, untitled
     * dialog.
     */
    public void showInfoDialog() {
        final Dialog myDialog = new Dialog(this);
        myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        myDialog.setCancelable(false);
        myDialog.setContentView(R.layout.dialog_info);
        myDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        TextView textMessage = (TextView) myDialog.findViewById(R.id.tvMessage);
        TextView yes = (TextView) myDialog.findViewById(R.id.tvYes);
        ImageView ivClose = (ImageView) myDialog.findViewById(R.id.ivClose);
        textMessage.setText(getResources().getString(R.string.lbl_about_pop_up));
        // The close icon is hidden and the dialog is not cancelable, so the yes button is the way
        // out.
        ivClose.setVisibility(View.INVISIBLE);
        ivClose.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                myDialog.dismiss();

            }
        });

        yes.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                myDialog.dismiss();

            }
        });
        myDialog.show();
    }



}
