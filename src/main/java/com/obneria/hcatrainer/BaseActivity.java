package com.obneria.hcatrainer;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.obneria.hcatrainer.Beans.ApiResp;
import com.obneria.hcatrainer.Utils.Constants;
import com.obneria.hcatrainer.Utils.GeneralDialog;
import com.obneria.hcatrainer.Utils.SimpleOkayDialogListener;
import com.theartofdev.edmodo.cropper.CropImage;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Base of almost every screen: a shared progress dialog, the standard error and message dialogs,
 * the back arrow, and the share/rate/crop helpers the screens call unqualified.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Created in onCreate, so it is never null once a subclass's onCreate has called super.
     */
    protected ProgressDialog pDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onDestroy() {
        // A dialog still showing when the window goes away would leak it.
        hideProgress();
        super.onDestroy();
    }

    public void showProgress() {
        if (pDialog == null || isFinishing() || isDestroyed()) {
            return;
        }
        try {
            if (!pDialog.isShowing()) {
                pDialog.show();
            }
        } catch (Exception e) {
            Log.e("BaseActivity", "showProgress: " + e);
        }
    }

    public void hideProgress() {
        if (pDialog == null) {
            return;
        }
        try {
            if (pDialog.isShowing()) {
                pDialog.dismiss();
            }
        } catch (Exception e) {
            Log.e("BaseActivity", "hideProgress: " + e);
        }
    }

    /**
     * Binds the layout's ivBack to finish(). Layouts without ivBack are left alone.
     */
    protected void initBack() {
        View ivBack = findViewById(R.id.ivBack);
        if (ivBack != null) {
            ivBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    /**
     * One-button message dialog; OK just closes it. An empty title hides the title line.
     */
    public void showDialogFailure(String title, String message) {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        try {
            new GeneralDialog(this, R.style.ThemeOverlay_AppCompat_Dialog, title, message, null).show();
        } catch (Exception e) {
            Toast.makeText(this, message + "", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Shows the server's message, or the generic text when the response (or its message) is
     * missing, as for a non-2xx answer whose body Retrofit leaves null.
     */
    public void showServerError(ApiResp resp) {
        String message = Constants.server_error;
        try {
            if (resp != null && resp.getMessage() != null && resp.getMessage().length() > 0) {
                message = resp.getMessage();
            }
        } catch (Exception e) {
            message = Constants.server_error;
        }
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    /**
     * At most two decimals, no trailing zeros, dot as separator whatever the locale:
     * 68.0388 → "68.04", 70.0 → "70".
     */
    public String formatToRound(double value) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return "0";
        }
        DecimalFormat format = new DecimalFormat("0.##", DecimalFormatSymbols.getInstance(Locale.US));
        return format.format(value);
    }

    /**
     * Display format for dates such as a birth date, e.g. "05 Mar 1990".
     */
    public DateFormat getDateFormat() {
        return new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
    }

    /**
     * Makes a view ignore touches (e.g. a progress ring that should not be dragged).
     */
    public void disableTouch(View view) {
        if (view == null) {
            return;
        }
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        view.setClickable(false);
        view.setLongClickable(false);
    }

    public void displayImage(String url, ImageView imageView) {
        if (imageView == null || isFinishing() || isDestroyed()) {
            return;
        }
        Glide.with(this).load(url).into(imageView);
    }

    /**
     * Opens the crop screen; its result arrives in onActivityResult under
     * CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE.
     */
    public void openCropImage() {
        CropImage.activity().start(this);
    }

    public void rateApp() {
        String packageName = getPackageName();
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
            } catch (ActivityNotFoundException e2) {
                Toast.makeText(this, "No app found to open the store", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Shares the app's store link through the system chooser.
     */
    public void shareAppToSocialMedia(Activity activity) {
        CharSequence appName = activity.getApplicationInfo().loadLabel(activity.getPackageManager());
        String text = "Try " + appName + ": https://play.google.com/store/apps/details?id=" + activity.getPackageName();
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, appName.toString());
        shareIntent.putExtra(Intent.EXTRA_TEXT, text);
        activity.startActivity(Intent.createChooser(shareIntent, "Share via"));
    }

    public void shareData(String text) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT, text);
        shareIntent.setType("text/plain");
        startActivity(Intent.createChooser(shareIntent, null));
    }

    /**
     * Non-cancelable message whose OK button calls the listener (e.g. to log out and sign in
     * again).
     */
    public void showReloginDialog(Context context, String message, final SimpleOkayDialogListener listener) {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onOkayPress();
                }
            }
        });
        builder.show();
    }
}
