/*
 * Checks sharing a plan with a client on the emulated screens, and that the edit screen opens from
 * its Intent. The share test makes the store's first app user an accepted client of a fresh
 * trainer. It opens the share screen from the plan list's share icon. Sharing first with nothing
 * ticked must keep the screen open with a warning. With the client ticked, it checks the stored
 * share row and the DP notification sent to that client.
 */
package com.obneria.hcatrainer.diet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obneria.hcatrainer.Beans.LoginData;
import com.obneria.hcatrainer.Dietplan.Activities.DietPlanActivity;
import com.obneria.hcatrainer.Dietplan.Activities.EditDietPlanActivity;
import com.obneria.hcatrainer.Dietplan.Activities.ShareDietPlanActivity;
import com.obneria.hcatrainer.Dietplan.Beans.DietPlanBean;
import com.obneria.hcatrainer.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import backend.Store;

/** Job 49: sharing a plan with one of my clients; EditDietPlanActivity opened by its Intent. */
public class DietPlanShareTest extends DietScreens {

    @Test
    public void job49_sharesAPlanWithAClient() {
        LoginData me = loggedInTrainer(newEmail("dp49"), true);
        DietPlanBean cut = plan(me.getSecureToken(), "Cut", "7", "1800");
        Map<String, Object> client = backend.store().appUsers().get(0);
        String clientId = (String) client.get("id");
        // Only accepted clients appear in the share list, so the request is accepted before the
        // list loads.
        backend.store().acceptClientRequest(clientId, me.getId());

        DietPlanActivity list = Robolectric.buildActivity(DietPlanActivity.class, new Intent(context(), DietPlanActivity.class)).setup().get();
        RecyclerView plans = list.findViewById(R.id.rvDietPlans);
        idleUntil("the plan", () -> count(plans) == 1);
        row(plans, 0).findViewById(R.id.ivShare).performClick();
        ShareDietPlanActivity share = next(list, ShareDietPlanActivity.class);
        RecyclerView clients = share.findViewById(R.id.rv_client_list);
        idleUntil("my client", () -> count(clients) == 1);
        assertEquals(client.get("full_name"), ((TextView) row(clients, 0).findViewById(R.id.tvName)).getText().toString());

        share.findViewById(R.id.tvshare).performClick();
        assertEquals("Please select atleast one user", ShadowToast.getTextOfLatestToast());
        // With no client ticked, the screen only shows the toast and stays open.
        assertFalse(share.isFinishing());

        ((CheckBox) row(clients, 0).findViewById(R.id.checkbox)).setChecked(true);
        share.findViewById(R.id.tvshare).performClick();
        // The screen finishes only after the share answer arrives, so waiting on that proves the
        // request went through.
        idleUntil("the share", share::isFinishing);
        assertEquals(share.getString(R.string.diet_plan_share_msg), ShadowToast.getTextOfLatestToast());
        // The share is stored under the plan id with the ticked client's id as the user.
        Map<String, Object> shared = backend.store().first(Store.SHARED_DIET_PLANS, "diet_id", cut.getId());
        assertEquals(clientId, shared.get("user_id"));
        // The client is told with a notification of type DP that points at the shared plan's id.
        Map<String, Object> told = backend.store().notificationsOf(clientId).get(0);
        assertEquals("DP", told.get("notification_type"));
        assertEquals(cut.getId(), told.get("notify_id"));
    }

    /** Nothing in the app starts it; by its own Intent it opens as the bare BaseActivity it is. */
    @Test
    public void editDietPlanOpensByItsIntent() {
        loggedInTrainer(newEmail("dp49e"), true);
        // Opened with no extras; the test only checks that setup runs and the screen does not
        // finish.
        EditDietPlanActivity edit = Robolectric.buildActivity(EditDietPlanActivity.class,
                new Intent(context(), EditDietPlanActivity.class)).setup().get();
        assertFalse(edit.isFinishing());
    }
}
