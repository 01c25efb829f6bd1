/*
 * Tests the screen where a trainer finds app users and sends them client requests. openSearch
 * builds the screen and waits for the first page of ten users. Each test then types or speaks a
 * search, taps a row's request button, or scrolls to load more pages. Checks read both the
 * requests the app sent, filtered by the trainer's token, and the rows the backend store kept.
 */
package com.obneria.hcatrainer.clients;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obneria.hcatrainer.Beans.LoginData;
import com.obneria.hcatrainer.Clients.Activities.InviteClientActivity;
import com.obneria.hcatrainer.Clients.Fragments.FragmentAllClients;
import com.obneria.hcatrainer.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import backend.Request;
import backend.Store;

/** Job 29: find app users and request them as clients (InviteClientActivity, no gate), and its paging. */
public class FindClientsTest extends ClientsAppTest {

    /**
     * Set by openSearch. The spoken-search test needs it to read and answer the activities this
     * screen starts.
     */
    private InviteClientActivity activity;

    private View openSearch() {
        activity = Robolectric.buildActivity(InviteClientActivity.class,
                new Intent(context(), InviteClientActivity.class)).setup().get();
        View page = fragment(activity, FragmentAllClients.class).getView();
        RecyclerView rv = page.findViewById(R.id.rvClients);
        // A page holds ten users, so a count of 10 means the first answer is bound.
        idleUntil("first page of app users", () -> count(rv) == 10);
        return page;
    }

    @Test
    public void searchingAUserAndTappingTheRowSendsAClientRequest() {
        // A trainer with no clients, so every listed user can still be requested.
        LoginData trainer = trainerWithClients();
        View page = openSearch();
        RecyclerView rv = page.findViewById(R.id.rvClients);
        EditText search = page.findViewById(R.id.atSearch);

        // Each text change sends a request, so the two changes below give the last two requests in
        // this order.
        search.setText("ra");
        search.setText("rah");
        idleUntil("search answer", () -> count(rv) == 1);
        List<Request> sent = sent(trainer, "client_request/clients");
        // The request sent for two letters carries an empty search field.
        assertEquals("two letters send no search", "", sent.get(sent.size() - 2).field("search"));
        assertEquals("rah", sent.get(sent.size() - 1).field("search"));
        assertEquals("Rahul Verma", ((TextView) row(rv, 0, R.id.tvName)).getText().toString());

        row(rv, 0, R.id.ivLeft).performClick();
        // After the request is answered, the requested user leaves the list, so the one-row list
        // becomes empty.
        idleUntil("request answered", () -> count(rv) == 0);
        assertTrue(dialogShown("Your request has been sent to Rahul Verma."));
        String rahul = appUser("rahul.verma@example.com");
        assertEquals(rahul, lastSent(trainer, "client_request/request_client").field("user_id"));
        Map<String, Object> rel = backend.store().first(Store.CLIENT_REQUESTS, "trainer_id", trainer.getId());
        assertEquals(rahul, rel.get("user_id"));
        // A new request is stored with status "0"; the next test shows such a user as Pending.
        assertEquals("0", rel.get("request_status"));
    }

    @Test
    public void clientsAndPendingUsersShowTheirStatusInsteadOfTheRequestButton() {
        // One user is already a client, so the first row shows a status instead of a button.
        LoginData trainer = trainerWithClients("aisha.khan@example.com");
        View page = openSearch();
        RecyclerView rv = page.findViewById(R.id.rvClients);
        // Aisha (first in the data file) is a client; Rahul gets a request through the route.
        row(rv, 1, R.id.ivLeft).performClick();
        // After the second user is requested, that user drops from the first page, leaving nine
        // rows.
        idleUntil("request answered", () -> count(rv) == 9);

        assertEquals("Client", ((TextView) row(rv, 0, R.id.tvstatus)).getText().toString());
        assertEquals(View.GONE, row(rv, 0, R.id.ivLeft).getVisibility());
        EditText search = page.findViewById(R.id.atSearch);
        search.setText("rahul");
        // Waiting for the Pending text as well as the count keeps the check from reading a row
        // from before the search answer.
        idleUntil("search answer", () -> count(rv) == 1 && "Pending".contentEquals(
                ((TextView) row(rv, 0, R.id.tvstatus)).getText()));
        assertEquals(View.GONE, row(rv, 0, R.id.ivLeft).getVisibility());
        // Only one pending request exists: tapping created one row, and the accepted client's row
        // has another status.
        assertEquals(1, backend.store().where(Store.CLIENT_REQUESTS, "trainer_id", trainer.getId()).stream()
                .filter(r -> "0".equals(r.get("request_status"))).count());
    }

    @Test
    public void scrollingToTheLastRowLoadsTheNextPage() {
        LoginData trainer = trainerWithClients();
        RecyclerView rv = openSearch().findViewById(R.id.rvClients);
        // Position 9 is the last row of the first page, and reaching it asks for the next page.
        rv.scrollToPosition(9);
        idleUntil("second page", () -> count(rv) == 20);
        assertEquals("2", lastSent(trainer, "client_request/clients").field("page_no"));
        // Row 14 falls on the second page, so this checks that the new users were added after the
        // first ten.
        assertEquals("Emma Wilson", ((TextView) row(rv, 14, R.id.tvName)).getText().toString());
        rv.scrollToPosition(19);
        // The third page may hold fewer than ten users, so only growth past 20 is awaited.
        idleUntil("last page", () -> count(rv) > 20);
        assertEquals("3", lastSent(trainer, "client_request/clients").field("page_no"));
    }

    @Test
    public void aSpokenSearchFiltersTheList() {
        LoginData trainer = trainerWithClients();
        View page = openSearch();
        RecyclerView rv = page.findViewById(R.id.rvClients);
        // The microphone button starts the platform's speech recognizer for a result and does not
        // search yet.
        page.findViewById(R.id.imSpeak).performClick();
        Intent speech = shadowOf(activity).getNextStartedActivity();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, speech.getAction());

        Intent heard = new Intent();
        // Two candidates are handed back; only the first, "maria", becomes the search.
        heard.putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList("maria", "mario")));
        shadowOf(activity).receiveResult(speech, Activity.RESULT_OK, heard);
        idleUntil("spoken search answer", () -> count(rv) == 1);
        assertEquals("maria", lastSent(trainer, "client_request/clients").field("search"));
        // A spoken search starts again from page 1.
        assertEquals("1", lastSent(trainer, "client_request/clients").field("page_no"));
        assertEquals("Maria Lopez", ((TextView) row(rv, 0, R.id.tvName)).getText().toString());
    }
}
