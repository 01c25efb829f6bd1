package com.obneria.hcatrainer.diet;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.obneria.hcatrainer.AppTest;
import com.obneria.hcatrainer.Api.ApiClient;
import com.obneria.hcatrainer.Api.ApiInterface;
import com.obneria.hcatrainer.Dietplan.Activities.CreateDiatPlanActivity;
import com.obneria.hcatrainer.Dietplan.Beans.DietPlanBean;
import com.obneria.hcatrainer.R;
import com.obneria.hcatrainer.notification.NotificationListActivity;

import org.robolectric.Robolectric;

import java.util.HashMap;
import java.util.Map;

/** Shared steps of the diet-plan and food tests: seeding a plan, following started screens, list rows. */
public abstract class DietScreens extends AppTest {

    /** Creates a plan through the app's own API, as CreateDietplanNameActivity sends it. */
    protected static DietPlanBean plan(String token, String name, String days, String kcal) {
        Map<String, String> map = new HashMap<>();
        map.put("plan_type", "Lose Weight");
        map.put("diet_plan_name", name);
        map.put("no_of_days", days);
        map.put("description", "Plan " + name);
        map.put("average_cal_per_day", kcal);
        map.put("diet_type", "User");
        return execute(ApiClient.getClient().create(ApiInterface.class).createTrainerDietPlan(token, map)).body().getData();
    }

    /** Puts a catalogue food into a plan as ChooseDaysActivity sends it; planDays as {"day":"b,s,l,s,d"}. */
    protected static void addFood(String token, String planId, String foodId, String energy, String planDays) {
        Map<String, String> map = new HashMap<>();
        map.put("item_id", foodId);
        map.put("food_type", "food_item");
        map.put("energy", energy);
        map.put("carbohydrate", "10");
        map.put("protein", "5");
        map.put("lipid_fat", "2");
        map.put("item_unit", "g");
        map.put("item_quantity", "100");
        map.put("diet_id", planId);
        map.put("plan_days", planDays);
        execute(ApiClient.getClient().create(ApiInterface.class).addFoodDietPlan(token, map));
    }

    /** Logs an item for a meal (food_time "1".."5") as the food screens send it. */
    protected static void logFood(String token, String itemId, String type, String foodTime, String energy) {
        Map<String, String> map = new HashMap<>();
        map.put("item_id", itemId);
        map.put("food_type", type);
        map.put("food_time", foodTime);
        map.put("energy", energy);
        map.put("carbohydrate", "10");
        map.put("protein", "5");
        map.put("lipid_fat", "2");
        map.put("item_unit", "g");
        map.put("item_quantity", "100");
        execute(ApiClient.getClient().create(ApiInterface.class).addFoodLog(token, map));
    }

    /**
     * The replacement notifies the trainer with this type; the bell's notification list shows it
     * and a tap on it starts the screen whose Intent is returned.
     */
    protected static Intent fromNotification(String trainerId, String type) {
        backend.store().notify(trainerId, type, "Reminder", "Time to log", "", "");
        NotificationListActivity list = Robolectric.buildActivity(NotificationListActivity.class,
                new Intent(context(), NotificationListActivity.class)).setup().get();
        RecyclerView rv = list.findViewById(R.id.rvNotifications);
        idleUntil("the notification", () -> count(rv) > 0);
        row(rv, 0).findViewById(R.id.llParent).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertNotNull("the notification opens a screen", next);
        return next;
    }

    /** Clicks the view showing exactly this text under root (dialogs built in code have no ids). */
    protected static void clickText(View root, String text) {
        View v = withText(root, text);
        assertNotNull("a view reads " + text, v);
        v.performClick();
    }

    /** The view under root showing exactly this text, or null. */
    protected static View withText(View v, String text) {
        if (v instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) v).getText())) return v;
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                View found = withText(((android.view.ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }

    /** Opens a plan's days as a PlanListAdapter row does, once its five meals have loaded. */
    protected static CreateDiatPlanActivity openPlan(DietPlanBean plan) {
        Intent intent = new Intent(context(), CreateDiatPlanActivity.class);
        intent.putExtra("no_of_days", plan.getNoOfDays());
        intent.putExtra("diet_plan_id", plan.getId());
        CreateDiatPlanActivity days = Robolectric.buildActivity(CreateDiatPlanActivity.class, intent).setup().get();
        RecyclerView rv = days.findViewById(R.id.rvDietPlan);
        idleUntil("five meals", () -> count(rv) == 5);
        return days;
    }

    /** The fragment of this type a pager screen holds. */
    protected static <F extends Fragment> F fragment(FragmentActivity host, Class<F> type) {
        for (Fragment f : host.getSupportFragmentManager().getFragments())
            if (type.isInstance(f)) return type.cast(f);
        throw new AssertionError(host.getClass().getSimpleName() + " holds no " + type.getSimpleName());
    }

    /** Opens the screen the given one started last, with the Intent it sent. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(from.getClass().getSimpleName() + " started a screen", intent);
        org.junit.Assert.assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }
}
