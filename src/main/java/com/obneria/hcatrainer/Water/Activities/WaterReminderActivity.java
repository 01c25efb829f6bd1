/*
 * Shows the water reminder layout with the base class's back handling. Its Save button only closes
 * the screen and stores nothing.
 */
package com.obneria.hcatrainer.Water.Activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.obneria.hcatrainer.BaseActivity;
import com.obneria.hcatrainer.R;

public class WaterReminderActivity extends BaseActivity{
    Button btnSave;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_waterreminder);
        init();
    }

    private void init() {
        super.initBack();

        btnSave=findViewById(R.id.btnSave);

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pops this activity, which returns to whichever screen launched it.
                finish();
            }
        });
    }
}
