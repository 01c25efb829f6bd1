/*
 * Each requestPermission call stores the activity, request code and listener in fields, filters
 * the permissions with applicablePermissions and checks them with allGranted before involving
 * Dexter. The two static helpers are package-visible and shared with PermissionHelper, so a change
 * to the filter or the grant check affects both. The Dexter callbacks read the stored fields, so
 * calling requestPermission again before an answer arrives sends that answer to the newer
 * listener.
 */
package com.obneria.hcatrainer.Utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.PermissionRequestErrorListener;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for a set of runtime permissions and reports once: onSuccess when all are granted,
 * onFailed otherwise. The caller does not forward onRequestPermissionsResult, so the request runs
 * through Dexter, which collects the answer in its own transparent activity. Permissions already
 * granted are reported at once without any request.
 */
public class RequestPermissionHandler {
    private Activity mActivity;
    private RequestPermissionListener mRequestPermissionListener;
    /**
     * Read only by the error log line.
     */
    private int mRequestCode;

    public void requestPermission(Activity activity, String[] permissions, int requestCode,
                                  RequestPermissionListener listener) {
        mActivity = activity;
        mRequestCode = requestCode;
        mRequestPermissionListener = listener;

        final List<String> needed = applicablePermissions(permissions);
        // When nothing applies or everything is held, onSuccess runs synchronously, before
        // requestPermission returns.
        if (needed.isEmpty() || allGranted(activity, needed)) {
            if (listener != null) {
                listener.onSuccess();
            }
            return;
        }

        Dexter.withContext(activity)
                .withPermissions(needed)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        // With no listener the result is dropped.
                        if (mRequestPermissionListener == null) {
                            return;
                        }
                        // Any denial, permanent or not, gives onFailed; there is no retry or
                        // settings prompt here.
                        if (report.areAllPermissionsGranted()) {
                            mRequestPermissionListener.onSuccess();
                        } else {
                            mRequestPermissionListener.onFailed();
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken token) {
                        // No rationale is shown; the system dialog follows directly.
                        token.continuePermissionRequest();
                    }
                })
                .withErrorListener(new PermissionRequestErrorListener() {
                    @Override
                    public void onError(DexterError error) {
                        // Another request is still open: answer from the current state instead.
                        Log.e("RequestPermission", "request " + mRequestCode + ": " + error);
                        if (mRequestPermissionListener == null) {
                            return;
                        }
                        // needed is the filtered list, so storage permissions dropped on Android
                        // 13 are not counted here either.
                        if (allGranted(mActivity, needed)) {
                            mRequestPermissionListener.onSuccess();
                        } else {
                            mRequestPermissionListener.onFailed();
                        }
                    }
                })
                .check();
    }

    /**
     * Drops the storage permissions that this platform never grants any more (from Android 13
     * READ/WRITE_EXTERNAL_STORAGE are always refused), so they cannot fail the whole set.
     */
    static List<String> applicablePermissions(String[] permissions) {
        // Returns a new list in the given order; null input gives an empty list.
        List<String> result = new ArrayList<>();
        if (permissions == null) {
            return result;
        }
        for (String permission : permissions) {
            // Only these two are dropped, and only on SDK 33 or higher; below that they stay in
            // the list.
            if (Build.VERSION.SDK_INT >= 33
                    && (Manifest.permission.READ_EXTERNAL_STORAGE.equals(permission)
                    || Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission))) {
                continue;
            }
            // Null entries and repeats are skipped, so ["A", "A", null] gives ["A"].
            if (permission != null && !result.contains(permission)) {
                result.add(permission);
            }
        }
        return result;
    }

    /**
     * Stops at the first permission not granted; an empty list counts as all granted.
     */
    static boolean allGranted(Activity activity, List<String> permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public interface RequestPermissionListener {
        void onSuccess();

        void onFailed();
    }
}
