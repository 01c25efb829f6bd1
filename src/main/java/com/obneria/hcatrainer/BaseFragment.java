/*
 * Ties a progress dialog and error feedback to the fragment lifecycle. onAttach stores the context
 * and builds the dialog. onDestroyView dismisses it. canShowWindow gates the dialog windows that
 * need a live activity. showServerError uses a toast instead, so it needs only a context, not a
 * live window.
 */
package com.obneria.hcatrainer;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.obneria.hcatrainer.Beans.ApiResp;
import com.obneria.hcatrainer.Utils.Constants;
import com.obneria.hcatrainer.Utils.GeneralDialog;

/**
 * Base of the app's fragments: sets mContext when attached (subclasses only read it) and offers
 * the same progress and error helpers as BaseActivity.
 */
public class BaseFragment extends Fragment {

    /**
     * Assigned in onAttach. showServerError prefers it and falls back to getContext() when it is
     * null.
     */
    protected Context mContext;

    /**
     * Created in onAttach, so it is non-null while the fragment is attached.
     */
    protected ProgressDialog pDialog;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
        // A new dialog is built on every attach, so a re-attached fragment gets one bound to the
        // current context; the previous instance is simply replaced here.
        pDialog = new ProgressDialog(context);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.setCanceledOnTouchOutside(false);
    }

    @Override
    public void onDestroyView() {
        // Dismissed before the view goes, so a dialog still showing does not outlive the
        // fragment's window.
        hideProgress();
        super.onDestroyView();
    }

    /**
     * True only when the fragment is added and its activity exists and is neither finishing nor
     * destroyed; showing a dialog on a dead window would throw.
     */
    private boolean canShowWindow() {
        Activity activity = getActivity();
        return isAdded() && activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    public void showProgress() {
        // Does nothing before onAttach has built the dialog, or when the window cannot be shown.
        if (pDialog == null || !canShowWindow()) {
            return;
        }
        // The window can still die between the check and show(); that error is only logged.
        try {
            if (!pDialog.isShowing()) {
                pDialog.show();
            }
        } catch (Exception e) {
            Log.e("BaseFragment", "showProgress: " + e);
        }
    }

    public void hideProgress() {
        // Skips the window check, so dismissal still runs during teardown when canShowWindow would
        // already be false.
        if (pDialog == null) {
            return;
        }
        try {
            if (pDialog.isShowing()) {
                pDialog.dismiss();
            }
        } catch (Exception e) {
            Log.e("BaseFragment", "hideProgress: " + e);
        }
    }

    public void showDialogFailure(String title, String message) {
        // Nothing is shown at all when the window check fails; the toast below covers only a
        // failure while building or showing the dialog.
        if (!canShowWindow()) {
            return;
        }
        try {
            new GeneralDialog(getActivity(), R.style.ThemeOverlay_AppCompat_Dialog, title, message, null).show();
        } catch (Exception e) {
            // Concatenating with "" turns a null message into the text "null" instead of failing.
            Toast.makeText(getActivity(), message + "", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Shows the server's message, or the generic text when the response (or its message) is
     * missing.
     */
    public void showServerError(ApiResp resp) {
        // With neither mContext nor an attached context there is nothing to toast on, so the error
        // is dropped.
        Context context = mContext != null ? mContext : getContext();
        if (context == null) {
            return;
        }
        String message = Constants.server_error;
        try {
            if (resp != null && resp.getMessage() != null && resp.getMessage().length() > 0) {
                message = resp.getMessage();
            }
        } catch (Exception e) {
            message = Constants.server_error;
        }
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    /**
     * Debug log of a response envelope.
     */
    public void printResp(ApiResp resp) {
        if (resp == null) {
            Log.d(getClass().getSimpleName(), "response: null");
        } else {
            // getClass() gives the concrete subclass name as the log tag, and data is printed
            // through its own toString.
            Log.d(getClass().getSimpleName(), "response: code=" + resp.getCode() + " status=" + resp.getStatus()
                    + " message=" + resp.getMessage() + " data=" + resp.getData());
        }
    }
}
