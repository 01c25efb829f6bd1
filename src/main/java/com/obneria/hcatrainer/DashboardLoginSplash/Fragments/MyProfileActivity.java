/*
 * Shows the signed-in trainer's profile from values held in AppPref and Constants, and lets the
 * trainer change the photo and public visibility or open the screens that edit each part of the
 * profile. setValues fills the weight, name, mail, location, goal and join-date views; it runs
 * from init, again on every onResume, and again when the basic-profile screen returns. A cropped
 * photo is written to a file, shown at once, then uploaded; on success the server URL is stored
 * and setUserImage reloads the view from it. Visibility changes go to the server, and the icons
 * follow the value the server sends back.
 */
package com.obneria.hcatrainer.DashboardLoginSplash.Fragments;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.obneria.hcatrainer.Api.ApiClient;
import com.obneria.hcatrainer.Api.ApiInterface;
import com.obneria.hcatrainer.BaseActivity;
import com.obneria.hcatrainer.Beans.ApiResp;
import com.obneria.hcatrainer.DashboardLoginSplash.Beans.MyProfileData.MyProfileData;
import com.obneria.hcatrainer.DashboardLoginSplash.Beans.publicProfile.PublicProfileResponse;
import com.obneria.hcatrainer.DashboardLoginSplash.MyProfile.BasicProfileInfoActivity;
import com.obneria.hcatrainer.DashboardLoginSplash.MyProfile.FoodPrefActivity;
import com.obneria.hcatrainer.DashboardLoginSplash.MyProfile.GoalProfileActivity;
import com.obneria.hcatrainer.DashboardLoginSplash.MyProfile.MedicalProfileActivity;
import com.obneria.hcatrainer.DashboardLoginSplash.ProfessionalInfoActivity;
import com.obneria.hcatrainer.HcaTrainerApp;
import com.obneria.hcatrainer.R;
import com.obneria.hcatrainer.Utils.AppPref;
import com.obneria.hcatrainer.Utils.Constants;
import com.obneria.hcatrainer.Utils.Utils;
import com.obneria.hcatrainer.chat.firebaseChat.UpdateProfileHandler;
import com.obneria.hcatrainer.connectvendor.BankAccountCreation;
import com.obneria.hcatrainer.subscription.activities.SubscriptionActivity;
import com.theartofdev.edmodo.cropper.CropImage;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyProfileActivity extends BaseActivity {

    View mainView;
    TextView tvTargetWeight, tvCurrWeight, tvMailId, tvUserName, tvJoinDate, tvWeightstatus, tvLocation;
    ImageView ivUserProfile;
    LinearLayout llBasicProfile, llProfessionalDetail, llGoal, llFoodPref, llMedicalProfile;

    Boolean isSelected = false;
    private static final int GALINTENT = 2345;
    /**
     * Path of the last cropped image saved to disk; onActivityResult sets it and uploadUserImage
     * reads it, so it must be set before each upload.
     */
    String imagePath = "";
    public String isVisible = "0";
    ImageView publicVisibilityIconUnselected, publicVisibilityIconSelected;
    TextView professionalDetails;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_profile);
        init();
    }

    @Override
    public void onResume() {
        super.onResume();
        setValues();
    }

    /**
     * Request code for the basic-profile screen, so onActivityResult can tell its result apart
     * from the crop result.
     */
    private static final int PROFILE_UPDATE = 2315;

    private void init() {
        llBasicProfile = findViewById(R.id.llBasicProfile);
        professionalDetails = findViewById(R.id.professionalDetails);
        llProfessionalDetail = findViewById(R.id.llProfessionalDetail);
        publicVisibilityIconUnselected = findViewById(R.id.publicVisibilityIconUnselected);
        publicVisibilityIconSelected = findViewById(R.id.publicVisibilityIconSelected);
        llBasicProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Started for a result so that returning from the basic profile screen refreshes
                // the shown values through onActivityResult.
                startActivityForResult(new Intent(MyProfileActivity.this, BasicProfileInfoActivity.class), PROFILE_UPDATE);

            }
        });
        // The initial icon is set only for subscribed users with a stored visibility; otherwise
        // the layout's default visibility stands. A stored "0" shows the unselected icon, and any
        // other non-empty value shows the selected icon.
        if (AppPref.isSubscribed(this) && !TextUtils.isEmpty(AppPref.getProfileVisibility(this))) {
            if (AppPref.getProfileVisibility(this).equalsIgnoreCase("0")) {
                publicVisibilityIconSelected.setVisibility(View.GONE);
                publicVisibilityIconUnselected.setVisibility(View.VISIBLE);
            } else {
                publicVisibilityIconSelected.setVisibility(View.VISIBLE);
                publicVisibilityIconUnselected.setVisibility(View.GONE);
            }

        }

        // Tapping the unselected icon asks the server to make the profile visible. For India the
        // trainer needs a Stripe account, and is sent to bank account creation if there isn't one.
        // For other countries, or when Country is null, a subscription is needed, and the trainer
        // is sent to the subscription screen without one.
        publicVisibilityIconUnselected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Constants.Country != null && Constants.Country.equalsIgnoreCase("india")) {
                    if (AppPref.isStripeAccountCreated(MyProfileActivity.this)) {
                        getPublicVisibility(1);

                    } else {
                        startBankAccountActivity();

                    }
                } else {
                    if (AppPref.isSubscribed(MyProfileActivity.this))
                        getPublicVisibility(1);
                    else
                        startActivity(new Intent(MyProfileActivity.this, SubscriptionActivity.class));
                }

            }
        });
        // Mirror of the listener above with the same gating, but it requests visibility 0 to hide
        // the profile.
        publicVisibilityIconSelected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Constants.Country != null && Constants.Country.equalsIgnoreCase("india")) {
                    if (AppPref.isStripeAccountCreated(MyProfileActivity.this))
                        getPublicVisibility(0);
                    else
                        startBankAccountActivity();
                } else {
                    if (AppPref.isSubscribed(MyProfileActivity.this))
                        getPublicVisibility(0);
                    else
                        startActivity(new Intent(MyProfileActivity.this, SubscriptionActivity.class));
                }


            }
        });
        llGoal = findViewById(R.id.llGoal);
        llGoal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MyProfileActivity.this, GoalProfileActivity.class));
            }
        });
        llFoodPref = findViewById(R.id.llFoodPref);
        llFoodPref.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MyProfileActivity.this, FoodPrefActivity.class));
            }
        });
        llMedicalProfile = findViewById(R.id.llMedicalProfile);
        llMedicalProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MyProfileActivity.this, MedicalProfileActivity.class));
            }
        });
        tvCurrWeight = findViewById(R.id.tvCurrWeight);
        tvTargetWeight = findViewById(R.id.tvTargetWeight);
        tvUserName = findViewById(R.id.tvUserName);
        tvMailId = findViewById(R.id.tvMailId);
        tvJoinDate = findViewById(R.id.tvJoinDate);
        ivUserProfile = findViewById(R.id.ivUserProfile);
        tvWeightstatus = findViewById(R.id.tvWeightstatus);
        ivUserProfile.setOnClickListener(view -> {
            openCropImage();
        });
        tvLocation = findViewById(R.id.tvLocation);
        setUserImage();
        setValues();
        // Professional info is opened with from=myProfile and this activity is finished, so
        // pressing back there does not return to this screen.
        llProfessionalDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyProfileActivity.this, ProfessionalInfoActivity.class);
                intent.putExtra("from", "myProfile");
                startActivity(intent);
                finish();

            }
        });
    }

    public void setValues() {
        // The stored weights are kept as kilogram strings; a value that parseDouble cannot read
        // throws here and stops the whole refresh.
        Double weight = Double.parseDouble(AppPref.getUserWeight(this));
        // For a "Lb" unit the kilogram value is multiplied by KGTOLBS and shown through
        // Utils.convertToInt. Otherwise the double is printed as it is, so 70 kg shows as "70.0"
        // followed by the unit.
        if (HcaTrainerApp.WEIGHTMEASURE.equalsIgnoreCase("Lb")) {
            tvCurrWeight.setText(Utils.convertToInt("" + weight * Constants.KGTOLBS) + " " + HcaTrainerApp.WEIGHTMEASURE);
        } else {
            tvCurrWeight.setText(weight + " " + HcaTrainerApp.WEIGHTMEASURE);
        }

        Double target = Double.parseDouble(AppPref.getTargetWeight(this));
        if (HcaTrainerApp.WEIGHTMEASURE.equalsIgnoreCase("Lb")) {
            tvTargetWeight.setText(Utils.convertToInt("" + target * Constants.KGTOLBS) + " " + HcaTrainerApp.WEIGHTMEASURE);
        } else {
            tvTargetWeight.setText(target + " " + HcaTrainerApp.WEIGHTMEASURE);
        }
        String emailID = AppPref.getEmailId(this);
        // With no stored name, the part of the email before the first "@" is shown instead. An
        // email with no "@" is shown whole, because split then returns the entire string.
        if (AppPref.getName(this) != null && AppPref.getName(this).length() > 0) {
            tvUserName.setText(AppPref.getName(this));
        } else {
            tvUserName.setText(emailID.split("@")[0]);
        }
        tvMailId.setText(emailID);

        // City and country are shown only when both are non-empty; otherwise the location text is
        // cleared rather than left stale from a previous call.
        if (Constants.City != null && Constants.City.length() > 0 && Constants.Country != null && Constants.Country.length() > 0) {
            tvLocation.setText(Constants.City + ", " + Constants.Country);
        } else {
            tvLocation.setText("");
        }

        // The goal text compares the raw kilogram values, not the converted ones. For example, 80
        // current and 72 target selects weight_lose, and equal values select weight_maintain.
        if (weight > target) {
            tvWeightstatus.setText(getString(R.string.weight_lose));
        } else if (target > weight) {
            tvWeightstatus.setText(getString(R.string.weight_gain));
        } else {
            tvWeightstatus.setText(getString(R.string.weight_maintain));
        }

        setCreatedOn();

    }

    private void setCreatedOn() {
        // The stored creation time is in seconds; it is multiplied by 1000 because Calendar and
        // the date formatter take milliseconds.
        long createdOnSecond = AppPref.getCreatedOn(this);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(createdOnSecond * 1000);
        tvJoinDate.setText("User since " + Utils.getFormattedDate(calendar.getTimeInMillis()));
    }

    private void setUserImage() {
        String photoURL = AppPref.getProfileImage(this);
        // Nothing is loaded when no URL is stored, so the layout's default image stays in place.
        // Otherwise the URL is drawn circle-cropped and also passed to
        // UpdateProfileHandler.updateProfileImage.
        if (photoURL != null && photoURL.length() > 0) {
            Glide.with(this).load(photoURL)
                    .apply(new RequestOptions().circleCrop())
                    .into(ivUserProfile);

            UpdateProfileHandler.updateProfileImage(photoURL);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            // A successful crop is read back as a Bitmap. If there is no URI, or reading it throws
            // IOException, the bitmap stays null and the method returns without saving or
            // uploading anything.
            if (resultCode == RESULT_OK) {
                Bitmap bitmapImage = null;
                if (result.getUri() != null) {
                    try {
                        bitmapImage = MediaStore.Images.Media.getBitmap(getApplicationContext().getContentResolver(), result.getUri());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (bitmapImage == null) {
                    return;
                }
                // The bitmap is written to the root of external storage under a name built from
                // the current millis, for example "1700000000000.jpg". The returned path is what
                // gets displayed and uploaded.
                imagePath = Utils.saveBitmapToFile(bitmapImage, new File(Environment.getExternalStorageDirectory(), System.currentTimeMillis() + ".jpg").getAbsolutePath());

                // The local file is shown at once so the new photo appears before the upload
                // finishes; a successful upload later replaces it with the server copy.
                Glide.with(this).load(imagePath)
                        .apply(new RequestOptions().circleCrop())
                        .into(ivUserProfile);

                uploadUserImage();

            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Toast.makeText(this, "Cropping failed: " + result.getError(), Toast.LENGTH_LONG).show();
            }
        } else if (requestCode == PROFILE_UPDATE)
            setValues();
    }

    private void uploadUserImage() {
        showProgress();
        File file = new File(imagePath);
        // The saved file is sent as a single multipart part named "profile_image" under its own
        // file name, together with the stored secure token.
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("profile_image", file.getName(), requestFile);
        ApiClient.getClient().create(ApiInterface.class)
                .updateUserPhoto(AppPref.getSecureToken(this), body)
                .enqueue(new Callback<ApiResp<MyProfileData>>() {
                    @Override
                    public void onResponse(Call<ApiResp<MyProfileData>> call, Response<ApiResp<MyProfileData>> response) {
                        hideProgress();
                        // The stored image changes only when the HTTP call succeeds and the body's
                        // code equals SUCCESS_CODE. Any other response just hides the progress
                        // indicator, leaving the locally shown image in place.
                        if (response.isSuccessful()) {
                            if (response.body().getCode() == Constants.SUCCESS_CODE) {
                                // Saving the returned URL before calling setUserImage makes that
                                // method load the server copy and hand the new URL to
                                // UpdateProfileHandler.
                                AppPref.saveProfileImage(MyProfileActivity.this, response.body().getData().getProfileImageUrl());
                                setUserImage();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResp<MyProfileData>> call, Throwable t) {
                        hideProgress();
                        // A network or conversion failure shows the throwable's message as a short
                        // toast.
                        Toast.makeText(MyProfileActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * The parameter is sent as the string "1" or "0" in the is_visible field. On success a dialog
     * shows the trainer_visibility text, and the icons are set from the isVisible the server
     * returns, not from the requested value.
     */
    public void getPublicVisibility(int isVisible) {
        showProgress();
        Map<String, String> map = new HashMap<>();
        map.put("is_visible", isVisible + "");
        Call<ApiResp<PublicProfileResponse>> apiRespCall = ApiClient.getClient().create(ApiInterface.class)
                .getPublicProfile(AppPref.getSecureToken(this), map);
        apiRespCall.enqueue(new Callback<ApiResp<PublicProfileResponse>>() {
            @Override
            public void onResponse(Call<ApiResp<PublicProfileResponse>> call, Response<ApiResp<PublicProfileResponse>> response) {
                hideProgress();
                // Any non-successful response, or a body code other than SUCCESS_CODE, only hides
                // the progress indicator and leaves the icons unchanged.
                if (response.isSuccessful() && response.body().getCode() == Constants.SUCCESS_CODE) {
                    ApiResp<PublicProfileResponse> userModel = response.body();
                    showDialogFailure("", getString(R.string.trainer_visibility));
                    if (userModel.getData().getIsVisible().equalsIgnoreCase("1")) {
                        publicVisibilityIconSelected.setVisibility(View.VISIBLE);
                        publicVisibilityIconUnselected.setVisibility(View.GONE);
                    } else {
                        publicVisibilityIconSelected.setVisibility(View.GONE);
                        publicVisibilityIconUnselected.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailure(Call<ApiResp<PublicProfileResponse>> call, Throwable t) {
                hideProgress();
                Log.e("something", String.valueOf(t.getMessage()));
                Toast.makeText(MyProfileActivity.this, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();


            }
        });
    }


    private void startBankAccountActivity() {
        Intent intent = new Intent(this, BankAccountCreation.class);
        // Passes is_from_signup as false because this flow starts from the profile screen rather
        // than from sign-up.
        intent.putExtra("is_from_signup", false);
        startActivity(intent);
    }
}
