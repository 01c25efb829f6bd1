/*
 * Shows one image full screen. onCreate takes the "url" extra from the launching intent and has
 * Glide load it into the layout's image view, with the back action set up by initBack.
 */
package com.obneria.hcatrainer.Community.Activities;

import android.os.Bundle;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.obneria.hcatrainer.BaseActivity;
import com.obneria.hcatrainer.R;

public class FullscreenImageActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fullscreen);
        initBack();
        String thumb = getIntent().getStringExtra("url");
        ImageView iv = findViewById(R.id.ivImage);
        Glide.with(this).load(thumb).into(iv);
    }
}
