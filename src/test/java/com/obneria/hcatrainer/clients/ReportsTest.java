/*
 * Checks a client's nutrition reports in three tests. The first covers the daily health report
 * with its month arrows and date strip. The second covers the refusal shown when a client does not
 * share the report. The third covers the food reporting screen opened from the food log, shown by
 * day, by week and for the week before. Each test reads values off the screen and compares the
 * request the app sent to the health_report endpoint. The Config qualifier gives every test here a
 * tall screen size.
 */
package com.obneria.hcatrainer.clients;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obneria.hcatrainer.Beans.LoginData;
import com.obneria.hcatrainer.Clients.Activities.ClientHealthReportActivity;
import com.obneria.hcatrainer.Food.Activities.FoodLogDaysActivity;
import com.obneria.hcatrainer.Food.Activities.FoodReportingActivity;
import com.obneria.hcatrainer.R;
import com.obneria.hcatrainer.Utils.Constants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import backend.Request;
import lecho.lib.hellocharts.model.Column;
import lecho.lib.hellocharts.model.SubcolumnValue;
import lecho.lib.hellocharts.view.ColumnChartView;

/** Job 34: a client's nutrition report, daily and by day or week with the meal chart. */
@Config(qualifiers = "w411dp-h1400dp")
public class ReportsTest extends ClientsAppTest {

    /**
     * The client used by the daily report and food report tests; the numbers asserted below are
     * what the backend returns for this client.
     */
    static final String AISHA = "aisha.khan@example.com";

    /**
     * Casts the view to TextView, so it throws if the id on this screen is not a text view.
     */
    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Passes the client's app-user id as Constants.DATA, and the report request then carries that
     * id as user_id, as the first test checks.
     */
    private static ClientHealthReportActivity healthReport(String email) {
        Intent intent = new Intent(context(), ClientHealthReportActivity.class);
        intent.putExtra(Constants.DATA, appUser(email));
        return Robolectric.buildActivity(ClientHealthReportActivity.class, intent).setup().get();
    }

    @Test
    public void dailyHealthReportShowsTheClientsDayAndAnotherPickedDay() {
        LoginData trainer = trainerWithClients(AISHA);
        ClientHealthReportActivity report = healthReport(AISHA);
        // Today: oats, banana, chicken and rice; six glasses of water.
        idleUntil("today's report", () -> "722.52".equals(text(report, R.id.foodeatentv)));
        assertEquals("Aisha Khan's Daily Health Report", text(report, R.id.title));
        assertEquals("6", text(report, R.id.waterconsumedtv));
        assertEquals("32", text(report, R.id.protientv));
        assertEquals("56", text(report, R.id.carbtv));
        assertEquals("12", text(report, R.id.fattv));
        // The trainer's request names the client, not the trainer, as user_id.
        assertEquals(appUser(AISHA), lastSent(trainer, "user_health_report/health_report").field("user_id"));

        // The month before and back asks for today again, not for a day to come.
        report.findViewById(R.id.ivLeft).performClick();
        // A month with nothing logged shows 0, which also shows that the left arrow fetched a new
        // report.
        idleUntil("the month before", () -> "0".equals(text(report, R.id.foodeatentv)));
        report.findViewById(R.id.ivRight).performClick();
        idleUntil("today again", () -> "722.52".equals(text(report, R.id.foodeatentv)));

        // Yesterday (one boiled egg, eight glasses), from the date strip.
        RecyclerView dates = report.findViewById(R.id.rvDates);
        // Row 1 is yesterday only when the strip holds at least two dates of the current month.
        if (count(dates) < 2) {
            // On the first of a month yesterday is the last day of the month before.
            report.findViewById(R.id.ivLeft).performClick();
            idleUntil("first day of the month before", () -> "0".equals(text(report, R.id.foodeatentv)));
            // Row 1 is yesterday and row 0 is today, so the strip lists days newest first, and row
            // 0 of the month before is its last day.
            row(dates, 0, R.id.llParent).performClick();
        } else {
            row(dates, 1, R.id.llParent).performClick();
        }
        idleUntil("yesterday's report", () -> "155".equals(text(report, R.id.foodeatentv)));
        assertEquals("8", text(report, R.id.waterconsumedtv));
        assertEquals("64", text(report, R.id.fattv));

        // A report that arrives after the screen is left is dropped.
        Robolectric.buildActivity(ClientHealthReportActivity.class, new Intent(context(), ClientHealthReportActivity.class)
                .putExtra(Constants.DATA, appUser(AISHA))).create().destroy();
        // settle lets the request started by create() finish after destroy(), so the test ends
        // only after that late response has been processed with the screen gone.
        settle();
    }

    @Test
    public void aClientWhoDoesNotShareTheReportGetsNone() {
        // Maria's permissions are 1,0,1,1: no health report.
        trainerWithClients("maria.lopez@example.com");
        ClientHealthReportActivity report = healthReport("maria.lopez@example.com");
        // The refusal arrives as a toast, so the wait ends at the first toast shown.
        idleUntil("refusal", () -> ShadowToast.getLatestToast() != null);
        assertEquals("oops! something went wrong. please try again later", ShadowToast.getTextOfLatestToast());
        // The title never takes the client's name, so no report was filled in.
        assertFalse(text(report, R.id.title).contains("Maria"));
    }

    /**
     * Columns of the meal chart; the day test waits for five of them.
     */
    private static List<Column> columns(FoodReportingActivity screen) {
        return ((ColumnChartView) screen.findViewById(R.id.cvFood)).getColumnChartData().getColumns();
    }

    /**
     * Largest subcolumn value across all columns, starting from 0 so an empty chart gives 0; used
     * to check the headroom above the tallest bar.
     */
    private static float tallest(List<Column> columns) {
        float max = 0;
        for (Column c : columns) {
            for (SubcolumnValue v : c.getValues()) {
                max = Math.max(max, v.getValue());
            }
        }
        return max;
    }

    @Test
    public void foodReportByDayAndByWeekFillsTheNutrientsAndTheMealChart() {
        LoginData trainer = trainerWithClients(AISHA);
        FoodLogDaysActivity foodLog = FoodLogTest.openFoodLog(AISHA, 2);
        foodLog.findViewById(R.id.foodstats).performClick();
        Intent open = shadowOf(foodLog).getNextStartedActivity();
        assertEquals(FoodReportingActivity.class.getName(), open.getComponent().getClassName());
        FoodReportingActivity screen = Robolectric.buildActivity(FoodReportingActivity.class, open).setup().get();
        RecyclerView nutrients = screen.findViewById(R.id.rvNutritions);
        // The wait covers both the nutrient list and the chart, so neither is read while only half
        // filled.
        idleUntil("day report", () -> count(nutrients) == 3 && screen.findViewById(R.id.cvFood) != null
                && ((ColumnChartView) screen.findViewById(R.id.cvFood)).getColumnChartData().getColumns().size() == 5);
        Request day = lastSent(trainer, "user_health_report/health_report");
        // The day view asks for one day; the week view below asks for seven.
        assertEquals("1", day.field("num_of_days"));
        assertEquals(appUser(AISHA), day.field("user_id"));
        assertEquals("Protein", ((TextView) row(nutrients, 0, R.id.tvNutritionName)).getText().toString());
        assertEquals("20%", ((TextView) row(nutrients, 0, R.id.tvNutritionGoal)).getText().toString());
        assertEquals("32%", ((TextView) row(nutrients, 0, R.id.tvNutritionAchieved)).getText().toString());
        // Breakfast (oats and banana) and lunch (chicken and rice), eaten against planned.
        assertEquals(256.62f, columns(screen).get(0).getValues().get(0).getValue(), 0.01f);
        assertEquals(465.9f, columns(screen).get(2).getValues().get(0).getValue(), 0.01f);
        ColumnChartView chart = screen.findViewById(R.id.cvFood);
        // On the day view the chart top is the tallest value plus 100, so a tallest value of 465.9
        // would put the top at 565.9; the week view adds 1000 instead.
        assertEquals(tallest(columns(screen)) + 100, chart.getMaximumViewport().top, 0.01f);

        // The week up to today adds yesterday's boiled egg to breakfast.
        screen.findViewById(R.id.weekly_tv).performClick();
        // The week's breakfast total rises from 256.62 to 411.62, which adds the 155 of
        // yesterday's egg.
        idleUntil("week report", () -> Math.abs(columns(screen).get(0).getValues().get(0).getValue() - 411.62f) < 0.01f);
        Request week = lastSent(trainer, "user_health_report/health_report");
        assertEquals("7", week.field("num_of_days"));
        // The date fields are seconds; both requests end at today, with 120 seconds allowed
        // between the two sends.
        assertEquals(Long.parseLong(day.field("date")), Long.parseLong(week.field("date")), 120);
        assertEquals(tallest(columns(screen)) + 1000, chart.getMaximumViewport().top, 0.01f);

        // The week before has nothing logged.
        screen.findViewById(R.id.ivLeft).performClick();
        idleUntil("week before", () -> columns(screen).get(0).getValues().get(0).getValue() == 0f);
        Request before = lastSent(trainer, "user_health_report/health_report");
        assertEquals("7", before.field("num_of_days"));
        // One week back lowers date by 7 × 86400 = 604800 seconds, again within a tolerance of
        // 120.
        assertEquals(7 * 86400L, Long.parseLong(week.field("date")) - Long.parseLong(before.field("date")), 120);
        // Once a week range is shown, the header carries a week label.
        assertTrue(text(screen, R.id.tvDate).contains(" Week "));
    }
}
