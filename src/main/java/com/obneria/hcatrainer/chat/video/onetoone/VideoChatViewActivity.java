/*
 * Runs a one-to-one appointment video call on the Agora RTC engine, then reports the call length
 * and lets the trainer complete and rate the appointment through Retrofit requests. onCreate reads
 * the ChannelResponse extra and fills in names and avatars. Once all three permissions are
 * granted, it creates the engine, renders local video, joins the channel and arms two timers: one
 * ends the call if the user stays away, the other warns when the remaining appointment time runs
 * out. Engine callbacks start the elapsed-time display and attach remote video. Timeouts, the user
 * leaving and the end button all go through endCall, which shares callDuration, mCallEnd and
 * channelResponse with the server callbacks.
 */
package com.obneria.hcatrainer.chat.video.onetoone;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.obneria.hcatrainer.Api.ApiClient;
import com.obneria.hcatrainer.Api.ApiInterface;
import com.obneria.hcatrainer.Appointments.Beans.ChannelResponse;
import com.obneria.hcatrainer.Appointments.Beans.CompleteAppointmentResponse;
import com.obneria.hcatrainer.BaseActivity;
import com.obneria.hcatrainer.Beans.ApiResp;
import com.obneria.hcatrainer.R;
import com.obneria.hcatrainer.Utils.AppPref;
import com.obneria.hcatrainer.Utils.ConfirmationDialog;
import com.obneria.hcatrainer.Utils.ConfirmationDialogWithRating;
import com.obneria.hcatrainer.Utils.Constants;
import com.obneria.hcatrainer.Utils.Utils;
import com.obneria.hcatrainer.chat.video.onetoone.model.AddDurationResponse;
import com.obneria.hcatrainer.contactus.ContactUsActivity;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VideoChatViewActivity extends BaseActivity {

    private static final String TAG = VideoChatViewActivity.class.getSimpleName();

    /**
     * onRequestPermissionsResult acts only on results that carry this request code.
     */
    private static final int PERMISSION_REQ_ID = 22;

    /**
     * The order matters: onCreate and onRequestPermissionsResult check indexes 0, 1 and 2 one by
     * one.
     */
    private static final String[] REQUESTED_PERMISSIONS = {
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    /**
     * Stays null until initializeEngine runs after the permissions are granted, which is why
     * onDestroy checks it before leaving the channel.
     */
    private RtcEngine mRtcEngine;
    private boolean mMuted;

    private FrameLayout mLocalContainer;
    private ImageView localUserIv, remoteUserIv;
    private TextView localUserNameTv, remoteUserNameTv, timertv;


    private RelativeLayout mRemoteContainer;
    private SurfaceView mLocalView;
    private SurfaceView mRemoteView;

    private ImageView mCallBtn;
    private ImageView mMuteBtn;
    private ImageView mSwitchCameraBtn;

    private ImageView mMuteVideoBtn;
    private boolean isVideoDisable;
    /**
     * Epoch milliseconds chosen so that now minus startTime equals the total talk time;
     * onUserJoined backdates it by callDuration so counting resumes instead of restarting.
     */
    long startTime = 0;
    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * constructs the activity.
     */
    Handler timerHandler = new Handler();
    /**
     * Set when the user taps end; it suppresses the not-joined toast in endCall and skips
     * leaveChannel in onDestroy. onCallClicked and reJoinCall reset it to false.
     */
    private boolean mCallEnd;
    private ChannelResponse channelResponse;
    private ConfirmationDialog confirmationDialog, confirmationDialog2;
    private ConfirmationDialogWithRating confirmationDialogWithRating;

    /**
     * Written from the engine callback in notifyHeadsetPlugged and read on the UI thread, hence
     * volatile. While it holds -1, the speaker toggle turns the speakerphone on, because -1 is not
     * 3.
     */
    private volatile int mAudioRouting = -1;

    /**
     * Minutes to wait after joining for the appointment's user before the call is ended.
     */
    private int TIMEOUT_TIME = 1; //minutes
    /**
     * Minutes to wait after the user drops for any reason other than leaving on purpose.
     */
    private int AFTER_USER_OFFLINE_TIMEOUT = 1; //1mins
    /**
     * Talk time in milliseconds, refreshed on every tick. endCall reports it only when it is above
     * zero, and reJoinCall resets it to zero.
     */
    private long callDuration = 0;

    /**
     * Reschedules itself every 500 ms, so the shown seconds lag by at most about half a second.
     * Example: callDuration 125400 ms gives totalSeconds 125, which is minutes 2 and seconds 5,
     * shown as "02:05".
     */
    Runnable timerRunnable = new Runnable() {
        @Override
        public void run() {
            callDuration = System.currentTimeMillis() - startTime;
            int totalSeconds = (int) (callDuration / 1000);
            int minutes = totalSeconds / 60;
            int seconds = totalSeconds % 60;
            runOnUiThread(() -> timertv.setText(String.format("%02d", minutes) + ":"
                    + String.format("%02d", seconds)));
            timerHandler.postDelayed(this, 500);
        }
    };


    /**
     * Kept apart from the other handlers; each runnable is cancelled by removeCallbacks on its own
     * handler.
     */
    private Handler callTimeoutHandler = new Handler();
    private Handler callAppointmentOverHandler = new Handler();

    /**
     * Set by onUserJoined, for the matching uid, or by the first decoded remote frame. It keeps
     * the decode callback from resetting startTime once counting has begun.
     */
    private boolean isTimerStarted = false;


    /**
     * Posted once per engine start, after the remaining appointment duration. The dialog cannot be
     * cancelled, so a button must be chosen: the first listener only dismisses it, and the second
     * dismisses it and ends the call with the complete-appointment message.
     */
    private final Runnable appointmentOverRunnable
            = new Runnable() {
        public void run() {
            confirmationDialog2 = new ConfirmationDialog(VideoChatViewActivity.this, R.style.ThemeOverlay_AppCompat_Dialog,
                    getString(R.string.alert_lbl), getString(R.string.error_appointment_over),
                    view -> confirmationDialog2.dismiss(),
                    view -> {
                        confirmationDialog2.dismiss();
                        endCall(getString(R.string.complete_appointment_msg2));

                    }, "Yes", "No");

            confirmationDialog2.show();
            confirmationDialog2.setCancelable(false);
            confirmationDialog2.setCanceledOnTouchOutside(false);
        }
    };

    /**
     * Posted at join and after a non-deliberate drop, and cancelled when the user joins or video
     * is first decoded. If no talk time was counted, endCall finishes the activity without
     * reporting.
     */
    private Runnable callTimeOutRunnable
            = new Runnable() {
        public void run() {
            endCall(getString(R.string.user_offline_call_msg, channelResponse.getUser().getFullName()));
        }
    };

    /**
     * The UI work in these callbacks is moved to the main thread with runOnUiThread.
     */
    private final IRtcEngineEventHandler mRtcEventHandler = new IRtcEngineEventHandler() {
        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {

        }

        @Override
        public void onUserJoined(int uid, int elapsed) {
            super.onUserJoined(uid, elapsed);
            runOnUiThread(() -> {
                // uid is a signed int, so masking it with 0xFFFFFFFFL gives its unsigned value
                // before the string comparison; for example, uid -1 becomes "4294967295". Only the
                // appointment's own user starts the timer here.
                if (channelResponse.getUser().getId().equals("" + (uid & 0xFFFFFFFFL))) {
                    // Subtracting the earlier callDuration continues the count after a drop and
                    // return. For example, 90000 ms already counted shows "01:30" on resume
                    // instead of "00:00".
                    startTime = System.currentTimeMillis() - callDuration;
                    timerHandler.postDelayed(timerRunnable, 0);
                    isTimerStarted = true;
                    callTimeoutHandler.removeCallbacks(callTimeOutRunnable);
                    timertv.setVisibility(View.VISIBLE);
                }
            });
        }

        @Override
        public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
            runOnUiThread(() -> {

                // A fallback start for when onUserJoined did not match or did not run first; it
                // begins counting from zero.
                if (!isTimerStarted) {
                    startTime = System.currentTimeMillis();
                    timerHandler.postDelayed(timerRunnable, 0);
                    isTimerStarted = true;
                    timertv.setVisibility(View.VISIBLE);
                    callTimeoutHandler.removeCallbacks(callTimeOutRunnable);
                    remoteUserIv.setVisibility(View.GONE);
                }
                // Runs on every first-decoded event; setupRemoteVideo skips any uid that already
                // has a tagged view.
                setupRemoteVideo(uid);
            });
        }

        @Override
        public void onUserEnableLocalVideo(int uid, boolean enabled) {
            super.onUserEnableLocalVideo(uid, enabled);
            runOnUiThread(() -> {
                // Shows the remote user's avatar in place of the video while their camera is off.
                if (mRemoteContainer != null) {
                    if (enabled) {
                        mRemoteContainer.setVisibility(View.VISIBLE);
                        remoteUserIv.setVisibility(View.GONE);
                    } else {
                        mRemoteContainer.setVisibility(View.GONE);
                        remoteUserIv.setVisibility(View.VISIBLE);
                    }
                }
            });
        }

        @Override
        public void onUserOffline(int uid, int reason) {

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Removes the remote view and stops the ticking; callDuration keeps its last
                    // value for reporting or resuming.
                    onRemoteUserLeft();
                    // reason 0: the remote user left the channel on purpose
                    if (reason == 0) {
                        timerHandler.removeCallbacks(timerRunnable);
                        callTimeoutHandler.removeCallbacks(callTimeOutRunnable);
                        endCall(getString(R.string.user_left_call_msg,
                                channelResponse.getUser().getFullName()));
                    } else {
                        // If the user comes back within the wait, onUserJoined cancels this
                        // runnable and resumes the timer.
                        callTimeoutHandler.postDelayed(callTimeOutRunnable,
                                TimeUnit.MINUTES.toMillis(AFTER_USER_OFFLINE_TIMEOUT));
                    }
                }
            });
        }

        @Override
        public void onAudioRouteChanged(int routing) {
            super.onAudioRouteChanged(routing);
            // Runs on the engine's callback thread; notifyHeadsetPlugged switches to the UI thread
            // itself.
            notifyHeadsetPlugged(routing);
        }
    };

    /**
     * Attaches a renderer for the uid unless a child of the container is already tagged with it.
     * The new SurfaceView is bound to the uid in hidden render mode, and mRemoteView then holds
     * only this latest view.
     */
    private void setupRemoteVideo(int uid) {

        int count = mRemoteContainer.getChildCount();
        View view = null;
        for (int i = 0; i < count; i++) {
            View v = mRemoteContainer.getChildAt(i);
            if (v.getTag() instanceof Integer && ((int) v.getTag()) == uid) {
                view = v;
            }
        }

        if (view != null) {
            return;
        }

        mRemoteView = RtcEngine.CreateRendererView(getBaseContext());
        mRemoteContainer.addView(mRemoteView);
        mRtcEngine.setupRemoteVideo(new VideoCanvas(mRemoteView, VideoCanvas.RENDER_MODE_HIDDEN, uid));

        // The tag is what lets later calls for the same uid return early.
        mRemoteView.setTag(uid);
    }

    private void onRemoteUserLeft() {
        removeRemoteVideo();
    }

    /**
     * Removes only the view referenced by mRemoteView, and also stops the elapsed-time ticks.
     */
    private void removeRemoteVideo() {
        timerHandler.removeCallbacks(timerRunnable);
        if (mRemoteView != null) {
            mRemoteContainer.removeView(mRemoteView);
        }
        mRemoteView = null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_chat_view);

        initUI();

        // Each check asks for all three permissions when the one tested is missing. The
        // short-circuit && means at most one request per onCreate, and the engine then waits for
        // onRequestPermissionsResult.
        if (checkSelfPermission(REQUESTED_PERMISSIONS[0], PERMISSION_REQ_ID) &&
                checkSelfPermission(REQUESTED_PERMISSIONS[1], PERMISSION_REQ_ID) &&
                checkSelfPermission(REQUESTED_PERMISSIONS[2], PERMISSION_REQ_ID)) {
            initEngineAndJoinChannel();
        }
    }

    private void initUI() {
        channelResponse = (ChannelResponse) getIntent()
                .getSerializableExtra(Constants.DATA);

        mLocalContainer = findViewById(R.id.local_video_view_container);
        mRemoteContainer = findViewById(R.id.remote_video_view_container);
        mCallBtn = findViewById(R.id.btn_call);
        mMuteBtn = findViewById(R.id.btn_mute);
        localUserIv = findViewById(R.id.local_user_image);
        remoteUserIv = findViewById(R.id.remote_user_image);
        localUserNameTv = findViewById(R.id.local_user_name);
        remoteUserNameTv = findViewById(R.id.tvRemoteUserName);
        timertv = findViewById(R.id.timertv);

        mMuteVideoBtn = findViewById(R.id.btn_video_mute);
        mSwitchCameraBtn = findViewById(R.id.btn_switch_camera);
        if (channelResponse != null) {
            localUserNameTv.setText(channelResponse.getTrainer().getFullName());
            remoteUserNameTv.setText(channelResponse.getUser().getFullName());

            Glide.with(this)
                    .load(channelResponse.getTrainer().getProfileImageUrl())
                    .apply(new RequestOptions().circleCrop())
                    .into(localUserIv);

            Glide.with(this)
                    .load(channelResponse.getUser().getProfileImageUrl())
                    .apply(new RequestOptions().circleCrop())
                    .into(remoteUserIv);

        }
    }

    /**
     * Checks if the app has the given permission
     * <p>
     * If the app does not have it then the user will be prompted to grant all required permissions
     *
     * @param permission
     * @param requestCode
     */
    private boolean checkSelfPermission(String permission, int requestCode) {
        // Requests the whole REQUESTED_PERMISSIONS array, not only the permission being checked.
        if (ContextCompat.checkSelfPermission(this, permission) !=
                PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(this,
                    REQUESTED_PERMISSIONS,
                    requestCode);
            return false;
        }

        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {

        if (requestCode == PERMISSION_REQ_ID) {
            // The result length must match and all three grants must succeed; otherwise a toast is
            // shown and the activity closes.
            if (grantResults.length == REQUESTED_PERMISSIONS.length
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && grantResults[1] == PackageManager.PERMISSION_GRANTED &&
                    grantResults[2] == PackageManager.PERMISSION_GRANTED) {
                initEngineAndJoinChannel();
            } else {
                showLongToast("Please allow the permissions of camera, " +
                        "record audio and storage to join the video call");
                finish();
            }
        }
    }


    private void showLongToast(String msg) {
        this.runOnUiThread(() -> Toast.makeText(getApplicationContext(),
                msg, Toast.LENGTH_LONG).show());
    }

    /**
     * The engine must exist before video setup, local rendering and joining, so the order cannot
     * change. This also runs again from reJoinCall, which creates a fresh engine and local view
     * and rearms both timers.
     */
    private void initEngineAndJoinChannel() {

        initializeEngine();
        setupVideoConfig();
        setupLocalVideo();
        joinChannel();

        callTimeoutHandler.postDelayed(callTimeOutRunnable, TimeUnit.MINUTES.toMillis(TIMEOUT_TIME));
        // The delay is the remaining duration converted by Utils.convertToInt and taken as
        // milliseconds by postDelayed; the duration report refreshes it before any rejoin.
        callAppointmentOverHandler.postDelayed(appointmentOverRunnable,
                Utils.convertToInt(channelResponse.getRemainingDuration()));
    }


    private void initializeEngine() {
        try {
            // Any creation failure is rethrown as an unchecked exception carrying the stack trace,
            // so none of the later setup steps run.
            mRtcEngine = RtcEngine.create(getBaseContext(), "YOUR_AGORA_APP_ID", mRtcEventHandler);
        } catch (Exception e) {
            Log.e(TAG, Log.getStackTraceString(e));
            throw new RuntimeException("NEED TO check rtc sdk init fatal error\n" +
                    Log.getStackTraceString(e));
        }
    }

    private void setupVideoConfig() {

        mRtcEngine.enableVideo();
        // Encodes 640x360 at 15 fps, with the orientation fixed to portrait whatever the device
        // rotation.
        mRtcEngine.setVideoEncoderConfiguration(new VideoEncoderConfiguration(
                VideoEncoderConfiguration.VD_640x360,
                VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15,
                0,
                VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_PORTRAIT));
    }

    private void setupLocalVideo() {

        mLocalView = RtcEngine.CreateRendererView(getBaseContext());
        // Draws the local SurfaceView above the remote SurfaceView that shares the window.
        mLocalView.setZOrderMediaOverlay(true);
        mLocalContainer.addView(mLocalView);
        // The local canvas uses uid 0.
        mRtcEngine.setupLocalVideo(new VideoCanvas(mLocalView, VideoCanvas.RENDER_MODE_HIDDEN, 0));
    }

    private void joinChannel() {
        String token = "";
        if (TextUtils.isEmpty(token) || TextUtils.equals(token, "#YOUR ACCESS TOKEN#")) {
            token = null; // default, no token
        }

        // Passes the user's full name as the optional info and this device's own uid, read from
        // AppPref and converted to int. That is the uid remote callbacks will report.
        mRtcEngine.joinChannel(token, channelResponse.getChannelName(),
                channelResponse.getUser().getFullName(),
                Utils.convertToInt(AppPref.getUserId(this)));

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops every pending runnable so none of them fires against a destroyed activity.
        timerHandler.removeCallbacks(timerRunnable);
        callTimeoutHandler.removeCallbacks(callTimeOutRunnable);
        callAppointmentOverHandler.removeCallbacks(appointmentOverRunnable);

        // Skipped when the user ended the call, because endCall has already left the channel.
        if (!mCallEnd && mRtcEngine != null) {
            leaveChannel();
        }
        RtcEngine.destroy();
    }

    private void leaveChannel() {
        mRtcEngine.leaveChannel();
    }

    /**
     * Flips the mute state, then picks the button icon from the new value.
     */
    public void onLocalAudioMuteClicked(View view) {
        mMuted = !mMuted;
        mRtcEngine.muteLocalAudioStream(mMuted);
        int res = mMuted ? R.drawable.btn_mute : R.drawable.btn_unmute;
        mMuteBtn.setImageResource(res);
    }

    public void onSwitchCameraClicked(View view) {
        mRtcEngine.switchCamera();
    }

    /**
     * Hides the local view while the camera is off; isVideoDisable flips only after the engine and
     * UI have been updated.
     */
    public void onLocalVideoMuteClicked(View view) {

        if (isVideoDisable) {
            mRtcEngine.enableLocalVideo(true);
            mMuteVideoBtn.setImageDrawable(getDrawable(R.drawable.ic_mute_video));
            mLocalView.setVisibility(View.VISIBLE);
        } else {

            mRtcEngine.enableLocalVideo(false);
            mMuteVideoBtn.setImageDrawable(getDrawable(R.drawable.ic_unmute_video));
            mLocalView.setVisibility(View.GONE);

        }
        isVideoDisable = !isVideoDisable;

    }

    /**
     * Turns the speakerphone off when the route is currently the speaker, and on otherwise; the
     * resulting route change then updates the icon.
     */
    public void onSwitchSpeakerphoneClick(View view) {
        // 3: audio currently routed to the speakerphone
        mRtcEngine.setEnableSpeakerphone(mAudioRouting != 3);
    }

    /**
     * When the call has already ended, this rejoins with only local video and the channel, without
     * rearming the timers. Otherwise mCallEnd is set before endCall so that the not-joined toast
     * is suppressed.
     */
    public void onCallClicked(View view) {
        if (mCallEnd) {
            startCall();
            mCallEnd = false;
            mCallBtn.setImageResource(R.drawable.btn_endcall);
        } else {
            mCallEnd = true;
            endCall(getString(R.string.complete_appointment_msg2));
        }
    }

    private void startCall() {
        setupLocalVideo();
        joinChannel();
    }

    /**
     * Tears down both views and leaves the channel. It then either reports the talk time and asks
     * the next step, or cancels the timers and closes.
     */
    private void endCall(String msg) {
        removeLocalVideo();
        removeRemoteVideo();
        leaveChannel();
        // callDuration stays 0 until the timer has ticked, for example when the call ends before
        // the user ever joined.
        if (callDuration > 0) {
            apiCallForDuration(msg);
        } else {
            callAppointmentOverHandler.removeCallbacks(appointmentOverRunnable);
            callTimeoutHandler.removeCallbacks(callTimeOutRunnable);
            if (!mCallEnd)
                Toast.makeText(this, getString(R.string.user_not_joined,
                        channelResponse.getUser().getFullName()), Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    private void removeLocalVideo() {
        if (mLocalView != null) {
            mLocalContainer.removeView(mLocalView);
        }
        mLocalView = null;
    }


    /**
     * Only delegates; the call keeps running while the activity is stopped.
     */
    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Posts appointment_id and the duration in milliseconds, as form fields with the secure token.
     * On success it stores the new remaining duration and offers either completing the appointment
     * or rejoining. The isFinishing check avoids showing a dialog on a closing activity.
     */
    private void apiCallForDuration(String msg) {
        showProgress();

        Map<String, String> area = new HashMap<>();

        area.put("appointment_id", channelResponse.getAppointmentId());
        area.put("duration", callDuration + "");

        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);
        Call<ApiResp<AddDurationResponse>> call = apiService.addCallDuration(AppPref.getSecureToken(this), area);
        call.enqueue(new Callback<ApiResp<AddDurationResponse>>() {
            @Override
            public void onResponse(Call<ApiResp<AddDurationResponse>> call, Response<ApiResp<AddDurationResponse>> response) {
                hideProgress();
                if (response.isSuccessful() && response.body().getCode() == Constants.SUCCESS_CODE) {
                    // Cancelled because a rejoin reposts it with the updated remaining duration.
                    callAppointmentOverHandler.removeCallbacks(appointmentOverRunnable);

                    //Update the remaining Duration
                    channelResponse.setRemainingDuration(response.body().getData().getRemainingDuration());

                    confirmationDialog = new ConfirmationDialog(VideoChatViewActivity.this, R.style.ThemeOverlay_AppCompat_Dialog,
                            getString(R.string.alert_lbl), msg,
                            view -> {
                                confirmationDialog.dismiss();
                                apiCallForCompleteAppontment();
                            },
                            view -> {
                                confirmationDialog.dismiss();
                                reJoinCall();
                            }, "Yes", "Rejoin");
                    if (!isFinishing()) {
                        confirmationDialog.show();
                        confirmationDialog.setCancelable(false);
                        confirmationDialog.setCanceledOnTouchOutside(false);
                    }
                } else {
                    // Any unsuccessful response or non-success code shows the server error and
                    // closes the activity.
                    showServerError(response.body());
                    finish();
                }
            }

            @Override
            public void onFailure(Call<ApiResp<AddDurationResponse>> call, Throwable t) {
                hideProgress();
                Toast.makeText(VideoChatViewActivity.this, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }


    /**
     * Receives the rating chosen in the rating dialog and closes the activity whatever the
     * outcome.
     */
    private void apiCallForCallRating(float rating) {
        showProgress();

        Map<String, String> area = new HashMap<>();

        area.put("appointment_id", channelResponse.getAppointmentId());
        area.put("rating", rating + "");

        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);
        Call<ApiResp<JSONObject>> call = apiService.addCallRating(AppPref.getSecureToken(this), area);
        call.enqueue(new Callback<ApiResp<JSONObject>>() {
            @Override
            public void onResponse(Call<ApiResp<JSONObject>> call, Response<ApiResp<JSONObject>> response) {
                hideProgress();
                if (response.isSuccessful() && response.body().getCode() == Constants.SUCCESS_CODE) {
                    finish();
                } else {
                    showServerError(response.body());
                    finish();
                }
            }

            @Override
            public void onFailure(Call<ApiResp<JSONObject>> call, Throwable t) {
                hideProgress();
                Toast.makeText(VideoChatViewActivity.this, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
                finish();
            }
        });


    }

    /**
     * Marks the appointment with the fixed status "5". On success it shows the rating dialog,
     * whose rating goes to apiCallForCallRating and whose Report button opens ContactUsActivity
     * with DATA set to true.
     */
    private void apiCallForCompleteAppontment() {
        showProgress();

        Map<String, String> area = new HashMap<>();

        area.put("appointment_id", channelResponse.getAppointmentId());
        area.put("status", "5");

        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);
        Call<ApiResp<CompleteAppointmentResponse>> call = apiService.completeAppointment(AppPref.getSecureToken(this), area);
        call.enqueue(new Callback<ApiResp<CompleteAppointmentResponse>>() {
            @Override
            public void onResponse(Call<ApiResp<CompleteAppointmentResponse>> call, Response<ApiResp<CompleteAppointmentResponse>> response) {
                hideProgress();
                if (response.isSuccessful() && response.body().getCode() == Constants.SUCCESS_CODE) {

                    confirmationDialogWithRating = new ConfirmationDialogWithRating(VideoChatViewActivity.this,
                            R.style.ThemeOverlay_AppCompat_Dialog,
                            getString(R.string.alert_lbl), response.body().getMessage(),
                            VideoChatViewActivity.this::apiCallForCallRating,
                            view -> {
                                confirmationDialogWithRating.dismiss();
                                Intent reportIntent = new Intent(VideoChatViewActivity.this,
                                        ContactUsActivity.class);
                                reportIntent.putExtra(Constants.DATA, true);
                                startActivity(reportIntent);
                                finish();
                            }, "Ok", "Report");
                    confirmationDialogWithRating.show();
                    confirmationDialogWithRating.setCancelable(false);

                } else {
                    showServerError(response.body());
                    finish();
                }
            }

            @Override
            public void onFailure(Call<ApiResp<CompleteAppointmentResponse>> call, Throwable t) {
                hideProgress();
                Toast.makeText(VideoChatViewActivity.this, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }


    /**
     * Left empty so the back key does nothing; the call can only be left through the end button or
     * the dialogs.
     */
    @Override
    public void onBackPressed() {

    }

    // Audio routes: 0 headset, 1 earpiece, 3 speakerphone, 5 bluetooth headset
    public void notifyHeadsetPlugged(final int routing) {
        // Stored first so that onSwitchSpeakerphoneClick sees the latest route.
        mAudioRouting = routing;

        runOnUiThread(() -> {
            ImageView ivSpeaker = findViewById(R.id.speaker_iv);
            // Routes 0 and 1 show the earphone icon, 3 the speaker and 5 bluetooth; any other
            // route leaves the icon unchanged.
            if (routing == 3) {
                ivSpeaker.setImageResource(R.drawable.ic_speaker_on);
            } else if (routing != 1 &&
                    routing != 0) {
                if (routing == 5) {
                    ivSpeaker.setImageResource(R.drawable.ic_bluetooth);
                }
            } else {
                ivSpeaker.setImageResource(R.drawable.ic_earphone);
            }
        });
    }


    /**
     * Resets the counted time to zero so a new report starts fresh, clears mCallEnd, and then
     * repeats the full engine start with both timers rearmed.
     */
    private void reJoinCall() {
        callDuration = 0;
        mCallEnd = false;
        initEngineAndJoinChannel();
    }

}
