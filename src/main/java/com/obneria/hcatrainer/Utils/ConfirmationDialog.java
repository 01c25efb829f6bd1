/*
 * A dialog that asks the user a yes/no question, built from one layout. The full constructor fills
 * the title and message, then wires the close icon and both buttons. A null listener means that
 * button just dismisses the dialog. A listener you pass in replaces that dismissal, so it must
 * call dismiss itself if the dialog should close. The two-argument constructor wires nothing, so
 * enableClose only works after the full constructor has run.
 */
package com.obneria.hcatrainer.Utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obneria.hcatrainer.R;

public class ConfirmationDialog extends Dialog {
    Context mContext;
    TextView tvTitle;
    TextView tvMessage;
    TextView tvNo;
    ImageView ivClose;
    TextView tvOk;

    public ConfirmationDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public ConfirmationDialog(final Context context, int themeResId,
                              String title,
                              String message,
                              View.OnClickListener okClickListener,
                              View.OnClickListener noClickListener,
                              String positive, String negative) {
        super(context, themeResId);

        // Makes the window background transparent, so only the inflated layout is drawn and not
        // the default dialog frame.
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        mContext = context;

        setContentView(R.layout.dialog_confirmation);
        setCanceledOnTouchOutside(true);

        // With a null title the layout's own title text stays and tvTitle is left null.
        if (title != null) {
            tvTitle = (TextView) findViewById(R.id.tvTitle);
            tvTitle.setText(title);
        }

        tvMessage = (TextView) findViewById(R.id.tvMessage);
        tvNo = (TextView) findViewById(R.id.tvNo);
        tvMessage.setText(message);
        ivClose = (ImageView) findViewById(R.id.ivClose);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tvOk = (TextView) findViewById(R.id.tvYes);
        // The caller's listener replaces the default dismissal, so clicking Ok leaves the dialog
        // open unless that listener closes it.
        if (okClickListener != null) {
            tvOk.setOnClickListener(okClickListener);
        } else {
            tvOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

        }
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
        // This call overrides the earlier true, so a touch outside never cancels the dialog; only
        // the buttons, the close icon or the back key close it.
        setCanceledOnTouchOutside(false);

    }

    /**
     * Only shows the icon, whose dismiss handler was set in the full constructor; with the short
     * constructor ivClose is null here.
     */
    public void enableClose() {
        ivClose.setVisibility(View.VISIBLE);
    }
}
