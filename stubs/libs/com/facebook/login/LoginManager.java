/*
 * Stand-in for the Facebook Android SDK (sign-in service, not served): LoginManager runs the login
 * dialog against the sign-in service stand-in (com.facebook.internal.SignInService) and hands its
 * answer back to the activity's onActivityResult, on the main looper, under the login request
 * code, as the dialog's activity result would arrive. The app passes it to
 * CallbackManager.onActivityResult, which reports success, cancel or error to the callback
 * registered for logins.
 */
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.internal.CallbackManagerImpl;
import com.facebook.internal.SignInService;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashSet;

public class LoginManager {

    private static final String TAG = "LoginManager";

    private static final String EXTRA_TOKEN = "com.facebook.login.token";
    private static final String EXTRA_USER_ID = "com.facebook.login.user_id";
    private static final String EXTRA_PERMISSIONS = "com.facebook.login.permissions";
    private static final String EXTRA_EXPIRES = "com.facebook.login.expires";
    private static final String EXTRA_ERROR = "com.facebook.login.error";

    private static LoginManager instance;

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    LoginManager() {
    }

    public void registerCallback(CallbackManager callbackManager,
                                 final FacebookCallback<LoginResult> callback) {
        if (!(callbackManager instanceof CallbackManagerImpl)) {
            throw new FacebookException("Unexpected CallbackManager, please use the provided Factory.");
        }
        ((CallbackManagerImpl) callbackManager).registerCallback(CallbackManagerImpl.LOGIN_REQUEST_CODE,
                new CallbackManagerImpl.Callback() {
                    @Override
                    public boolean onActivityResult(int resultCode, Intent data) {
                        return LoginManager.this.onActivityResult(resultCode, data, callback);
                    }
                });
    }

    public void logInWithReadPermissions(final Activity activity, Collection<String> permissions) {
        Intent result = new Intent();
        int resultCode;
        try {
            SignInService.Grant grant = SignInService.logIn(permissions);
            if (grant == null) {
                resultCode = Activity.RESULT_CANCELED;
            } else {
                resultCode = Activity.RESULT_OK;
                result.putExtra(EXTRA_TOKEN, grant.token);
                result.putExtra(EXTRA_USER_ID, grant.account.userId);
                result.putStringArrayListExtra(EXTRA_PERMISSIONS, new ArrayList<>(grant.permissions));
                result.putExtra(EXTRA_EXPIRES, grant.expiresAt);
            }
        } catch (IllegalArgumentException e) {
            resultCode = Activity.RESULT_OK;
            result.putExtra(EXTRA_ERROR, e.getMessage());
        }
        deliverActivityResult(activity, CallbackManagerImpl.LOGIN_REQUEST_CODE, resultCode, result);
    }

    public void logOut() {
        // Only the access token is cleared in this stub, while the SDK's logOut also clears the
        // current profile.
        AccessToken.setCurrentAccessToken(null);
    }

    boolean onActivityResult(int resultCode, Intent data, FacebookCallback<LoginResult> callback) {
        if (resultCode == Activity.RESULT_CANCELED || data == null) {
            if (callback != null) {
                callback.onCancel();
            }
            return true;
        }
        String error = data.getStringExtra(EXTRA_ERROR);
        if (error != null) {
            if (callback != null) {
                callback.onError(new FacebookException(error));
            }
            return true;
        }
        ArrayList<String> permissions = data.getStringArrayListExtra(EXTRA_PERMISSIONS);
        AccessToken token = new AccessToken(data.getStringExtra(EXTRA_TOKEN),
                data.getStringExtra(EXTRA_USER_ID),
                permissions == null ? new LinkedHashSet<String>() : new LinkedHashSet<>(permissions),
                new Date(data.getLongExtra(EXTRA_EXPIRES, 0L)));
        AccessToken.setCurrentAccessToken(token);
        if (callback != null) {
            callback.onSuccess(new LoginResult(token, token.getPermissions()));
        }
        return true;
    }

    /**
     * Hands a result to the activity's onActivityResult on the main looper, as the system does
     * when a screen started for a result finishes.
     */
    private static void deliverActivityResult(final Activity activity, final int requestCode,
                                              final int resultCode, final Intent data) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                try {
                    Method method = Activity.class.getDeclaredMethod("onActivityResult",
                            int.class, int.class, Intent.class);
                    method.setAccessible(true);
                    method.invoke(activity, requestCode, resultCode, data);
                } catch (ReflectiveOperationException e) {
                    Log.e(TAG, "Could not deliver the login result", e);
                }
            }
        });
    }
}
