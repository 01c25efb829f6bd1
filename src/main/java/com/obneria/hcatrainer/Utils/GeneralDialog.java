/*
 * Builds a rounded white card in code: an optional bold title, a grey message and a green OK label
 * at the end, stacked in a vertical LinearLayout 280 dp wide. The constructor does all the
 * building, so the caller only needs to call show(). Touching outside does not close the dialog.
 * The back key still can, because the dialog stays cancelable, and in that case the OK listener
 * does not run.
 */
package com.obneria.hcatrainer.Utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One-button message dialog, the sibling of ConfirmationDialog. OK runs the given listener and
 * then closes the dialog; with no listener OK only closes it. The view is built in code.
 */
public class GeneralDialog extends Dialog {
    TextView tvTitle;
    TextView tvMessage;
    TextView tvOk;

    public GeneralDialog(Context context, int themeResId, String title, String message,
                         final View.OnClickListener okClickListener) {
        super(context, themeResId);
        // requestWindowFeature must run before any content is added, so it comes before the
        // setContentView call at the end of the constructor.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        if (window != null) {
            // A transparent window background lets the card's rounded corners show instead of the
            // theme's rectangle.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        // Converts 20 dp to pixels. At density 2.0 this gives 40 px.
        int pad = dp(context, 20);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // The bottom padding is smaller, 12 dp, because the OK label adds 10 dp of its own
        // vertical padding.
        root.setPadding(pad, pad, pad, dp(context, 12));
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dp(context, 10));
        root.setBackground(background);

        tvTitle = new TextView(context);
        tvTitle.setTextColor(Color.BLACK);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
        tvTitle.setGravity(Gravity.CENTER_HORIZONTAL);
        // A null or empty title is set to GONE, so it takes no space and the message sits at the
        // top.
        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setText(title);
        }
        root.addView(tvTitle, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        tvMessage = new TextView(context);
        tvMessage.setTextColor(Color.DKGRAY);
        tvMessage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tvMessage.setGravity(Gravity.CENTER_HORIZONTAL);
        // A null message is shown as empty text rather than the text "null".
        tvMessage.setText(message == null ? "" : message);
        LinearLayout.LayoutParams messageParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        messageParams.topMargin = dp(context, 10);
        root.addView(tvMessage, messageParams);

        tvOk = new TextView(context);
        tvOk.setText("OK");
        tvOk.setTextColor(Color.parseColor("#2E7D32"));
        tvOk.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tvOk.setTypeface(Typeface.DEFAULT_BOLD);
        tvOk.setGravity(Gravity.CENTER);
        tvOk.setPadding(pad, dp(context, 10), pad, dp(context, 10));
        LinearLayout.LayoutParams okParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // END puts OK on the right in left-to-right layouts and on the left in right-to-left ones.
        okParams.gravity = Gravity.END;
        okParams.topMargin = dp(context, 12);
        root.addView(tvOk, okParams);

        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs first and then the dialog closes. The isShowing check skips
                // dismiss if the listener has already closed the dialog.
                if (okClickListener != null) {
                    okClickListener.onClick(v);
                }
                if (isShowing()) {
                    dismiss();
                }
            }
        });

        // The width is fixed at 280 dp and the height follows the content.
        setContentView(root, new ViewGroup.LayoutParams(dp(context, 280), ViewGroup.LayoutParams.WRAP_CONTENT));
        setCanceledOnTouchOutside(false);
    }

    private static int dp(Context context, int value) {
        // The cast truncates: 10 dp at density 1.75 is 17.5 px, which becomes 17.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }
}
