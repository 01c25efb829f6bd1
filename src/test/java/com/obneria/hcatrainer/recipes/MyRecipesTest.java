/*
 * Checks the trainer's own recipe list. The trainer's public and private recipes appear newest
 * first. Deleting one removes its row and marks it inactive in the store. Binding the last row of
 * the first page asks for the second page.
 */
package com.obneria.hcatrainer.recipes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obneria.hcatrainer.R;
import com.obneria.hcatrainer.Recipe.Activities.RecipeListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import backend.Store;

/** Job 56: my recipes, listed and deleted. */
public class MyRecipesTest extends RecipeTest {

    @Test
    public void listsMyRecipesAndDeletesOne() {
        loggedInTrainer(newEmail("myrecipes"), true);
        String soup = createRecipe("Lentil soup " + System.nanoTime(), true);
        createRecipe("Green salad " + System.nanoTime(), false);

        RecipeListActivity screen = Robolectric.buildActivity(RecipeListActivity.class,
                new Intent(context(), RecipeListActivity.class)).setup().get();
        RecyclerView rv = screen.findViewById(R.id.rvRecipe);
        // Both the public soup and the private salad are listed, since the list shows the
        // trainer's own recipes.
        idleUntil("my two recipes", () -> rv.getAdapter().getItemCount() == 2);
        // Newest first: the salad, then the soup.
        assertEquals(backend.store().row(Store.RECIPES, soup).get("recipe_name"),
                ((TextView) row(rv, 1).findViewById(R.id.tvRecipeName)).getText().toString());

        // Row 1 is the soup, the older of the two.
        row(rv, 1).findViewById(R.id.ivDeleteRecipe).performClick();
        idleUntil("the list without the soup", () -> rv.getAdapter().getItemCount() == 1);
        assertEquals(soup, mine("recipes/remove_recipe").get(0).field("id"));
        // Deleting sets is_active to "0" instead of removing the row, so the row can still be read
        // back by id.
        assertEquals("0", backend.store().row(Store.RECIPES, soup).get("is_active"));
    }

    @Test
    public void theNextPageLoadsWhenTheLastRowShows() {
        loggedInTrainer(newEmail("pages"), true);
        // Eleven recipes make a first page of ten and a second page of one.
        for (int i = 1; i <= 11; i++) createRecipe("Batch " + i + " " + System.nanoTime(), false);
        RecipeListActivity screen = Robolectric.buildActivity(RecipeListActivity.class,
                new Intent(context(), RecipeListActivity.class)).setup().get();
        RecyclerView rv = screen.findViewById(R.id.rvRecipe);
        idleUntil("the first page", () -> rv.getAdapter().getItemCount() == 10);
        // Letting the first load finish keeps it from landing after the second page.
        settle();

        // Laying out row 9, the last of the first page, is what asks for the next page.
        row(rv, 9);
        idleUntil("the second page", () -> rv.getAdapter().getItemCount() == 11);
        // The latest my_recipes request must have asked for page 2.
        assertEquals("2", mine("recipes/my_recipes").get(mine("recipes/my_recipes").size() - 1).field("page_no"));
        // Newest first, so the oldest recipe, Batch 1, is the one left for page two, at position
        // 10.
        assertTrue(((TextView) row(rv, 10).findViewById(R.id.tvRecipeName)).getText().toString().startsWith("Batch 1 "));
    }
}
