/*
 * Tests for logging food from the food screen, driven through real activities under Robolectric
 * against the test backend's store. Each test first sets the shared field me by logging in a fresh
 * trainer, and only then calls openFoodLog and logs, which both read it. A food picked in the
 * search or meals tab opens a details screen for a result. Robolectric launches nothing on its
 * own, so details builds that screen from the recorded intent and the test hands its result back
 * to the food screen. Saved entries are then read from the store's food log rows for that trainer.
 */
package com.obneria.hcatrainer.food;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.obneria.hcatrainer.Beans.LoginData;
import com.obneria.hcatrainer.Food.Activities.ActivityAddFoodLog;
import com.obneria.hcatrainer.Food.Activities.ActivityAddMenuLog;
import com.obneria.hcatrainer.Food.Activities.AddFoodActivity;
import com.obneria.hcatrainer.Food.Fragments.AddMealFragment;
import com.obneria.hcatrainer.Food.Fragments.SearchFoodFragment;
import com.obneria.hcatrainer.R;
import com.obneria.hcatrainer.Utils.Constants;
import com.obneria.hcatrainer.Utils.MealTagView;
import com.obneria.hcatrainer.diet.DietScreens;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import backend.Store;

/** Job 50: logging food for a meal from search, barcode and the meals tab, and a menu item. */
public class FoodLogTest extends DietScreens {

    /**
     * Null until a test assigns it, so openFoodLog and logs must not be called before
     * loggedInTrainer has run in that test.
     */
    private LoginData me;

    /** A meal reminder ("LU") tapped in the notification list opens the food screen. */
    private ActivityController<AddFoodActivity> openFoodLog() {
        Intent intent = fromNotification(me.getId(), "LU");
        // The route is checked before the activity is built, so a wrong target fails here with a
        // clear message rather than later inside the screen.
        assertEquals(AddFoodActivity.class.getName(), intent.getComponent().getClassName());
        // setup() takes the activity through create, start and resume, so its fragments exist when
        // the test looks them up.
        return Robolectric.buildActivity(AddFoodActivity.class, intent).setup();
    }

    private List<Map<String, Object>> logs() {
        // The store is queried again on every call, so the lambdas passed to idleUntil see rows
        // saved after the check began.
        return backend.store().where(Store.FOOD_LOGS, "user_id", me.getId());
    }

    /** The food details screen a food screen started for a result, once its food has loaded. */
    private static ActivityAddFoodLog details(ShadowActivity.IntentForResult pick, String food) {
        // The recorded intent must name the details activity; otherwise building it would test the
        // wrong screen.
        assertEquals(ActivityAddFoodLog.class.getName(), pick.intent.getComponent().getClassName());
        ActivityAddFoodLog details = Robolectric.buildActivity(ActivityAddFoodLog.class, pick.intent).setup().get();
        idleUntil("the details", () -> food.contentEquals(((TextView) details.findViewById(R.id.tvItemName)).getText()));
        return details;
    }

    @Test
    public void job50_logsASearchedFoodForLunch() {
        me = loggedInTrainer(newEmail("fl50"), true);
        AddFoodActivity add = openFoodLog().get();
        View search = fragment(add, SearchFoodFragment.class).getView();
        AutoCompleteTextView text = search.findViewById(R.id.atSearch);
        text.setText("oat");
        // Advances the main looper clock by 400 ms, so any work the typed text posted with a delay
        // can run before the suggestion is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        idleUntil("the suggestion", () -> text.getAdapter().getCount() == 1);
        assertEquals("Oats, rolled", text.getAdapter().getItem(0));
        // Fires the keyboard's search action on the field, which is what starts the list search
        // rather than the suggestion dropdown.
        text.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView foods = search.findViewById(R.id.rvFoods);
        idleUntil("the search result", () -> count(foods) == 1
                && "Oats, rolled".contentEquals(((TextView) row(foods, 0).findViewById(R.id.tvName)).getText()));
        // The click goes to the row's rlParent view, the view whose click is expected to open the
        // details for a result.
        row(foods, 0).findViewById(R.id.rlParent).performClick();

        // Removes the recorded intent from the queue, so a later call sees only screens started
        // after this one.
        ShadowActivity.IntentForResult pick = shadowOf(add).getNextStartedActivityForResult();
        ActivityAddFoodLog details = details(pick, "Oats, rolled");
        // The details screen must open on the same meal the food screen shows before any change is
        // made there.
        assertEquals(((TextView) add.findViewById(R.id.tvFoodTime)).getText().toString(),
                ((TextView) details.findViewById(R.id.tvFoodTime)).getText().toString());
        ((Spinner) details.findViewById(R.id.spnFoodTime)).setSelection(2);
        idleUntil("lunch", () -> "Lunch".contentEquals(((TextView) details.findViewById(R.id.tvFoodTime)).getText()));
        // The screen shows the chosen serving (one cup, 81 g), not the record's 100 g.
        assertEquals("Energy 307 Kcal", ((TextView) details.findViewById(R.id.tvEnergy)).getText().toString());
        // 13.2 × 0.81 = 10.692, shown as 10.69.
        assertEquals("Protein 10.69gm", ((TextView) details.findViewById(R.id.tvProtein)).getText().toString());
        assertEquals("High Carbs", ((TextView) details.findViewById(R.id.tvHighProtein)).getText().toString());
        details.findViewById(R.id.btnAdd).performClick();
        // The details screen's result intent is passed back by hand with its original request
        // intent, so the food screen's result handling runs as it would after a real return.
        shadowOf(add).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(details).getResultIntent());

        idleUntil("the logged food", () -> logs().size() == 1);
        // Only one row exists for this fresh trainer, so index 0 is the entry just added.
        Map<String, Object> log = logs().get(0);
        assertEquals("1", log.get("item_id"));
        assertEquals("food_item", log.get("food_type"));
        assertEquals("3", log.get("log_time"));
        // The first serving offered is one cup (81 g); the record's values are per 100 g.
        assertEquals(81, Double.parseDouble((String) log.get("item_quantity")), 0);
        assertEquals("g", log.get("item_unit"));
        // Store values are strings; each is scaled by 0.81 for 81 g: energy 306.99, carbohydrate
        // 54.837, protein 10.692, fat 5.265, each within 0.05.
        assertEquals(379 * 0.81, Double.parseDouble((String) log.get("energy")), 0.05);
        assertEquals(67.7 * 0.81, Double.parseDouble((String) log.get("carbohydrate")), 0.05);
        assertEquals(13.2 * 0.81, Double.parseDouble((String) log.get("protein")), 0.05);
        assertEquals(6.5 * 0.81, Double.parseDouble((String) log.get("lipid_fat")), 0.05);
        // The dialog is checked for tvMessage as well, so that an unrelated dialog shown earlier
        // does not pass the wait.
        idleUntil("the meal summary", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tvMessage) != null);
        assertEquals("Lunch Remaining Calories",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvMessage)).getText().toString());
    }

    @Test
    public void theFavouritesTabListsMyFavouritesAndTypingFiltersThem() throws Exception {
        me = loggedInTrainer(newEmail("fl50f"), true);
        // Foods "8" and "2" are made favourites through the app's own API client. execute() runs
        // each call synchronously, so both exist before the screen opens.
        for (String food : new String[]{"8", "2"}) {
            Map<String, String> map = new java.util.HashMap<>();
            map.put("food_item_id", food);
            com.obneria.hcatrainer.Api.ApiClient.getClient().create(com.obneria.hcatrainer.Api.ApiInterface.class)
                    .addFavouriteFood(me.getSecureToken(), map).execute();
        }
        AddFoodActivity add = openFoodLog().get();
        View search = fragment(add, SearchFoodFragment.class).getView();
        ((RadioButton) search.findViewById(R.id.rbFavourite)).setChecked(true);
        RecyclerView foods = search.findViewById(R.id.rvFoods);
        idleUntil("my favourites", () -> count(foods) == 2);
        AutoCompleteTextView text = search.findViewById(R.id.atSearch);
        assertEquals("Search in favourite", text.getHint().toString());
        // Of the two favourites, only Almonds matches "alm", so the list must shrink from 2 rows
        // to 1.
        text.setText("alm");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        idleUntil("the filtered favourites", () -> count(foods) == 1
                && "Almonds".contentEquals(((TextView) row(foods, 0).findViewById(R.id.tvName)).getText()));
    }

    @Test
    public void aScannedBarcodeOpensItsFoodAndAnUnknownOneSaysSo() {
        me = loggedInTrainer(newEmail("fl50b"), true);
        AddFoodActivity add = openFoodLog().get();
        View search = fragment(add, SearchFoodFragment.class).getView();

        // The barcode icon starts a scanner for a result; its reply is then given as a SCAN_RESULT
        // extra.
        search.findViewById(R.id.ivBarCode).performClick();
        ShadowActivity.IntentForResult scan = shadowOf(add).getNextStartedActivityForResult();
        // An unknown code must end in a toast and start no details screen.
        shadowOf(add).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "0000000000000"));
        idleUntil("the not-found message", () -> "Cant find the scanned result".equals(ShadowToast.getTextOfLatestToast()));

        search.findViewById(R.id.ivBarCode).performClick();
        scan = shadowOf(add).getNextStartedActivityForResult();
        shadowOf(add).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "0052159700119"));
        // Peek leaves the intent queued, so the wait can poll repeatedly; the get that follows
        // removes it.
        idleUntil("the scanned food", () -> ActivityAddFoodLog.class.getName().equals(
                shadowOf(add).peekNextStartedActivityForResult().intent.getComponent().getClassName()));
        ShadowActivity.IntentForResult pick = shadowOf(add).getNextStartedActivityForResult();
        details(pick, "Greek yogurt, plain, nonfat");
        // The details intent carries the scanned food's id in Constants.DATA.
        assertEquals("7", pick.intent.getStringExtra(Constants.DATA));
    }

    @Test
    public void job50_mealsTabLogsAgainAndDeletesAnEntry() {
        me = loggedInTrainer(newEmail("fl50m"), true);
        AddFoodActivity add = openFoodLog().get();
        // A lunch entry (log_time "3") for food 1 is seeded after the screen is open, so the meals
        // tab must load it when it is shown.
        logFood(me.getSecureToken(), "1", "food_item", "3", "379");
        ((ViewPager) add.findViewById(R.id.vpAddFood)).setCurrentItem(1);
        assertEquals(View.VISIBLE, add.findViewById(R.id.flSpinner).getVisibility());
        ((Spinner) add.findViewById(R.id.spnFoodTime)).setSelection(2);
        RecyclerView meals = fragment(add, AddMealFragment.class).getView().findViewById(R.id.rvMeals);
        idleUntil("the lunch log", () -> count(meals) == 1);
        MealTagView tags = row(meals, 0).findViewById(R.id.mvMeals);
        assertEquals("Oats, rolled", ((com.obneria.hcatrainer.Custom.androidtagview.TagView) tags.getChildAt(0)).getText());

        // Tapping a tag opens the same details screen as a search result, so the food can be
        // logged again.
        tags.getChildAt(0).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(add).getNextStartedActivityForResult();
        ActivityAddFoodLog details = details(pick, "Oats, rolled");
        details.findViewById(R.id.btnAdd).performClick();
        shadowOf(add).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(details).getResultIntent());
        // A second row must be added with the same lunch log_time rather than replacing the first.
        idleUntil("the second lunch", () -> logs().size() == 2);
        assertEquals("3", logs().get(1).get("log_time"));
        idleUntil("the lunch confirmation", () -> ShadowDialog.getLatestDialog() instanceof com.obneria.hcatrainer.Food.Fragments.FoodLogDialog);
        assertEquals(true, ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvMessage)).getText().toString().startsWith("Lunch "));

        // The row is looked up again after the new log, since the list may have bound new views in
        // between.
        tags = row(meals, 0).findViewById(R.id.mvMeals);
        // A long press asks for confirmation in a dialog before anything is deleted.
        tags.getChildAt(0).performLongClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Back keeps the entry.
        confirm.onBackPressed();
        assertFalse(confirm.isShowing());
        assertEquals(2, logs().size());
        tags.getChildAt(0).performLongClick();
        confirm = ShadowDialog.getLatestDialog();
        // tvYes confirms, and exactly one of the two entries must be removed.
        confirm.findViewById(R.id.tvYes).performClick();
        idleUntil("the deleted entry", () -> logs().size() == 1);

        // A meal passed in is the one the screen opens on. Leaving it while an entry is being
        // logged drops the answer.
        ActivityController<AddFoodActivity> screen = Robolectric.buildActivity(AddFoodActivity.class,
                new Intent(context(), AddFoodActivity.class).putExtra(Constants.DATA, "Lunch")).setup();
        AddFoodActivity lunch = screen.get();
        ((ViewPager) lunch.findViewById(R.id.vpAddFood)).setCurrentItem(1);
        RecyclerView lunchMeals = fragment(lunch, AddMealFragment.class).getView().findViewById(R.id.rvMeals);
        idleUntil("the lunch left", () -> count(lunchMeals) == 1);
        assertEquals("Lunch", ((TextView) lunch.findViewById(R.id.tvFoodTime)).getText().toString());
        ((MealTagView) row(lunchMeals, 0).findViewById(R.id.mvMeals)).getChildAt(0).performClick();
        pick = shadowOf(lunch).getNextStartedActivityForResult();
        details = details(pick, "Oats, rolled");
        details.findViewById(R.id.btnAdd).performClick();
        shadowOf(lunch).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(details).getResultIntent());
        // The screen is destroyed right after the result is handed in, before the save's reply is
        // processed.
        screen.pause().stop().destroy();
        settle();
        // The entry still reaches the store: the one left after the delete plus this one make 2,
        // and nothing breaks when the reply arrives after the screen is gone.
        assertEquals(2, logs().size());
    }

    @Test
    public void aMenuItemFromTheMealsTabIsLoggedAsMenu() {
        me = loggedInTrainer(newEmail("fl50r"), true);
        // A menu entry, item 101, is seeded with log_time "2" and energy 420.
        logFood(me.getSecureToken(), "101", "menu", "2", "420");
        // With no meal given, the meals tab loads the morning snack, where the menu item is.
        AddFoodActivity add = openFoodLog().get();
        ((ViewPager) add.findViewById(R.id.vpAddFood)).setCurrentItem(1);
        RecyclerView meals = fragment(add, AddMealFragment.class).getView().findViewById(R.id.rvMeals);
        idleUntil("the snack log", () -> count(meals) == 1);
        ((MealTagView) row(meals, 0).findViewById(R.id.mvMeals)).getChildAt(0).performClick();

        // A menu entry opens its own log screen, ActivityAddMenuLog, rather than the food details
        // screen.
        ActivityAddMenuLog menu = next(add, ActivityAddMenuLog.class);
        idleUntil("the menu item", () -> "Dal and brown rice".contentEquals(((TextView) menu.findViewById(R.id.tvItemName)).getText()));
        menu.findViewById(R.id.btnAdd).performClick();
        // The success message is searched in the dialog's whole view tree, since it is not looked
        // up by id.
        idleUntil("the logged menu item", () -> ShadowDialog.getLatestDialog() != null && withText(
                ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Menu Log Added Successfully") != null);
        // The seeded row plus the new one make 2; index 1 is the new entry.
        assertEquals(2, logs().size());
        Map<String, Object> log = logs().get(1);
        assertEquals("menu", log.get("food_type"));
        assertEquals("101", log.get("item_id"));
        // Energy is stored as the menu item's whole value, the same "420" as the seed.
        assertEquals("420", log.get("energy"));
        assertEquals("g", log.get("item_unit"));
        // OK on the success dialog must finish the menu screen.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "OK");
        assertEquals(true, menu.isFinishing());
    }
}
