/*
 * Shows three category cards that all use this activity as their click listener. A click on any
 * card opens CreateWorkoutPlanActivity and closes this screen. No category is passed on, so every
 * card leads to the same screen.
 */
package com.obneria.hcatrainer.Workout.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.cardview.widget.CardView;

import com.obneria.hcatrainer.BaseActivity;
import com.obneria.hcatrainer.R;

public class SelectWorkoutPlanCatActivity extends BaseActivity implements View.OnClickListener
{
    CardView cvLoseWeight, cvDefineMuscle, cvMaintainWeight;

    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_workoutcat);
        init();
    }

    private void init()
    {
        initBack();
        cvLoseWeight = findViewById(R.id.cvLoseWeight);
        cvLoseWeight.setOnClickListener(this);
        cvDefineMuscle = findViewById(R.id.cvDefineMuscle);
        cvMaintainWeight = findViewById(R.id.cvMaintainWeight);
        cvDefineMuscle.setOnClickListener(this);
        cvMaintainWeight.setOnClickListener(this);
    }

    @Override
    public void onClick( View view )
    {
        int id = view.getId();
        // Any other view id is ignored.
        if (id == R.id.cvDefineMuscle || id == R.id.cvLoseWeight || id == R.id.cvMaintainWeight)
        {
            startCreateWorkoutPlan();
        }
    }

    private void startCreateWorkoutPlan()
    {
        startActivity(new Intent(this, CreateWorkoutPlanActivity.class));
        // Finishing removes this screen from the back stack, so pressing back on the create screen
        // skips over it.
        finish();
    }
}
