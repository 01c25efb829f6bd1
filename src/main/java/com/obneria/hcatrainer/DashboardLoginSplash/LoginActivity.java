/*
 * Runs the login screen, where email-and-password login and Google and Facebook sign-in all pass
 * through the shared ChatSignInAndSignupHandler before reaching the app's own server. Password
 * login runs isValid, then loginChat21Sdk; the handler calls onSuccess with a uid, and
 * ApiCallLogIn sends that uid to the server. Social sign-ins use the longer loginChat21Sdk
 * overload and return through onSocialSignupLoginSuccess to ApiLoginWithSocialMedia. A successful
 * reply is copied into AppPref, the session is marked logged in and the next screen is chosen.
 * Server codes 424 and 423 open a ConfirmationDialog that leads to sign-up or to resending a
 * verification link.
 */
package com.obneria.hcatrainer.DashboardLoginSplash;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.obneria.hcatrainer.Api.ApiClient;
import com.obneria.hcatrainer.Api.ApiInterface;
import com.obneria.hcatrainer.BaseActivity;
import com.obneria.hcatrainer.Beans.ApiResp;
import com.obneria.hcatrainer.Beans.LoginData;
import com.obneria.hcatrainer.Beans.SocialLoginBean;
import com.obneria.hcatrainer.HcaTrainerApp;
import com.obneria.hcatrainer.R;
import com.obneria.hcatrainer.Utils.AppPref;
import com.obneria.hcatrainer.Utils.ConfirmationDialog;
import com.obneria.hcatrainer.Utils.Constants;
import com.obneria.hcatrainer.Utils.DownloadFile;
import com.obneria.hcatrainer.Utils.FileDownloadCompletedListener;
import com.obneria.hcatrainer.Utils.GeneralDialog;
import com.obneria.hcatrainer.Utils.Utils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.ixnoto.android.core.authentication.ChatSignInAndSignupHandler;
import org.ixnoto.android.core.authentication.listeners.Chat21LoginSingupListener;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as click listener for the views wired in init, and as Chat21LoginSingupListener so the chat
 * handler reports sign-in results through onSuccess, onSocialSignupLoginSuccess and onFailure.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener, Chat21LoginSingupListener {
    EditText etEmail, etPassword;
    CallbackManager callbackManager;
    LoginButton loginButton;
    Button btnLogin;
    /**
     * True while the password field is masked, and it starts true; the eye icon handler flips it
     * and sets the matching transformation method and icon.
     */
    boolean passVisibility = true;
    TextView tvForgetPassword, tvRegister;
    /**
     * Reused for every yes/no prompt raised by a server reply; the click handlers dismiss the
     * dialog through this field, so it must hold the dialog currently on screen.
     */
    ConfirmationDialog messageDialog;
    GeneralDialog messageDialog2;
    ImageView ivTop, ivGoogle, ivInstagram, ivFacebook, ivPassEye;
    private AlertDialog enableNotificationListenerAlertDialog;
    /**
     * Settings action opened by the Yes button of the notification listener dialog.
     */
    private static final String ACTION_NOTIFICATION_LISTENER_SETTINGS = "android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS";
    private FirebaseAuth mAuth;
    /**
     * Request code for the Google sign-in intent; onActivityResult compares against it to separate
     * Google results from those passed to Facebook's CallbackManager.
     */
    public static int GOOGLE_SIGNIN = 345;
    GoogleSignInClient mGoogleSignInClient;
    SignInButton sbGoogle;
    private static final String TAG = "LoginActivity";

    /**
     * Shared instance taken in init; this activity registers itself as its listener so chat
     * sign-in results come back here.
     */
    private ChatSignInAndSignupHandler chatSignInAndSignupHandler;
    /**
     * Set once a location permission request has been issued, so onResume does not ask again right
     * after the user denies it.
     */
    private boolean locationPermissionRequested;

    /**
     * Builds the UI, then either prompts to turn GPS on, or, with GPS on and fine location
     * granted, starts a location fetch. init must run first because it sets
     * chatSignInAndSignupHandler, which onResume uses right after onCreate.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        init();
        if (!Utils.isGpsEnabled(this)) {
            // The dialog's button opens the system location settings and closes itself; when the
            // user comes back, onResume runs the permission check and can start the location
            // fetch.
            messageDialog2 = new GeneralDialog(this, R.style.ThemeOverlay_AppCompat_Dialog, "GPS Alert", getString(R.string.GPSAlertDialogMessage), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent settingsIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivity(settingsIntent);
                    messageDialog2.dismiss();
                }
            });
            messageDialog2.show();
        } else {
            // If permission is missing, checkLocationPermission starts the runtime request and
            // returns false, so nothing is fetched here.
            if (checkLocationPermission()) {
                LocationInfo location_info = new LocationInfo(this);
                location_info.getLocation();
            }
        }
    }

    /**
     * Binds views and click handlers, prepares the Google and Facebook clients, starts the
     * asynchronous device-token fetch and registers with the chat handler. initFacebook has to run
     * after ivFacebook and loginButton are bound because it attaches listeners to both.
     */
    private void init() {

        mAuth = FirebaseAuth.getInstance();
        btnLogin = (Button) findViewById(R.id.btnLogin);
        // The Facebook LoginButton is clicked from code in the ivFacebook handler, so its
        // registered callback drives the whole Facebook flow.
        loginButton = (LoginButton) findViewById(R.id.btnFb);
        ivTop = (ImageView) findViewById(R.id.ivTop);
        tvForgetPassword = (TextView) findViewById(R.id.tvForgetPassword);
        tvRegister = (TextView) findViewById(R.id.tvRegister);
        ivFacebook = (ImageView) findViewById(R.id.ivFacebook);
        sbGoogle = (SignInButton) findViewById(R.id.sbGoogle);
        ivGoogle = (ImageView) findViewById(R.id.ivGoogle);
        ivInstagram = (ImageView) findViewById(R.id.ivInstagram);


        btnLogin.setOnClickListener(this);

        tvForgetPassword.setOnClickListener(this);


        tvRegister.setOnClickListener(this);
        ivGoogle.setOnClickListener(this);
        ivInstagram.setOnClickListener(this);

        etEmail = (EditText) findViewById(R.id.etEmail);
        etPassword = (EditText) findViewById(R.id.etPassword);
        initGoogle();
        initFacebook();

        // Country is compared without regard to case; any other value, including null, keeps the
        // default header image.
        if (Constants.Country != null && Constants.Country.equalsIgnoreCase("india")) {
            ivTop.setImageResource(R.drawable.india_login);
        }
        ivPassEye = (ImageView) findViewById(R.id.ivPassEye);
        ivPassEye.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When the password is shown, switch back to masking; the else branch unmasks it
                // by removing the transformation.
                if (!passVisibility) {
                    passVisibility = true;
                    ivPassEye.setImageResource(R.drawable.password_eye);
                    etPassword.setTransformationMethod(new PasswordTransformationMethod());

                    // The cursor is put back at the end of the text after the transformation
                    // changes, so the user keeps typing where they left off.
                    etPassword.setSelection(etPassword.getText().toString().length());
                } else {
                    passVisibility = false;
                    ivPassEye.setImageResource(R.drawable.password_eye_watch);
                    etPassword.setTransformationMethod(null);

                    etPassword.setSelection(etPassword.getText().toString().length());
                }
            }
        });
        // The FCM token arrives asynchronously and is stored in AppPref; the request builders read
        // it from there later, when the user submits.
        checkFirebaseToken();
        chatSignInAndSignupHandler = ChatSignInAndSignupHandler.getInstance();
        chatSignInAndSignupHandler.setChat21LoginSingupListener(this);

    }

    /**
     * Requests the email scope on top of default sign-in because handleSignInResult uses the
     * account email as the chat login id.
     */
    private void initGoogle() {
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        mGoogleSignInClient = GoogleSignIn.getClient(this, gso);
    }

    private void initFacebook() {
        // This CallbackManager only sees results that onActivityResult forwards to it, so that
        // forwarding is needed for the callback below to fire.
        callbackManager = CallbackManager.Factory.create();

        ivFacebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sets the email read permission before each programmatic click on the
                // LoginButton; getUserProfile stops the flow when no email comes back.
                loginButton.setReadPermissions(Arrays.asList("email"));
                loginButton.performClick();
            }
        });


        loginButton.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                boolean isLoggedIn = AccessToken.getCurrentAccessToken() == null;

                // The token from this result, rather than the cached current token, is passed to
                // the Graph request.
                getUserProfile(loginResult.getAccessToken()); // token to make the API call


                Log.e("FBLogin", isLoggedIn + " ??");
            }

            // Cancel and error leave the screen unchanged; no progress indicator has been shown
            // yet at this point.
            @Override
            public void onCancel() {

            }

            @Override
            public void onError(FacebookException error) {

            }
        });
    }

    /**
     * Routes taps from the views registered in init; ivFacebook and ivPassEye have their own
     * listeners. The Google case starts the sign-in intent, whose result comes back in
     * onActivityResult under GOOGLE_SIGNIN.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnLogin:
                login();
                break;
            case R.id.tvForgetPassword:
                startForgotPassword();
                break;
            case R.id.tvRegister:
                startSignUp();
                break;
            case R.id.ivGoogle:
                startActivityForResult(mGoogleSignInClient.getSignInIntent(), GOOGLE_SIGNIN);
                break;


        }
    }

    private void login() {
        if (isValid()) {
            // The chat sign-in only starts when HcaTrainerApp reports a network; the server login
            // then follows from the handler's onSuccess callback.
            if (HcaTrainerApp.networkConnectivity.isNetworkAvailable()) {
                showProgress();
                // The progress indicator stays up until ApiCallLogIn or onFailure ends the flow.
                this.chatSignInAndSignupHandler.loginChat21Sdk(etEmail.getText().toString(), etEmail.getText().toString(), getString(R.string.project_id));
            } else {
                Utils.showNetworkAlert(false, this);
            }
        }
    }


    /**
     * Checks the email, then an empty password, then the password format, stopping at the first
     * failure and focusing that field with an error. An empty password gets its own message before
     * Utils.isValidPassword is consulted.
     */
    private boolean isValid() {
        if (!Utils.isValidEmail(etEmail.getText().toString())) {
            etEmail.setError("Please provide email");
            etEmail.requestFocus();
            return false;
        } else if (etPassword.getText().toString().isEmpty()) {
            etPassword.setError("Please enter password");
            etPassword.requestFocus();
            return false;
        } else if (!Utils.isValidPassword(etPassword.getText().toString())) {
            etPassword.setError(getResources().getString(R.string.password_error));
            etPassword.requestFocus();
            return false;
        } else {
            return true;
        }

    }

    private void startSignUp() {
        Intent i = new Intent(this, SignupActivity.class);
        startActivity(i);
    }

    private void startForgotPassword() {
        Intent i = new Intent(this, ForgotPassword.class);
        startActivity(i);
    }

    /**
     * Finishes this activity so pressing back on the dashboard does not return to login.
     */
    private void startDashboard() {
        Intent i = new Intent(this, DashboardActivity.class);
        startActivity(i);
        finish();
    }

    /**
     * Only a Google result with RESULT_OK is decoded here. Any other result, including a cancelled
     * Google sign-in, goes to the Facebook CallbackManager, which fires the LoginButton callback
     * for Facebook requests.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Google Sign In result; everything else goes to the Facebook callback manager
        if (requestCode == GOOGLE_SIGNIN && resultCode == RESULT_OK) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleSignInResult(task);
        } else {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Builds a dialog whose Yes opens the notification listener settings screen and whose No just
     * closes it; the dialog is returned to the caller, not shown.
     */
    private AlertDialog buildNotificationServiceAlertDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle(R.string.notification_listener_service);
        alertDialogBuilder.setMessage(R.string.notification_listener_service_explanation);
        alertDialogBuilder.setPositiveButton(R.string.yes,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        startActivity(new Intent(ACTION_NOTIFICATION_LISTENER_SETTINGS));
                    }
                });
        alertDialogBuilder.setNegativeButton(R.string.no,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                    }
                });
        return (alertDialogBuilder.create());
    }


    /**
     * method to invoke api for sign up
     *
     * @param email
     * @param password
     * @param uid
     */
    private void apiCallSignUp(String email, String password, String uid) {
        // Fills a form map with the given credentials, fixed profile flags, the FCM token, a
        // country code and the chat uid, then posts it with userSignup.
        showProgress();
        Map<String, String> map = new HashMap<>();
        map.put("email_id", email);
        map.put("password", password);
        // When no token has been saved yet, because checkFirebaseToken has not finished or failed,
        // the fallback fcm_id value is sent instead.
        if (AppPref.getDeviceToken(this) != null && AppPref.getDeviceToken(this).length() > 0)
            map.put("fcm_id", AppPref.getDeviceToken(this));
        else map.put("fcm_id", "abcd");
        map.put("os_type", "android");
        map.put("terms_and_conditions", "1");
        map.put("exist", "1");
        map.put("birth_date", "12");
        map.put("gender", "male");
        // With no configured country code, the network operator's two-letter code is turned into a
        // three-letter one through Locale.getISO3Country, for example us becomes USA. The second
        // put replaces the first because map keys are unique.
        if (TextUtils.isEmpty(Constants.COUNTRYCODE)) {
            TelephonyManager telephonyManager = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE));
            // ISO 3166-1 alpha-2 country code of the current network operator
            String simCountryIso = telephonyManager.getNetworkCountryIso();
            map.put("country_code", simCountryIso);
            Locale loc = new Locale("en", simCountryIso);
            System.out.println("Country Telephonic=" + loc.getISO3Country());
            map.put("country_code", loc.getISO3Country());
        } else map.put("country_code", Constants.COUNTRYCODE);

        map.put("firebase_auth_id", uid);


        // On Android, enqueue runs the call in the background and delivers onResponse and
        // onFailure on the main thread, so the dialogs and navigation in them may touch the UI.
        Call<ApiResp<LoginData>> call = ApiClient.getClient().create(ApiInterface.class).userSignup(map);
        call.enqueue(new Callback<ApiResp<LoginData>>() {
            @Override
            public void onResponse(Call<ApiResp<LoginData>> call, Response<ApiResp<LoginData>> response) {
                hideProgress();
                // Retrofit leaves the body null for non-2xx HTTP codes; success needs both a 2xx
                // reply and the app-level SUCCESS_CODE.
                if (response.isSuccessful() && response.body().getCode() == Constants.SUCCESS_CODE) {
                    ApiResp<LoginData> apiResp = response.body();
                    Log.e("LoginResponse", "" + apiResp);
                    if (apiResp.getCode() == Constants.SUCCESS_CODE) {
                        // Every profile field from LoginData goes into AppPref before setLogin
                        // marks the session, so the next screen reads a complete profile.
                        AppPref.saveSecureToken(LoginActivity.this, apiResp.getData().getSecureToken());
                        AppPref.saveAllergicConditions(LoginActivity.this, apiResp.getData().getAllergicConditionIds());
                        AppPref.saveMedicalConditions(LoginActivity.this, apiResp.getData().getMedicalConditionIds());
                        AppPref.saveDietPlan(LoginActivity.this, apiResp.getData().getDietPlan());
                        AppPref.saveSpentOnMeal(LoginActivity.this, apiResp.getData().getSpentOnMeal());
                        AppPref.saveCuisines(LoginActivity.this, apiResp.getData().getCuisineIds());
                        AppPref.saveFoodEatenAt(LoginActivity.this, apiResp.getData().getFoodMostlyEatenAt());
                        AppPref.saveTrainerID(LoginActivity.this, apiResp.getData().getTrainerCode());
                        AppPref.saveIsPProfessionalCompleted(LoginActivity.this, apiResp.getData().getIsExperienceCompleted());
                        AppPref.saveFrequentExercise(LoginActivity.this, apiResp.getData().getFrequentlyExercise());
                        AppPref.saveTargetWeight(LoginActivity.this, apiResp.getData().getTargetWeight());
                        AppPref.saveIsProfileCompleted(LoginActivity.this, apiResp.getData().getIsProfileCompleted());
                        AppPref.saveUserWeight(LoginActivity.this, apiResp.getData().getUserWeight());
                        AppPref.saveUserHeight(LoginActivity.this, apiResp.getData().getUserHeight());
                        AppPref.saveEmailId(LoginActivity.this, apiResp.getData().getEmailId());
                        AppPref.saveBirthDate(LoginActivity.this, apiResp.getData().getBirthDate());
                        AppPref.saveGender(LoginActivity.this, apiResp.getData().getGender());
                        AppPref.saveUserID(LoginActivity.this, apiResp.getData().getId());
                        AppPref.saveName(LoginActivity.this, apiResp.getData().getFullName());
                        // Timestamps are stored as longs only when present; a non-empty value that
                        // is not numeric makes Long.parseLong throw inside this callback.
                        if (!TextUtils.isEmpty(apiResp.getData().getUpdatedOn()))
                            AppPref.saveUpdatedOn(LoginActivity.this, Long.parseLong(apiResp.getData().getUpdatedOn()));
                        if (!TextUtils.isEmpty(apiResp.getData().getCreatedOn()))
                            AppPref.saveCreatedOn(LoginActivity.this, Long.parseLong(apiResp.getData().getCreatedOn()));
                        AppPref.setLogin(LoginActivity.this);
                        // A fresh sign-up always goes on to professional info, without checking
                        // the completion flags as startAppropriateActivity does.
                        startProfessionalActivity();
                    } else {
                        showDialogFailure("Error", response.body().getMessage());
                    }
                } else {
                    // showServerError gets the body as it is, which is null for non-2xx replies.
                    showServerError(response.body());
                }
            }

            @Override
            public void onFailure(Call<ApiResp<LoginData>> call, Throwable t) {
                hideProgress();
                Log.e("something", String.valueOf(t.getMessage()));
                Toast.makeText(LoginActivity.this, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Tags the launch with from=addProfile, while startAppropriateActivity sends from=login, so
     * the two paths pass different values to ProfessionalInfoActivity.
     */
    public void startProfessionalActivity() {
        Intent i = new Intent(this, ProfessionalInfoActivity.class);
        i.putExtra("from", "addProfile");
        startActivity(i);
        finish();
    }

    /**
     * Returns true only when fine location is already granted. Otherwise it issues the runtime
     * request with Constants.LOCATION_REQUEST, marks it as requested and returns false; a later
     * grant is picked up by the next onResume.
     */
    public boolean checkLocationPermission() {
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            // Permission is not granted: ask for it
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.ACCESS_FINE_LOCATION)) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        Constants.LOCATION_REQUEST);
            } else {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        Constants.LOCATION_REQUEST);
            }
            locationPermissionRequested = true;
            return false;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-registers on every resume so results from the shared handler reach this activity even
        // if its listener was replaced while it was in the background.
        chatSignInAndSignupHandler.setChat21LoginSingupListener(this);
        // On the first resume nothing has been requested, so checkLocationPermission either
        // fetches or asks. After a denial the flag is true and permission is missing, so the
        // condition short-circuits and no second request is made. After a grant the check returns
        // true and location is fetched. With permission granted at start, onCreate and this method
        // each start a fetch.
        if ((!locationPermissionRequested || ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) && checkLocationPermission()) {
            LocationInfo location_info = new LocationInfo(this);
            location_info.getLocation();
        }
    }

    /**
     * Asks the Graph API for the user's name, email and id, downloads the profile picture, then
     * starts the social chat sign-in with the downloaded file path as the image. The progress
     * indicator appears only once the download has finished.
     */
    private void getUserProfile(AccessToken currentAccessToken) {
        GraphRequest request = GraphRequest.newMeRequest(
                currentAccessToken, new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject object, GraphResponse response) {
                        Log.d("TAG", String.valueOf(object));
                        try {
                            final String first_name = object.optString("first_name");
                            final String last_name = object.optString("last_name");
                            final String email = object.optString("email");
                            final String id = object.optString("id");
                            // A one-element array lets the anonymous download listener replace the
                            // URL with the local path, because locals captured by an inner class
                            // must be effectively final.
                            final String[] image_url = {""};
                            try {
                                // The picture URL is built from the Graph user id, and the
                                // download starts from it.
                                image_url[0] = "https://graph.facebook.com/" + id + "/picture?type=normal";
                                Log.e("FBIMAGE", "-----image_url----------" + image_url[0]);
                                new DownloadFile(new FileDownloadCompletedListener() {
                                    @Override
                                    public void onProgressUpdate(String strProgress) {

                                    }

                                    @Override
                                    public void onDownloadDone(String outputPath) {
                                        // From here on image_url holds the local file path, and
                                        // that path is what the chat sign-in receives.
                                        image_url[0] = outputPath;
                                        Log.e("FBIMAGE", "-----image_url-2---------" + image_url[0]);
                                        Log.e("received at", "Activity:" + image_url[0]);
                                        Log.e("fbData", email + "::" + first_name + "::" + last_name + "::" + id + "::" + image_url[0]);
                                        // The email is the chat login id, so without one the flow
                                        // stops with an explanatory dialog instead.
                                        if (!TextUtils.isEmpty(email)) {
                                            showProgress();
                                            chatSignInAndSignupHandler.loginChat21Sdk(email, email, getString(R.string.project_id), first_name + " " + last_name, id, image_url[0], "facebook");
                                            // Clears the Facebook session once its data has been
                                            // handed on, so the next tap on ivFacebook starts a
                                            // fresh login.
                                            LoginManager.getInstance().logOut();
                                        } else {
                                            showDialogFailure("", getString(R.string.facebook_email_id_error));
                                            hideProgress();
                                        }
                                    }
                                }).execute(image_url[0]);
                            } catch (Exception e) {
                                // If starting the download throws, the Facebook session is cleared
                                // and no sign-in follows.
                                LoginManager.getInstance().logOut();
                            }

                            Log.e("data", id + ":" + first_name + ":" + last_name + ":" + email + " :");

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
        Bundle parameters = new Bundle();
        // Limits the Graph reply to the four fields read in onCompleted.
        parameters.putString("fields", "first_name,last_name,email,id");
        request.setParameters(parameters);
        request.executeAsync();
    }

    /**
     * getResult throws ApiException when Google sign-in failed; that skips the chat sign-in and
     * shows a toast instead. A missing photo URL is sent as an empty string, so the same overload
     * serves both cases.
     */
    private void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);
            Log.e("ACC", account.getDisplayName() + " " + account.getEmail() + " " + account.getPhotoUrl());
            showProgress();
            if (account.getPhotoUrl() != null && account.getPhotoUrl().toString().length() > 0)
                chatSignInAndSignupHandler.loginChat21Sdk(account.getEmail(), account.getEmail(), getString(R.string.project_id), account.getDisplayName(), account.getId(), account.getPhotoUrl().toString(), "google");
            else
                chatSignInAndSignupHandler.loginChat21Sdk(account.getEmail(), account.getEmail(), getString(R.string.project_id), account.getDisplayName(), account.getId(), "", "google");
            // Signs out of the Google client after handing over the account, so the next tap shows
            // the account chooser again.
            mGoogleSignInClient.signOut();
        } catch (ApiException e) {
            Log.e("SigninFailed", "signInResult:failed code=" + e.getStatusCode());
            Toast.makeText(this, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * method to invoke api for login
     */
    private void ApiCallLogIn(String uid) {
        // Reached from onSuccess after the chat sign-in, this posts the typed email and password
        // with the FCM token and the uid through userLogin. On the success path the progress
        // indicator is left up while the activity navigates away; every failure path hides it.
        showProgress();
        Map<String, String> map = new HashMap<>();
        map.put("email_id", etEmail.getText().toString());
        map.put("password", etPassword.getText().toString());

        if (AppPref.getDeviceToken(this) != null && AppPref.getDeviceToken(this).length() > 0)
            map.put("fcm_id", AppPref.getDeviceToken(this));
        else
            map.put("fcm_id", "abcd");
        map.put("os_type", "android");
        map.put("firebase_auth_id", uid);
        Call<ApiResp<LoginData>> call = ApiClient.getClient().create(ApiInterface.class).userLogin(map);
        call.enqueue(new Callback<ApiResp<LoginData>>() {
            @Override
            public void onResponse(Call<ApiResp<LoginData>> call, Response<ApiResp<LoginData>> response) {


                // Because the body is null for non-2xx codes, the 424 and 423 branches below fire
                // only for a 2xx reply that carries one of those app codes.
                if (response.isSuccessful() && response.body().getCode() == Constants.SUCCESS_CODE) {
                    ApiResp<LoginData> apiResp = response.body();
                    Log.e("LoginResponse", "" + apiResp.getData().getFullName());
                    Log.e("LoginResponseId", "" + apiResp.getData().getId());
                    if (apiResp.getCode() == Constants.SUCCESS_CODE) {
                        apiResp.getData().getFullName();
                        // Same copy into AppPref as in apiCallSignUp, plus phone number, profile
                        // image, BMI and BMR, which the sign-up path does not store.
                        AppPref.saveSecureToken(LoginActivity.this, apiResp.getData().getSecureToken());
                        AppPref.saveAllergicConditions(LoginActivity.this, apiResp.getData().getAllergicConditionIds());
                        AppPref.saveMedicalConditions(LoginActivity.this, apiResp.getData().getMedicalConditionIds());
                        AppPref.saveDietPlan(LoginActivity.this, apiResp.getData().getDietPlan());
                        AppPref.saveSpentOnMeal(LoginActivity.this, apiResp.getData().getSpentOnMeal());
                        AppPref.saveCuisines(LoginActivity.this, apiResp.getData().getCuisineIds());
                        AppPref.saveFoodEatenAt(LoginActivity.this, apiResp.getData().getFoodMostlyEatenAt());
                        AppPref.saveFrequentExercise(LoginActivity.this, apiResp.getData().getFrequentlyExercise());
                        AppPref.saveTargetWeight(LoginActivity.this, apiResp.getData().getTargetWeight());
                        AppPref.saveIsProfileCompleted(LoginActivity.this, apiResp.getData().getIsProfileCompleted());
                        AppPref.saveIsPProfessionalCompleted(LoginActivity.this, apiResp.getData().getIsExperienceCompleted());
                        AppPref.saveTrainerID(LoginActivity.this, apiResp.getData().getTrainerCode());
                        AppPref.saveUserWeight(LoginActivity.this, apiResp.getData().getUserWeight());
                        AppPref.saveUserHeight(LoginActivity.this, apiResp.getData().getUserHeight());
                        AppPref.saveEmailId(LoginActivity.this, apiResp.getData().getEmailId());
                        AppPref.saveBirthDate(LoginActivity.this, apiResp.getData().getBirthDate());
                        AppPref.saveUserPhoneNo(LoginActivity.this, apiResp.getData().getPhoneNumber());
                        AppPref.saveGender(LoginActivity.this, apiResp.getData().getGender());
                        AppPref.saveUserID(LoginActivity.this, apiResp.getData().getId());
                        AppPref.saveName(LoginActivity.this, apiResp.getData().getFullName());
                        AppPref.saveProfileImage(LoginActivity.this, apiResp.getData().getProfileImageUrl());
                        AppPref.saveUserBmi(LoginActivity.this, apiResp.getData().getUserBmi());
                        AppPref.saveUserBmr(LoginActivity.this, apiResp.getData().getUserBmr());
                        if (!TextUtils.isEmpty(apiResp.getData().getUpdatedOn()))
                            AppPref.saveUpdatedOn(LoginActivity.this, Long.parseLong(apiResp.getData().getUpdatedOn()));
                        if (!TextUtils.isEmpty(apiResp.getData().getCreatedOn()))
                            AppPref.saveCreatedOn(LoginActivity.this, Long.parseLong(apiResp.getData().getCreatedOn()));
                        AppPref.setLogin(LoginActivity.this);
                        // setLogin comes after all saves, so the completion flags that
                        // startAppropriateActivity reads are already stored.
                        startAppropriateActivity();
                    } else {
                        hideProgress();
                        showDialogFailure("Error", response.body().getMessage());
                    }
                } else {
                    hideProgress();
                    // Code 424 asks whether to register: Yes runs apiCallSignUp with the same
                    // typed email and password and the chat uid, and No just closes the dialog.
                    if (response.body() != null && response.body().getCode() == 424) {
                        messageDialog = new ConfirmationDialog(LoginActivity.this, R.style.ThemeOverlay_AppCompat_Dialog, "", response.body().getMessage(), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                messageDialog.dismiss();
                                apiCallSignUp(etEmail.getText().toString(), etPassword.getText().toString(), uid);
                            }
                        }, null, "Yes", "No");
                        messageDialog.enableClose();
                        messageDialog.show();

                    } else if (response.body() != null && response.body().getCode() == 423) {
                        // Code 423 offers to resend the verification link, passing the trainer
                        // code from this reply's data as trainer_id.
                        messageDialog = new ConfirmationDialog(LoginActivity.this, R.style.ThemeOverlay_AppCompat_Dialog, "", response.body().getMessage(), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                messageDialog.dismiss();
                                callResendVerificationLink(response.body().getData().getTrainerCode());
                            }
                        }, null, "Resend Link", "Cancel");
                        messageDialog.enableClose();
                        messageDialog.show();
                    } else {
                        showServerError(response.body());
                    }
                }
            }

            @Override
            public void onFailure(Call<ApiResp<LoginData>> call, Throwable t) {
                hideProgress();
                Log.e("something", String.valueOf(t.getMessage()));
                Toast.makeText(LoginActivity.this, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Routes by the stored string flags and finishes login in every branch. A profile flag of "0"
     * leads to AddProfileActivity; otherwise a professional flag of "0" leads to
     * ProfessionalInfoActivity; otherwise the dashboard opens. For example, profile "1" with
     * professional "0" lands on professional info with from=login.
     */
    private void startAppropriateActivity() {
        if (AppPref.getIsProfileCompleted(this).equalsIgnoreCase("0")) {
            startActivity(new Intent(this, AddProfileActivity.class));
            finish();
        } else {
            if (AppPref.getIsProfessionalCompleted(this).equalsIgnoreCase("0")) {
                Intent intent = new Intent(this, ProfessionalInfoActivity.class);
                intent.putExtra("from", "login");
                startActivity(intent);
                finish();
            } else {
                startDashboard();
            }
        }
    }

    /**
     * Asks Firebase for the instance id token and stores it in AppPref; on failure it only logs,
     * leaving any token stored earlier in place.
     */
    private void checkFirebaseToken() {
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                    @Override
                    public void onComplete(@NonNull Task<InstanceIdResult> task) {
                        if (!task.isSuccessful()) {
                            Log.e("Splash_firebase", "getInstanceId failed", task.getException());
                            return;
                        }

                        // Get new Instance ID token
                        String token = task.getResult().getToken();

                        Log.e("Splash_firebase", "Token:" + token);
                        AppPref.saveDeviceToken(LoginActivity.this, token);


                    }
                });
    }

    /**
     * Posts trainer_id to resendVerificationLink; a success reply's message is shown in a dialog,
     * and a transport failure shows the exception message as a toast.
     */
    private void callResendVerificationLink(String trainer_id) {
        Map<String, String> map = new HashMap<>();
        map.put("trainer_id", trainer_id);
        showProgress();
        Call<ApiResp<JSONObject>> call = ApiClient.getClient().create(ApiInterface.class).resendVerificationLink(map);
        call.enqueue(new Callback<ApiResp<JSONObject>>() {
            @Override
            public void onResponse(Call<ApiResp<JSONObject>> call, Response<ApiResp<JSONObject>> response) {
                hideProgress();
                if (response.isSuccessful() && response.body().getCode() == Constants.SUCCESS_CODE) {

                    showDialogFailure("Message", response.body().getMessage());
                } else {
                    showServerError(response.body());
                }
            }

            @Override
            public void onFailure(Call<ApiResp<JSONObject>> call, Throwable t) {
                hideProgress();
                Toast.makeText(LoginActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Called by the chat handler after a Google or Facebook sign-in; passes the profile data and
     * the chat uid on to the server's social login.
     */
    @Override
    public void onSocialSignupLoginSuccess(String uid, String email, String name, String social_channel_id, String profile_image, String type) {
        ApiLoginWithSocialMedia(email, name, social_channel_id, profile_image, type, uid);
    }

    @Override
    public void onSuccess(String uid) {
        ApiCallLogIn(uid);
    }

    @Override
    public void onFailure(String errMsg) {
        // Ends any flow started by loginChat21Sdk when the chat sign-in fails, removing the
        // progress indicator shown before it.
        hideProgress();
        Toast.makeText(this, errMsg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Posts the social profile, FCM token, uid and country code to socialLogin. A non-empty
     * profile image goes into AppPref before the call, so it stays stored even if the request
     * fails.
     */
    private void ApiLoginWithSocialMedia(String emailId, String name, String social_channel_id, String profile_image, String type, String uid) {
        showProgress();
        Map<String, String> map = new HashMap<>();
        map.put("name", name);
        map.put("email_id", emailId);
        map.put("type", type);
        map.put("social_channel_id", social_channel_id);
        map.put("profile_image", profile_image);
        map.put("os_type", "android");
        if (!TextUtils.isEmpty(profile_image))
            AppPref.saveProfileImage(this, profile_image);
        if (AppPref.getDeviceToken(this) != null && AppPref.getDeviceToken(this).length() > 0)
            map.put("fcm_id", AppPref.getDeviceToken(this));
        else map.put("fcm_id", "abcd");
        map.put("firebase_auth_id", uid);
        // Same country fallback as in apiCallSignUp: the operator's two-letter code becomes the
        // three-letter code and replaces the first put.
        if (TextUtils.isEmpty(Constants.COUNTRYCODE)) {

            TelephonyManager telephonyManager = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE));
            // ISO 3166-1 alpha-2 country code of the current network operator
            String simCountryIso = telephonyManager.getNetworkCountryIso();
            map.put("country_code", simCountryIso);
            Locale loc = new Locale("en", simCountryIso);
            System.out.println("Country Telephonic=" + loc.getISO3Country());
            map.put("country_code", loc.getISO3Country());
        } else map.put("country_code", Constants.COUNTRYCODE);

        Call<ApiResp<SocialLoginBean>> call = ApiClient.getClient().create(ApiInterface.class).socialLogin(map);
        call.enqueue(new Callback<ApiResp<SocialLoginBean>>() {
            @Override
            public void onResponse(Call<ApiResp<SocialLoginBean>> call, Response<ApiResp<SocialLoginBean>> response) {

                hideProgress();
                if (response.isSuccessful() && response.body().getCode() == Constants.SUCCESS_CODE) {
                    ApiResp<SocialLoginBean> apiResp = response.body();
                    Log.e("LoginResponse", "" + apiResp + "::" + response.body().getCode());
                    if (apiResp.getCode() == Constants.SUCCESS_CODE) {
                        SocialLoginBean socialLoginBean = apiResp.getData();
                        // When the reply has no Facebook, Google or Instagram id, the data is
                        // saved and the dashboard opens directly. Otherwise a profile flag of "0"
                        // sends the whole bean to SignupActivity as an extra, and any other value
                        // is saved like the first case.
                        if (socialLoginBean.getFacebookId().length() == 0 && socialLoginBean.getGoogleAccountId().length() == 0 && socialLoginBean.getInstagramId().length() == 0) {

                            saveDataOpenDashboard(socialLoginBean);
                        } else {
                            if (socialLoginBean.getIsProfileCompleted().equalsIgnoreCase("0")) {
                                Intent intent = new Intent(LoginActivity.this, SignupActivity.class);
                                intent.putExtra(Constants.DATA, socialLoginBean);


                                startActivity(intent);
                                finish();
                            } else {
                                saveDataOpenDashboard(socialLoginBean);
                            }
                        }
                    } else {
                        showDialogFailure("Error", response.body().getMessage());
                    }
                } else if (response.body() != null && response.body().getCode() == 424) {
                    // As in ApiCallLogIn, 424 offers sign-up, here with the social email, the
                    // current text of the password field and the chat uid.
                    messageDialog = new ConfirmationDialog(LoginActivity.this, R.style.ThemeOverlay_AppCompat_Dialog, "", response.body().getMessage(), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            messageDialog.dismiss();
                            apiCallSignUp(emailId, etPassword.getText().toString(), uid);
                        }
                    }, null, "Yes", "No");
                    messageDialog.enableClose();
                    messageDialog.show();
                } else if (response.body() != null && response.body().getCode() == 423) {
                    // 423 resends the verification link for the trainer code carried in this
                    // reply.
                    messageDialog = new ConfirmationDialog(LoginActivity.this, R.style.ThemeOverlay_AppCompat_Dialog, "", response.body().getMessage(), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            messageDialog.dismiss();
                            callResendVerificationLink(response.body().getData().getTrainerCode());
                        }
                    }, null, "Resend link", "Cancel");
                    messageDialog.enableClose();
                    messageDialog.show();
                } else {
                    showServerError(response.body());
                }
            }

            @Override
            public void onFailure(Call<ApiResp<SocialLoginBean>> call, Throwable t) {
                hideProgress();
                Log.e("something", String.valueOf(t.getMessage()));
                Toast.makeText(LoginActivity.this, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Copies the social profile into AppPref, marks the session logged in, hides the progress
     * indicator and opens the dashboard, which finishes this activity. It stores neither the
     * professional flag nor the trainer id, and always goes to the dashboard rather than to the
     * profile or professional screens.
     */
    private void saveDataOpenDashboard(SocialLoginBean socialLoginBean) {
        AppPref.saveSecureToken(LoginActivity.this, socialLoginBean.getSecureToken());
        AppPref.saveAllergicConditions(LoginActivity.this, socialLoginBean.getAllergicConditionIds());
        AppPref.saveMedicalConditions(LoginActivity.this, socialLoginBean.getMedicalConditionIds());
        AppPref.saveDietPlan(LoginActivity.this, socialLoginBean.getDietPlan());
        AppPref.saveSpentOnMeal(LoginActivity.this, socialLoginBean.getSpentOnMeal());
        AppPref.saveCuisines(LoginActivity.this, socialLoginBean.getCuisineIds());
        AppPref.saveFoodEatenAt(LoginActivity.this, socialLoginBean.getFoodMostlyEatenAt());
        AppPref.saveFrequentExercise(LoginActivity.this, socialLoginBean.getFrequentlyExercise());
        AppPref.saveTargetWeight(LoginActivity.this, socialLoginBean.getTargetWeight());
        AppPref.saveIsProfileCompleted(LoginActivity.this, socialLoginBean.getIsProfileCompleted());
        AppPref.saveUserWeight(LoginActivity.this, socialLoginBean.getUserWeight());
        AppPref.saveUserHeight(LoginActivity.this, socialLoginBean.getUserHeight());
        AppPref.saveEmailId(LoginActivity.this, socialLoginBean.getEmailId());
        AppPref.saveBirthDate(LoginActivity.this, socialLoginBean.getBirthDate());
        AppPref.saveGender(LoginActivity.this, socialLoginBean.getGender());
        AppPref.saveUserID(LoginActivity.this, socialLoginBean.getId());
        AppPref.saveName(LoginActivity.this, socialLoginBean.getFullName());
        AppPref.saveUserPhoneNo(LoginActivity.this, socialLoginBean.getPhoneNumber());
        AppPref.saveUserBmi(LoginActivity.this, socialLoginBean.getUserBmi());
        AppPref.saveUserBmr(LoginActivity.this, socialLoginBean.getUserBmr());
        if (!TextUtils.isEmpty(socialLoginBean.getCreatedOn()))
            AppPref.saveCreatedOn(LoginActivity.this, Long.parseLong(socialLoginBean.getCreatedOn()));
        if (!TextUtils.isEmpty(socialLoginBean.getUpdatedOn()))
            AppPref.saveUpdatedOn(LoginActivity.this, Long.parseLong(socialLoginBean.getUpdatedOn()));
        AppPref.setLogin(LoginActivity.this);
        hideProgress();
        startDashboard();
    }
}
