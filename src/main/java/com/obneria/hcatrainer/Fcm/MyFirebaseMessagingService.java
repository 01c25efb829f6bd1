/*
 * Receives Firebase Cloud Messaging pushes and token refreshes for the app. A push whose data
 * carries all seven chat keys is treated as a chat message and shown through the direct or group
 * notification helpers in Utils, unless its conversation is already open on screen. Any other push
 * is passed whole to Utils.sendNotification. A refreshed token is saved in AppPref first and then
 * posted to the backend with the stored secure token.
 */
package com.obneria.hcatrainer.Fcm;

import android.content.Intent;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.obneria.hcatrainer.Api.ApiClient;
import com.obneria.hcatrainer.Api.ApiInterface;
import com.obneria.hcatrainer.Beans.ApiResp;
import com.obneria.hcatrainer.Utils.AppPref;
import com.obneria.hcatrainer.Utils.Utils;

import java.util.HashMap;
import java.util.Map;

import org.ixnoto.android.core.ChatManager;
import org.ixnoto.android.utils.StringUtils;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Only logs; no state is kept or cleared when the task is removed.
     */
    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        Log.e("Task", "Removed");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.e("Task", "Created");
    }

    /**
     * A push counts as chat only if every key below is present. Missing even one of them sends it
     * to the generic notification in the else branch.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.e("Push Received ", "" + remoteMessage.toString());
        Log.e("FCM DATA", "" + remoteMessage.getData().toString());
        Log.d("CHAT21_D_NOTIFICATION", "From: " + remoteMessage.getFrom());

        // Check if message contains a data payload.
        if (remoteMessage.getData().containsKey("channel_type") &&
                remoteMessage.getData().containsKey("sender") &&
                remoteMessage.getData().containsKey("sender_fullname") &&
                remoteMessage.getData().containsKey("text") &&
                remoteMessage.getData().containsKey("timestamp") &&
                remoteMessage.getData().containsKey("recipient_fullname") &&
                remoteMessage.getData().containsKey("recipient")
        ) {

            if (remoteMessage.getData().size() > 0) {
                Log.d("CHAT21_D_NOTIFICATION", "Message data payload: " + remoteMessage.getData());
                String sender = remoteMessage.getData().get("sender");
                String sender_full_name = remoteMessage.getData().get("sender_fullname");
                String channel_type = remoteMessage.getData().get("channel_type");
                String text = remoteMessage.getData().get("text");
                String timestamp = remoteMessage.getData().get("timestamp");
                String recipient_full_name = remoteMessage.getData().get("recipient_fullname");
                String recipient = remoteMessage.getData().get("recipient");

                // Not valid when no conversation is open, or the chat is not started (app launched
                // by the push, or after logout). It is used below so the user is not notified about
                // the chat already on screen.
                String currentOpenConversationId = ChatManager.getInstance() == null ? null
                        : ChatManager.getInstance().getConversationsHandler().getCurrentOpenConversationId();

                // The channel type decides which id names the conversation: the sender for
                // "direct" and for any unknown type, the recipient for "group". A notification is
                // posted when no conversation is open or when the open one differs from that id.
                // For example, with "u1" open, a direct push from "u2" notifies, while one from
                // "u1" stays silent.
                if (channel_type.equals("direct")) {

                    if (StringUtils.isValid(currentOpenConversationId) && !currentOpenConversationId.equals(sender)) { // open and isn't current open conversation, then send notification
                        Utils.sendDirectNotification(sender, sender_full_name, text, channel_type, this);
                    } else if (!StringUtils.isValid(currentOpenConversationId)) { // close, then send notification
                        Utils.sendDirectNotification(sender, sender_full_name, text, channel_type, this);
                    }

                } else if (channel_type.equals("group")) {
                    // Group pushes are matched on the recipient, which is the group's id, not on
                    // the sender. Both the group's full name and the sender's full name are passed
                    // on.
                    if (StringUtils.isValid(currentOpenConversationId) && !currentOpenConversationId.equals(recipient)) { // open and isn't current open conversation, then send notification
                        Utils.sendGroupNotification(recipient, recipient_full_name, sender_full_name, text, channel_type, this);
                    } else if (!StringUtils.isValid(currentOpenConversationId)) { // close, then send notification
                        Utils.sendGroupNotification(recipient, recipient_full_name, sender_full_name, text, channel_type, this);
                    }

                } else {

                    // Unrecognised channel types follow the direct-message rule and are keyed by
                    // the sender.
                    if (StringUtils.isValid(currentOpenConversationId) && !currentOpenConversationId.equals(sender)) { // open and isn't current open conversation, then send notification
                        Utils.sendDirectNotification(sender, sender_full_name, text, channel_type, this);
                    } else if (!StringUtils.isValid(currentOpenConversationId)) { // close, then send notification
                        Utils.sendDirectNotification(sender, sender_full_name, text, channel_type, this);
                    }

                }

            }


            // Check if message contains a notification payload.

            if (remoteMessage.getNotification() != null) {
                Log.d("CHAT21_D_NOTIFICATION", "Message Notification Body: " + remoteMessage.getNotification().getBody());
            }
        } else {
            // Uses the application context and hands over the entire message, so Utils decides
            // what to show.
            Utils.sendNotification(getApplicationContext(),remoteMessage);
        }
    }

    @Override
    public void onNewToken(String token) {
        // Saving the token before the upload keeps it stored locally even if the request below
        // fails.
        super.onNewToken(token);
        Log.e("FirebaseToken", "Refreshed token");
        AppPref.saveDeviceToken(this, token);
        submitDeviceToken(token);
    }

    /**
     * Puts the token in the request map under "fcm_id" and authorises the request with the secure
     * token from AppPref. The call is queued asynchronously, and both callbacks are empty, so the
     * result of the upload is discarded.
     */
    private void submitDeviceToken(String token) {
        Map<String, String> deviceToken = new HashMap<>();
        deviceToken.put("fcm_id", token);
        Call<ApiResp<JSONObject>> call = ApiClient.getClient().create(ApiInterface.class).submitFcmToken(AppPref.getSecureToken(getApplicationContext()), deviceToken);

        call.enqueue(new Callback<ApiResp<JSONObject>>() {
            @Override
            public void onResponse(Call<ApiResp<JSONObject>> call, Response<ApiResp<JSONObject>> response) {
            }

            @Override
            public void onFailure(Call<ApiResp<JSONObject>> call, Throwable t) {
            }
        });
    }
}
