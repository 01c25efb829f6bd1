/*
 * Shows a screen where the user picks a plan length from a spinner and then opens
 * WorkoutPlanActivity with the create button. The spinner's choices come from a string-array
 * resource. onCreate inflates the layout before init looks up the views. setSpinner links a label
 * to the spinner: tapping the label opens the dropdown, and each selection is written back into
 * the label.
 */
package com.obneria.hcatrainer.Workout.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.obneria.hcatrainer.BaseActivity;
import com.obneria.hcatrainer.R;

import java.util.Arrays;
import java.util.List;

public class CreateWorkoutPlanActivity extends BaseActivity {

    Spinner spnPlans;
    Button btnCreatePlan;
    TextView tvPlans;

    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_workoutplan);
        init();
    }

    private void init()
    {
        initBack();

        tvPlans = findViewById(R.id.tvPlans);
        spnPlans = findViewById(R.id.spnPlans);
        // Both views must already be found here, because setSpinner attaches listeners to each of
        // them.
        setSpinner(spnPlans, tvPlans, getResources().getStringArray(R.array.workoutplan_length));
        btnCreatePlan = findViewById(R.id.btnCreatePlan);
        btnCreatePlan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View v )
            {
                startActivity(new Intent(CreateWorkoutPlanActivity.this, WorkoutPlanActivity.class));
            }
        });
    }

    /**
     * The order of str sets the positions, because the adapter and the selection listener share
     * the same fixed-size list built from str. Example: selecting position 1 writes str[1] into
     * tvData.
     */
    public void setSpinner(final Spinner spn, final TextView tvData, String[] str)
    {
        final List<String> listData = Arrays.asList(str);
        ArrayAdapter<String> locationAdapter = new ArrayAdapter<String>(CreateWorkoutPlanActivity.this, R.layout.raw_spinner, listData);
        spn.setAdapter(locationAdapter);
        tvData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View view )
            {
                // performClick opens the spinner's dropdown, so the label acts as the visible
                // trigger for the spinner.
                spn.performClick();
            }
        });

        spn.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected( AdapterView<?> parent, View view, int position, long id )
            {
                // This lookup matches the row the user saw only because the adapter was built from
                // this same listData.
                tvData.setText(listData.get(position));
            }

            @Override
            public void onNothingSelected( AdapterView<?> parent )
            {

            }
        });
    }
}
