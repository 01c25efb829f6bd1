/*
 * Tests logging a recipe from the recipe tab of the food screen. The first listed recipe's add
 * icon opens a recipe log screen. There the meal is set to dinner and the shown serving and
 * recommended portion are read, then the saved row is compared with them. logs reads the trainer's
 * food log rows from the test backend's store.
 */
package com.obneria.hcatrainer.food;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.obneria.hcatrainer.Beans.LoginData;
import com.obneria.hcatrainer.Food.Activities.ActivityAddRecipeLog;
import com.obneria.hcatrainer.Food.Activities.AddFoodActivity;
import com.obneria.hcatrainer.Food.Fragments.MyRecipeFragment;
import com.obneria.hcatrainer.R;
import com.obneria.hcatrainer.diet.DietScreens;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import backend.Store;

/** Job 51: a recipe from the food screen's Recipe tab, logged for a meal by its Add button. */
public class RecipeLogTest extends DietScreens {

    @Test
    public void job51_logsARecipeForDinner() {
        LoginData me = loggedInTrainer(newEmail("rl51"), true);
        AddFoodActivity add = Robolectric.buildActivity(AddFoodActivity.class, new Intent(context(), AddFoodActivity.class)).setup().get();
        ((ViewPager) add.findViewById(R.id.vpAddFood)).setCurrentItem(2);
        RecyclerView recipes = fragment(add, MyRecipeFragment.class).getView().findViewById(R.id.rvMyRecipe);
        // Any recipe will do, so the wait is only for a non-empty list.
        idleUntil("the recipes", () -> count(recipes) > 0);
        row(recipes, 0).findViewById(R.id.ivAddRecipe).performClick();

        ActivityAddRecipeLog log = next(add, ActivityAddRecipeLog.class);
        TextView name = log.findViewById(R.id.tvItemName);
        // The name loads after the screen opens; the test waits for it before using it.
        idleUntil("the recipe", () -> name.getText().length() > 0);
        ((Spinner) log.findViewById(R.id.spnFoodTime)).setSelection(4);
        idleUntil("dinner", () -> "Dinner".contentEquals(((TextView) log.findViewById(R.id.tvFoodTime)).getText()));
        // The serving is read before Add, so the saved item_quantity must equal the text shown.
        String serving = ((EditText) log.findViewById(R.id.etServingSize)).getText().toString();
        String portion = ((TextView) log.findViewById(R.id.tvRecommended)).getText().toString();
        // The portion text is split at the colon and then at the first space, e.g. "Portion:2.5 g"
        // gives "2.5", which must be above 0. A space right after the colon would give an empty
        // token and fail the parse.
        assertTrue(portion, Double.parseDouble(portion.split(":")[1].split(" ")[0]) > 0);
        log.findViewById(R.id.btnAdd).performClick();

        idleUntil("the logged recipe", () -> !logs(me).isEmpty());
        Map<String, Object> entry = logs(me).get(0);
        assertEquals("recipe", entry.get("food_type"));
        assertEquals(name.getText().toString(), entry.get("recipe_name"));
        assertEquals("5", entry.get("log_time"));
        assertEquals(serving, entry.get("item_quantity"));
        assertTrue(Double.parseDouble((String) entry.get("energy")) > 0);
        idleUntil("the meal summary", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tvOk) != null);
        assertEquals("Dinner Remaining Calories",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvMessage)).getText().toString());
        // tvOk dismisses the summary and must also finish the recipe log screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvOk).performClick();
        assertTrue(log.isFinishing());
    }

    /**
     * Queried again on every call, so the wait above sees rows saved after it began.
     */
    private static List<Map<String, Object>> logs(LoginData me) {
        return backend.store().where(Store.FOOD_LOGS, "user_id", me.getId());
    }
}
