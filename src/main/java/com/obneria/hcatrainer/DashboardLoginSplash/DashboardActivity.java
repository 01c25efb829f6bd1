package com.obneria.hcatrainer.DashboardLoginSplash;

import android.Manifest;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.tabs.TabLayout;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.OnSuccessListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.obneria.hcatrainer.Api.ApiClient;
import com.obneria.hcatrainer.Api.ApiInterface;
import com.obneria.hcatrainer.Appointments.Activities.AppointmentRequestActivity;
import com.obneria.hcatrainer.Appointments.Beans.ChannelResponse;
import com.obneria.hcatrainer.Appointments.Beans.CompleteAppointmentResponse;
import com.obneria.hcatrainer.Availability.AvailabilityActivity;
import com.obneria.hcatrainer.BaseActivity;
import com.obneria.hcatrainer.Beans.ApiResp;
import com.obneria.hcatrainer.Clients.Activities.MyClientsActivity;
import com.obneria.hcatrainer.Community.Activities.PostDetailActivity;
import com.obneria.hcatrainer.Community.Activities.UsersCommunity;
import com.obneria.hcatrainer.DashboardLoginSplash.Adapters.ViewPagerAdapter;
import com.obneria.hcatrainer.DashboardLoginSplash.Beans.DashboardData;
import com.obneria.hcatrainer.DashboardLoginSplash.Beans.IncompleteAppointment;
import com.obneria.hcatrainer.DashboardLoginSplash.Beans.UserBean;
import com.obneria.hcatrainer.DashboardLoginSplash.Beans.VersionResponse;
import com.obneria.hcatrainer.DashboardLoginSplash.Fragments.AppoinmentFragment;
import com.obneria.hcatrainer.DashboardLoginSplash.Fragments.DashboardFragment;
import com.obneria.hcatrainer.DashboardLoginSplash.Fragments.MyProfileActivity;
import com.obneria.hcatrainer.DashboardLoginSplash.listeners.DashboardListener;
import com.obneria.hcatrainer.DashboardLoginSplash.listeners.IRecipeListener;
import com.obneria.hcatrainer.Dietplan.Activities.CreateDiatPlanActivity;
import com.obneria.hcatrainer.Food.Activities.FoodLogDaysActivity;
import com.obneria.hcatrainer.Food.Fragments.MyRecipeFragment;
import com.obneria.hcatrainer.HcaTrainerApp;
import com.obneria.hcatrainer.R;
import com.obneria.hcatrainer.Recipe.Activities.CreateRecipeActivity;
import com.obneria.hcatrainer.Recipe.Activities.ReceipeDetailsActivity;
import com.obneria.hcatrainer.Recipe.Activities.RecipeListActivity;
import com.obneria.hcatrainer.TrainerPresenceService;
import com.obneria.hcatrainer.Utils.AppPref;
import com.obneria.hcatrainer.Utils.ConfirmationDialog;
import com.obneria.hcatrainer.Utils.ConfirmationDialogWithRating;
import com.obneria.hcatrainer.Utils.Constants;
import com.obneria.hcatrainer.Utils.GeneralDialog;
import com.obneria.hcatrainer.Utils.SimpleOkayDialogListener;
import com.obneria.hcatrainer.Utils.Utils;
import com.obneria.hcatrainer.buildProfile.Activities.AddVideoActivity;
import com.obneria.hcatrainer.buildProfile.Activities.ChooseCurrencyActivity;
import com.obneria.hcatrainer.buildProfile.Activities.MyWorkoutVideos;
import com.obneria.hcatrainer.chat.video.onetoone.VideoChatViewActivity;
import com.obneria.hcatrainer.connectvendor.BankAccountCreation;
import com.obneria.hcatrainer.connectvendor.models.BankAccountResponse;
import com.obneria.hcatrainer.contactus.ContactUsActivity;
import com.obneria.hcatrainer.notification.NotificationListActivity;
import com.obneria.hcatrainer.referFriend.activites.ReferFriendActivity;
import com.obneria.hcatrainer.user.activity.UserReviewRatingActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.ixnoto.android.core.ChatManager;
import org.ixnoto.android.core.authentication.ChatAuthentication;
import org.ixnoto.android.core.contacts.synchronizers.ContactsSynchronizer;
import org.ixnoto.android.core.conversations.ConversationsHandler;
import org.ixnoto.android.core.conversations.listeners.UnreadConversationsListener;
import org.ixnoto.android.core.exception.ChatFieldNotFoundException;
import org.ixnoto.android.core.exception.ChatRuntimeException;
import org.ixnoto.android.core.users.models.ChatUser;
import org.ixnoto.android.core.users.models.IChatUser;
import org.ixnoto.android.ui.ChatUI;
import org.ixnoto.android.ui.login.activities.ChatLoginActivity;
import org.ixnoto.android.ui.messages.activities.MessageListActivity;
import org.ixnoto.android.utils.ChatUtils;
import org.ixnoto.android.utils.StringUtils;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Dashboard with a view pager and a navigation drawer.
 */
public class DashboardActivity extends BaseActivity implements DashboardListener, View.OnClickListener, IRecipeListener {

    private static final int CHAT_REQUEST_CODE = 1;
    MyRecipeFragment myRecipeFragment;
    /**
     * Created once by setViewPager and reused after that; getDashboardInfo hands it the dashboard
     * response, so it must exist before the first onResume, which onCreate ensures by running init
     * first.
     */
    DashboardFragment dashboardFragment;
    /**
     * Second page of the pager; openAppointmentFragment and the tab listener call its init with a
     * notification id or with an empty string.
     */
    AppoinmentFragment appoinmentFragment;
    DrawerLayout dlParent;
    TextView tvCurWeight, tvTargetWeight, tvMyProfile, tvHome, tvMyProfileNav;
    ViewPagerAdapter viewPagerAdapter;
    TextView tvDietPlan, tvContactUs, tvLogout, tvNotification;
    TextView tvWorkout;
    TextView tvGoals, tvMyHealthParam;
    GeneralDialog generalDialog;
    TextView tvReferFriend;
    ImageView ivCloseMenu, ivMenu;
    TextView tvRecipes;
    TextView tvPp;
    TextView tvTc;
    TextView tvRateApp;
    TextView tvShareApp;
    /**
     * Set true while getDashboardNavData's request is in flight and set back to false in both of
     * its callbacks.
     */
    Boolean isLoading = false;
    ImageView ivUserProfile, notificationIcon;
    TextView messageCountTv;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Built after an appointment is marked complete; its click handlers read this field to dismiss
     * the very dialog they belong to.
     */
    private ConfirmationDialogWithRating confirmationDialogWithRating;
    /**
     * Holds the most recent incomplete-appointment prompt; getDashboardInfo checks it so that a
     * refresh while the prompt is still showing does not open a second one.
     */
    private ConfirmationDialog confirmationDialog;
    TextView tvVersion;
    TextView tvEditBankAccount;
    /**
     * Written by callVersionApi just before handleVersionPopup runs, then read by showVersionPopup
     * and by the Play update callback to choose between a forced and an optional update.
     */
    private boolean isForceUpdate;
    /**
     * Set once checkLocationPermission has sent a permission request and never reset for this
     * activity instance; onResume uses it to stop asking again after the user has denied the
     * permission.
     */
    private boolean locationPermissionRequested;
    private TextView tvdisclaimer;
    /**
     * Request code handed to the Play in-app update flow; the result of that flow comes back to
     * this activity under this code.
     */
    private int APP_VERSION_REQUEST_CODE = 99;
    /**
     * Keeps the last non-empty profile image URL received by getDashboardNavData.
     */
    private String tprofileImage = "";
    ImageView chatIcon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before init, because init looks up every view by id and attaches
        // listeners to them.
        setContentView(R.layout.activity_dashboard);
        init();
    }

    /**
     * One-time setup run from onCreate. Order matters: views are looked up before listeners are
     * attached, the pager gets its adapter before a notification extra can move it, and the chat
     * start and version check come last because their callbacks use views such as the unread
     * badge.
     */
    private void init() {
        chatIcon = findViewById(R.id.chatIcon);
        // Runs before the chat client is started in this method, so it reads whatever is already
        // in ChatManager.Configuration; it writes this device's record only when a Firebase user
        // is signed in.
        initChatNotification();
        // With location services off, the user is pointed to the system location settings instead
        // of being asked for the permission here; the permission request is then left to onResume.
        if (!Utils.isGpsEnabled(this)) {
            generalDialog = new GeneralDialog(this, R.style.ThemeOverlay_AppCompat_Dialog, "GPS Alert",
                    getString(R.string.GPSAlertDialogMessage), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent viewIntent =
                            new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivity(viewIntent);
                    // Dismissed after the settings screen is launched, so the alert is gone when
                    // the user comes back and onResume tries location again.
                    generalDialog.dismiss();
                }
            });
            generalDialog.show();
        } else if (checkLocationPermission()) {
            LocationInfo locationProvider = new LocationInfo(this);
            locationProvider.getLocation();
        }
        viewPager = findViewById(R.id.vpdashboard);
        tabLayout = findViewById(R.id.tldashboard);
        dlParent = findViewById(R.id.dlParent);
        notificationIcon = findViewById(R.id.ivNotification);
        tvVersion = findViewById(R.id.tvVersion);
        tvEditBankAccount = findViewById(R.id.tvEditBankAccount);
        tvMyProfile = findViewById(R.id.tvMyProfile);
        ivMenu = findViewById(R.id.ivMenu);
        tvMyProfileNav = findViewById(R.id.tvMyProfileNav);
        // Must follow the lookup of tvVersion above, since it writes that label's text.
        setVersionCode();

        ivMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InvertMenu();
            }
        });

        ivCloseMenu = findViewById(R.id.ivCloseMenu);
        ivCloseMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InvertMenu();
            }
        });
        // Needs viewPager and tabLayout, which are looked up earlier in this method; the
        // notification handling below relies on the pager already having its adapter and pages.
        setViewPager();
        tvHome = findViewById(R.id.tvHome);
        tvDietPlan = findViewById(R.id.tvDietPlan);
        tvContactUs = findViewById(R.id.tvContactUs);
        tvRecipes = findViewById(R.id.tvRecipes);
        tvCurWeight = findViewById(R.id.tvCurWeight);
        tvTargetWeight = findViewById(R.id.tvTargetWeight);
        tvLogout = findViewById(R.id.tvLogout);
        tvReferFriend = findViewById(R.id.tvReferFriend);
        tvNotification = findViewById(R.id.tvNotification);
        tvTc = findViewById(R.id.tvTc);
        tvPp = findViewById(R.id.tvPp);
        ivUserProfile = findViewById(R.id.ivUserProfile);
        tvRateApp = findViewById(R.id.tvRateApp);
        tvShareApp = findViewById(R.id.tvShareApp);
        messageCountTv = findViewById(R.id.message_count_tv);

        tvHome.setOnClickListener(this);
        tvDietPlan.setOnClickListener(this);
        tvContactUs.setOnClickListener(this);
        tvRecipes.setOnClickListener(this);
        tvCurWeight.setOnClickListener(this);
        tvTargetWeight.setOnClickListener(this);
        tvLogout.setOnClickListener(this);
        tvEditBankAccount.setOnClickListener(this);
        tvReferFriend.setOnClickListener(this);
        tvNotification.setOnClickListener(this);
        tvShareApp.setOnClickListener(this);
        tvRateApp.setOnClickListener(this);
        tvTc.setOnClickListener(this);
        tvPp.setOnClickListener(this);
        notificationIcon.setOnClickListener(this);
        tvMyProfile.setOnClickListener(this);
        tvMyProfileNav.setOnClickListener(this);

        tvdisclaimer = findViewById(R.id.tvdisclaimer);
        tvdisclaimer.setOnClickListener(this);

        //handle notification click here
        if (getIntent().getStringExtra("nt") != null) {
            // openScreenAsPernotification switches on this extra, so it is called only once the
            // extra is known to be non-null; a code with no matching case opens nothing.
            openScreenAsPernotification();
        }

        // A notification may also ask for a particular pager page; fragment_pos defaults to 0, the
        // dashboard page, when the extra is absent.
        if (getIntent().getBooleanExtra("from_notification", false)) {
            viewPager.setCurrentItem(getIntent().getIntExtra("fragment_pos", 0));
        }
        //For Google Analytics
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // Tags both analytics events and crash reports with the stored user id so that both can be
        // tied to this account.
        firebaseAnalytics.setUserId(AppPref.getUserId(this));

        //Crashlytics
        FirebaseCrashlytics.getInstance().setUserId(AppPref.getUserId(this));

        // Tapping the chat icon restarts the chat session with isInit false, which shows progress
        // and opens the conversation list once the contact lookup succeeds.
        chatIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initChat21SdkOrCallConversationActivity(false);
            }
        });
        // Starting chat with isInit true connects presence, starts TrainerPresenceService and the
        // unread counter without opening any chat screen, unless the launching notification was a
        // chat message.
        initChat21SdkOrCallConversationActivity(true);
        // The version check runs last; its reply sets isForceUpdate and may start an update
        // prompt.
        callVersionApi();
    }

    /**
     * Looks up the current user's chat contact and starts the Chat21 SDK with it.
     * @param isInit false when the conversation list should be opened afterwards
     */
    private void initChat21SdkOrCallConversationActivity(boolean isInit) {
        // Only the icon path shows progress; on the startup path a successful lookup never calls
        // hideProgress, while an error still does.
        if (!isInit)
            showProgress();

        // Disposes the presence handler of any chat session already running before a new one is
        // started; any exception here, including one from a missing chat instance, is swallowed so
        // chat start goes on.
        try {
            if (ChatManager.getInstance() != null)
                ChatManager.getInstance().getMyPresenceHandler().dispose();
        } catch (Exception e) {
        }

        // Without a signed-in Firebase user, a dialog offers to log out, and its OK button runs
        // logoutCall.
        if (FirebaseAuth.getInstance().getCurrentUser() == null && !isFinishing()) {
            showReloginDialog(this, getString(R.string.logout_to_access_chat_feature), new SimpleOkayDialogListener() {
                @Override
                public void onOkayPress() {
                    logoutCall();
                }
            });
            hideProgress();
        }
        // Built before the lookup so the success callback can hand this same configuration to
        // ChatManager.start.
        final ChatManager.Configuration mChatConfiguration = new ChatManager.Configuration.Builder(getResources().getString(R.string.project_id)/*YOUR_CLIENT_APP_ID*/)
                .firebaseUrl(getString(R.string.firebase_database_url)/*YOUR_FIREBASE_DATABASE_URL*/)
                .storageBucket("gs://YOUR_FIREBASE_BUCKET_URL")
                .build();
        // The chat client is started only after the signed-in user's contact record is found;
        // lookUpContactById reports success or error through this callback.
        lookUpContactById(FirebaseAuth.getInstance().getUid(), new ChatLoginActivity.OnUserLookUpComplete() {
            @Override
            public void onUserRetrievedSuccess(IChatUser loggedUser) {
                // Starting the manager with the looked-up user has to come before the
                // ChatManager.getInstance() calls below, which use the running instance.
                ChatManager.start(DashboardActivity.this, mChatConfiguration, loggedUser);
                ChatUI.getInstance().enableGroups(true);

                // Only on startup, and only when the launching notification's nt extra is CHAT,
                // the message list opens straight away with the sender taken from the extras; the
                // isEmpty check keeps equalsIgnoreCase from being called on a null extra.
                if (isInit && !TextUtils.isEmpty(getIntent().getStringExtra("nt")) && getIntent().getStringExtra("nt").equalsIgnoreCase("CHAT")) {
                    Intent intentMessageList = new Intent(DashboardActivity.this, MessageListActivity.class);
                    intentMessageList.putExtra("BUNDLE_RECIPIENT", new ChatUser(getIntent().getStringExtra("sender"), getIntent().getStringExtra("sender_fullname")));
                    intentMessageList.putExtra("BUNDLE_CHANNEL_TYPE", getIntent().getStringExtra("channel_type"));
                    startActivity(intentMessageList);
                }
                // Presence connects on both the startup path and the icon path.
                ChatManager.getInstance().getMyPresenceHandler().connect();
                if (isInit) {
                    // Starting the service is wrapped so that a refusal to start it does not abort
                    // the rest of chat setup; the exception is dropped.
                    try {
                        Intent intent = new Intent(DashboardActivity.this, TrainerPresenceService.class);
                        startService(intent);
                    } catch (Exception e) {

                    }
                    // The unread listener is registered on startup only, so repeated taps on the
                    // chat icon do not add more listeners.
                    ConversationsHandler conversationsHandler = ChatManager.getInstance().getConversationsHandler();
                    conversationsHandler.addUnreadConversationsListener(new UnreadConversationsListener() {
                        @Override
                        public void onUnreadConversationCounted(int conversationsUnread, ChatRuntimeException e) {
                            // The badge mirrors the count: 0 hides it, while for example 3 shows
                            // the text 3.
                            if (conversationsUnread == 0) {
                                messageCountTv.setVisibility(View.GONE);
                            } else {
                                messageCountTv.setText(conversationsUnread + "");
                                messageCountTv.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                    conversationsHandler.connect();
                }
                // The icon path ends by hiding progress and opening the conversation list.
                if (!isInit) {
                    hideProgress();
                    ChatUI.getInstance().openConversationsListActivity();
                }
            }

            @Override
            public void onUserRetrievedError(Exception exception) {
                // A lookup failure shows the error message and clears any progress left by the
                // icon path.
                Toast.makeText(DashboardActivity.this, exception.getMessage(), Toast.LENGTH_SHORT).show();
                hideProgress();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Location is read when the permission has never been requested here or is already
        // granted, and checkLocationPermission then returns true. After a request the user denied,
        // the first part is false and the check is skipped, so a denial does not bring the
        // permission dialog back on every resume.
        if ((!locationPermissionRequested || ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) && checkLocationPermission()) {
            LocationInfo locationProvider = new LocationInfo(this);
            locationProvider.getLocation();
        }
        // Both dashboard requests run on every resume, so coming back from any screen reloads the
        // drawer profile data and the dashboard page.
        getDashboardNavData();
        getDashboardInfo();
    }

    /**
     * Fills the drawer's version label as App version, the version name, then the version code in
     * brackets, taken from the installed package; if the package lookup fails the label stays as
     * it was.
     */
    private void setVersionCode() {
        try {
            PackageInfo pInfo = this.getPackageManager().getPackageInfo(getPackageName(), 0);
            String version = pInfo.versionName;
            tvVersion.setText("App version " + version + " (" + pInfo.versionCode + ")");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the two-page pager. The order of the addFragment calls fixes the page indices used
     * elsewhere: page 0 is the dashboard and page 1 the appointments, which openDashboardFragment,
     * openAppointmentFragment and the fragment_pos extra rely on.
     */
    private void setViewPager() {
        // Fragments are created only when missing, so a second call reuses the same instances the
        // rest of the activity holds.
        if (dashboardFragment == null) {
            dashboardFragment = new DashboardFragment(this, this);
        }

        if (appoinmentFragment == null) {
            appoinmentFragment = new AppoinmentFragment(this);
        }

        viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        viewPagerAdapter.addFragment(dashboardFragment, getString(R.string.dashboard));
        viewPagerAdapter.addFragment(appoinmentFragment, getString(R.string.appointment));
        viewPager.setAdapter(viewPagerAdapter);

        // setupWithViewPager creates one tab per adapter page, titled with the strings passed to
        // addFragment.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.addOnTabSelectedListener(new TabLayout.BaseOnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The appointment fragment is reset with an empty id whenever a tab selection
                // fires while the pager reports page 0 at that moment.
                if (viewPager.getCurrentItem() == 0) {
                    appoinmentFragment.init("");
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void setAppoinmentCount() {
    }

    /**
     * Listener call used by the fragments and by the CAPT notification: it animates to page 1,
     * logs the id to Crashlytics and loads the appointment fragment with that id.
     */
    @Override
    public void openAppointmentFragment(String notifyId) {
        viewPager.setCurrentItem(1, true);
        FirebaseCrashlytics.getInstance().log("Appointment crash issue..from notification " + notifyId);
        appoinmentFragment.init(notifyId);
    }

    @Override
    public void openRecipeFragment() {

    }

    /**
     * Animates back to page 0, the dashboard.
     */
    @Override
    public void openDashboardFragment() {
        viewPager.setCurrentItem(0, true);
    }

    /**
     * Toggles the left drawer, opening it when closed and closing it otherwise; most drawer
     * entries call it so the drawer closes around opening their screen.
     */
    private void InvertMenu() {
        if (!dlParent.isDrawerOpen(Gravity.LEFT))
            dlParent.openDrawer(Gravity.LEFT);
        else
            dlParent.closeDrawer(Gravity.LEFT);
    }

    @Override
    public void onClick(View v) {

        // One handler serves every drawer entry and the notification icon; the notification icon
        // opens its list without toggling the drawer.
        switch (v.getId()) {
            case R.id.tvShareApp:
                InvertMenu();
                shareAppToSocialMedia(this);
                break;
            case R.id.tvRateApp:
                InvertMenu();
                rateApp();
                break;
            case R.id.ivNotification:
                startActivity(new Intent(this, NotificationListActivity.class));
                break;
            case R.id.tvPp:
                InvertMenu();
                openPrivacyPolicy();
                break;
            case R.id.tvTc:
                InvertMenu();
                openTermsCondition();
                break;
            case R.id.tvHome:
                InvertMenu();
                // Home starts a fresh instance of this activity and finishes the current one, so
                // the dashboard is rebuilt from onCreate.
                startActivity(new Intent(this, DashboardActivity.class));
                finish();
                break;
            case R.id.tvDietPlan:
                InvertMenu();
                startActivity(new Intent(this, CreateDiatPlanActivity.class));
                break;
            case R.id.tvContactUs:
                startActivity(new Intent(this, ContactUsActivity.class));
                InvertMenu();
                break;
            case R.id.tvRecipes:
                InvertMenu();
                startActivity(new Intent(this, RecipeListActivity.class));
                break;
            // Logout order: progress is shown, chat presence is disposed, the chat SDK signs out,
            // and only then is the server told. Both chat outcomes end in logoutCall, but only a
            // successful chat sign-out also signs out of Firebase.
            case R.id.tvLogout:
                showProgress();
                makeOfflineUser();
                ChatAuthentication.getInstance().signOut(new ChatAuthentication.OnChatLogoutCallback() {
                    @Override
                    public void onChatLogoutSuccess() {
                        FirebaseAuth.getInstance().signOut();
                        logoutCall();
                    }

                    @Override
                    public void onChatLogoutError(Exception exception) {
                        logoutCall();
                    }
                });
                break;

            case R.id.tvEditBankAccount:
                InvertMenu();
                // The edit API is used only when AppPref records a Stripe account as created and
                // its status as true, both saved by getDashboardInfo; otherwise the account
                // creation screen opens.
                if (AppPref.isStripeAccountCreated(this) && AppPref.getStripeAccountStatus(this))
                    callEditBankAccountApi();
                else
                    startBankAccountActivity();
                break;
            case R.id.tvReferFriend:
                InvertMenu();
                startActivity(new Intent(this, ReferFriendActivity.class));
                break;
            case R.id.tvNotification:
                InvertMenu();
                startActivity(new Intent(this, NotificationListActivity.class));
                break;
            case R.id.tvMyProfile:
            case R.id.tvMyProfileNav:
                InvertMenu();
                startActivity(new Intent(this, MyProfileActivity.class));
                break;
            case R.id.tvdisclaimer:
                InvertMenu();
                openDisclaimer();
                break;
            default:
                break;
        }
    }

    /**
     * Opens account creation with is_from_signup set to true.
     */
    private void startBankAccountActivity() {
        Intent bankAccountIntent = new Intent(this, BankAccountCreation.class);
        bankAccountIntent.putExtra("is_from_signup", true);
        startActivity(bankAccountIntent);
    }

    /**
     * Asks the server for a bank-account editing link, sending an empty body with the stored
     * token. A reply with a non-empty URL opens it in the web view, a reply with data but no URL
     * shows the server message in an alert, and anything else shows a generic toast.
     */
    private void callEditBankAccountApi() {
        showProgress();
        HashMap<String, String> objectMap = new HashMap<>();
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        apiInterface.editBankAccountApi(AppPref.getSecureToken(this),
                objectMap)
                .enqueue(new Callback<ApiResp<BankAccountResponse>>() {
                    @Override
                    public void onResponse(Call<ApiResp<BankAccountResponse>> call,
                                           Response<ApiResp<BankAccountResponse>> response) {
                        // The code check reads the body, and thanks to the short-circuit it is
                        // reached only for a successful HTTP response.
                        if (response.isSuccessful() && response.body().getCode() == Constants.SUCCESS_CODE) {
                            if (response.body().getData() != null) {
                                hideProgress();
                                if (!TextUtils.isEmpty(response.body().getData().getUrl())) {
                                    openWebView(response.body().getData());
                                } else {
                                    showDialogFailure("Alert", response.body().getMessage());
                                }
                            } else {
                                Toast.makeText(DashboardActivity.this, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
                                hideProgress();
                            }
                        } else {
                            hideProgress();
                            Toast.makeText(DashboardActivity.this, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResp<BankAccountResponse>> call, Throwable t) {
                        hideProgress();
                        Toast.makeText(DashboardActivity.this, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Hands the link from the reply to WebViewActivity under Constants.DATA, together with its
     * return_url, is_from_signup true and the account creation title.
     */
    private void openWebView(BankAccountResponse bankAccountResponse) {
        Intent webViewIntent = new Intent(this, WebViewActivity.class);
        webViewIntent.putExtra(Constants.DATA, bankAccountResponse.getUrl());
        webViewIntent.putExtra("return_url", bankAccountResponse.getReturnUrl());
        webViewIntent.putExtra("is_from_signup", true);
        webViewIntent.putExtra("title", getString(R.string.account_creation));
        startActivity(webViewIntent);
    }

    /**
     * Opens the disclaimer page in WebViewActivity under the title Disclaimer.
     */
    private void openDisclaimer() {
        Intent webView = new Intent(this, WebViewActivity.class);
        webView.putExtra("title", "Disclaimer");
        webView.putExtra(Constants.DATA, "https://trainer-portal.example/coach/disclaimer/");
        startActivity(webView);

    }

    /**
     * Routes a launching notification to its screen from two extras: nt picks the target and
     * notify_id carries the item the target should show. Several codes share a target, codes
     * without an item ignore notify_id, and CHAT has no case here because chat start handles it.
     */
    private void openScreenAsPernotification() {
        String notyTyppe = getIntent().getStringExtra("nt");
        String info = getIntent().getStringExtra("notify_id");
        Log.e("NOTIFY", "-------notiType------" + notyTyppe);
        // A switch on a String calls equals on nt, so nt must be non-null; init checks that before
        // calling.
        switch (notyTyppe) {
            case "PO":
            case "LK":
            case "CM":
                openCommunity(info);
                break;
            case "RC":
                openRecipe(info);
                break;
            case "APR":
            case "ARS":
                openAppointmentRequest(info);
                break;
            case "PRT":
                openMyVideos();
                break;
            case "PRR":
            case "CTCR":
                openCreateRecipe();
                break;
            case "UIA":
                openMyClient();
                break;
            case "CTP":
                openCreateTrainerPlan();
                break;
            case "TVO":
                openNotification(info);
                break;
            case "UTRV":
                openReviewNotification();
                break;
            case "FL":
                openUserCommunity(info);
                break;
            case "FLC":
                openFoodLogComment(info);
                break;
            case "CTCV":
                openVideoNotification();
                break;
            // This code stays inside the activity and moves the pager to the appointments page
            // instead of starting a new screen.
            case "CAPT":
                openAppointmentFragment(info);
                break;
            case "CTSLT":
                openSlotNotification();
                break;
        }
    }

    private void openVideoNotification() {
        Intent i = new Intent(this, AddVideoActivity.class);
        startActivity(i);

    }

    /**
     * The notification id travels under the key from_notification here, not under Constants.DATA.
     */
    private void openFoodLogComment(String info) {
        Intent i = new Intent(this, FoodLogDaysActivity.class);
        i.putExtra("from_notification", info);
        startActivity(i);
    }

    private void openCreateTrainerPlan() {
        Intent i = new Intent(this, ChooseCurrencyActivity.class);
        startActivity(i);
    }

    private void openNotification(String data) {
        Intent notificationIntent = new Intent(this, NotificationListActivity.class);
        notificationIntent.putExtra(Constants.DATA, data);
        startActivity(notificationIntent);
    }

    private void openReviewNotification() {
        Intent ratingReviewIntent = new Intent(this, UserReviewRatingActivity.class);
        startActivity(ratingReviewIntent);
    }

    private void openUserCommunity(String data) {
        Intent i = new Intent(this, UsersCommunity.class);
        i.putExtra(Constants.DATA, data);
        startActivity(i);
    }

    private void openCreateRecipe() {
        Intent i = new Intent(this, CreateRecipeActivity.class);
        startActivity(i);
    }

    private void openMyVideos() {
        Intent i = new Intent(this, MyWorkoutVideos.class);
        startActivity(i);
    }

    private void openMyClient() {
        Intent i = new Intent(this, MyClientsActivity.class);
        startActivity(i);
    }

    private void openAppointmentRequest(String data) {
        Intent i = new Intent(this, AppointmentRequestActivity.class);
        i.putExtra(Constants.DATA, data);
        startActivity(i);
    }

    /**
     * Community and recipe targets both receive the id under menu_id.
     */
    private void openCommunity(String menuId) {
        Intent i = new Intent(this, PostDetailActivity.class);
        i.putExtra("menu_id", menuId);
        startActivity(i);
    }

    private void openRecipe(String menuId) {
        Intent i = new Intent(this, ReceipeDetailsActivity.class);
        i.putExtra("menu_id", menuId);
        startActivity(i);
    }

    /*Api integration*/
    private void getDashboardNavData() {
        // Loads the drawer's profile data for the stored user id. The weights shown come from
        // AppPref rather than the reply; only the profile image URL is taken from the reply, saved
        // and drawn as a circle.
        showProgress();
        isLoading = true;
        String uId = AppPref.getUserId(this);
        Log.e("TEST", "------ID here------" + uId);
        Map<String, String> objectMap = new HashMap<>();
        // The id is sent as text; a null stored id would turn into the text null through the
        // concatenation.
        objectMap.put("id", uId + "");
        Log.e("ApiResponse", "" + objectMap.toString());
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        apiInterface.getDashboardData(AppPref.getSecureToken(this), objectMap).enqueue(new Callback<ApiResp<UserBean>>() {
            @Override
            public void onResponse(Call<ApiResp<UserBean>> call, Response<ApiResp<UserBean>> response) {
                isLoading = false;
                hideProgress();
                if (response.isSuccessful() && response.body().getCode() == Constants.SUCCESS_CODE) {
                    ApiResp<UserBean> apiResp = response.body();
                    // Stored weights are treated as kilograms: with the unit set to Lb the value
                    // is multiplied by Constants.KGTOLBS and shown as a whole number, so a stored
                    // 70 shows as the integer form of 70 times KGTOLBS followed by Lb. In any
                    // other unit the double is shown as it is, for example 70.0 followed by the
                    // unit.
                    Double curweight = Utils.convertToDbl(AppPref.getUserWeight(DashboardActivity.this));
                    if (HcaTrainerApp.WEIGHTMEASURE.equalsIgnoreCase("Lb")) {
                        curweight = curweight * Constants.KGTOLBS;
                        tvCurWeight.setText(Utils.convertToInt(curweight + "") + " " + HcaTrainerApp.WEIGHTMEASURE);
                    } else {
                        tvCurWeight.setText(curweight + " " + HcaTrainerApp.WEIGHTMEASURE);
                    }

                    Double targetweight = Utils.convertToDbl(AppPref.getTargetWeight(DashboardActivity.this));
                    if (HcaTrainerApp.WEIGHTMEASURE.equalsIgnoreCase("Lb")) {
                        targetweight = targetweight * Constants.KGTOLBS;
                        tvTargetWeight.setText(Utils.convertToInt(targetweight + "") + " " + HcaTrainerApp.WEIGHTMEASURE);
                    } else {
                        tvTargetWeight.setText(targetweight + " " + HcaTrainerApp.WEIGHTMEASURE);
                    }

                    // An empty URL leaves the previous image and the stored preference untouched.
                    if (!TextUtils.isEmpty(apiResp.getData().getProfileImageUrl())) {
                        tprofileImage = apiResp.getData().getProfileImageUrl();
                        Log.e("FBIMAGE", "----------------SAVED PROFILE IMAGE ----------------" + apiResp.getData().getProfileImageUrl());
                        AppPref.saveProfileImage(DashboardActivity.this, apiResp.getData().getProfileImageUrl());
                        // Glide is given the application context, so the load is tied to the
                        // application rather than to this activity's lifecycle.
                        Glide.with(DashboardActivity.this.getApplicationContext()).load(apiResp.getData().getProfileImageUrl())
                                .apply(new RequestOptions().circleCrop()).into(ivUserProfile);
                    }
                } else showServerError(response.body());
            }

            @Override
            public void onFailure(Call<ApiResp<UserBean>> call, Throwable t) {
                // isLoading is cleared on failure as well, so the flag does not stay set once the
                // call has ended.
                isLoading = false;
                hideProgress();
                Log.e("something", String.valueOf(t.getMessage()));
                Toast.makeText(DashboardActivity.this, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Ends the session on the server and then locally. Every outcome clears the login with
     * AppPref.logoutUser, opens LoginActivity and finishes this screen; only a confirmed server
     * logout also blanks the stored profile, certificate, plan, currency, session and country
     * values.
     */
    private void logoutCall() {
        showProgress();
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        apiInterface.logoutUser(AppPref.getSecureToken(this)).enqueue(new Callback<ApiResp<JSONObject>>() {
            @Override
            public void onResponse(Call<ApiResp<JSONObject>> call, Response<ApiResp<JSONObject>> response) {
                if (response.isSuccessful() && response.body().getCode() == Constants.SUCCESS_CODE) {
                    hideProgress();
                    AppPref.logoutUser(DashboardActivity.this);
                    AppPref.saveCertifacteImage(DashboardActivity.this, "");
                    AppPref.saveProfileImage(DashboardActivity.this,"");
                    AppPref.saveCertifacteImage(DashboardActivity.this,"");
                    AppPref.saveInPersonSessionId(DashboardActivity.this,"");
                    AppPref.savePlanTypeId(DashboardActivity.this,"");
                    AppPref.savePlanNameId(DashboardActivity.this,"");
                    AppPref.saveCurrencyId(DashboardActivity.this,"");
                    AppPref.saveInPersonDurationId(DashboardActivity.this,"");
                    AppPref.saveCurrencyCode(DashboardActivity.this,"");
                    AppPref.saveCreateSessionCurrencyCode(DashboardActivity.this,"");
                    AppPref.saveCountryCode(DashboardActivity.this,"");
                    AppPref.saveIsFree(DashboardActivity.this, "");
                    Intent i = new Intent(DashboardActivity.this, LoginActivity.class);
                    startActivity(i);
                    finish();

                } else {
                    // A rejected logout still logs out locally; the server error is shown after
                    // LoginActivity has been started.
                    AppPref.logoutUser(DashboardActivity.this);
                    Intent i = new Intent(DashboardActivity.this, LoginActivity.class);
                    startActivity(i);
                    showServerError(response.body());
                    finish();
                }
            }

            @Override
            public void onFailure(Call<ApiResp<JSONObject>> call, Throwable t) {
                AppPref.logoutUser(DashboardActivity.this);
                Intent i = new Intent(DashboardActivity.this, LoginActivity.class);
                startActivity(i);
                finish();
                Toast.makeText(DashboardActivity.this, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Fetches the dashboard data for this trainer, sending the device time zone id, the
     * coordinates held in Constants and a country code. A good reply sets the subscription flag
     * only for the value 1, saves profile visibility and Stripe flags in AppPref, may prompt about
     * an unfinished appointment, and is finally handed to the dashboard fragment.
     */
    private void getDashboardInfo() {
        showProgress();
        Map<String, String> objectMap = new HashMap<>();
        objectMap.put("trainer_id", AppPref.getUserId(this) + "");
        objectMap.put("timezone", TimeZone.getDefault().getID() + "");
        // Latitude and longitude are read from Constants at the moment the request is built.
        objectMap.put("latitude", Constants.Latitude + "");
        objectMap.put("longitude", Constants.Longitude + "");
        objectMap.put("city", "Delhi");
        String countryCode;
        // Without a stored country code, the network's two-letter ISO code is turned into the
        // three-letter form through Locale, so us yields USA. The second put replaces the first
        // under the same key, so only the three-letter code is sent.
        if(TextUtils.isEmpty(Constants.COUNTRYCODE)) {
            TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            countryCode = tm.getNetworkCountryIso();
            objectMap.put("country_code", countryCode);
            Locale loc = new Locale("en", countryCode);
            System.out.println("Country Telephonic=" + loc.getISO3Country());
            objectMap.put("country_code", loc.getISO3Country());
        } else {
            objectMap.put("country_code", Constants.COUNTRYCODE);
        }

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        apiInterface.getDashboardInfo(AppPref.getSecureToken(this), objectMap).enqueue(new Callback<ApiResp<DashboardData>>() {
            @Override
            public void onResponse(Call<ApiResp<DashboardData>> call, Response<ApiResp<DashboardData>> response) {
                if (response.isSuccessful() && response.body().getCode() == Constants.SUCCESS_CODE) {
                    hideProgress();

                    //set user subscription value
                    if (!TextUtils.isEmpty(response.body().getData().getIs_subscription()) &&
                            response.body().getData().getIs_subscription().equals("1"))
                        AppPref.setSubscription(DashboardActivity.this, true);
                    else
                        AppPref.setSubscription(DashboardActivity.this, false);

                    //Save visible and invisible profile
                    if (!TextUtils.isEmpty(response.body().getData().getDashboardInfo().getIsVisible()))
                        AppPref.saveProfileVisibility(DashboardActivity.this,
                                response.body().getData().getDashboardInfo().getIsVisible());
                    // The created flag is only ever set to true here; an empty account id leaves
                    // the stored value as it was.
                    if (!TextUtils.isEmpty(response.body().getData().getDashboardInfo().getStripeAccountId())) {
                        AppPref.saveIsStripeAccountCreated(DashboardActivity.this, true);
                    }
                    if (!TextUtils.isEmpty(response.body().getData().getDashboardInfo().getConnectedAccountStatus())) {
                        // The status is true only for the exact text true; any other non-empty
                        // text stores false, and an empty value keeps the old status.
                        AppPref.saveStripeAccountStatus(DashboardActivity.this, response.body().getData().getDashboardInfo().getConnectedAccountStatus().equals("true") ? true : false);
                    }

                    //check in-progress session
                    if (response.body().getData().getDashboardInfo().getIncompleteAppointments() != null &&
                            response.body().getData().getDashboardInfo().getIncompleteAppointments().size() > 0) {
                        // Only the first incomplete appointment is considered. Its time is parsed
                        // as yyyy-MM-dd HH:mm:ss in UTC and rewritten in the device's zone, so
                        // 10:00:00 UTC becomes 15:30:00 on a device at UTC+05:30; the dialog text
                        // and isCurrentAppointment both read this local value.
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
                        java.util.Date date = null;
                        try {
                            date = formatter.parse(response.body().getData().getDashboardInfo().getIncompleteAppointments().get(0).getAppointmentTime());
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        // Reusing the same formatter with the default zone keeps the pattern
                        // identical for the local string.
                        formatter.setTimeZone(TimeZone.getDefault());
                        String currentDate = formatter.format(date);
                        // Writing the local time back into the bean is what lets
                        // isCurrentAppointment compare it with the device clock later.
                        response.body().getData().getDashboardInfo().getIncompleteAppointments().get(0).setAppointmentTime(currentDate);
                        // A prompt opens when none exists yet or the previous one is no longer
                        // showing, so repeated resumes do not stack prompts.
                        if (confirmationDialog == null)
                            openCompleteAppointmentDialog(response.body().getData().getDashboardInfo().getIncompleteAppointments().get(0));
                        else if (!confirmationDialog.isShowing()) {
                            openCompleteAppointmentDialog(response.body().getData().getDashboardInfo().getIncompleteAppointments().get(0));
                        }
                    }

                    // The fragment receives the whole data object on every successful refresh.
                    dashboardFragment.setDashboardData(response.body().getData()); // setting the data
                }
            }

            // A transport failure of this call hides the progress indicator and shows a toast;
            // the stored login is kept.
            @Override
            public void onFailure(Call<ApiResp<DashboardData>> call, Throwable t) {
                hideProgress();
                Toast.makeText(DashboardActivity.this, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
            }
        });
    }

    //open dialog to show completing appontment
    private void openCompleteAppointmentDialog(IncompleteAppointment incompleteAppointment) {
        // Prompts about an appointment left open: Yes marks it complete, while Rejoin reconnects
        // the video call only when isCurrentAppointment accepts the slot and otherwise shows an
        // error toast. The message is formatted from the user's name and the local appointment
        // time.
        confirmationDialog = new ConfirmationDialog(DashboardActivity.this,
                R.style.ThemeOverlay_AppCompat_Dialog, "",
                getString(R.string.complete_appointment_msg,
                        incompleteAppointment.getFullName(), incompleteAppointment.getAppointmentTime()),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirmationDialog.dismiss();
                        // The prompt is dismissed first, then the appointment is reported complete
                        // by its id.
                        apiCallForCompleteAppontment(incompleteAppointment.getAppointmentId());
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isCurrentAppointment(incompleteAppointment.getAppointmentTime())) {
                            confirmationDialog.dismiss();
                            // The rejoin path fetches channel details as a video call for this
                            // appointment and its user.
                            getCallDetails(incompleteAppointment.getAppointmentId(), incompleteAppointment.getUserId(), "video");
                        } else {
                            Toast.makeText(DashboardActivity.this, getString(R.string.error_rejoin), Toast.LENGTH_SHORT).show();
                        }

                    }
                },
                "Yes", "Rejoin");
        // Showing is skipped while the activity is finishing, so no dialog is attached to a
        // closing screen. Back cancels the prompt, but taps outside it do not.
        if (!isFinishing()) {
            confirmationDialog.show();
            confirmationDialog.setCancelable(true);
            confirmationDialog.setCanceledOnTouchOutside(false);
        }
    }

    /**
     * Reports the appointment as complete with a fixed status value. On success a rating dialog
     * that cannot be cancelled is shown: OK sends the chosen rating, Report opens Contact Us with
     * Constants.DATA set to true.
     */
    private void apiCallForCompleteAppontment(String appointmentId) {
        showProgress();
        Map<String, String> objectMap = new HashMap<>();
        objectMap.put("appointment_id", appointmentId);
        objectMap.put("status", "5");
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        apiInterface.completeAppointment(AppPref.getSecureToken(this), objectMap).enqueue(new Callback<ApiResp<CompleteAppointmentResponse>>() {
            @Override
            public void onResponse(Call<ApiResp<CompleteAppointmentResponse>> call, Response<ApiResp<CompleteAppointmentResponse>> response) {
                hideProgress();
                if (response.isSuccessful() && response.body().getCode() == Constants.SUCCESS_CODE) {

                    confirmationDialogWithRating = new ConfirmationDialogWithRating(DashboardActivity.this,
                            R.style.ThemeOverlay_AppCompat_Dialog, "",
                            response.body().getMessage(),
                            new ConfirmationDialogWithRating.ConfirmationDialogRatingClickListener() {
                                @Override
                                public void onOkClicked(float rating) {
                                    apiCallForCallRating(rating, appointmentId);
                                }
                            },
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    confirmationDialogWithRating.dismiss();
                                    Intent i = new Intent(DashboardActivity.this, ContactUsActivity.class);
                                    i.putExtra(Constants.DATA, true);
                                    startActivity(i);
                                }
                            },
                            "Ok", "Report");
                    confirmationDialogWithRating.show();
                    confirmationDialogWithRating.setCancelable(false);
                } else
                    showServerError(response.body());
            }

            @Override
            public void onFailure(Call<ApiResp<CompleteAppointmentResponse>> call, Throwable t) {
                hideProgress();
                Log.e("something", String.valueOf(t.getMessage()));
                Toast.makeText(DashboardActivity.this, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Sends the rating as text, so 4.5f becomes 4.5 and 4f becomes 4.0. Success reloads the
     * dashboard data, which opens the prompt again if the server still lists an incomplete
     * appointment.
     */
    private void apiCallForCallRating(float rating, String appointmentId) {
        showProgress();
        Map<String, String> objectMap = new HashMap<>();
        objectMap.put("appointment_id", appointmentId);
        objectMap.put("rating", rating + "");
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        apiInterface.addCallRating(AppPref.getSecureToken(this), objectMap).enqueue(new Callback<ApiResp<JSONObject>>() {
            @Override
            public void onResponse(Call<ApiResp<JSONObject>> call, Response<ApiResp<JSONObject>> response) {
                hideProgress();
                if (response.isSuccessful() && response.body().getCode() == Constants.SUCCESS_CODE) {
                    getDashboardInfo();
                } else
                    showServerError(response.body());
            }

            @Override
            public void onFailure(Call<ApiResp<JSONObject>> call, Throwable t) {
                hideProgress();
                Log.e("something", String.valueOf(t.getMessage()));
                Toast.makeText(DashboardActivity.this, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
            }
        });

    }
    /*end of Api integration*/

    private void openPrivacyPolicy() {
        Intent webView = new Intent(this, WebViewActivity.class);
        webView.putExtra("title", "Privacy Policy");
        webView.putExtra(Constants.DATA, "https://trainer-portal.example/coach/privacy-notice/");
        startActivity(webView);
    }

    private void openTermsCondition() {
        Intent webView = new Intent(this, WebViewActivity.class);
        webView.putExtra("title", "Terms & Conditions");
        webView.putExtra(Constants.DATA, "https://trainer-portal.example/coach/terms-of-use/");
        startActivity(webView);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the default back handling, finishAffinity also closes the activities below this
        // one in the task that share its affinity, so back from the dashboard leaves the app
        // rather than returning to an earlier screen.
        finishAffinity();
    }

    /**
     * Asks the server for the current version and whether updating is forced. Only a successful
     * reply with the success code goes further; is_forced_update equal to 1 sets isForceUpdate,
     * and any other value clears it.
     */
    private void callVersionApi() {
        showProgress();
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        apiInterface.getAppVersion(AppPref.getSecureToken(this)).enqueue(new Callback<ApiResp<VersionResponse>>() {
            @Override
            public void onResponse(Call<ApiResp<VersionResponse>> call, Response<ApiResp<VersionResponse>> response) {
                if (response.isSuccessful() && response.body().getCode() == Constants.SUCCESS_CODE) {
                    hideProgress();
                    if (!TextUtils.isEmpty(response.body().getData().getIsForcedUpdate()) &&
                            response.body().getData().getIsForcedUpdate().equals("1"))
                        isForceUpdate = true;
                    else
                        isForceUpdate = false;
                    // The version text is turned into an int for the comparison in
                    // handleVersionPopup.
                    handleVersionPopup(Utils.convertToInt(response.body().getData().getCurrentVersion()));
                }
            }

            // A transport failure of the version call logs the user out locally and opens
            // LoginActivity.
            @Override
            public void onFailure(Call<ApiResp<VersionResponse>> call, Throwable t) {
                AppPref.logoutUser(DashboardActivity.this);
                Intent i = new Intent(DashboardActivity.this, LoginActivity.class);
                startActivity(i);
                finish();
                Toast.makeText(DashboardActivity.this, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
            }
        });
    }

    //handling popup show up
    public void handleVersionPopup(int appversion) {
        // From Lollipop on, the Play in-app update flow decides whether an update exists and the
        // server version number is not used; older devices show the store dialog only when that
        // number is greater than 39.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            updateAppFromLollipop();
        } else {
            if (39 < appversion) {
                showVersionPopup();
            }
        }
    }

    //shows the update dialog that links to the store listing
    public void showVersionPopup() {
        // Shows a dialog with Update and Later buttons that back cannot close. Later is hidden for
        // forced updates, leaving Update as the only way out. Update opens the app's store page,
        // trying the market scheme first and falling back to the web page when no app handles it.
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_update_app);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        TextView btUpdate = dialog.findViewById(R.id.tvUpdate);
        TextView updateLater = dialog.findViewById(R.id.tvUpdateLater);
        if (isForceUpdate) {
            updateLater.setVisibility(View.GONE);
        } else {
            updateLater.setVisibility(View.VISIBLE);
        }
        btUpdate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // A view keeps only the last click listener set on it, so this handler replaces the plain
        // dismiss set just above.
        btUpdate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri
                            .parse("market://details?id=" + "com.obneria.hcatrainer")));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri
                            .parse("https://play.google.com/store/apps/details?id=" + "com.obneria.hcatrainer")));
                }
                dialog.dismiss();
            }
        });
        updateLater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

        /* Update app from google playstore */

    private void updateAppFromLollipop() {
        // Queries Play for update info asynchronously; when an update is available, a forced
        // update starts the IMMEDIATE flow and any other the FLEXIBLE one, both reporting back
        // under APP_VERSION_REQUEST_CODE. A failure to start the flow is only printed.
        AppUpdateManager appUpdateManager = AppUpdateManagerFactory.create(this);
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(new OnSuccessListener<AppUpdateInfo>() {
            @Override
            public void onSuccess(AppUpdateInfo appUpdateInfo) {
                if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                    try {
                        if (isForceUpdate) {
                            appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.IMMEDIATE, DashboardActivity.this, APP_VERSION_REQUEST_CODE);
                        } else {
                            appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.FLEXIBLE, DashboardActivity.this, APP_VERSION_REQUEST_CODE);
                        }
                    } catch (IntentSender.SendIntentException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Returns false right after requesting the permission, because the answer arrives
     * asynchronously. Location is therefore read only on a later onResume, once the permission is
     * granted. Both branches send the same request with code Constants.LOCATION_REQUEST.
     */
    public boolean checkLocationPermission() {
        if (ContextCompat.checkSelfPermission(DashboardActivity.this,
                Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {

            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(DashboardActivity.this,
                    Manifest.permission.ACCESS_FINE_LOCATION)) {
                ActivityCompat.requestPermissions(DashboardActivity.this,
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        Constants.LOCATION_REQUEST);
            } else {
                ActivityCompat.requestPermissions(DashboardActivity.this,
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        Constants.LOCATION_REQUEST);
            }
            // The flag lasts for this activity instance, making onResume skip further requests
            // until the permission shows as granted.
            locationPermissionRequested = true;
            return false;
        } else {
            return true;
        }
    }


    /*********************************************APPOINTMENT JOIN CALL***************************************************/

    //getting the call detail before joining the call
    private void getCallDetails(final String appointmentId, String uId, String type) {
        // Asks the server for the video channel of an appointment, sending the appointment, user
        // and trainer ids and the call type. A good reply opens the call screen; any failure,
        // including a reply without data, ends with a generic toast.
        showProgress();
        Map<String, String> objectMap = new HashMap<>();
        objectMap.put("appointment_id", appointmentId);
        objectMap.put("noti_for", "user");
        objectMap.put("user_id", uId);
        objectMap.put("trainer_id", AppPref.getUserId(this));
        objectMap.put("type", type);
        ApiInterface wsInterface = ApiClient.getClient().create(ApiInterface.class);
        wsInterface.getCallDetails(AppPref.getSecureToken(this), objectMap).enqueue(new Callback<ApiResp<ChannelResponse>>() {
            @Override
            public void onResponse(Call<ApiResp<ChannelResponse>> call, Response<ApiResp<ChannelResponse>> response) {
                if (response.isSuccessful() && response.body().getCode() == Constants.SUCCESS_CODE) {
                    if (response.body().getData() != null) {
                        hideProgress();
                        startVideCall(response.body().getData(), appointmentId);
                    } else {
                        Toast.makeText(DashboardActivity.this, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
                        hideProgress();
                    }
                } else {
                    hideProgress();
                    Toast.makeText(DashboardActivity.this, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ApiResp<ChannelResponse>> call, Throwable t) {
                hideProgress();
                Toast.makeText(DashboardActivity.this, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void startVideCall(ChannelResponse channelResponse, String appId) {
        Intent i = new Intent(this, VideoChatViewActivity.class);
        // The appointment id is stored on the reply before it goes into the intent, so the call
        // screen receives it inside the same object; putExtra accepts it because ChannelResponse
        // is Parcelable or Serializable.
        channelResponse.setAppointmentId(appId);
        i.putExtra(Constants.DATA, channelResponse);
        startActivity(i);
    }

    /**
     * Decides whether now falls in the appointment's half-hour slot. The current time is rounded
     * down to the slot start in 12-hour form, so 14:45 gives 02:30 pm and 00:10 gives 12:00 am. It
     * matches only when today's date string equals the part of appointmentTime before the space
     * and the slot equals Utils.getTimeInHHMM of the part after it, ignoring case.
     */
    private boolean isCurrentAppointment(String appointmentTime) {
        String currentDate = Utils.getDate(Calendar.getInstance());
        // appointmentTime must hold a space between date and time; getDashboardInfo supplies it in
        // yyyy-MM-dd HH:mm:ss form.
        String appointmentDate = appointmentTime.split(" ")[0];
        String appointmentTimeSplit = Utils.getTimeInHHMM(appointmentTime.split(" ")[1]);
        int hour = Calendar.getInstance().get(Calendar.HOUR);
        int minute = Calendar.getInstance().get(Calendar.MINUTE);
        String amorpm;
        if (Calendar.getInstance().get(Calendar.AM_PM) == 0)
            amorpm = "am";
        else
            amorpm = "pm";
        // Calendar.HOUR reports 12 o'clock as 0, which is shown as 12 here.
        if (hour == 0) {
            hour = 12;
        }
        String connectedtime = null;
        // Minutes 0 to 29 map to :00, minutes 30 to 59 to :30.
        if (minute < 30) {
            connectedtime = String.format("%02d", hour) + ":00 " + amorpm;
        } else {
            connectedtime = String.format("%02d", hour) + ":30 " + amorpm;
        }
        if (currentDate.equals(appointmentDate) && connectedtime.equalsIgnoreCase(appointmentTimeSplit))
            return true;
        else
            return false;
    }


    /**
     * This method looks up the contact on firebase database
     * and passes the result to the given callback.
     *
     * @param userId id of the contact to look up
     */
    private void lookUpContactById(String userId, final ChatLoginActivity.OnUserLookUpComplete userLookUpComplete) {
        // db ref
        // check firebase url
        DatabaseReference usersReference;
        // The contact is read once from apps/<appId>/contacts/<userId>. It uses the configured
        // Firebase URL when that is valid, otherwise the default database. An empty snapshot is
        // reported to the error callback.
        if (StringUtils.isValid(ChatManager.Configuration.firebaseUrl)) {
            usersReference = FirebaseDatabase.getInstance().getReferenceFromUrl(ChatManager.Configuration.firebaseUrl)
                    .child("/apps/" + ChatManager.Configuration.appId + "/contacts/" + userId);
        } else {
            usersReference = FirebaseDatabase.getInstance().getReference()
                    .child("/apps/" + ChatManager.Configuration.appId + "/contacts/" + userId);
        }
        // listening value event
        usersReference.addListenerForSingleValueEvent(new ValueEventListener() {
            // onDataChange delivers the snapshot once; a record that cannot be decoded because a
            // field is missing goes to the error callback with that exception.
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                Log.d("CHAT21_D_LOGIN", "ChatLoginActivity.lookUpContactById: dataSnapshot == " + snapshot.toString());
                if (snapshot.getValue() != null) {
                    try {
                        // get the contact data
                        IChatUser loggedUser = ContactsSynchronizer.decodeContactSnapShop(snapshot);
                        Log.d("CHAT21_D_LOGIN", "ChatLoginActivity.lookUpContactById.onDataChange: loggedUser == " + loggedUser.toString());
                        userLookUpComplete.onUserRetrievedSuccess(loggedUser);
                    } catch (ChatFieldNotFoundException e) {
                        Log.e("CHAT21_D_LOGIN", "ChatLoginActivity.lookUpContactById.onDataChange: " + e.toString());
                        userLookUpComplete.onUserRetrievedError(e);
                    }
                } else {
                    userLookUpComplete.onUserRetrievedError(new Exception("Chat contact not found"));
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Log.e("CHAT21_D_LOGIN", "ChatLoginActivity.lookUpContactById: " + databaseError.toString());
                // A cancelled read, such as one refused by database rules, is turned into an
                // exception for the same error callback.
                userLookUpComplete.onUserRetrievedError(databaseError.toException());
            }
        });
    }

    /**
     * Registers this device instance for chat notifications
     */
    private void initChatNotification() {
        // Writes this device's details under the signed-in user's instances node, keyed by the
        // stored device token. When there is no Firebase user or the project id resource is not
        // valid, it only logs.
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        if (user != null && StringUtils.isValid(getString(R.string.project_id))) {
            // get a reference to the firebase path
            // save the refreshed token
            DatabaseReference firebaseUsers;
            if (StringUtils.isValid(ChatManager.Configuration.firebaseUrl)) {
                firebaseUsers = FirebaseDatabase.getInstance().getReferenceFromUrl(ChatManager.Configuration.firebaseUrl)
                        .child("apps/" + getString(R.string.project_id) + "/users/" + user.getUid() + "/instances/"
                                + AppPref.getDeviceToken(this));
            } else {
                firebaseUsers = FirebaseDatabase.getInstance().getReference()
                        .child("apps/" + getString(R.string.project_id) + "/users/" + user.getUid() + "/instances/"
                                + AppPref.getDeviceToken(this));
            }
            Map<String, Object> deviceModelAttributes = new HashMap<>();
            deviceModelAttributes.put("device_model", ChatUtils.getDeviceModel());
            deviceModelAttributes.put("platform", "Android");
            deviceModelAttributes.put("platform_version", ChatUtils.getSystemVersion());
            deviceModelAttributes.put("language", ChatUtils.getSystemLanguage(getResources()));

            // setValue replaces the whole instance node with these four attributes and is not
            // awaited; the log below runs at once.
            firebaseUsers.setValue(deviceModelAttributes);
            Log.i("CHAT21_D_LOGIN", "SaveFirebaseInstanceIdService.onTokenRefresh: saved with token: "
                    + AppPref.getDeviceToken(this) + ", appId: " + getString(R.string.project_id)
                    + ", firebaseUsersPath: " + firebaseUsers);
        } else {
            Log.i("CHAT21_D_LOGIN", "SaveFirebaseInstanceIdService.onTokenRefresh:user is null. token == "
                    + AppPref.getDeviceToken(this) + ", appId == " + getString(R.string.project_id));
        }
    }

    //handling notification
    private void openSlotNotification() {
        // Opens the availability screen for the slot notification code.
        Intent i = new Intent(this, AvailabilityActivity.class);
        startActivity(i);
    }

    /**
     * Disposes the chat presence handler before logout, ignoring any exception, including the case
     * where no chat instance exists.
     */
    public void makeOfflineUser() {
        try {
            if (ChatManager.getInstance() != null)
                ChatManager.getInstance().getMyPresenceHandler().dispose();
        } catch (Exception e) {
        }
    }
}
