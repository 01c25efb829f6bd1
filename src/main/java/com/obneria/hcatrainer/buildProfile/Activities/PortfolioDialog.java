/*
 * Shows a dialog with a transparent window background, built from the portfolio_dialog layout,
 * with an optional title, a message, a close icon and an OK button. The full constructor sets the
 * content and wires every control while the dialog is being built. The two-argument constructor
 * sets no content.
 */
package com.obneria.hcatrainer.buildProfile.Activities;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obneria.hcatrainer.R;

public class PortfolioDialog extends Dialog {
    ImageView ivClose;
    TextView tvOk;
    TextView tvMessage, tvTitle;
    Context mContext;

    public PortfolioDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Tapping outside, the close icon, or the default OK handler all dismiss the dialog. A
     * caller-supplied OK listener replaces the default one, so that listener must dismiss the
     * dialog itself if it should close.
     */
    public PortfolioDialog(Context context, int themeResId, String title, String message, View.OnClickListener onClickListener) {
        super(context, themeResId);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mContext = context;
        setContentView(R.layout.portfolio_dialog);
        setCanceledOnTouchOutside(true);

        // With a null title, the layout's own title text is left as it is.
        if(title!=null){
            tvTitle = findViewById(R.id.tvTitle);
            tvTitle.setText(title);
        }

        tvMessage = findViewById(R.id.tvMessage);
        tvMessage.setText(message);

        ivClose = findViewById(R.id.ivClose);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        tvOk = findViewById(R.id.tvOk);
        if(onClickListener!=null){
            tvOk.setOnClickListener(onClickListener);
        }else {
            tvOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }


    }

    /**
     * Depends on ivClose, which only the full constructor looks up, so call it only on dialogs
     * built that way.
     */
    public void enableClose(){
        ivClose.setVisibility(View.VISIBLE);
    }
}
