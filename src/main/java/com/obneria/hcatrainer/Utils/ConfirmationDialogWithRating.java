/*
 * A yes/no dialog that also holds a rating bar. Pressing Ok always dismisses the dialog and then
 * passes the current rating to the caller's ConfirmationDialogRatingClickListener. The No button
 * and close icon behave as in the plain confirmation dialog: a null No listener falls back to
 * dismissal. Unlike the No listener, the Ok listener has no fallback, so it must be non-null.
 * Without it, clicking Ok throws a NullPointerException after the dialog is dismissed.
 */
package com.obneria.hcatrainer.Utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obneria.hcatrainer.Custom.RatingBar.ScaleRatingBar;
import com.obneria.hcatrainer.R;

public class ConfirmationDialogWithRating extends Dialog {
    Context mContext;
    TextView tvTitle;
    TextView tvMessage;
    TextView tvNo;
    ImageView ivClose;
    TextView tvOk;
    ScaleRatingBar scaleRatingBar;
    public ConfirmationDialogWithRating(Context context, int themeResId) {
        super(context, themeResId);
    }

    public ConfirmationDialogWithRating(final Context context, int themeResId,
                                        String title,
                                        String message,
                                        final ConfirmationDialogRatingClickListener okClickListener,
                           View.OnClickListener noClickListener,
                              String positive, String negative) {
        super(context, themeResId);

        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        mContext = context;

        setContentView(R.layout.dialog_confirmation_rating);
        setCanceledOnTouchOutside(true);

        // A null title keeps the layout's default text and leaves tvTitle unset.
        if (title != null) {
            tvTitle = (TextView) findViewById(R.id.tvTitle);
            tvTitle.setText(title);
        }

        tvMessage = (TextView) findViewById(R.id.tvMessage);
        tvNo = (TextView) findViewById(R.id.tvNo);
        scaleRatingBar  = (ScaleRatingBar) findViewById(R.id.simpleRatingBar);
        tvMessage.setText(message);
        ivClose = (ImageView) findViewById(R.id.ivClose);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tvOk = (TextView) findViewById(R.id.tvYes);

        // Ok is always wired here, whatever the caller passes, so the dialog closes on every Ok
        // click.
        tvOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                   // The rating is read after dismiss; the bar object still exists, so the value
                   // is the one the user last chose.
                   okClickListener.onOkClicked(scaleRatingBar.getRating());
                }
            });

         if (noClickListener != null) {
            tvNo.setOnClickListener(noClickListener);
        } else {
            tvNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

        }
        tvNo.setText(negative);
        tvOk.setText(positive);
        // Overrides the true set earlier, so outside touches never cancel this dialog.
        setCanceledOnTouchOutside(false);

    }

    /**
     * Only valid after the full constructor; the two-argument one leaves ivClose null.
     */
    public void enableClose() {
        ivClose.setVisibility(View.VISIBLE);
    }

    /**
     * Receives the rating as a float, read from ScaleRatingBar.getRating at the moment Ok is
     * pressed.
     */
    public interface ConfirmationDialogRatingClickListener {
        public void onOkClicked(float rating);
    }
}
