/*
 * Dialog that shows an editable message with an optional title, a close icon and an OK button. The
 * five-argument constructor inflates the layout and binds the views, while the two-argument one
 * only creates the dialog and loads no layout.
 */
package com.obneria.hcatrainer.Utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.obneria.hcatrainer.R;

public class AddressDialog extends Dialog {

    ImageView ivClose;

    TextView tvTitle;
    EditText tvMessage;

    TextView tvOk;

    Context mContext;

    public AddressDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public AddressDialog(Context context, int themeResId, String title, String message, View.OnClickListener onClickListener) {
        super(context, themeResId);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mContext = context;
        setContentView(R.layout.dialog_address);
        setCanceledOnTouchOutside(true);

       // With a null title tvTitle is never looked up, so whatever title text the layout holds
       // stays.
       if (null != title) {
            tvTitle = findViewById(R.id.tvTitle);
            tvTitle.setText(title);
        }

        tvMessage = findViewById(R.id.tvMessage);
        tvMessage.setText(message);

        ivClose =  findViewById(R.id.ivClose);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        tvOk = findViewById(R.id.tvOk);
        // A caller's listener replaces the default dismiss entirely, so that listener must dismiss
        // the dialog itself if closing is wanted.
        if(onClickListener!=null)
            tvOk.setOnClickListener(onClickListener);
        else{
            tvOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }

    /**
     * Makes the close icon visible; ivClose is bound only by the five-argument constructor.
     */
    public void enableClose(){
        ivClose.setVisibility(View.VISIBLE);
    }
}
