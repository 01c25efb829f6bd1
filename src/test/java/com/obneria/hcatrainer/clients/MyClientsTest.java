/*
 * Checks that the my-clients list shows the trainer's accepted clients and that its first request
 * asks for page 1 of type myclients. It also checks that each row's buttons open the food log,
 * health report and body measurement screens for that client. A row's buttons follow the client's
 * sharing permissions, so a client who withholds measurements gets a dimmed icon that cannot be
 * clicked.
 */
package com.obneria.hcatrainer.clients;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obneria.hcatrainer.Beans.LoginData;
import com.obneria.hcatrainer.Clients.Activities.ClientHealthReportActivity;
import com.obneria.hcatrainer.Clients.Activities.MyClientsActivity;
import com.obneria.hcatrainer.Clients.Fragments.FragmentMyClients;
import com.obneria.hcatrainer.Food.Activities.FoodLogDaysActivity;
import com.obneria.hcatrainer.R;
import com.obneria.hcatrainer.Utils.Constants;
import com.obneria.hcatrainer.bodyMeasurement.activity.BodyMeasurementActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import backend.Request;

/** Job 28: the trainer's accepted clients, behind the subscription gate (started by its Intent). */
public class MyClientsTest extends ClientsAppTest {

    @Test
    public void myClientsListsAcceptedClientsAndOpensTheirScreens() {
        LoginData trainer = trainerWithClients("aisha.khan@example.com", "rahul.verma@example.com");
        MyClientsActivity activity = Robolectric.buildActivity(MyClientsActivity.class,
                new Intent(context(), MyClientsActivity.class)).setup().get();
        RecyclerView rv = fragment(activity, FragmentMyClients.class).getView().findViewById(R.id.rvClients);
        // trainerWithClients accepted two clients, so the list is complete at two rows.
        idleUntil("my clients", () -> count(rv) == 2);

        // The same endpoint serves more than one tab, so filtering on type picks the my-clients
        // request out of everything the trainer sent.
        Request sent = sent(trainer, "client_request/clients").stream()
                .filter(r -> "myclients".equals(r.field("type"))).findFirst().get();
        assertEquals("1", sent.field("page_no"));
        assertEquals("Aisha Khan", ((TextView) row(rv, 0, R.id.tvName)).getText().toString());

        String aisha = appUser("aisha.khan@example.com");
        row(rv, 0, R.id.tvFoodLog).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(FoodLogDaysActivity.class.getName(), next.getComponent().getClassName());
        // The food log receives the client's app-user id in Constants.DATA.
        assertEquals(aisha, next.getStringExtra(Constants.DATA));
        row(rv, 0, R.id.tvHealthReport).performClick();
        assertEquals(ClientHealthReportActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        row(rv, 0, R.id.iv_body_measurement).performClick();
        assertEquals(BodyMeasurementActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Rahul shares the food log and the report but not his measurements (permissions 1,1,0,0).
        View rahulMeasures = row(rv, 1, R.id.iv_body_measurement);
        assertFalse(rahulMeasures.isClickable());
        // Half alpha, together with the click being disabled, is how the withheld permission
        // shows.
        assertEquals(0.5f, rahulMeasures.getAlpha(), 0.001f);
        assertTrue(row(rv, 1, R.id.tvFoodLog).isClickable());
    }
}
