/*
 * Tests the water screen: counting glasses, saving them as a daily total, the week's graph and the
 * reminder screen. Glasses are changed with the plus and minus buttons and saved by Done, which
 * finishes the screen and shows the day's total in a toast. A second screen starts at 0 and adds
 * to the stored total. circles counts the dots the graph draws on a canvas to check how many days
 * it holds.
 */
package com.obneria.hcatrainer.food;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import com.obneria.hcatrainer.Beans.LoginData;
import com.obneria.hcatrainer.Custom.GraphLine;
import com.obneria.hcatrainer.R;
import com.obneria.hcatrainer.Water.Activities.WaterLogActivity;
import com.obneria.hcatrainer.Water.Activities.WaterReminderActivity;
import com.obneria.hcatrainer.Water.Fragments.LogAnalysisFragment;
import com.obneria.hcatrainer.Water.Fragments.WaterlogFragment;
import com.obneria.hcatrainer.diet.DietScreens;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import backend.Store;

/** Jobs 54 and 55: glasses of water logged from the water reminder, the week's analysis, and the reminder screen. */
public class WaterLogTest extends DietScreens {

    @Test
    public void job54_logsGlassesAndShowsTheWeek() {
        LoginData me = loggedInTrainer(newEmail("wl54"), true);
        // The intent a "WT" row in the notification list would start.
        Intent intent = fromNotification(me.getId(), "WT");
        WaterLogActivity water = Robolectric.buildActivity(WaterLogActivity.class, intent).setup().get();
        View logs = fragment(water, WaterlogFragment.class).getView();
        // Minus at 0 must not go below 0: 0 stays 0, three pluses give 3, and one minus gives 2,
        // the saved total. A count that went negative would end at 1.
        logs.findViewById(R.id.ivMinus).performClick();
        for (int i = 0; i < 3; i++) logs.findViewById(R.id.ivPlus).performClick();
        logs.findViewById(R.id.ivMinus).performClick();
        assertEquals("Keep going", ((TextView) logs.findViewById(R.id.tvWaterTitle)).getText().toString());
        logs.findViewById(R.id.btnDone).performClick();
        // Done saves and closes the screen, so finishing marks the save.
        idleUntil("the saved glasses", water::isFinishing);
        assertEquals("2 glasses of water logged today.", ShadowToast.getTextOfLatestToast());
        Map<String, Object> saved = backend.store().first(Store.WATER_LOGS, "user_id", me.getId());
        assertEquals("2", saved.get("total_glass"));
        // The screen starts again at 0: a later glass adds to the day's total.
        WaterLogActivity more = Robolectric.buildActivity(WaterLogActivity.class, intent).setup().get();
        View moreLogs = fragment(more, WaterlogFragment.class).getView();
        // One more glass on a new screen makes the day's total 2 + 1 = 3 in the same stored row.
        moreLogs.findViewById(R.id.ivPlus).performClick();
        moreLogs.findViewById(R.id.btnDone).performClick();
        idleUntil("the added glass", more::isFinishing);
        assertEquals("3 glasses of water logged today.", ShadowToast.getTextOfLatestToast());
        assertEquals("3", backend.store().first(Store.WATER_LOGS, "user_id", me.getId()).get("total_glass"));

        WaterLogActivity again = Robolectric.buildActivity(WaterLogActivity.class, new Intent(context(), WaterLogActivity.class)).setup().get();
        // Looked up so the analysis tab exists before its graph is read.
        fragment(again, LogAnalysisFragment.class);
        GraphLine graph = again.findViewById(R.id.glAnalyse);
        // One dot per day of the week gives 7.
        idleUntil("the week's history", () -> circles(graph) == 7);
    }

    /** Dots the graph draws, one per day it holds. */
    private static int circles(GraphLine graph) {
        // The graph is not in a window, so it is measured and laid out at a fixed 700×400 before
        // drawing.
        graph.measure(View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        graph.layout(0, 0, 700, 400);
        // A new bitmap canvas on every call keeps counts from earlier polls from adding up.
        Canvas canvas = new Canvas(Bitmap.createBitmap(700, 400, Bitmap.Config.ARGB_8888));
        graph.draw(canvas);
        ShadowCanvas drawn = shadowOf(canvas);
        // ShadowCanvas records each drawCircle call, so this counts the graph's dots.
        return drawn.getCirclePaintHistoryCount();
    }

    /** Its icon on the water screen stays hidden, so the reminder opens only by its own Intent; Save just closes it. */
    @Test
    public void job55_reminderSaveOnlyCloses() {
        LoginData me = loggedInTrainer(newEmail("wl55"), true);
        WaterLogActivity water = Robolectric.buildActivity(WaterLogActivity.class, new Intent(context(), WaterLogActivity.class)).setup().get();
        // The reminder icon is hidden on the water screen.
        assertEquals(View.GONE, water.findViewById(R.id.ivWaterReminder).getVisibility());

        WaterReminderActivity reminder = Robolectric.buildActivity(WaterReminderActivity.class,
                new Intent(context(), WaterReminderActivity.class)).setup().get();
        assertFalse(reminder.isFinishing());
        reminder.findViewById(R.id.btnSave).performClick();
        assertTrue(reminder.isFinishing());
        // Saving the reminder must write no water log row for the trainer.
        assertEquals(null, backend.store().first(Store.WATER_LOGS, "user_id", me.getId()));
    }
}
