/*
 * Opens the appointments list activity straight from an explicit Intent under Robolectric and
 * checks the state it starts in: a linear list with no adapter, and a back button that ends the
 * screen.
 */
package com.obneria.hcatrainer.appointments;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obneria.hcatrainer.Appointments.Activities.AppointMentsActivity;
import com.obneria.hcatrainer.R;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Job 41: the appointments list screen, which nothing in the app opens, by its Intent. */
public class AppointmentsListTest extends AppointmentsAppTest {

    @Test
    public void theScreenIsAnEmptyListThatBackCloses() {
        AppointMentsActivity screen = Robolectric.buildActivity(AppointMentsActivity.class,
                new Intent(context(), AppointMentsActivity.class)).setup().get();
        RecyclerView list = screen.findViewById(R.id.rvAppointments);
        assertTrue(list.getLayoutManager() instanceof LinearLayoutManager);
        // A null adapter means nothing fills the list when the screen is opened this way.
        assertNull(list.getAdapter());

        screen.findViewById(R.id.ivBack).performClick();

        // isFinishing turns true once finish() is called, so this shows the back click ends the
        // activity.
        assertTrue(screen.isFinishing());
    }
}
