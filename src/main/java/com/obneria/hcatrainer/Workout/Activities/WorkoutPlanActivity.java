/*
 * Lists workout rows in a vertical RecyclerView. Its create button opens
 * SelectWorkoutPlanCatActivity, which leads on to CreateWorkoutPlanActivity.
 */
package com.obneria.hcatrainer.Workout.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obneria.hcatrainer.BaseActivity;
import com.obneria.hcatrainer.R;
import com.obneria.hcatrainer.Workout.Adapter.WorkoutAdapter;

public class WorkoutPlanActivity extends BaseActivity {

    RecyclerView rvWorkout;
    Button btnCreateWorkout;

    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_workoutplan);
        init();
    }

    private void init()
    {
        initBack();
        rvWorkout = findViewById(R.id.rvWorkout);
        rvWorkout.setLayoutManager(new LinearLayoutManager(this));
        // The list and the listener are passed as null. WorkoutAdapter reads neither and sets the
        // row count itself.
        WorkoutAdapter adapter = new WorkoutAdapter(this, null, null);
        rvWorkout.setAdapter(adapter);
        btnCreateWorkout = findViewById(R.id.btnCreateWorkout);
        btnCreateWorkout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View v )
            {
                // This activity is not finished, so it stays beneath the category screen.
                startActivity(new Intent(WorkoutPlanActivity.this, SelectWorkoutPlanCatActivity.class));
            }
        });
    }
}
