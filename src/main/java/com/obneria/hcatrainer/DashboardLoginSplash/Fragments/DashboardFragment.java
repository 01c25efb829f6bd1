/*
 * Runs the trainer's home screen: it greets the user, shows the stored name and profile image, and
 * sends each tile tap through onClick. Many destinations are gated on a subscription, or for India
 * on a Stripe account flag; unmet gates open the subscription or bank account screen instead. The
 * host pushes a DashboardData through setDashboardData, which updates the account status icon, the
 * visibility checkbox and the appointment badges. The visibility checkbox and the share icon make
 * Retrofit calls. Each call shows progress first and hides it in both callbacks.
 */
package com.obneria.hcatrainer.DashboardLoginSplash.Fragments;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.obneria.hcatrainer.Api.ApiClient;
import com.obneria.hcatrainer.Api.ApiInterface;
import com.obneria.hcatrainer.Appointments.Activities.AppointmentRequestActivity;
import com.obneria.hcatrainer.Availability.AvailabilityActivity;
import com.obneria.hcatrainer.BaseFragment;
import com.obneria.hcatrainer.Beans.ApiResp;
import com.obneria.hcatrainer.Clients.Activities.InviteClientActivity;
import com.obneria.hcatrainer.Clients.Activities.MyClientsActivity;
import com.obneria.hcatrainer.Community.Activities.MyCommunityActivity;
import com.obneria.hcatrainer.DashboardLoginSplash.AccountStatusActivity;
import com.obneria.hcatrainer.DashboardLoginSplash.Beans.DashboardData;
import com.obneria.hcatrainer.DashboardLoginSplash.Beans.DashboardInfo;
import com.obneria.hcatrainer.DashboardLoginSplash.Beans.TrainerProfileLink;
import com.obneria.hcatrainer.DashboardLoginSplash.Beans.publicProfile.PublicProfileResponse;
import com.obneria.hcatrainer.DashboardLoginSplash.listeners.DashboardListener;
import com.obneria.hcatrainer.DashboardLoginSplash.listeners.IRecipeListener;
import com.obneria.hcatrainer.Dietplan.Activities.DietPlanActivity;
import com.obneria.hcatrainer.R;
import com.obneria.hcatrainer.Recipe.Activities.RecipeListActivity;
import com.obneria.hcatrainer.Utils.AppPref;
import com.obneria.hcatrainer.Utils.Constants;
import com.obneria.hcatrainer.Workout.Activities.WorkoutPlanActivity;
import com.obneria.hcatrainer.buildProfile.Activities.BuildProfileActivity;
import com.obneria.hcatrainer.buildProfile.Activities.CreatePortfolioActivity;
import com.obneria.hcatrainer.connectvendor.BankAccountCreation;
import com.obneria.hcatrainer.subscription.activities.SubscriptionActivity;
import com.obneria.hcatrainer.subscription.activities.SubscriptionConfirmationActivity;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DashboardFragment extends BaseFragment implements View.OnClickListener {

    View mainView;
    TextView tvMyClients, tvMyDietPlan, tvMyRecipe, tvAvailability,
            tvBuildProfile, tvCommunity, tvInviteClient, appointments_count, wishText, tvAppointmentRequestCount,
            tvSubscribe, tvMyPortfolio, tvWorkoutPlan;
    RelativeLayout tvAppointments, tvAppointmentRequest, tvAccountStatus;
    TextView tvName;
    ImageView ivProfile, ivStatus;
    private CheckBox cbProfileVisibility;
    /**
     * Null when the no-argument constructor is used, in which case startAppointments does nothing.
     */
    private DashboardListener dashboardListener;
    private IRecipeListener recipeListener;
    /**
     * Stays null until setDashboardData runs; until then, taps on the account status tile or icon
     * start nothing.
     */
    private DashboardData dashboardData;
    private LinearLayout linear5;
    private ImageView ivShareTrainerProfile;

    public DashboardFragment(DashboardListener dashboardListener, IRecipeListener recipeListener) {
        this.dashboardListener = dashboardListener;
        this.recipeListener = recipeListener;
    }

    public DashboardFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainView = inflater.inflate(R.layout.fragment_dashboard, null);
        init();
        return mainView;
    }

    private void init() {
        linear5 = mainView.findViewById(R.id.linear5);
        tvMyClients = mainView.findViewById(R.id.tvMyClients);
        tvMyClients.setOnClickListener(this);
        tvAppointments = mainView.findViewById(R.id.tvAppointments);
        tvAppointments.setOnClickListener(this);
        tvAccountStatus = mainView.findViewById(R.id.tvAccountStatus);
        tvAccountStatus.setOnClickListener(this);
        tvAppointmentRequest = mainView.findViewById(R.id.tvAppointmentRequest);
        tvAppointmentRequest.setOnClickListener(this);
        tvMyDietPlan = mainView.findViewById(R.id.tvMyDietPlan);
        tvMyDietPlan.setOnClickListener(this);
        tvMyRecipe = mainView.findViewById(R.id.tvMyRecipe);
        tvMyRecipe.setOnClickListener(this);
        tvCommunity = mainView.findViewById(R.id.tvCommunity);
        tvCommunity.setOnClickListener(this);
        tvAvailability = mainView.findViewById(R.id.tvAvailability);
        tvAvailability.setOnClickListener(this);
        tvBuildProfile = mainView.findViewById(R.id.tvBuildProfile);
        tvBuildProfile.setOnClickListener(this);
        wishText = mainView.findViewById(R.id.wishText);
        tvInviteClient = mainView.findViewById(R.id.tvInviteClient);
        appointments_count = mainView.findViewById(R.id.appointments_count);
        cbProfileVisibility = mainView.findViewById(R.id.cb_profile_visibility);
        ivShareTrainerProfile = mainView.findViewById(R.id.iv_share_trainer_profile);
        tvInviteClient.setOnClickListener(this);
        tvName = mainView.findViewById(R.id.tvName);
        ivProfile = mainView.findViewById(R.id.ivProfile);
        tvSubscribe = mainView.findViewById(R.id.tvSubscribe);
        ivStatus = mainView.findViewById(R.id.status_image);
        ivShareTrainerProfile.setOnClickListener(this);

        // The same India check recurs in the click handlers and in setDashboardData. Here it hides
        // the subscribe tile, so the subscription flow is not offered there.
        if (Constants.Country != null && Constants.Country.equalsIgnoreCase("india"))
            tvSubscribe.setVisibility(View.GONE);

        tvSubscribe.setOnClickListener(this);
        tvAppointmentRequestCount = mainView.findViewById(R.id.appointment_request_count);
        // HOUR_OF_DAY ranges from 0 to 23, so one branch always matches. Hours 0–11 give morning,
        // 12–15 afternoon and 16–23 evening; at 15:40 the hour is 15, which gives afternoon.
        Calendar c = Calendar.getInstance();
        int timeOfDay = c.get(Calendar.HOUR_OF_DAY);
        String timing = "Good Morning";
        if (timeOfDay >= 0 && timeOfDay < 12) {
            timing = "Good Morning";
        } else if (timeOfDay >= 12 && timeOfDay < 16) {
            timing = "Good Afternoon";
        } else if (timeOfDay >= 16 && timeOfDay < 24) {
            timing = "Good Evening";
        }

        wishText.setText(timing);

        tvName.setText(AppPref.getName(getContext()));

        Log.e("FBIMAGE", "----------IMAGE IN DASHBOARD FRAGMENT ---------------------" + AppPref.getProfileImage(getContext()));

        // Loads only when a stored image URL exists. Glide crops it to a circle and falls back to
        // the default profile icon on error. onResume repeats this so a changed image shows on
        // return.
        if (!TextUtils.isEmpty(AppPref.getProfileImage(getContext()))) {
            Glide.with(getContext()).load(AppPref.getProfileImage(getContext())).apply(new RequestOptions().circleCrop().error(R.drawable.icn_userprofile)).into(ivProfile);
        }

        cbProfileVisibility.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // By the time onClick runs, the checkbox has already toggled, so isChecked is the
                // state the user asked for. If the prerequisite is not met (a Stripe account for
                // India, a subscription elsewhere), the box is reverted and the setup screen
                // opens. Otherwise the new value 1 is sent to the server.
                if (cbProfileVisibility.isChecked()) { //visible
                    if (Constants.Country != null && Constants.Country.equalsIgnoreCase("india")) {
                        if (AppPref.isStripeAccountCreated(getContext()))
                            getPublicVisibility(1);
                        else {
                            cbProfileVisibility.setChecked(false);
                            startBankAccountActivity();
                        }
                    } else {
                        if (AppPref.isSubscribed(getContext()))
                            getPublicVisibility(1);
                        else {
                            cbProfileVisibility.setChecked(false);
                            startActivity(new Intent(getContext(), SubscriptionActivity.class));
                        }
                    }
                } else {
                    if (Constants.Country != null && Constants.Country.equalsIgnoreCase("india")) {
                        if (AppPref.isStripeAccountCreated(getContext()))
                            getPublicVisibility(0);
                        else {
                            cbProfileVisibility.setChecked(true);
                            startBankAccountActivity();
                        }
                    } else {
                        if (AppPref.isSubscribed(getContext()))
                            getPublicVisibility(0);
                        else {
                            cbProfileVisibility.setChecked(true);
                            startActivity(new Intent(getContext(), SubscriptionActivity.class));
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Tiles for clients, appointments and appointment requests require a subscription.
        // Availability requires a Stripe account in India and a subscription elsewhere. Invite,
        // community, recipes, diet plan and build profile open directly.
        switch (v.getId()) {
            case R.id.iv_share_trainer_profile:
                getLinkOfTrainerProfile();
                break;
            case R.id.tvMyClients:
                if (AppPref.isSubscribed(getContext()))
                    startMyClients();
                else
                    startSubscription();
                break;

            case R.id.tvAppointments:
                if (AppPref.isSubscribed(getContext()))
                    startAppointments();
                else
                    startSubscription();
                break;

            case R.id.tvInviteClient:

                startInviteClient();
                break;

            case R.id.tvAvailability:
                if (Constants.Country != null && Constants.Country.equalsIgnoreCase("india")) {
                    if (AppPref.isStripeAccountCreated(getContext()))
                        startMyAvailability();
                    else
                        startBankAccountActivity();
                } else {
                    if (AppPref.isSubscribed(getContext()))
                        startMyAvailability();
                    else
                        startSubscription();
                }
                break;
            case R.id.tvCommunity:
                startCommunity();
                break;
            case R.id.tvMyRecipe:
                startMyRecipe();
                break;
            case R.id.tvMyDietPlan:
                startDietPlan();
                break;
            case R.id.tvAppointmentRequest:
                if (AppPref.isSubscribed(getContext()))
                    startAppointmentRequest();
                else
                    startSubscription();
                break;
            case R.id.tvBuildProfile:
                startBuildProfile();
                break;
            // A subscribed user is sent to the confirmation screen rather than back to the
            // purchase screen.
            case R.id.tvSubscribe:
                if (AppPref.isSubscribed(getContext())) {
                    startSubscriptionConfirmation();
                } else
                    startSubscription();
                break;

            // Passes the trainer status and user id to the status screen. A tap before the
            // dashboard data has arrived is ignored.
            case R.id.tvAccountStatus:
                Intent intent = new Intent(getContext(), AccountStatusActivity.class);
                if (dashboardData != null && dashboardData.getTrainerStatus() != null) {
                    intent.putExtra(Constants.DATA, dashboardData.getTrainerStatus());
                    intent.putExtra("trainer_id", AppPref.getUserId(getContext()));
                    startActivity(intent);
                }
                break;

        }
    }

    private void startBankAccountActivity() {
        Intent intent = new Intent(getContext(), BankAccountCreation.class);
        intent.putExtra("is_from_signup", false);
        startActivity(intent);
    }

    private void startSubscriptionConfirmation() {
        Intent intent = new Intent(getContext(), SubscriptionConfirmationActivity.class);
        startActivity(intent);
    }

    private void startSubscription() {
        Intent intent = new Intent(getContext(), SubscriptionActivity.class);
        startActivity(intent);
    }

    private void startBuildProfile() {
        Intent intent = new Intent(getContext(), BuildProfileActivity.class);
        startActivity(intent);
    }

    private void startMyClients() {
        Intent intent = new Intent(getContext(), MyClientsActivity.class);
        startActivity(intent);
    }

    private void startWorkoutPlan() {
        Intent intent = new Intent(getContext(), WorkoutPlanActivity.class);
        startActivity(intent);
    }

    private void startMyAvailability() {
        Intent intent = new Intent(getContext(), AvailabilityActivity.class);
        startActivity(intent);
    }

    private void startCommunity() {
        Intent intent = new Intent(getContext(), MyCommunityActivity.class);
        startActivity(intent);
    }

    private void startMyRecipe() {
        Intent intent = new Intent(getContext(), RecipeListActivity.class);
        startActivity(intent);
    }

    private void startDietPlan() {
        Intent intent = new Intent(getContext(), DietPlanActivity.class);
        startActivity(intent);
    }

    private void startAppointmentRequest() {
        Intent intent = new Intent(getContext(), AppointmentRequestActivity.class);
        startActivity(intent);
    }

    private void startPortfolio() {
        Intent intent = new Intent(getContext(), CreatePortfolioActivity.class);
        startActivity(intent);

    }

    private void startAppointments() {
        // Appointments open inside the host through the listener rather than as a new activity,
        // and the empty string is passed as the argument.
        if (dashboardListener != null)
            dashboardListener.openAppointmentFragment("");
    }

    private void startInviteClient() {
        Intent intent = new Intent(getContext(), InviteClientActivity.class);
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!TextUtils.isEmpty(AppPref.getProfileImage(getContext()))) {
            Glide.with(getContext()).load(AppPref.getProfileImage(getContext())).apply(new RequestOptions().circleCrop().error(R.drawable.icn_userprofile)).into(ivProfile);
        }
    }

    /**
     * Stores the data, then updates only the views that already exist. The host may call it before
     * the view is inflated or after the fragment is detached. Status 0, 1 and 2 select the
     * question, pending and ok icons; any other value leaves the current image.
     */
    public void setDashboardData(DashboardData dashboardData) {
        this.dashboardData = dashboardData;
        if (dashboardData != null && dashboardData.getTrainerStatus() != null && ivStatus != null) {
            if (dashboardData.getTrainerStatus().getStatus() == 0) {
                ivStatus.setImageResource(R.drawable.account_status_ques);
            } else if (dashboardData.getTrainerStatus().getStatus() == 1) {
                ivStatus.setImageResource(R.drawable.account_status_pending);
            } else if (dashboardData.getTrainerStatus().getStatus() == 2) {
                ivStatus.setImageResource(R.drawable.account_status_ok);
            }
        }

        // The listener reads the dashboardData field when it runs, so it always uses the latest
        // data. Re-registering it on each call replaces the previous listener.
        if (ivStatus != null)
        ivStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), AccountStatusActivity.class);
                if (dashboardData != null && dashboardData.getTrainerStatus() != null) {
                    intent.putExtra(Constants.DATA, dashboardData.getTrainerStatus());
                    intent.putExtra("trainer_id", AppPref.getUserId(getContext()));
                    startActivity(intent);
                }
            }
        });

        // This method can run before the view is inflated or after the fragment is detached. These
        // early returns skip the UI work in those cases, while the icon and listener above are
        // set whenever the status view exists.
        if (dashboardData == null)
            return;
        DashboardInfo dashboardInfo = dashboardData.getDashboardInfo();
        if (getContext() == null)
            return;
        if (linear5 == null)
            return;

        if (Constants.Country != null && Constants.Country.equalsIgnoreCase("india")) {
            tvSubscribe.setVisibility(View.GONE);
        }
            // The checkbox shows the visibility stored on the device, not a value from
            // dashboardData. Only the exact string "1" checks it; an empty or other value unchecks
            // it.
            if (!TextUtils.isEmpty(AppPref.getProfileVisibility(getContext())) && AppPref.getProfileVisibility(getContext()).equals(("1")))
                cbProfileVisibility.setChecked(true);
            else
                cbProfileVisibility.setChecked(false);
        if (tvAppointmentRequestCount == null || appointments_count == null)
            return;
        // A badge shows only when its count string is non-empty and not "0". A value of "3" shows
        // 3, while "0" or "" hides the badge.
        if (!TextUtils.isEmpty(dashboardInfo.getAppointnment_requests()) && !dashboardInfo.getAppointnment_requests().equals("0")) {
            tvAppointmentRequestCount.setText(dashboardInfo.getAppointnment_requests());
            tvAppointmentRequestCount.setVisibility(View.VISIBLE);
        } else {
            if (tvAppointmentRequestCount != null)
                tvAppointmentRequestCount.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(dashboardInfo.getAppointments()) && !dashboardInfo.getAppointments().equals("0")) {
            appointments_count.setText(dashboardInfo.getAppointments());
            appointments_count.setVisibility(View.VISIBLE);
        } else {
            if (appointments_count != null)
                appointments_count.setVisibility(View.GONE);
        }
    }

    /**
     * Requests a shareable link for the trainer profile, sending the screen name and user id with
     * the secure token. A success code opens the system share sheet with the short link as plain
     * text. A non-success response closes the progress without a message, and a network failure
     * shows a toast.
     */
    private void getLinkOfTrainerProfile() {
        showProgress();
        Map<String, String> map = new HashMap<>();
        map.put("screen", "trainer_profile");
        map.put("user_id", AppPref.getUserId(getContext()));
        Call<ApiResp<TrainerProfileLink>> call = ApiClient.getClient().create(ApiInterface.class).getTrainerProfileLink(AppPref.getSecureToken(getContext()), map);
        call.enqueue(new Callback<ApiResp<TrainerProfileLink>>() {
            @Override
            public void onResponse(Call<ApiResp<TrainerProfileLink>> call, Response<ApiResp<TrainerProfileLink>> response) {
                if (response.isSuccessful() && response.body().getCode() == Constants.SUCCESS_CODE) {
                    ApiResp<TrainerProfileLink> resp = response.body();
                    Intent share = new Intent();
                    share.setAction(Intent.ACTION_SEND);
                    share.putExtra(Intent.EXTRA_TEXT, resp.getData().getShortLink());
                    share.setType("text/plain");
                    // NEW_TASK lets the share chooser start from the fragment's context as its own
                    // task.
                    share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(share);
                }
                hideProgress();
            }

            @Override
            public void onFailure(Call<ApiResp<TrainerProfileLink>> call, Throwable t) {
                Log.e("something", String.valueOf(t.getMessage()));
                Toast.makeText(getContext(), "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
                hideProgress();
            }
        });
    }

    /**
     * Sends is_visible as "1" or "0". On a success code it stores and shows the visibility the
     * server returned. On an error response or a network failure it sets the box to visibility ==
     * 0, the opposite of the request, which restores the state from before the click. For example,
     * checking the box sends 1, and a failure then unchecks it.
     */
    public void getPublicVisibility(int visibility) {
        showProgress();

        Map map = new HashMap<>();
        map.put("is_visible", "" + visibility);

        Call<ApiResp<PublicProfileResponse>> call = ApiClient.getClient().create(ApiInterface.class).getPublicProfile(AppPref.getSecureToken(getContext()), map);

        call.enqueue(new Callback<ApiResp<PublicProfileResponse>>() {
            @Override
            public void onResponse(Call<ApiResp<PublicProfileResponse>> call, Response<ApiResp<PublicProfileResponse>> response) {
                if (response.isSuccessful() && response.body().getCode() == Constants.SUCCESS_CODE) {
                    ApiResp<PublicProfileResponse> resp = response.body();
                    // Shows the trainer_visibility string through showDialogFailure with an empty
                    // title before the stored value is updated.
                    showDialogFailure("", getString(R.string.trainer_visibility));
                    AppPref.saveProfileVisibility(getContext(), resp.getData().getIsVisible());

                    // The checkbox follows the server's reply rather than the requested value, so
                    // a server that refuses the change leaves the box matching the actual state.
                    if (resp.getData().getIsVisible().equalsIgnoreCase("1")) {
                        cbProfileVisibility.setChecked(true);
                    } else
                        cbProfileVisibility.setChecked(false);
                } else
                    cbProfileVisibility.setChecked(visibility == 0);
                hideProgress();
            }

            @Override
            public void onFailure(Call<ApiResp<PublicProfileResponse>> call, Throwable t) {
                Log.e("something", String.valueOf(t.getMessage()));
                cbProfileVisibility.setChecked(visibility == 0);
                Toast.makeText(getContext(), "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
                hideProgress();
            }
        });
    }
}
