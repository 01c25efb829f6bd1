/*
 * Builds a trainer with one accepted client and two unanswered requests, opens the pending tab of
 * My Clients and checks its rows. It then accepts one request directly in the backend store.
 * Returning to the first tab must reload My Clients, this time with the newly accepted client
 * listed second.
 */
package com.obneria.hcatrainer.clients;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.obneria.hcatrainer.Api.ApiClient;
import com.obneria.hcatrainer.Api.ApiInterface;
import com.obneria.hcatrainer.Beans.LoginData;
import com.obneria.hcatrainer.Clients.Activities.MyClientsActivity;
import com.obneria.hcatrainer.Clients.Fragments.FragmentMyClients;
import com.obneria.hcatrainer.Clients.Fragments.FragmentPendingClients;
import com.obneria.hcatrainer.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.IOException;
import java.util.Collections;

/** Job 32: requests the users have not answered yet, on the Pending tab of My Clients. */
public class PendingClientsTest extends ClientsAppTest {

    /**
     * Calls the client-request API directly and synchronously with execute(), so both requests
     * exist before the activity is built.
     */
    private static void request(LoginData trainer, String email) throws IOException {
        ApiClient.getClient().create(ApiInterface.class).requestClient(trainer.getSecureToken(),
                Collections.singletonMap("user_id", appUser(email))).execute();
    }

    @Test
    public void pendingTabListsUnansweredRequestsAndAnAcceptedOneMovesToMyClients() throws IOException {
        LoginData trainer = trainerWithClients("aisha.khan@example.com");
        request(trainer, "rahul.verma@example.com");
        request(trainer, "maria.lopez@example.com");
        MyClientsActivity activity = Robolectric.buildActivity(MyClientsActivity.class,
                new Intent(context(), MyClientsActivity.class)).setup().get();
        ViewPager pager = activity.findViewById(R.id.vpClients);

        // Pager item 2 is the pending tab, and selecting it makes that fragment load its list.
        pager.setCurrentItem(2);
        RecyclerView pending = fragment(activity, FragmentPendingClients.class).getView().findViewById(R.id.rvPendingClients);
        idleUntil("pending requests", () -> count(pending) == 2);
        assertEquals("pending", lastSent(trainer, "client_request/clients").field("type"));
        assertEquals("Rahul Verma", ((TextView) row(pending, 0, R.id.tvName)).getText().toString());
        // The second row is checked only by prefix, because the date after it depends on when the
        // request was made.
        assertTrue(((TextView) row(pending, 1, R.id.tvInvitationSent)).getText().toString().startsWith("Invitation sent on: "));

        // Rahul accepts in the companion app; going back to the first tab reloads My Clients.
        backend.store().acceptClientRequest(appUser("rahul.verma@example.com"), trainer.getId());
        pager.setCurrentItem(0);
        RecyclerView mine = fragment(activity, FragmentMyClients.class).getView().findViewById(R.id.rvClients);
        idleUntil("my clients reloaded", () -> count(mine) == 2);
        // The reload asks for page "0", while the first load in MyClientsTest sends "1".
        assertEquals("0", lastSent(trainer, "client_request/clients").field("page_no"));
        // The newly accepted client comes after the one accepted earlier.
        assertEquals("Rahul Verma", ((TextView) row(mine, 1, R.id.tvName)).getText().toString());
    }
}
