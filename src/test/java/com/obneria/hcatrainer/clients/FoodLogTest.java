/*
 * Drives a client's food log as the trainer sees it: suggesting substitutes, liking items,
 * deleting substitutes, commenting on meals and opening detail screens. openFoodLog opens the log
 * for an app user and waits for the meal rows. item reaches an item through the meal list's nested
 * list. suggestCommonFood runs the whole food picker chain and passes each screen's result back to
 * the screen that started it. The backend store keeps its data for the whole run, so each test
 * uses different clients or logged items.
 */
package com.obneria.hcatrainer.clients;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obneria.hcatrainer.Api.ApiClient;
import com.obneria.hcatrainer.Api.ApiInterface;
import com.obneria.hcatrainer.Beans.LoginData;
import com.obneria.hcatrainer.Dietplan.Activities.FoodCreateDiatplanActivity;
import com.obneria.hcatrainer.Food.Activities.ActivitySelectFood;
import com.obneria.hcatrainer.Food.Activities.FoodLogCommentActivity;
import com.obneria.hcatrainer.Food.Activities.FoodLogDaysActivity;
import com.obneria.hcatrainer.Food.Activities.FoodNutriSummaryActivity;
import com.obneria.hcatrainer.Food.Beans.FoodDetailBeanRecord;
import com.obneria.hcatrainer.Food.Fragments.SearchFoodFragment;
import com.obneria.hcatrainer.R;
import com.obneria.hcatrainer.Recipe.Activities.ReceipeDetailsActivity;
import com.obneria.hcatrainer.Recipe.Activities.RecipeSubstituteActivity;
import com.obneria.hcatrainer.Utils.Constants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.Store;

/**
 * Job 33: a client's food log day, substitutes, likes, comments and the details screens. The
 * screen is tall so that the food picker's list (below its category buttons) gets room.
 */
@Config(qualifiers = "w411dp-h1400dp")
public class FoodLogTest extends ClientsAppTest {
    // The replacement keeps its state for the whole run: each test works on other logged items.

    static final String AISHA = "aisha.khan@example.com";
    static final String RAHUL = "rahul.verma@example.com";
    static final String DAVID = "david.chen@example.com";

    /** Opens the client's food log as MyClientsAdapter does and waits for today's meals. */
    static FoodLogDaysActivity openFoodLog(String email, int meals) {
        // The log is opened with the client's app-user id as the DATA extra, and no tap on a
        // client list is needed.
        Intent intent = new Intent(context(), FoodLogDaysActivity.class);
        intent.putExtra(Constants.DATA, appUser(email));
        FoodLogDaysActivity activity = Robolectric.buildActivity(FoodLogDaysActivity.class, intent).setup().get();
        RecyclerView days = activity.findViewById(R.id.rvFoodLog);
        // meals is the number of meal rows expected for the day; waiting on it also waits for the
        // adapter.
        idleUntil("food log", () -> count(days) == meals);
        return activity;
    }

    /** A view of one logged item: meal row, then item row. */
    static <T extends View> T item(Activity activity, int meal, int position, int id) {
        // Each meal row holds its own RecyclerView of items. Both lookups go through row, so both
        // lists scroll as needed.
        RecyclerView items = row(activity.findViewById(R.id.rvFoodLog), meal, R.id.rvFoods);
        return row(items, position, id);
    }

    /**
     * Returns the client's first log row with this item id and fails the test when there is none.
     */
    static Map<String, Object> logOf(String email, String itemId) {
        for (Map<String, Object> r : backend.store().where(Store.FOOD_LOGS, "user_id", appUser(email))) {
            if (itemId.equals(r.get("item_id"))) {
                return r;
            }
        }
        throw new AssertionError("no log of item " + itemId);
    }

    /**
     * Runs the picker the caller started for a result (FoodCreateDiatplanActivity): Common foods,
     * the named food, its serving in ActivitySelectFood, Add. Hands the picker's result back.
     */
    static void suggestCommonFood(Activity caller, String name) {
        // The caller must already have started the picker for a result with "Suggestion" as its
        // DATA extra.
        Intent pickIntent = shadowOf(caller).getNextStartedActivity();
        assertEquals(FoodCreateDiatplanActivity.class.getName(), pickIntent.getComponent().getClassName());
        assertEquals("Suggestion", pickIntent.getStringExtra(Constants.DATA));
        FoodCreateDiatplanActivity picker = Robolectric.buildActivity(FoodCreateDiatplanActivity.class, pickIntent).setup().get();
        View search = fragment(picker, SearchFoodFragment.class).getView();
        ((RadioButton) search.findViewById(R.id.rbCommon)).setChecked(true);
        // Choosing the category clears the search box, which loads the list a second time.
        RecyclerView foods = search.findViewById(R.id.rvFoods);
        // A one-slot array lets the lambda hand back the row it found.
        View[] food = new View[1];
        // rowShowing returns null until the name is bound, so this keeps idling through both loads
        // of the list.
        idleUntil(name + " listed", () -> (food[0] = rowShowing(foods, R.id.tvName, name)) != null);
        // Tapping the row starts ActivitySelectFood, which is read next from the picker.
        food[0].findViewById(R.id.rlParent).performClick();

        Intent selectIntent = shadowOf(picker).getNextStartedActivity();
        ActivitySelectFood select = Robolectric.buildActivity(ActivitySelectFood.class, selectIntent).setup().get();
        // Add is pressed only once the details have loaded and show the chosen name.
        idleUntil("food details", () -> name.contentEquals(((TextView) select.findViewById(R.id.tvItemName)).getText()));
        select.findViewById(R.id.btnAdd).performClick();
        assertTrue(select.isFinishing());
        // The picker's own result exists only after it has received the serving screen's result,
        // so the two hand-backs must run in this order.
        shadowOf(picker).receiveResult(selectIntent, Activity.RESULT_OK, shadowOf(select).getResultIntent());
        assertTrue(picker.isFinishing());
        shadowOf(caller).receiveResult(pickIntent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
    }

    @Test
    public void suggestingAFoodForALoggedOneSavesAndShowsTheSubstitute() {
        LoginData trainer = trainerWithClients(AISHA);
        // This client's day has two meals.
        FoodLogDaysActivity activity = openFoodLog(AISHA, 2);
        // The app asks for the client's substitutes with the client's user id.
        assertEquals(appUser(AISHA), lastSent(trainer, "food_substitute/get_list").field("user_id"));
        assertEquals("Breakfast", ((TextView) row(activity.findViewById(R.id.rvFoodLog), 0, R.id.tvTime)).getText().toString());
        assertEquals("Oats, rolled", ((TextView) item(activity, 0, 0, R.id.tvName)).getText().toString());

        item(activity, 0, 0, R.id.ivFoodSuggestion).performClick();
        suggestCommonFood(activity, "Apple, raw");
        // The substitute appears in the logged item's row only after the save is answered.
        idleUntil("substitute shown", () -> item(activity, 0, 0, R.id.llSuggestion).getVisibility() == View.VISIBLE);

        assertEquals("Apple, raw", ((TextView) item(activity, 0, 0, R.id.tvSuggestionName)).getText().toString());
        assertTrue(dialogShown("Apple, raw has been suggested."));
        Map<String, Object> oats = logOf(AISHA, "1");
        // The substitute is linked to the food log row of item 1, not to the item itself.
        Map<String, Object> sub = backend.store().first(Store.SUBSTITUTES, "food_log_id", oats.get("id"));
        // 11 is the picked apple's item id, the same id the next test posts directly.
        assertEquals("11", sub.get("item_id"));
        assertEquals(trainer.getId(), sub.get("suggested_by"));
        // One medium apple (182 g) at 52 kcal per 100 g.
        assertEquals("1", sub.get("item_quantity"));
        // 182 g × 52 kcal / 100 g = 94.64 kcal.
        assertEquals("94.64", sub.get("energy"));
    }

    @Test
    public void likingALoggedFoodAndDeletingASubstituteUpdateTheDay() throws IOException {
        LoginData trainer = trainerWithClients(RAHUL);
        // The substitute for item 10 is saved through the API before the log opens, so it is
        // already there on the first load.
        Map<String, String> spinach = new HashMap<>();
        spinach.put("food_log_id", (String) logOf(RAHUL, "10").get("id"));
        spinach.put("item_id", "11");
        spinach.put("food_type", "food_item");
        spinach.put("item_quantity", "1");
        spinach.put("item_unit", "1 medium - 182.0 g");
        spinach.put("energy", "94.64");
        // execute runs the call synchronously, so the store holds the row before openFoodLog
        // starts.
        ApiClient.getClient().create(ApiInterface.class).addFoodSuggestion(trainer.getSecureToken(), spinach).execute();
        FoodLogDaysActivity activity = openFoodLog(RAHUL, 1);

        // A substitute replaces the like, dislike and suggest buttons of its item.
        assertEquals(View.VISIBLE, item(activity, 0, 1, R.id.llSuggestion).getVisibility());
        assertEquals(View.GONE, item(activity, 0, 1, R.id.ivFoodDislike).getVisibility());
        assertEquals(View.GONE, item(activity, 0, 1, R.id.ivFoodSuggestion).getVisibility());

        // The first item, item 9, has no substitute, so its buttons are still shown.
        item(activity, 0, 0, R.id.ivFoodDislike).performClick();
        // Tapping the dislike icon of an item that is not liked shows it as liked and hides its
        // suggest button.
        idleUntil("liked", () -> item(activity, 0, 0, R.id.ivFoodlike).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, item(activity, 0, 0, R.id.ivFoodSuggestion).getVisibility());
        assertEquals("1", lastSent(trainer, "food_substitute/like_food_substitute").field("liked_substitute"));
        // The store row of item 9 holds the same flag as the request.
        assertEquals("1", logOf(RAHUL, "9").get("liked_substitute"));

        item(activity, 0, 1, R.id.ivDeleteSubstitute).performClick();
        // Deleting asks for confirmation first, and the substitute goes only after the dialog's
        // OK.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvOk).performClick();
        idleUntil("substitute removed", () -> item(activity, 0, 1, R.id.llSuggestion).getVisibility() == View.GONE);
        // No substitute row is left for item 10's log.
        assertTrue(backend.store().where(Store.SUBSTITUTES, "food_log_id", logOf(RAHUL, "10").get("id")).isEmpty());
    }

    @Test
    public void commentsOnAMealAreSavedAndOpenInTheCommentScreen() {
        LoginData trainer = trainerWithClients(AISHA);
        FoodLogDaysActivity activity = openFoodLog(AISHA, 2);
        RecyclerView meals = activity.findViewById(R.id.rvFoodLog);
        ((EditText) row(meals, 1, R.id.etComment)).setText("More greens with lunch, please");
        // The comment is posted from the second meal row.
        row(meals, 1, R.id.tvPost).performClick();
        idleUntil("comment counted", () -> "1".contentEquals(((TextView) row(meals, 1, R.id.comment_count)).getText()));
        // The request carries that meal's food_time and the log id of its item, item 3.
        assertEquals("3", lastSent(trainer, "food_log_comments/add").field("food_time"));
        assertEquals(logOf(AISHA, "3").get("id"), lastSent(trainer, "food_log_comments/add").field("food_log_id"));

        // The comment icon opens the comment screen for the same meal.
        row(meals, 1, R.id.comment_icon).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(FoodLogCommentActivity.class.getName(), open.getComponent().getClassName());
        FoodLogCommentActivity comments = Robolectric.buildActivity(FoodLogCommentActivity.class, open).setup().get();
        RecyclerView list = comments.findViewById(R.id.rvComments);
        // The comment posted above is listed as soon as setup ends, with no wait.
        assertEquals(1, count(list));
        ((EditText) comments.findViewById(R.id.etComment)).setText("And drink water");
        comments.findViewById(R.id.tvPost).performClick();
        idleUntil("second comment", () -> count(list) == 2);
        assertEquals("And drink water", ((TextView) row(list, 1, R.id.tvComment)).getText().toString());
        // Comments are stored under the client as owner_id, not under the trainer, and the newest
        // is last.
        List<Map<String, Object>> saved = backend.store().where(Store.FOOD_LOG_COMMENTS, "owner_id", appUser(AISHA));
        assertEquals("And drink water", saved.get(saved.size() - 1).get("comment"));
        assertEquals("Your comment has been added.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aLoggedRecipeGetsSubstitutesForItselfAndForAnIngredient() {
        LoginData trainer = trainerWithClients(DAVID);
        // This client's day has one meal, and its item is a recipe.
        FoodLogDaysActivity activity = openFoodLog(DAVID, 1);
        assertEquals("Egg and spinach scramble", ((TextView) item(activity, 0, 0, R.id.tvName)).getText().toString());
        item(activity, 0, 0, R.id.ivFoodSuggestion).performClick();
        // For a recipe, the suggest button opens RecipeSubstituteActivity in place of the food
        // picker, with the client's id as DATA.
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(RecipeSubstituteActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(appUser(DAVID), open.getStringExtra(Constants.DATA));
        RecipeSubstituteActivity screen = Robolectric.buildActivity(RecipeSubstituteActivity.class, open).setup().get();
        RecyclerView ingredients = screen.findViewById(R.id.rvsubsitute);
        // The recipe has two ingredients, listed as soon as setup ends.
        assertEquals(2, count(ingredients));

        // This suggest button stands for the whole recipe. The ingredient buttons below are
        // separate.
        screen.findViewById(R.id.ivFoodSuggestion).performClick();
        suggestCommonFood(screen, "Apple, raw");
        idleUntil("recipe substitute", () -> screen.findViewById(R.id.llSuggestion).getVisibility() == View.VISIBLE);
        // The shown name is followed by the quantity and unit, so only its start is compared.
        assertTrue(((TextView) screen.findViewById(R.id.tvSuggestionName)).getText().toString().startsWith("Apple, raw (1 - "));

        // The first ingredient (boiled egg, food 6) gets its own substitute.
        row(ingredients, 0, R.id.ivFoodSuggestion).performClick();
        suggestCommonFood(screen, "Apple, raw");
        idleUntil("ingredient substitute", () -> row(ingredients, 0, R.id.llSuggestion).getVisibility() == View.VISIBLE);
        // A substitute for an ingredient is saved with as_ingradient set to "Yes".
        assertEquals("Yes", lastSent(trainer, "food_substitute/save_substitute").field("as_ingradient"));
        // The second ingredient keeps no substitute.
        assertEquals(View.GONE, row(ingredients, 1, R.id.llSuggestion).getVisibility());
        Map<String, Object> recipeLog = logOf(DAVID, "4");
        List<Map<String, Object>> subs = backend.store().where(Store.SUBSTITUTES, "food_log_id", recipeLog.get("id"));
        // Both substitutes hang on the recipe's single log row.
        assertEquals(2, subs.size());
        assertEquals("", subs.get(0).get("ingredient_item_id"));
        // Only the ingredient substitute carries an ingredient id, that of the boiled egg.
        assertEquals("6", subs.get(1).get("ingredient_item_id"));
    }

    @Test
    public void namesAndNutrientsOfLoggedItemsOpenTheDetailScreens() {
        // Two clients are accepted because the test opens both their logs.
        trainerWithClients(AISHA, DAVID);
        FoodLogDaysActivity activity = openFoodLog(AISHA, 2);
        item(activity, 0, 0, R.id.tvName).performClick();
        Intent details = shadowOf(activity).getNextStartedActivity();
        // A tap on the item name opens ActivitySelectFood as a details page.
        assertTrue(details.getBooleanExtra("is_detail_page", false));
        ActivitySelectFood food = Robolectric.buildActivity(ActivitySelectFood.class, details).setup().get();
        idleUntil("food details", () -> "Oats, rolled".contentEquals(((TextView) food.findViewById(R.id.tvItemName)).getText()));
        // As a details page, the screen hides Add and has a different header.
        assertEquals(View.GONE, food.findViewById(R.id.btnAdd).getVisibility());
        assertEquals("Food Details", ((TextView) food.findViewById(R.id.tvFoodTime)).getText().toString());

        // 40 g of oats: the nutrients come scaled to the logged amount.
        item(activity, 0, 0, R.id.nutrientlayout).performClick();
        Intent nutrients = shadowOf(activity).getNextStartedActivity();
        assertEquals(FoodNutriSummaryActivity.class.getName(), nutrients.getComponent().getClassName());
        // The nutrient screen gets its record through the intent as a Serializable extra, already
        // scaled.
        FoodDetailBeanRecord record = (FoodDetailBeanRecord) nutrients.getSerializableExtra(Constants.DATA);
        assertEquals("Protein", record.getNutrients().get(1).getNutrientName());
        assertEquals("5.28", record.getNutrients().get(1).getValue());
        FoodNutriSummaryActivity summary = Robolectric.buildActivity(FoodNutriSummaryActivity.class, nutrients).setup().get();
        // The summary lists two nutrients as soon as setup ends.
        assertEquals(2, count(summary.findViewById(R.id.rvNutrients)));

        FoodLogDaysActivity david = openFoodLog(DAVID, 1);
        item(david, 0, 0, R.id.tvName).performClick();
        Intent recipe = shadowOf(david).getNextStartedActivity();
        assertEquals(ReceipeDetailsActivity.class.getName(), recipe.getComponent().getClassName());
        // For a logged recipe, the name opens the recipe details with the recipe's id, 4, the item
        // id of that log.
        assertEquals("4", recipe.getStringExtra("menu_id"));
    }
}
