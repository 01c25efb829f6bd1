/*
 * Shows the user's notifications from the server in a RecyclerView, and a swipe gesture reloads
 * them. Clicking an item removes it on the server and then from the list. The video-call callback
 * fetches channel details for the appointment and opens the video chat screen.
 * notificationBeanList is shared with the adapter: each fetch clears and refills it in place and
 * then notifies the adapter. getNotificationListing runs once from init and again on each swipe.
 */
package com.obneria.hcatrainer.notification;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.obneria.hcatrainer.Api.ApiClient;
import com.obneria.hcatrainer.Api.ApiInterface;
import com.obneria.hcatrainer.Appointments.Beans.ChannelResponse;
import com.obneria.hcatrainer.BaseActivity;
import com.obneria.hcatrainer.Beans.ApiResp;
import com.obneria.hcatrainer.DashboardLoginSplash.Adapters.NotificationAdapter;
import com.obneria.hcatrainer.DashboardLoginSplash.Beans.NotificationBean;
import com.obneria.hcatrainer.DashboardLoginSplash.Beans.NotificationDataBean;
import com.obneria.hcatrainer.DashboardLoginSplash.listeners.NotificationItemClickListeners;
import com.obneria.hcatrainer.R;
import com.obneria.hcatrainer.Utils.AppPref;
import com.obneria.hcatrainer.Utils.Constants;
import com.obneria.hcatrainer.chat.video.onetoone.VideoChatViewActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NotificationListActivity extends BaseActivity implements NotificationItemClickListeners {


    RecyclerView rvNotifications;
    SwipeRefreshLayout srNotifications;
    TextView tvNoData;
    /**
     * The adapter holds this same instance, so the code changes its contents and never reassigns
     * it; a new list would leave the adapter showing the old one.
     */
    List<NotificationBean> notificationBeanList = new ArrayList<>();
    NotificationAdapter notificationAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_list);
        initBack();
        init();
    }

    private void init() {
        rvNotifications = findViewById(R.id.rvNotifications);
        rvNotifications.setLayoutManager(new LinearLayoutManager(this));
        tvNoData = findViewById(R.id.tvNoData);
        // The activity is passed twice: as the context and as the NotificationItemClickListeners
        // that receives OnItemClick and apiVideoCallAcceptReject.
        notificationAdapter = new NotificationAdapter(this, notificationBeanList, this);
        rvNotifications.setAdapter(notificationAdapter);

        // The response callbacks use srNotifications, which is assigned just below. This works
        // because Retrofit's enqueue delivers its callbacks later on the main thread, after init
        // has returned.
        getNotificationListing();

        srNotifications = findViewById(R.id.srNotifications);
        srNotifications.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe spinner is cleared at once; the progress shown by showProgress stands
                // in while the reload runs.
                srNotifications.setRefreshing(false);
                getNotificationListing();
            }
        });
    }

    /**
     * Get notification listing from server
     */
    private void getNotificationListing() {
        showProgress();

        Call<ApiResp<NotificationDataBean>> call = ApiClient.getClient().create(ApiInterface.class).getNotificationListing(AppPref.getSecureToken(NotificationListActivity.this));
        call.enqueue(new Callback<ApiResp<NotificationDataBean>>() {
            @Override
            public void onResponse(Call<ApiResp<NotificationDataBean>> call, Response<ApiResp<NotificationDataBean>> response) {
                hideProgress();
                // Same success rule as elsewhere: the HTTP status must be 2xx and the body code
                // must equal Constants.SUCCESS_CODE.
                if (response.isSuccessful() && response.body().getCode() == Constants.SUCCESS_CODE) {
                    srNotifications.setRefreshing(false);
                    // Clearing first makes a refresh replace the list rather than append to it. A
                    // null records list therefore leaves it empty, and the no-data text is shown.
                    notificationBeanList.clear();
                    if (response.body().getData().getRecords() != null)
                        notificationBeanList.addAll(response.body().getData().getRecords());
                    // With zero items, tvNoData replaces the empty list; any later fetch that
                    // returns items hides it again.
                    if (notificationBeanList == null || notificationBeanList.size() == 0) {
                        tvNoData.setVisibility(View.VISIBLE);
                    } else {
                        tvNoData.setVisibility(View.GONE);
                    }
                    // The adapter is notified only on success, so a failed reload leaves the
                    // previous items on screen.
                    notificationAdapter.notifyDataSetChanged();
                } else {
                    showServerError(response.body());
                }
            }

            @Override
            public void onFailure(Call<ApiResp<NotificationDataBean>> call, Throwable t) {
                hideProgress();
                srNotifications.setRefreshing(false);
                // The message is passed through String.valueOf, so a throwable with no message
                // logs "null" instead of throwing.
                Log.e("something", String.valueOf(t.getMessage()));
                Toast.makeText(NotificationListActivity.this, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Remove notification
     */
    private void removeNotification(int position) {
        showProgress();

        Map<String, String> data = new HashMap<>();
        // The server is sent the id of the item now at position. The same position is removed
        // locally only after the server reports success.
        data.put("id", notificationBeanList.get(position).getId());
        Call<ApiResp<JSONObject>> call = ApiClient.getClient().create(ApiInterface.class).removeNotification(AppPref.getSecureToken(NotificationListActivity.this), data);
        call.enqueue(new Callback<ApiResp<JSONObject>>() {
            @Override
            public void onResponse(Call<ApiResp<JSONObject>> call, Response<ApiResp<JSONObject>> response) {
                hideProgress();
                if (response.isSuccessful() && response.body().getCode() == Constants.SUCCESS_CODE) {
                    notificationBeanList.remove(position);
                    notificationAdapter.notifyDataSetChanged();
                    // showDialogFailure is used for the success message too, told apart only by
                    // its "Success" title.
                    showDialogFailure("Success", "" + response.body().getMessage());
                } else {
                    // When the error reply has no parsed body, the HTTP status message is shown
                    // instead, so the dialog never dereferences a null body.
                    showDialogFailure("Failure", "" + (response.body() != null ? response.body().getMessage() : response.message()));
                }
            }

            @Override
            public void onFailure(Call<ApiResp<JSONObject>> call, Throwable t) {
                hideProgress();
                Toast.makeText(NotificationListActivity.this, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Get call details
     */
    private void getCallDetails(final String appointmentid, String userId, String type) {
        showProgress();
        Map<String, String> data = new HashMap<>();
        data.put("appointment_id", appointmentid);
        // noti_for is always "user". trainer_id comes from the stored id of the logged-in account,
        // and user_id comes from the notification.
        data.put("noti_for", "user");
        data.put("user_id", userId);
        data.put("trainer_id", AppPref.getUserId(NotificationListActivity.this));
        data.put("type", type);

        Call<ApiResp<ChannelResponse>> call = ApiClient.getClient().create(ApiInterface.class).getCallDetails(AppPref.getSecureToken(NotificationListActivity.this), data);
        call.enqueue(new Callback<ApiResp<ChannelResponse>>() {
            @Override
            public void onResponse(Call<ApiResp<ChannelResponse>> call, Response<ApiResp<ChannelResponse>> response) {
                // Each branch calls hideProgress itself. On the success path it is called before
                // the video screen starts, so the progress is gone when the user returns.
                if (response.isSuccessful() && response.body().getCode() == Constants.SUCCESS_CODE) {
                    if (response.body().getData() != null) {
                        hideProgress();
                        startVideCall(response.body().getData(), appointmentid);
                    } else {
                        Toast.makeText(NotificationListActivity.this, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
                        hideProgress();
                    }
                } else {
                    hideProgress();
                    Toast.makeText(NotificationListActivity.this, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ApiResp<ChannelResponse>> call, Throwable t) {
                hideProgress();
                Toast.makeText(NotificationListActivity.this, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Start video call
     */
    private void startVideCall(ChannelResponse channelResponse, final String appointmentid) {
        Intent intent = new Intent(this, VideoChatViewActivity.class);
        // The appointment id is set on the channel response before it goes into the intent under
        // Constants.DATA, so the chat screen gets both. The object must be Serializable or
        // Parcelable for putExtra to accept it.
        channelResponse.setAppointmentId(appointmentid);
        intent.putExtra(Constants.DATA, channelResponse);
        startActivity(intent);
    }

    @Override
    public void apiVideoCallAcceptReject(String flag, String userId, int position, String appointmentId) {
        getCallDetails(appointmentId, userId, "video");
    }

    @Override
    public void OnItemClick(int position) {
        removeNotification(position);
    }
}
