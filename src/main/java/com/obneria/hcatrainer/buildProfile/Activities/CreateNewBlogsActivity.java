/*
 * Activity that only shows the activity_create_new_blogs layout and adds no other behaviour of its
 * own.
 */
package com.obneria.hcatrainer.buildProfile.Activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.obneria.hcatrainer.R;

public class CreateNewBlogsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_new_blogs);
    }
}
