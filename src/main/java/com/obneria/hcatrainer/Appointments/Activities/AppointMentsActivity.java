/*
 * Sets up the appointments screen: the layout is inflated, then the back control is wired and the
 * appointment list gets a vertical linear layout manager, with no adapter attached here.
 */
package com.obneria.hcatrainer.Appointments.Activities;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obneria.hcatrainer.BaseActivity;
import com.obneria.hcatrainer.R;

public class AppointMentsActivity extends BaseActivity {
    RecyclerView rvAppointments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appointment);

        // Runs after setContentView, because init looks up views that exist only once the layout
        // is inflated.
        init();
    }

    private void init() {
        initBack();
        rvAppointments = (RecyclerView) findViewById(R.id.rvAppointments);
        rvAppointments.setLayoutManager(new LinearLayoutManager(AppointMentsActivity.this));
    }
}
