/*
 * Checks that the body measurement screen shows a client's latest value for each measure on its
 * first page and earlier values on its History page. The test accepts one client for a fresh
 * trainer and opens the activity with that client's app-user id. It waits for each list to fill,
 * then reads rows through the shared row helper, which scrolls until the row is bound. It also
 * checks the request the screen sent and compares dates with the backend store.
 */
package com.obneria.hcatrainer.clients;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.obneria.hcatrainer.Beans.LoginData;
import com.obneria.hcatrainer.R;
import com.obneria.hcatrainer.Utils.Constants;
import com.obneria.hcatrainer.Utils.Utils;
import com.obneria.hcatrainer.bodyMeasurement.activity.BodyMeasurementActivity;
import com.obneria.hcatrainer.bodyMeasurement.fragment.BodyMeasurementFragment;
import com.obneria.hcatrainer.bodyMeasurement.fragment.BodyMeasurementHistoryFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.Map;

import backend.Store;

/** Job 35: a client's body measurements and their history (read-only). */
@Config(qualifiers = "w411dp-h1400dp")
public class BodyMeasurementTest extends ClientsAppTest {

    /**
     * Goes through row, so a row that is not yet bound is scrolled into view first, and the test
     * fails if it never binds.
     */
    private static String text(RecyclerView rv, int position, int id) {
        return ((TextView) row(rv, position, id)).getText().toString();
    }

    @Test
    public void measurementsShowTheLatestValueAndHistoryTheEarlierOnes() {
        // The trainer is kept so that lastSent can pick out this trainer's requests by its token.
        LoginData trainer = trainerWithClients("aisha.khan@example.com");
        String aisha = appUser("aisha.khan@example.com");
        Intent intent = new Intent(context(), BodyMeasurementActivity.class);
        intent.putExtra(Constants.DATA, aisha);
        BodyMeasurementActivity activity = Robolectric.buildActivity(BodyMeasurementActivity.class, intent).setup().get();
        TabLayout tabs = activity.findViewById(R.id.tabs);
        assertEquals("History", tabs.getTabAt(1).getText().toString());

        RecyclerView current = fragment(activity, BodyMeasurementFragment.class).getView().findViewById(R.id.rvbodyMeasurement);
        // Before the adapter is set, count returns -1, so this waits for the answer and not for an
        // empty list.
        idleUntil("measurements", () -> count(current) == 5);
        assertEquals(aisha, lastSent(trainer, "body_measures/get_list_placeholders").field("user_id"));
        // Catalogue order: chest, waist, hips... Aisha measured her waist twice and her hips once.
        assertEquals("Waist", text(current, 1, R.id.tv_display_name));
        // Of the two waist readings, only the later one appears on the current page.
        assertEquals("81", text(current, 1, R.id.tvMeasurement));
        assertEquals("cm", text(current, 1, R.id.tv_measurement_unit));
        assertEquals("101", text(current, 2, R.id.tvMeasurement));

        ((ViewPager) activity.findViewById(R.id.view_pager)).setCurrentItem(1);
        // The history fragment is looked up only after the pager is moved to page 1.
        RecyclerView history = fragment(activity, BodyMeasurementHistoryFragment.class).getView()
                .findViewById(R.id.rv_body_measurement_history);
        // There is one history row per catalogue measure, the same five as on the first page.
        idleUntil("history", () -> count(history) == 5);
        // Day 1 holds the latest reading and day 2 the earlier one, so 81 comes before 84.
        assertEquals("81 cm", text(history, 1, R.id.history_day_1_value_tv));
        assertEquals("84 cm", text(history, 1, R.id.history_day_2_value_tv));
        assertEquals(View.VISIBLE, row(history, 1, R.id.history_day_2_ll).getVisibility());
        List<Map<String, Object>> waist = backend.store().rows(Store.MEASURES,
                m -> aisha.equals(m.get("user_id")) && "waist".equals(m.get("measure")));
        // The store's first waist row, formatted by Utils.getDate, must match the date under day
        // 2, the earlier reading.
        assertEquals(Utils.getDate((String) waist.get(0).get("changed_on")), text(history, 1, R.id.history_day_2__date_tv));
        // The first row (chest) has no readings, so its first date slot shows the no-data string.
        assertEquals(context().getString(R.string.no_data_available), text(history, 0, R.id.history_day_1__date_tv));
        // Days the record lacks are hidden with their value and date.
        assertFalse(row(history, 0, R.id.history_day_2_value_tv).isShown());
        // isShown is false when the view or any of its parents is hidden.
        assertFalse(row(history, 1, R.id.history_day_3__date_tv).isShown());
    }
}
