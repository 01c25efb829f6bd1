/*
 * Inflates screen_build_profile and, in init, binds three buttons that each start a different
 * activity with a plain intent; nothing is awaited or returned, so the screen keeps no state
 * beyond the button references.
 */
package com.obneria.hcatrainer.buildProfile.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.obneria.hcatrainer.BaseActivity;
import com.obneria.hcatrainer.R;

/**
 * Hub of the public-profile building blocks: my plans, my workout videos and my portfolio. Each
 * row opens its screen as the other entry points do (account status, notifications), with no
 * extras.
 */
public class BuildProfileActivity extends BaseActivity {

    Button btnPlans, btnVideos, btnPortfolio;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_build_profile);
        // init must run after setContentView: findViewById searches the inflated layout, and
        // before that the buttons would be null and setOnClickListener would throw.
        init();
    }

    private void init() {
        initBack();
        btnPlans = findViewById(R.id.btnPlans);
        btnVideos = findViewById(R.id.btnVideos);
        btnPortfolio = findViewById(R.id.btnPortfolio);

        // Each listener builds its intent from BuildProfileActivity.this, because a bare this
        // inside the anonymous class is the listener, not a Context.
        btnPlans.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(BuildProfileActivity.this, ManageMyPlansActivity.class));
            }
        });
        btnVideos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(BuildProfileActivity.this, MyWorkoutVideos.class));
            }
        });
        btnPortfolio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(BuildProfileActivity.this, CreatePortfolioActivity.class));
            }
        });
    }
}
