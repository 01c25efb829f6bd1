/*
 * Shows a rating dialog with a star bar, a comment box, and Cancel and Publish buttons. Cancel
 * always dismisses it. Publish does nothing until the caller passes a listener to
 * setOkButtonListener, and that listener reads the input through getRating and getComment and
 * decides whether to dismiss.
 */
package com.obneria.hcatrainer.Food.Fragments;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.obneria.hcatrainer.R;
import com.willy.ratingbar.ScaleRatingBar;

public class RatingDialog extends Dialog {
    TextView tvName;
    ScaleRatingBar simpleRatingBar;
    EditText etDetail;

    Button btnCancel;
    ImageView ivUserImage;
    Button btnPublish;
    Context mContext;
    View.OnClickListener okButtonListener;



    public RatingDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mContext =context;
        // The layout must be set before initViews, because its findViewById calls search this
        // content.
        setContentView(R.layout.dialog_rating);
        setCanceledOnTouchOutside(true);
        initViews();
    }

    private void initViews() {
        tvName = findViewById(R.id.tvName);
        simpleRatingBar = findViewById(R.id.simpleRatingBar);
        etDetail = findViewById(R.id.etDetail);
        btnCancel = findViewById(R.id.btnCancel);
        btnPublish = findViewById(R.id.btnPublish);
        ivUserImage = findViewById(R.id.ivUserImage);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * Sets or replaces the Publish action; the listener is used as given, so the dialog closes on
     * Publish only if the listener dismisses it.
     */
    public void setOkButtonListener(View.OnClickListener listener) {
        okButtonListener=listener;
        btnPublish.setOnClickListener(okButtonListener);
    }

    public float getRating() {
        // Returns the star bar's current value at the moment it is called, not a value saved when
        // Publish was pressed.
        return simpleRatingBar.getRating();
    }

    public String getComment() {
        return etDetail.getText().toString();
    }
}
