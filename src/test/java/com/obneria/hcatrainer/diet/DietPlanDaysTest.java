/*
 * Covers the plan's days screen and its single-day view, using a plan seeded with one food on two
 * days. The days screen lists five meal rows, each holding one inner list per visible day, with
 * three days shown at a time. The tests switch on remove mode, delete an item and page to both
 * ends of the plan. They copy week one forward and clear the plan after a confirmation. Each
 * result is checked in the backend store and in the toasts. Last, the day view is opened and paged
 * from day 1 to day 2, and each day's meal totals are compared.
 */
package com.obneria.hcatrainer.diet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obneria.hcatrainer.Beans.LoginData;
import com.obneria.hcatrainer.Dietplan.Activities.CreateDiatPlanActivity;
import com.obneria.hcatrainer.Dietplan.Activities.DayDietPlanActivity;
import com.obneria.hcatrainer.Dietplan.Beans.DietPlanBean;
import com.obneria.hcatrainer.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import backend.Store;

/** Jobs 46 and 48: the plan's days three at a time with their menu actions, and one day alone. */
public class DietPlanDaysTest extends DietScreens {

    /**
     * Both fields are set by openSeededPlan and used by the tests and items() afterwards.
     */
    private LoginData me;
    private DietPlanBean plan;

    /** A 14-day plan of 1800 kcal a day with oats (379 kcal) at day 1 breakfast and day 2 lunch. */
    private CreateDiatPlanActivity openSeededPlan(String name) {
        me = loggedInTrainer(newEmail(name), true);
        plan = plan(me.getSecureToken(), "Cut", "14", "1800");
        // Food 1 is oats. Key "0" sets the first slot (breakfast) on day 0, and key "1" sets the
        // third slot (lunch) on day 1, which gives exactly two stored items.
        addFood(me.getSecureToken(), plan.getId(), "1", "379", "{\"0\":\"1,0,0,0,0\",\"1\":\"0,0,1,0,0\"}");
        return openPlan(plan);
    }

    private List<Map<String, Object>> items() {
        return backend.store().where(Store.DIET_ITEMS, "diet_id", plan.getId());
    }

    /**
     * Opens the overflow menu, taps the given action and returns the dialog that is newest after
     * the tap, which is the one that action opened.
     */
    private static Dialog menu(CreateDiatPlanActivity days, int action) {
        days.findViewById(R.id.ivSubMenu).performClick();
        ShadowDialog.getLatestDialog().findViewById(action).performClick();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void job46_showsThreeDaysAndRemovesAnItemInRemoveMode() {
        CreateDiatPlanActivity days = openSeededPlan("dp46");
        RecyclerView rv = days.findViewById(R.id.rvDietPlan);
        // The outer rows are meals and rv1..rv3 are the three visible days, so row 2's rv2 is day
        // 2 lunch.
        RecyclerView breakfastDay1 = row(rv, 0).findViewById(R.id.rv1);
        assertEquals("Oats, rolled", ((TextView) row(breakfastDay1, 0).findViewById(R.id.tvItemName)).getText().toString());
        assertEquals(0, count(row(rv, 2).findViewById(R.id.rv1)));
        assertEquals(1, count(row(rv, 2).findViewById(R.id.rv2)));
        // 1800 required, 379 planned: 1421 still to fill on day 1.
        assertEquals("1421", ((TextView) days.findViewById(R.id.tvCal1)).getText().toString());

        // Edit mode makes each item's remove icon visible.
        menu(days, R.id.tvEdit);
        View remove = row(row(rv, 0).<RecyclerView>findViewById(R.id.rv1), 0).findViewById(R.id.ivRemove);
        assertEquals(View.VISIBLE, remove.getVisibility());
        remove.performClick();
        // The breakfast item was removed, so the one row left must be the day 2 lunch, slot 3.
        idleUntil("the removal", () -> items().size() == 1);
        idleUntil("the removal message", () -> "The item has been removed from the plan.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("3", items().get(0).get("log_time"));

        // The last window of the 14-day plan ends on day 14, and the left arrow leads back to day 1.
        for (int i = 0; i < 5; i++) days.findViewById(R.id.ivRight1).performClick();
        // However far each press moves the window, five presses reach the end, and the last window
        // must stop at day 14 rather than run past it.
        assertEquals("Day 14", ((TextView) days.findViewById(R.id.tvD3)).getText().toString());
        for (int i = 0; i < 5; i++) days.findViewById(R.id.ivLeft1).performClick();
        assertEquals("Day 1", ((TextView) days.findViewById(R.id.tvD1)).getText().toString());
    }

    @Test
    public void copyToNextWeekRepeatsTheFirstWeekOfThePlanOnScreen() {
        CreateDiatPlanActivity days = openSeededPlan("dp46c");
        // A newer plan exists before the copy runs, so the copy must use the plan id on screen and
        // not the trainer's latest plan.
        plan(me.getSecureToken(), "Bulk", "14", "2500"); // changed after the plan on screen
        Dialog copy = menu(days, R.id.tvCopyToNextWeek);
        ((CheckBox) copy.findViewById(R.id.cbWeek1)).setChecked(true);
        copy.findViewById(R.id.btnOk).performClick();
        // Four rows: the two originals on days 0 and 1, plus their copies seven days later on days
        // 7 and 8.
        idleUntil("the copied week", () -> items().size() == 4);
        List<String> daysCopied = new java.util.ArrayList<>();
        for (Map<String, Object> i : items()) daysCopied.add((String) i.get("plan_day"));
        assertTrue(daysCopied.toString(), daysCopied.containsAll(java.util.Arrays.asList("0", "1", "7", "8")));
    }

    @Test
    public void clearAsksFirstThenEmptiesThePlan() {
        CreateDiatPlanActivity days = openSeededPlan("dp46d");
        Dialog confirm = menu(days, R.id.tvDelete);
        // The confirm dialog alone must not delete anything; both items are still stored until OK
        // is tapped.
        assertEquals(2, items().size());
        clickText(confirm.getWindow().getDecorView(), "OK");
        idleUntil("the empty plan", () -> items().isEmpty());
        idleUntil("the message", () -> "All 2 items have been removed from the plan.".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void job48_showsOneDayAndPagesToTheNext() {
        CreateDiatPlanActivity days = openSeededPlan("dp48");
        days.findViewById(R.id.daywise).performClick();
        DayDietPlanActivity day = next(days, DayDietPlanActivity.class);
        RecyclerView rv = day.findViewById(R.id.rvTimes);
        idleUntil("the day's meals", () -> count(rv) == 5);
        settle(); // the day loads twice on opening; a late answer would replace day 2
        assertEquals("Breakfast : 379 Kcal", ((TextView) row(rv, 0).findViewById(R.id.tvTitle)).getText().toString());
        RecyclerView breakfast = row(rv, 0).findViewById(R.id.rvItems);
        assertEquals("Oats, rolled", ((TextView) row(breakfast, 0).findViewById(R.id.tvName)).getText().toString());

        day.findViewById(R.id.ivRight).performClick();
        assertEquals("Day 2", ((TextView) day.findViewById(R.id.tvDate)).getText().toString());
        // Waiting for breakfast to read 0 Kcal makes sure day 2's data has replaced day 1's before
        // lunch is checked.
        idleUntil("day 2", () -> count(rv) == 5 && ((TextView) row(rv, 0).findViewById(R.id.tvTitle)).getText().toString().endsWith(": 0 Kcal"));
        assertEquals("Lunch : 379 Kcal", ((TextView) row(rv, 2).findViewById(R.id.tvTitle)).getText().toString());
    }
}
