/*
 * Profile screen that runs only the shared base-activity setup and sets no layout or views of its
 * own.
 */
package com.obneria.hcatrainer.Profile.activities;

import android.os.Bundle;

import com.obneria.hcatrainer.BaseActivity;

public class UserProfileActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
