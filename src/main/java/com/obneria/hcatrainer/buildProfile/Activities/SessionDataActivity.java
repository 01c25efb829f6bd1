/*
 * Shows the session-data layout and gives it back navigation only: onCreate sets the content, then
 * init wires the back icon to finish the activity. The icon is looked up by id, and nothing is
 * wired when the layout has none.
 */
package com.obneria.hcatrainer.buildProfile.Activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.obneria.hcatrainer.R;

public class SessionDataActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_session_data);
        init();
    }

    private void init() {
        initBack();
    }


    protected void initBack() {
        ImageView ivBack = findViewById(R.id.ivBack);
        if (ivBack != null) {
            ivBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }
}
