/*
 * Activity that only shows the layout_choose_your_currency layout, with no behaviour beyond
 * setting the content view.
 */
package com.obneria.hcatrainer.buildProfile.Activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.obneria.hcatrainer.R;

public class ChooseYourActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_choose_your_currency);
    }
}
