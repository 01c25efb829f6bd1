/*
 * Shows a diet message in a dialog built from dialog_diet with a transparent window background,
 * which closes on an outside tap, on the close icon, or on OK when no OK listener is given. All
 * view lookup and wiring happen in the five-argument constructor; the two-argument one only
 * applies the theme.
 */
package com.obneria.hcatrainer.DashboardLoginSplash.Fragments;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obneria.hcatrainer.R;

public class DietDialog extends Dialog{
    Context mContext=null;
    TextView tvMessage, tvOk,tvTitle;
    ImageView ivClose;

    public DietDialog(Context context, int themeResId) {
        super(context, themeResId);
    }



    public DietDialog(Context context, int themeResId,String title,String message,View.OnClickListener onClickListener) {
        super(context, themeResId);
        // set background transparent
         getWindow().setBackgroundDrawable( new ColorDrawable( Color.TRANSPARENT));
        mContext=context;
        // set layout of dialog
        setContentView(R.layout.dialog_diet);
        // touch outside the dialog to cancel it
        this.setCanceledOnTouchOutside(true);

        // set dialogue item
        if(title!=null){
        // With a null title the title view is never looked up, so tvTitle stays null and the
        // layout's own title text is kept.
        tvTitle=(TextView)findViewById(R.id.tvTitle);
        tvTitle.setText(title);
        }
        tvMessage=(TextView)findViewById(R.id.tvMessage);
        tvMessage.setText(message);

        ivClose=(ImageView)findViewById(R.id.ivClose);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        tvOk=(TextView)findViewById(R.id.tvOk);

        //if action listener not empty, set given Listener, else close on touch.
        if(onClickListener!=null){
            // A caller-given listener replaces dismissal entirely, so it must close the dialog
            // itself if that is wanted.
            tvOk.setOnClickListener(onClickListener);
        }else{
            tvOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss(); // simply dismiss the dialog
                }
            });
        }
    }

    /**
     * Only the five-argument constructor looks up ivClose, so this must be called on a dialog
     * built with that constructor.
     */
    public void enableClose() {
        ivClose.setVisibility(View.VISIBLE);
    }




}
