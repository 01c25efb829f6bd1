/*
 * Walks the recipe create and edit screens end to end under Robolectric, building each started
 * activity by hand from the intent its caller recorded and passing results back. openCreate fills
 * the form from the recipe list, openPicker and pickFood run the ingredient picker and its food
 * screen, and handBack returns a finished screen's result to its caller, innermost screen first.
 * The tests check the form's derived weight, serving size and totals, and what the backend store
 * holds after saving: foods picked by search, a whole recipe used as an ingredient, a food found
 * by barcode, and an edit.
 */
package com.obneria.hcatrainer.recipes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.obneria.hcatrainer.Food.Activities.ActivitySelectFood;
import com.obneria.hcatrainer.R;
import com.obneria.hcatrainer.Recipe.Activities.CreateRecipeActivity;
import com.obneria.hcatrainer.Recipe.Activities.EditRecipeActivity;
import com.obneria.hcatrainer.Recipe.Activities.RecipeListActivity;
import com.obneria.hcatrainer.Recipe.Activities.SelectIngActivity;
import com.obneria.hcatrainer.Recipe.Activities.SelectRecipeIngrediantActivity;
import com.obneria.hcatrainer.Recipe.Fragments.SelectFoodFragment;
import com.obneria.hcatrainer.Recipe.Fragments.SelectRecipeFragment;
import com.obneria.hcatrainer.Utils.Constants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.util.List;
import java.util.Map;

import backend.Request;
import backend.Store;

/** Job 60: create a recipe with ingredients picked from foods and recipes, and edit one. */
public class CreateRecipeTest extends RecipeTest {

    /** The create form as the recipe list's button opens it. */
    private CreateRecipeActivity openCreate(String name) {
        // The list is built only so its create button records the intent the form is built from,
        // which keeps the form's extras as the app sets them.
        RecipeListActivity list = Robolectric.buildActivity(RecipeListActivity.class,
                new Intent(context(), RecipeListActivity.class)).setup().get();
        list.findViewById(R.id.btnCreateRecipe).performClick();
        CreateRecipeActivity create = Robolectric.buildActivity(CreateRecipeActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        ((EditText) create.findViewById(R.id.etRecipeName)).setText(name);
        ((EditText) create.findViewById(R.id.etServings)).setText("2");
        // Servings are set to 2 here, and the serving sizes checked in the tests are the recipe
        // weight divided by this 2.
        return create;
    }

    /** The ingredient picker opened from the form's add button. */
    private IntentForResult openPicker(CreateRecipeActivity create) {
        create.findViewById(R.id.btnAddIngredient).performClick();
        // Returns the recorded start rather than building the picker, so the caller builds it and
        // keeps the record for handing the result back later.
        return shadowOf(create).getNextStartedActivityForResult();
    }

    /**
     * Returns the root view of the first attached fragment of the given class. The test fails if
     * the screen holds no such fragment.
     */
    private static View tab(FragmentActivity screen, Class<? extends Fragment> cls) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments())
            if (cls.isInstance(f)) return f.getView();
        throw new AssertionError(cls.getSimpleName() + " is not shown");
    }

    /** Hands a finished screen's result back to the screen that started it. */
    private static void handBack(Activity caller, IntentForResult started, Activity finished) {
        // The returning screen must have called finish, as a real return to the caller would need,
        // before its result code and intent are delivered to the caller.
        assertTrue(finished.isFinishing());
        shadowOf(caller).receiveResult(started.intent, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    /** Picks a food found by name on the picker's food tab, in its last units ("gm - 1g") or ounces. */
    private void pickFood(CreateRecipeActivity create, String search, boolean ounces, String qty) {
        IntentForResult picking = openPicker(create);
        SelectIngActivity picker = Robolectric.buildActivity(SelectIngActivity.class, picking.intent).setup().get();
        settle(); // the tabs' first lists, so they cannot land after the search
        View foods = tab(picker, SelectFoodFragment.class);
        AutoCompleteTextView atSearch = foods.findViewById(R.id.atSearch);
        atSearch.setText(search);
        atSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView rv = foods.findViewById(R.id.rvFoods);
        // The adapter may still be unset while the first search runs, hence the null check. The
        // search must narrow the list to one row, so that row 0 is the wanted food.
        idleUntil("the food found", () -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 1);
        // Clicking the row starts the food screen for a result, and the next lines build it from
        // the picker's recorded start.
        row(rv, 0).findViewById(R.id.rlParent).performClick();

        IntentForResult opening = shadowOf(picker).getNextStartedActivityForResult();
        ActivitySelectFood food = Robolectric.buildActivity(ActivitySelectFood.class, opening.intent).setup().get();
        Spinner unit = food.findViewById(R.id.spnServingUnit);
        idleUntil("the food's units", () -> unit.getAdapter() != null);
        // The last two units listed are ounces then grams, so counting back from the end picks
        // them whatever other units the food has. With n units, ounces is n - 2 and grams is n -
        // 1.
        unit.setSelection(unit.getAdapter().getCount() - (ounces ? 2 : 1)); // "oz - 28g", "gm - 1g"
        ((EditText) food.findViewById(R.id.etServingSize)).setText(qty);
        food.findViewById(R.id.btnAdd).performClick();
        // Results go back innermost first: the food screen's result reaches the picker, which then
        // finishes and carries the ingredient to the form.
        handBack(picker, opening, food);
        handBack(create, picking, picker);
    }

    @Test
    public void createsARecipeFromAPickedFoodWithAPhoto() {
        loggedInTrainer(newEmail("creator"), true);
        String name = "Salmon plate " + System.nanoTime();
        CreateRecipeActivity create = openCreate(name);
        pickFood(create, "Salmon", false, "150");
        pickFood(create, "Almonds", true, "1");
        // Two picks give two ingredient rows.
        assertEquals(2, ((RecyclerView) create.findViewById(R.id.rvIngredients)).getAdapter().getItemCount());
        // 150 g of salmon plus one ounce of almonds, counted as 28 g, give a recipe weight of 150
        // + 28 = 178.
        assertEquals("178", ((EditText) create.findViewById(R.id.etRecipeWeight)).getText().toString());
        // Split over the 2 servings set by openCreate, 178 g is 89 g a serving.
        assertEquals("Serving size: 89 gm", ((TextView) create.findViewById(R.id.tvServingSize)).getText().toString());

        // The image button records a start for a result, and the test answers it itself without
        // building any camera screen.
        create.findViewById(R.id.btnPickImage).performClick();
        IntentForResult picking = shadowOf(create).getNextStartedActivityForResult();
        // The camera result is faked with an 8 by 8 bitmap in the "data" extra, which the save
        // then uploads as the recipe image.
        shadowOf(create).receiveResult(picking.intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        create.findViewById(R.id.btnSave).performClick();
        // Saving runs in the background, so the form finishing marks the request as done.
        idleUntil("the form closes", create::isFinishing);

        // The first create_recipe request recorded must carry the photo as a file part named
        // recipe_image.
        Request sent = mine("recipes/create_recipe").get(0);
        assertNotNull(sent.files.get("recipe_image"));
        // The stored recipe is found by its name, which the nanoTime suffix keeps unique.
        Map<String, Object> recipe = backend.store().first(Store.RECIPES, "recipe_name", name);
        assertEquals("2", recipe.get("num_of_serving"));
        assertEquals("89", recipe.get("serving_size"));
        @SuppressWarnings("unchecked")
        List<Map<String, Object>> ingredients = (List<Map<String, Object>>) recipe.get("ingredients");
        assertEquals("9", ingredients.get(0).get("food_item_id"));
        assertEquals(150.0, (double) ingredients.get(0).get("grams"), 0.01);
        // The salmon keeps its 150 g and the energy for that amount, 309 kcal within half a unit.
        assertEquals(309, ((Number) ingredients.get(0).get("energy")).doubleValue(), 0.5);
        assertEquals(28.0, (double) ingredients.get(1).get("grams"), 0.01); // one ounce of almonds
        // The stored image is the URL the backend gave the uploaded file, which ties the saved
        // record to the upload.
        assertEquals(sent.files.get("recipe_image").url, recipe.get("recipe_image"));
    }

    @Test
    public void aWholeRecipeAsIngredientCountsByItsWeight() {
        loggedInTrainer(newEmail("creator"), true);
        String token = "Zr" + System.nanoTime();
        createRecipe(token + " oat base", true); // 100 g of oats, 379 kcal
        CreateRecipeActivity create = openCreate(token + " oat cookies");
        IntentForResult picking = openPicker(create);
        SelectIngActivity picker = Robolectric.buildActivity(SelectIngActivity.class, picking.intent).setup().get();
        settle();
        View recipes = tab(picker, SelectRecipeFragment.class);
        AutoCompleteTextView atSearch = recipes.findViewById(R.id.atSearch);
        atSearch.setText(token + " oat base");
        atSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Recipe rows use rvMyRecipe and llParent, where the food tab uses rvFoods and rlParent.
        RecyclerView rv = recipes.findViewById(R.id.rvMyRecipe);
        idleUntil("the recipe found", () -> rv.getAdapter().getItemCount() == 1);
        // Clicking a recipe row starts a screen for choosing how much of the recipe to add, not
        // the food screen.
        row(rv, 0).findViewById(R.id.llParent).performClick();

        IntentForResult opening = shadowOf(picker).getNextStartedActivityForResult();
        SelectRecipeIngrediantActivity whole = Robolectric.buildActivity(SelectRecipeIngrediantActivity.class, opening.intent).setup().get();
        TextView name = whole.findViewById(R.id.tvItemName);
        // The recipe's details arrive after the screen is built, so its name is waited for before
        // the amount is entered.
        idleUntil("the recipe's details", () -> name.getText().toString().equals(token + " oat base"));
        ((CheckBox) whole.findViewById(R.id.cbSelectRecipe)).setChecked(true);
        ((EditText) whole.findViewById(R.id.etServingSize)).setText("50");
        // With the whole recipe checked and 50 entered, adding takes 50 g of the 100 g base
        // recipe.
        whole.findViewById(R.id.btnAdd).performClick();
        handBack(picker, opening, whole);
        handBack(create, picking, picker);

        // Every total is half of the base recipe's value, since 50 of its 100 g were taken; for
        // energy, 379 / 2 = 189.5 kcal.
        assertEquals("Total: 189.5 kcal, protein 6.6g, carbs 33.85g, fat 3.25g",
                ((TextView) create.findViewById(R.id.tvTotals)).getText().toString());
        create.findViewById(R.id.btnSave).performClick();
        idleUntil("the form closes", create::isFinishing);
        @SuppressWarnings("unchecked")
        Map<String, Object> ingredient = ((List<Map<String, Object>>) backend.store()
                .first(Store.RECIPES, "recipe_name", token + " oat cookies").get("ingredients")).get(0);
        // The ingredient is saved with source "recipe" and the base recipe's name, so it stays a
        // single ingredient named after that recipe.
        assertEquals("recipe", ingredient.get("source"));
        assertEquals(token + " oat base", ingredient.get("item_name"));
        assertEquals(50.0, (double) ingredient.get("grams"), 0.01);

        // Saved again from the edit form, the ingredient stays that recipe.
        String id = (String) backend.store().first(Store.RECIPES, "recipe_name", token + " oat cookies").get("id");
        // The new recipe is opened in the edit form by its id and saved unchanged, and the recipe
        // ingredient must keep its source and name.
        EditRecipeActivity edit = Robolectric.buildActivity(EditRecipeActivity.class,
                new Intent(context(), EditRecipeActivity.class).putExtra(Constants.DATA, id)).setup().get();
        // An enabled save button is the sign that the recipe has loaded.
        idleUntil("the recipe loaded", () -> edit.findViewById(R.id.btnSave).isEnabled());
        edit.findViewById(R.id.btnSave).performClick();
        idleUntil("the form closes", edit::isFinishing);
        @SuppressWarnings("unchecked")
        Map<String, Object> saved = ((List<Map<String, Object>>) backend.store().row(Store.RECIPES, id).get("ingredients")).get(0);
        assertEquals("recipe", saved.get("source"));
        assertEquals(token + " oat base", saved.get("item_name"));
    }

    @Test
    public void aScannedBarcodeOpensThatFood() {
        loggedInTrainer(newEmail("scanner"), true);
        CreateRecipeActivity create = openCreate("Scanned " + System.nanoTime());
        SelectIngActivity picker = Robolectric.buildActivity(SelectIngActivity.class, openPicker(create).intent).setup().get();
        tab(picker, SelectFoodFragment.class).findViewById(R.id.ivBarCode).performClick();
        IntentForResult scanning = shadowOf(picker).getNextStartedActivityForResult();
        // The scanner's reply is faked with a SCAN_RESULT extra holding the barcode.
        shadowOf(picker).receiveResult(scanning.intent, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "0041570054161"));

        // Only the food screen matters here; the recipe tab's own starts are passed over.
        idleUntil("the food screen", () -> {
            // Peeking looks without taking, so the loop drops only starts aimed at other screens.
            // It stops at the first food screen, or when the queue is empty, and then the wait
            // goes on.
            IntentForResult next = shadowOf(picker).peekNextStartedActivityForResult();
            while (next != null && !ActivitySelectFood.class.getName().equals(next.intent.getComponent().getClassName())) {
                shadowOf(picker).getNextStartedActivityForResult();
                next = shadowOf(picker).peekNextStartedActivityForResult();
            }
            return next != null;
        });
        // Takes the food screen start that the wait left at the head of the queue.
        Intent opening = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(ActivitySelectFood.class.getName(), opening.getComponent().getClassName());
        ActivitySelectFood food = Robolectric.buildActivity(ActivitySelectFood.class, opening).setup().get();
        TextView name = food.findViewById(R.id.tvItemName);
        // The food screen looks the scanned food up after it is built, so its name is waited for.
        idleUntil("the scanned food", () -> name.getText().toString().equals("Oats, rolled"));
    }

    @Test
    public void editsMyRecipe() {
        loggedInTrainer(newEmail("editor"), true);
        // The recipe made here has one ingredient and weighs 100 g, and the checks below rely on
        // both.
        String id = createRecipe("Plain rice " + System.nanoTime(), true);
        // The edit icon of a recipe list passes the id so.
        EditRecipeActivity edit = Robolectric.buildActivity(EditRecipeActivity.class,
                new Intent(context(), EditRecipeActivity.class).putExtra(Constants.DATA, id)).setup().get();
        EditText name = edit.findViewById(R.id.etRecipeName);
        // Both the filled name and the enabled save button are waited for, so the edits below are
        // made after the loaded values are in.
        idleUntil("the recipe loaded", () -> name.getText().length() > 0 && edit.findViewById(R.id.btnSave).isEnabled());
        assertEquals(1, ((RecyclerView) edit.findViewById(R.id.rvIngredients)).getAdapter().getItemCount());
        name.setText("Rice for four");
        ((EditText) edit.findViewById(R.id.etServings)).setText("4");
        edit.findViewById(R.id.btnSave).performClick();
        idleUntil("the form closes", edit::isFinishing);

        // The update request names the edited recipe's id, so the save changed that recipe instead
        // of creating another.
        assertEquals(id, mine("recipes/update_recipe").get(0).field("id"));
        Map<String, Object> recipe = backend.store().row(Store.RECIPES, id);
        assertEquals("Rice for four", recipe.get("recipe_name"));
        assertEquals("4", recipe.get("num_of_serving"));
        // The recipe's 100 g spread over four servings gives 100 / 4 = 25.
        assertEquals("25", recipe.get("serving_size"));
        assertEquals(1, ((List<?>) recipe.get("ingredients")).size());
    }
}
