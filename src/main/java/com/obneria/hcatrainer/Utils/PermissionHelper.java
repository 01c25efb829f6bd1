/*
 * Wraps a Dexter multi-permission request in a configured object: the setters fill fields that
 * askForPermissions and the dialogs read later, so they must be called before askForPermissions.
 * The list is first filtered by RequestPermissionHandler.applicablePermissions; when nothing is
 * left or everything is already held, success is reported at once. Otherwise Dexter's report
 * chooses the outcome: success, the settings dialog together with failure, failure alone, or, when
 * asking again is enabled, a dialog whose Ask again button restarts askForPermissions from the
 * top.
 */
package com.obneria.hcatrainer.Utils;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.PermissionRequestErrorListener;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.List;

/**
 * Asks for a group of permissions (e.g. storage) and calls back success or failure. It is used
 * as a local variable and receives no onRequestPermissionsResult, so the request runs through
 * Dexter. After a plain denial it can explain and ask again; after a permanent denial it offers
 * the app's settings page and reports failure.
 */
public class PermissionHelper {
    private final Activity mActivity;
    private final String[] mPermissions;
    /**
     * Word placed in the dialog texts, e.g. "The required permission is needed…";
     * setPermissionName replaces it only with a non-empty name.
     */
    private String mPermissionName = "required";
    /**
     * Off by default, so a plain denial ends in failure without any dialog.
     */
    private boolean mAskAgain = false;
    private String mDenyMessage;
    private Callback mCallback;

    public PermissionHelper(Activity activity, String[] permissions) {
        mActivity = activity;
        mPermissions = permissions;
    }

    /**
     * Permissions that give read access to picked media on this platform version.
     */
    public static String[] getStoragePermissionList() {
        // API 33 is Android 13, where reading picked media uses the READ_MEDIA_* permissions.
        if (Build.VERSION.SDK_INT >= 33) {
            return new String[]{"android.permission.READ_MEDIA_VIDEO", "android.permission.READ_MEDIA_IMAGES"};
        }
        return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }

    /**
     * Name used in the explanation texts, e.g. "storage".
     */
    public void setPermissionName(String permissionName) {
        if (!TextUtils.isEmpty(permissionName)) {
            mPermissionName = permissionName;
        }
    }

    public void shouldAskAgainIfPermissionDenied(boolean askAgain) {
        mAskAgain = askAgain;
    }

    /**
     * Text of the explanation shown before asking again; null keeps the default text.
     */
    public void showCustomDenyDialogBeforeAskingAgain(String message) {
        mDenyMessage = message;
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    /**
     * Each call starts a fresh Dexter request. The callback gets success or failure at the end,
     * except that the ask-again branch leaves the answer to its dialog.
     */
    public void askForPermissions() {
        final List<String> needed = RequestPermissionHandler.applicablePermissions(mPermissions);
        // E.g. on Android 13 with only READ/WRITE_EXTERNAL_STORAGE passed, the filtered list is
        // empty and success is reported without asking.
        if (needed.isEmpty() || RequestPermissionHandler.allGranted(mActivity, needed)) {
            success();
            return;
        }
        Dexter.withContext(mActivity)
                .withPermissions(needed)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        if (report.areAllPermissionsGranted()) {
                            success();
                        } else if (report.isAnyPermissionPermanentlyDenied()) {
                            showSettingsDialog();
                            failure();
                        } else if (mAskAgain) {
                            // The callback is not called here; the dialog's buttons choose between
                            // a new request and failure.
                            showAskAgainDialog();
                        } else {
                            failure();
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken token) {
                        // The request continues without a rationale first; the ask-again dialog
                        // gives the explanation after a denial.
                        token.continuePermissionRequest();
                    }
                })
                .withErrorListener(new PermissionRequestErrorListener() {
                    @Override
                    public void onError(DexterError error) {
                        Log.e("PermissionHelper", "permission request error: " + error);
                        // On a Dexter error, such as another request still being open, the answer
                        // comes from the current grant state.
                        if (RequestPermissionHandler.allGranted(mActivity, needed)) {
                            success();
                        } else {
                            failure();
                        }
                    }
                })
                .check();
    }

    private void showAskAgainDialog() {
        // The dialog is skipped for a closing activity, and failure is reported so the caller is
        // not left waiting.
        if (mActivity.isFinishing()) {
            failure();
            return;
        }
        String message = mDenyMessage != null ? mDenyMessage
                : "The " + mPermissionName + " permission is needed for this feature. Allow it?";
        // Not cancelable, so back or an outside tap cannot close it without one of the two buttons
        // answering the callback.
        new AlertDialog.Builder(mActivity)
                .setTitle("Permission needed")
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("Ask again", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Starts over from the filter, so permissions granted meanwhile count, and
                        // a further denial can bring this dialog back.
                        askForPermissions();
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        failure();
                    }
                })
                .show();
    }

    private void showSettingsDialog() {
        // Returns silently, unlike showAskAgainDialog, because its caller reports failure itself.
        if (mActivity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(mActivity)
                .setTitle("Permission needed")
                .setMessage("The " + mPermissionName + " permission was denied. You can allow it in the app settings.")
                .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Opens this app's details page in system settings; a change made there is
                        // not reported back to the callback.
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", mActivity.getPackageName(), null));
                        mActivity.startActivity(intent);
                    }
                })
                .setNegativeButton("Cancel", null)
                .show();
    }

    /**
     * The callback is optional; without setCallback the outcome is dropped.
     */
    private void success() {
        if (mCallback != null) {
            mCallback.success();
        }
    }

    private void failure() {
        if (mCallback != null) {
            mCallback.failure();
        }
    }

    public interface Callback {
        void success();

        void failure();
    }
}
