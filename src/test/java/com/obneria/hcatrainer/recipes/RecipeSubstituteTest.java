/*
 * Checks that a trainer can pick a food as a substitute for a recipe logged in the food log.
 * loggedRecipe logs the recipe through the API and reads back today's entry, which then seeds the
 * substitute screen. The test opens the food chooser from that screen, searches for a banana and
 * adds it, and hands the results back through the chooser. It then checks the suggestion shown,
 * the substitute row stored for that log entry, and the food screen that the suggestion opens.
 */
package com.obneria.hcatrainer.recipes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.obneria.hcatrainer.Api.ApiClient;
import com.obneria.hcatrainer.Api.ApiInterface;
import com.obneria.hcatrainer.Beans.LoginData;
import com.obneria.hcatrainer.Dietplan.Activities.FoodCreateDiatplanActivity;
import com.obneria.hcatrainer.Food.Activities.ActivitySelectFood;
import com.obneria.hcatrainer.Food.Beans.FoodLogObj;
import com.obneria.hcatrainer.Food.Fragments.SearchFoodFragment;
import com.obneria.hcatrainer.R;
import com.obneria.hcatrainer.Recipe.Activities.RecipeSubstituteActivity;
import com.obneria.hcatrainer.Utils.AppPref;
import com.obneria.hcatrainer.Utils.Constants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import backend.Store;

/** Job 60: a substitute suggested for a logged recipe. */
public class RecipeSubstituteTest extends RecipeTest {

    /** Logs the recipe for lunch today and returns the entry as the food log day lists it. */
    private static FoodLogObj loggedRecipe(String userId, String recipeId) throws IOException {
        // The API is called directly with the stored token, not through a screen, so the log entry
        // exists before the substitute screen is built.
        ApiInterface api = ApiClient.getClient().create(ApiInterface.class);
        String token = AppPref.getSecureToken(context());
        Map<String, String> log = new HashMap<>();
        log.put("item_id", recipeId);
        log.put("food_type", "recipe");
        log.put("food_time", "Lunch");
        log.put("item_quantity", "100");
        log.put("item_unit", "gm - 1g");
        // Energy and nutrients are sent with the entry for the 100 g logged.
        log.put("energy", "379");
        log.put("protein", "13.2");
        log.put("carbohydrate", "67.7");
        log.put("lipid_fat", "6.5");
        api.addFoodLog(token, log).execute();
        Map<String, String> day = new HashMap<>();
        day.put("user_id", userId);
        // The day is sent as the current time in whole seconds since the epoch.
        day.put("food_logdate", "" + System.currentTimeMillis() / 1000);
        // The first item of the first day returned is taken as the logged recipe. That holds as
        // long as this trainer has logged nothing else that day.
        return api.getFoodSubstitutesList(token, day).execute().body().getData().get(0).getItems().get(0);
    }

    @Test
    public void suggestsAFoodInsteadOfALoggedRecipe() throws IOException {
        LoginData me = loggedInTrainer(newEmail("substitute"), true);
        String name = "Oat porridge " + System.nanoTime();
        FoodLogObj entry = loggedRecipe(me.getId(), createRecipe(name, true));

        // The food log day opens a logged recipe so.
        Intent intent = new Intent(context(), RecipeSubstituteActivity.class)
                .putExtra("food", entry).putExtra(Constants.DATA, me.getId());
        RecipeSubstituteActivity screen = Robolectric.buildActivity(RecipeSubstituteActivity.class, intent).setup().get();
        assertEquals(name, ((TextView) screen.findViewById(R.id.tvName)).getText().toString());
        assertEquals(1, ((RecyclerView) screen.findViewById(R.id.rvsubsitute)).getAdapter().getItemCount());

        screen.findViewById(R.id.ivFoodSuggestion).performClick();
        IntentForResult choosing = shadowOf(screen).getNextStartedActivityForResult();
        FoodCreateDiatplanActivity chooser = Robolectric.buildActivity(FoodCreateDiatplanActivity.class, choosing.intent).setup().get();
        settle(); // the tabs' first lists, so they cannot land after the search
        View foods = null;
        for (Fragment f : chooser.getSupportFragmentManager().getFragments())
            if (f instanceof SearchFoodFragment) foods = f.getView();
        AutoCompleteTextView search = foods.findViewById(R.id.atSearch);
        search.setText("Banana");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView rv = foods.findViewById(R.id.rvFoods);
        // The adapter may not exist before the first results arrive, hence the null check.
        idleUntil("the banana", () -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 1);
        row(rv, 0).findViewById(R.id.rlParent).performClick();
        IntentForResult opening = shadowOf(chooser).getNextStartedActivityForResult();
        ActivitySelectFood food = Robolectric.buildActivity(ActivitySelectFood.class, opening.intent).setup().get();
        TextView foodName = food.findViewById(R.id.tvItemName);
        // The food's details load after the screen is built, so adding waits for its name.
        idleUntil("the banana's details", () -> foodName.getText().toString().equals("Banana, raw"));
        food.findViewById(R.id.btnAdd).performClick();
        // Results go back innermost first: the food screen's result to the chooser, which then
        // finishes, and the chooser's result to the substitute screen.
        shadowOf(chooser).receiveResult(opening.intent, shadowOf(food).getResultCode(), shadowOf(food).getResultIntent());
        assertTrue(chooser.isFinishing());
        shadowOf(screen).receiveResult(choosing.intent, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());

        TextView suggestion = screen.findViewById(R.id.tvSuggestionName);
        // The suggestion row becomes visible once the substitute is shown, so its text is read
        // only after that.
        idleUntil("the suggestion shown", () -> screen.findViewById(R.id.llSuggestion).getVisibility() == View.VISIBLE);
        assertTrue(suggestion.getText().toString().startsWith("Banana, raw ("));
        Map<String, Object> stored = backend.store().first(Store.SUBSTITUTES, "food_log_id", entry.getId());
        // The stored item id, 2, is the same id the suggestion later passes to the food screen.
        assertEquals("2", stored.get("item_id"));
        assertEquals("", stored.get("ingredient_item_id"));
        // The food suggested opens on the food screen.
        suggestion.performClick();
        // The food screen is started plainly, not for a result, and gets the food's id as its data
        // extra.
        Intent details = shadowOf(screen).getNextStartedActivity();
        assertEquals(ActivitySelectFood.class.getName(), details.getComponent().getClassName());
        assertEquals("2", details.getStringExtra(Constants.DATA));
    }
}
