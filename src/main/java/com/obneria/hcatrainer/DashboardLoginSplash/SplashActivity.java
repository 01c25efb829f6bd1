/*
 * Shows the launch screen, gathers launch data, then routes to the next screen. onCreate binds the
 * views, starts permission requests, the token fetch and a dynamic-link lookup, and reads
 * notification extras from the launch intent. It then posts a 500 ms check. A logged-in user whose
 * intent lacks the dynamic-link extra is routed at that point; anyone else first sees a chained
 * logo animation, whose end schedules routing after a further delay. Routing reads the fields
 * filled by the notification parsing and by the asynchronous dynamic-link callback at the moment
 * it runs. A link that resolves later is not forwarded.
 */
package com.obneria.hcatrainer.DashboardLoginSplash;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.obneria.hcatrainer.R;
import com.obneria.hcatrainer.Utils.AppPref;
import com.obneria.hcatrainer.Utils.Constants;
import com.obneria.hcatrainer.Utils.RequestPermissionHandler;
import com.obneria.hcatrainer.Utils.Utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.TimeZone;

public class SplashActivity extends Activity {
    /**
     * Logo pieces. init shows them at once for logged-in users; otherwise the animation listeners
     * reveal them one stage at a time.
     */
    ImageView ivPartTop,ivPartBottom,ivFitenss,ivLeaf,ivHand,ivRound,ivTextPart;
    /**
     * Milliseconds between the end of the round-piece fade and the routing run by setSplash.
     */
    private static final long SPLASH_DELAY = 2000;
    /**
     * Filled by checkNotification from the launch extras and forwarded unchanged to the dashboard;
     * they stay null when the intent carried no matching extras.
     */
    private String notificationId,senderId,senderFulName,channelType;
    /**
     * Becomes the dashboard's "nt" extra. It is "CHAT" for chat pushes and otherwise the "nt"
     * extra, and a deep link replaces it with the link's notify_type.
     */
    String notificationTyep;
    RequestPermissionHandler requestPermissionHandler;
    /**
     * Set only by the dynamic-link success callback. It stays null when no link is found, when the
     * lookup fails, or when the lookup has not finished before routing.
     */
    Uri deepLink = null;
    /**
     * Guards posting of the initial routing check in onCreate.
     */
    Boolean handlerCalled = false;
    /**
     * Set to true by checkNotification whenever the launch intent carries any extras.
     */
    Boolean isFromNotification = false;
    /**
     * Created on the main thread, so its runnables run there. Both the initial check and setSplash
     * post to it, so onDestroy can cancel every pending route.
     */
    private final Handler routingHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        init();
        printKeyHash(SplashActivity.this);
        checkFirebaseToken();
        checkNotification();
        // The check runs 500 ms after creation. Logged-in users without the dynamic-link extra
        // skip the animation and are routed then. Everyone else is routed only after the animation
        // ends plus SPLASH_DELAY.
        if (!handlerCalled){
            handlerCalled = true;
            routingHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (AppPref.isLoggedIn(SplashActivity.this) &&
                            !getIntent().hasExtra(Constants.DYNAMIC_lINK)){
                        startAppropriateActivity();
                    }else {
                        startAnimation();
                    }
                }
            },500);
        }
        // Logs the default time zone display name and ID at error level.
        Log.e("TZone",TimeZone.getDefault().getDisplayName()+" ID:"+TimeZone.getDefault().getID());
    }

    /**
     * A chat push is recognised by both sender_fullname and sender extras. Otherwise the type
     * comes from "nt" (null if absent), and the id from notify_id when present. Any extras at all,
     * even unrelated ones, mark the launch as coming from a notification.
     */
    private void checkNotification() {
        Intent intent = getIntent();
        if (intent.getExtras() != null){
            if (intent.hasExtra("sender_fullname") && intent.hasExtra("sender")){
                notificationTyep = "CHAT";
                senderFulName = intent.getStringExtra("sender_fullname");
                senderId= intent.getStringExtra("sender");
                channelType = intent.getStringExtra("channel_type");
            }
            else {
                notificationTyep = getIntent().getExtras().getString("nt");
                if (intent.hasExtra("notify_id")) {
                    notificationId = getIntent().getStringExtra("notify_id");
                }
            }
            isFromNotification = true;

        }
    }

    private void checkFirebaseToken() {
        // Fetches the instance ID token asynchronously and stores it through AppPref. A failed
        // task is logged and nothing is stored. init registers a second success listener for the
        // same token, so it may be saved twice.
        FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
            @Override
            public void onComplete(Task<InstanceIdResult> task) {
                if (!task.isSuccessful()) {
                    Log.e("Splash_firebase", "getInstanceId failed", task.getException());
                    return;
                }

                // Get new Instance ID token
                String token = task.getResult().getToken();
                Log.e("Splash_firebase", "Token received");
                AppPref.saveDeviceToken(SplashActivity.this,token);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Logs the current locale's country on every resume.
        Log.e("Locale",""+getResources().getConfiguration().locale.getCountry());
    }

    @Override
    protected void onDestroy() {
        // Removes every pending routing runnable before the activity is torn down, so no next
        // screen is launched from a destroyed splash.
        routingHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Initialisation fun for views and other things
     */
    private void init() {
        ivPartTop = findViewById(R.id.ivPartTop);
        ivPartBottom = findViewById(R.id.ivPartBottom);
        ivFitenss = findViewById(R.id.ivFitenss);
        ivLeaf = findViewById(R.id.ivLeaf);
        ivHand = findViewById(R.id.ivHand);
        ivRound = findViewById(R.id.ivRound);
        ivTextPart = findViewById(R.id.ivTextPart);

        // Logged-in users usually skip the animation, so all seven pieces are shown immediately.
        // For others they keep the layout's visibility until the animation reveals them.
        if(AppPref.isLoggedIn(this)){
            ivPartTop.setVisibility(View.VISIBLE);
            ivPartBottom.setVisibility(View.VISIBLE);
            ivFitenss.setVisibility(View.VISIBLE);
            ivLeaf.setVisibility(View.VISIBLE);
            ivHand.setVisibility(View.VISIBLE);
            ivRound.setVisibility(View.VISIBLE);
            ivTextPart.setVisibility(View.VISIBLE);
        }
        // Asks for camera, storage and location permissions with request code 123. Success may
        // start a location lookup through seeGps; failure only shows a toast. Neither outcome
        // affects routing.
        requestPermissionHandler = new RequestPermissionHandler();
        requestPermissionHandler.requestPermission(this, new String[]{
                        Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION},
                123, new RequestPermissionHandler.RequestPermissionListener() {
                    @Override
                    public void onSuccess() {
                        seeGps();
                    }

                    @Override
                    public void onFailed() {
                        Toast.makeText(getApplicationContext(), "request permission failed", Toast.LENGTH_SHORT).show();
                    }
                });
        //Get fcm Token//
        FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener( this, instanceIdResult -> {
            // Second token fetch; only success is handled, and the listener is bound to this
            // activity's lifecycle.
            String deviceToken = instanceIdResult.getToken();
            AppPref.saveDeviceToken(SplashActivity.this,deviceToken);
        });
        // Resolves any Firebase dynamic link in the launch intent, with listeners bound to this
        // activity. The link lands in deepLink, which startAppropriateActivity reads.
        FirebaseDynamicLinks.getInstance().getDynamicLink(getIntent()).addOnSuccessListener(this, new OnSuccessListener<PendingDynamicLinkData>() {
                    @Override
                    public void onSuccess(PendingDynamicLinkData pendingDynamicLinkData) {
                        // Get deep link from result (may be null if no link is found)
                        if (pendingDynamicLinkData != null) {
                            deepLink = pendingDynamicLinkData.getLink();
                            Log.e("DEEP_LINK","------------DEEP_LINK---------------"+deepLink);
                        }
                    }
                })
                .addOnFailureListener(this, new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        Log.e("ERROR", "getDynamicLink:onFailure", e);
                    }
                });
    }

    /**
     * method for set delay to splash screen
     */
    private void setSplash() {
        // Routing is posted on routingHandler, 2000 ms after the call, so onDestroy can still
        // cancel it.
        routingHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startAppropriateActivity();
            }
        }, SPLASH_DELAY);
    }

    /**
     * Method to open next activity
     */
    private void startAppropriateActivity() {
        // Routing order: logged-out users go to login. Logged-in users go to AddProfileActivity
        // when the profile flag is "0", then to ProfessionalInfoActivity with from=splash when the
        // professional flag is "0", and otherwise to the dashboard. Every branch finishes this
        // activity, so back does not return to the splash.
        if(AppPref.isLoggedIn(this)){
            if(AppPref.getIsProfileCompleted(this).equalsIgnoreCase("0")) {
                Intent intent= new Intent(SplashActivity.this, AddProfileActivity.class);
                startActivity(intent);
                finish();
            }else if(AppPref.getIsProfessionalCompleted(this).equalsIgnoreCase("0")){
                Intent intent= new Intent(SplashActivity.this, ProfessionalInfoActivity.class);
                intent.putExtra("from","splash");
                startActivity(intent);
                finish();
            }else {
                // A deep link overrides the id and type with its user_id and notify_type query
                // parameters. A missing parameter yields null, which also replaces any value taken
                // from notification extras.
                if (deepLink != null){
                    notificationId = deepLink.getQueryParameter("user_id");
                    notificationTyep = deepLink.getQueryParameter("notify_type");
                }
                Intent intent= new Intent(SplashActivity.this, DashboardActivity.class);
                intent.putExtra("nt",notificationTyep);
                intent.putExtra("notify_id",notificationId);
                // The chat fields hold values only when the launch came from a chat push.
                intent.putExtra("sender_fullname",senderFulName);
                intent.putExtra("sender",senderId);
                intent.putExtra("channel_type",channelType);
                startActivity(intent);
                finish();
            }

        }else {
            Intent intent= new Intent(SplashActivity.this, LoginActivity.class);
            // The link's trainer_code, id and notify_type parameters go under the
            // deeplink_trainer_code, deeplink_id and deeplink_notify_id keys respectively.
            if(deepLink != null){
                intent.putExtra("from_deeplink",true);
                String trainer_code = deepLink.getQueryParameter("trainer_code");
                String user_id = deepLink.getQueryParameter("id");
                String notify_type= deepLink.getQueryParameter("notify_type");
                intent.putExtra("deeplink_trainer_code",trainer_code);
                intent.putExtra("deeplink_id",user_id);
                intent.putExtra("deeplink_notify_id",notify_type);
            }
            startActivity(intent);
            finish();
        }

    }

    /**
     * Plays five stages in sequence, each end listener revealing the next piece. The top and
     * bottom pieces slide 500 px in (1000 ms), then the fitness and leaf pieces scale from 0 to 1
     * (500 ms). The hand rises 200 px (1000 ms), the round piece fades in (default 300 ms), and
     * the text fades in (1500 ms). Example: 1000 + 500 + 1000 + 300 = 2800 ms until setSplash, so
     * routing happens about 4800 ms after start.
     */
    private void startAnimation(){

        // These positions only feed the log line below.
        int topY = (int) ivPartTop.getY();
        int topX = (int) ivPartBottom.getX();
        Log.e("Values","topY:"+topY+" bottomY:"+(topY+ivPartTop.getHeight())+" topX:"+topX+" botomX:"+(topX+ivPartTop.getWidth()));
        AnimatorSet  animatorSet = new AnimatorSet();
        AnimatorSet topBottomSet = new AnimatorSet();
        ObjectAnimator animatorTopY = ObjectAnimator.ofFloat(ivPartTop,"translationY",-500,0);
        animatorTopY.setDuration(1000);
        ObjectAnimator animatorBottomY = ObjectAnimator.ofFloat(ivPartBottom,"translationY",500,0);
        animatorBottomY.setDuration(1000);
        topBottomSet.playTogether(animatorTopY,animatorBottomY);
        topBottomSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                ivPartTop.setVisibility(View.VISIBLE);
                ivPartBottom.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                ivLeaf.setVisibility(View.VISIBLE);
                ivFitenss.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        AnimatorSet leafSet = new AnimatorSet();
        // A pivot at 0,0 makes the fitness piece grow from its top-left corner instead of its
        // centre.
        ivFitenss.setPivotX(0);
        ivFitenss.setPivotY(0);
        ObjectAnimator animatorFitenssY = ObjectAnimator.ofFloat(ivFitenss,"scaleY",0,1);
        animatorFitenssY.setDuration(500);
        ObjectAnimator animatorFitenssX = ObjectAnimator.ofFloat(ivFitenss,"scaleX",0,1);
        animatorFitenssX.setDuration(500);
        ObjectAnimator animatorLeafY = ObjectAnimator.ofFloat(ivLeaf,"scaleY",0,1);
        animatorLeafY.setDuration(500);
        ObjectAnimator animatorLeafX = ObjectAnimator.ofFloat(ivLeaf,"scaleX",0,1);
        animatorLeafX.setDuration(500);
        leafSet.playTogether(animatorFitenssY,animatorFitenssX,animatorLeafX,animatorLeafY);
        leafSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }
            @Override
            public void onAnimationEnd(Animator animation) {
                ivHand.setVisibility(View.VISIBLE);
            }
            @Override
            public void onAnimationCancel(Animator animation) {

            }
            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        ObjectAnimator handAnimatorY = ObjectAnimator.ofFloat(ivHand,"translationY",200,0);
        handAnimatorY.setDuration(1000);
        handAnimatorY.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }
            @Override
            public void onAnimationEnd(Animator animation) {
                ivRound.setVisibility(View.VISIBLE);
            }
            @Override
            public void onAnimationCancel(Animator animation) {

            }
            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        ObjectAnimator roundAnimatorY = ObjectAnimator.ofFloat(ivRound,"scaleY",0,1);
        // No duration is set, so the animator's default of 300 ms applies.
        ObjectAnimator roundAnimatorAlpha = ObjectAnimator.ofFloat(ivRound,View.ALPHA,0,1);
        roundAnimatorY.setDuration(500);
        roundAnimatorAlpha.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }
            @Override
            public void onAnimationEnd(Animator animation) {
                ivTextPart.setVisibility(View.VISIBLE);
                // Routing is scheduled when the round fade ends, not the text fade. The 2000 ms
                // delay outlasts the 1500 ms text fade that runs meanwhile.
                setSplash();
            }
            @Override
            public void onAnimationCancel(Animator animation) {

            }
            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        ObjectAnimator textAnimatorAlpha= ObjectAnimator.ofFloat(ivTextPart, View.ALPHA,0,1);
        textAnimatorAlpha.setDuration(1500);

        // playSequentially starts each animation only after the previous one ends, so the
        // listeners above fire in stage order.
        animatorSet.playSequentially(topBottomSet,leafSet,handAnimatorY,roundAnimatorAlpha,textAnimatorAlpha);
        animatorSet.start();
    }


    /**
     * Hashes each signing certificate of this package with the "SHA" MessageDigest and
     * Base64-encodes the digest with default flags. Only the last certificate's value is kept,
     * logged and returned. Any exception is logged and leaves the result null.
     */
    public static String printKeyHash(Activity context) {
        PackageInfo packageInfo;
        String key = null;
        try {
            //getting application package name, as defined in manifest
            String packageName = context.getApplicationContext().getPackageName();

            //Retriving package info
            packageInfo = context.getPackageManager().getPackageInfo(packageName,
                    PackageManager.GET_SIGNATURES);

            for (Signature signature : packageInfo.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                key = new String(Base64.encode(md.digest(), 0));
            }

        } catch (PackageManager.NameNotFoundException e1) {
            Log.e("Name not found", e1.toString());
        }

        catch (NoSuchAlgorithmException e) {
            Log.e("No such an algorithm", e.toString());
        } catch (Exception e) {
            Log.e("Exception", e.toString());
        }

        Log.e("Log", "Key=" + key);
        return key;
    }

    /**
     * Starts a LocationInfo lookup only when Utils reports GPS enabled; called after the
     * permissions are granted.
     */
    private void seeGps(){
        if (Utils.isGpsEnabled(this)){
            new LocationInfo(this)
                    .getLocation();
        }
    }
}
