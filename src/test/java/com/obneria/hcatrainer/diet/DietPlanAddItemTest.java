/*
 * Drives the diet plan's add flow on the emulated screens and checks what the fake backend stores.
 * openAddScreen seeds a trainer and a 14-day plan, opens the plan's days and taps add. It keeps
 * the plan in a field that items() later reads. The food test picks a catalogue food, passes the
 * picker's result back by hand, then ticks one meal for the whole first week. The recipe test
 * picks a recipe and ticks one meal on the first day of week two. Both tests then compare the
 * stored rows with the chosen days, meal slots and scaled energy.
 */
package com.obneria.hcatrainer.diet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obneria.hcatrainer.Beans.LoginData;
import com.obneria.hcatrainer.Dietplan.Activities.ChooseDaysActivity;
import com.obneria.hcatrainer.Dietplan.Activities.CreateDiatPlanActivity;
import com.obneria.hcatrainer.Dietplan.Activities.FoodCreateDiatplanActivity;
import com.obneria.hcatrainer.Dietplan.Beans.DietPlanBean;
import com.obneria.hcatrainer.Food.Activities.ActivitySelectFood;
import com.obneria.hcatrainer.Food.Activities.ActivitySelectRecipeDietPlan;
import com.obneria.hcatrainer.Food.Fragments.MyRecipeFragment;
import com.obneria.hcatrainer.Food.Fragments.SearchFoodFragment;
import com.obneria.hcatrainer.R;
import com.obneria.hcatrainer.Recipe.Beans.RecipeBean;
import com.obneria.hcatrainer.Utils.Constants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;
import java.util.Map;

import backend.Store;

/** Job 47: a food or a recipe picked from the plan's add screen and put on chosen days and meals. */
public class DietPlanAddItemTest extends DietScreens {

    /**
     * Set by openAddScreen and read by items(), so each test must open the add screen before it
     * queries items.
     */
    private DietPlanBean plan;

    /**
     * Each call logs in a fresh trainer, so no plan or item from another test can show up in this
     * plan's rows.
     */
    private FoodCreateDiatplanActivity openAddScreen(String name) {
        LoginData me = loggedInTrainer(newEmail(name), true);
        plan = plan(me.getSecureToken(), "Cut", "14", "1800");
        CreateDiatPlanActivity days = openPlan(plan);
        days.findViewById(R.id.fbAddItem).performClick();
        return next(days, FoodCreateDiatplanActivity.class);
    }

    /**
     * Queries the store again on every call, so it sees rows saved after the screens finished.
     */
    private List<Map<String, Object>> items() {
        return backend.store().where(Store.DIET_ITEMS, "diet_id", plan.getId());
    }

    @Test
    public void job47_addsAFoodToLunchOnEveryDayOfWeekOne() {
        FoodCreateDiatplanActivity add = openAddScreen("dp47");
        // The food list lives in a fragment of the add screen's pager, so views are looked up
        // under that fragment's root.
        View search = fragment(add, SearchFoodFragment.class).getView();
        ((RadioButton) search.findViewById(R.id.rbCommon)).setChecked(true);
        RecyclerView foods = search.findViewById(R.id.rvFoods);
        // The expected row count comes from the catalogue's common flag, so waiting for it proves
        // the Common filter has been applied.
        long common = backend.store().catalogue("foods").stream().filter(f -> Boolean.TRUE.equals(f.get("common"))).count();
        idleUntil("the common foods", () -> count(foods) == common);
        View banana = row(foods, 1);
        // Guards the click target: row 1 must be the banana, or the energy assertion below would
        // check some other food.
        assertEquals("Banana, raw", ((TextView) banana.findViewById(R.id.tvName)).getText().toString());
        banana.findViewById(R.id.rlParent).performClick();

        // The row starts the picker for a result, so the test builds the picker from that Intent
        // and feeds its result back into the add screen itself.
        ShadowActivity.IntentForResult pick = shadowOf(add).getNextStartedActivityForResult();
        assertEquals(ActivitySelectFood.class.getName(), pick.intent.getComponent().getClassName());
        ActivitySelectFood select = Robolectric.buildActivity(ActivitySelectFood.class, pick.intent).setup().get();
        idleUntil("the food's details", () -> "Banana, raw".contentEquals(((TextView) select.findViewById(R.id.tvItemName)).getText()));
        select.findViewById(R.id.btnAdd).performClick();
        shadowOf(add).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(select).getResultIntent());

        ChooseDaysActivity choose = next(add, ChooseDaysActivity.class);
        RecyclerView weeks = choose.findViewById(R.id.rvchooseDay);
        // A 14-day plan gives two week rows in the day chooser.
        assertEquals(2, count(weeks));
        ((CheckBox) row(weeks, 0).findViewById(R.id.cba3)).setChecked(true);
        choose.findViewById(R.id.btnSave).performClick();
        idleUntil("the saved days", choose::isFinishing);

        // Seven rows, one per day of week one, each in slot 3, the same number as the ticked cba3
        // box. Days are zero-based, so all seven fall from 0 to 6.
        assertEquals(7, items().size());
        for (Map<String, Object> i : items()) {
            assertEquals("Banana, raw", i.get("item_name"));
            assertEquals("3", i.get("log_time"));
            assertTrue(Integer.parseInt((String) i.get("plan_day")) < 7);
        }
        // One medium banana (118 g) at 89 kcal per 100 g.
        assertEquals("105.02", items().get(0).get("energy"));
    }

    @Test
    public void aRecipeGoesToTheDaysAsARecipe() {
        FoodCreateDiatplanActivity add = openAddScreen("dp47r");
        View recipes = fragment(add, MyRecipeFragment.class).getView();
        RecyclerView list = recipes.findViewById(R.id.rvMyRecipe);
        idleUntil("the recipes", () -> count(list) > 0);
        // The recipe's add icon opens its own select screen directly, without the result round
        // trip the food picker uses.
        row(list, 0).findViewById(R.id.ivAddRecipe).performClick();
        ActivitySelectRecipeDietPlan recipe = next(add, ActivitySelectRecipeDietPlan.class);
        String name = ((TextView) recipe.findViewById(R.id.tvItemName)).getText().toString();
        // The recipe carried in the Intent is kept so the expected portion energy can be worked
        // out from its own totals.
        RecipeBean whole = (RecipeBean) recipe.getIntent().getSerializableExtra(Constants.DATA);
        recipe.findViewById(R.id.btnAdd).performClick();

        ChooseDaysActivity choose = next(recipe, ChooseDaysActivity.class);
        RecyclerView weeks = choose.findViewById(R.id.rvchooseDay);
        // Row 1 is week two; its first day is stored as plan_day 7, and box cb15 maps to log_time
        // 5.
        RecyclerView week2 = row(weeks, 1).findViewById(R.id.rvdays);
        ((CheckBox) row(week2, 0).findViewById(R.id.cb15)).setChecked(true);
        choose.findViewById(R.id.btnSave).performClick();
        idleUntil("the saved day", choose::isFinishing);

        assertEquals(1, items().size());
        Map<String, Object> item = items().get(0);
        assertEquals("recipe", item.get("food_type"));
        assertEquals(name, item.get("recipe_name"));
        assertEquals("7", item.get("plan_day"));
        assertEquals("5", item.get("log_time"));
        // One serving's share of the recipe's summed energy: total x serving grams / recipe grams.
        double portion = Double.parseDouble(whole.getTotalEnergy()) * Double.parseDouble(whole.getServingSize())
                / Double.parseDouble(whole.getRecipeWeight());
        // The 0.01 tolerance covers the stored energy being a rounded string while the expected
        // portion is computed at full precision.
        assertEquals(portion, Double.parseDouble((String) item.get("energy")), 0.01);
        assertEquals(whole.getServingSize(), item.get("item_quantity"));
    }
}
