/*
 * Drives the diet plan's food picker as a second trainer and checks recipe search and sharing. One
 * trainer creates a public and a private recipe under a name prefix unique to the run. Another
 * trainer then opens the recipe tab, types the prefix, waits out the suggestion delay and submits
 * the search. Only the public recipe must come back, without a delete icon, and its share button
 * must open a chooser around a send intent whose text links to that recipe.
 */
package com.obneria.hcatrainer.recipes;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.obneria.hcatrainer.Dietplan.Activities.FoodCreateDiatplanActivity;
import com.obneria.hcatrainer.Food.Fragments.MyRecipeFragment;
import com.obneria.hcatrainer.R;

import org.junit.Test;

import java.time.Duration;
import org.robolectric.Robolectric;

/** Job 57: browse and search everyone's recipes, share one. */
public class BrowseRecipesTest extends RecipeTest {

    @Test
    public void searchesRecipesAndSharesOne() {
        // The nanoTime suffix makes the prefix unique, so recipes left in the shared backend by
        // other runs cannot match the search, and the counts of one below hold.
        String token = "Zq" + System.nanoTime();
        loggedInTrainer(newEmail("cook"), true);
        String id = createRecipe(token + " quinoa bowl", true);
        createRecipe(token + " secret stew", false);
        // Logging in again switches to a second trainer, so the searcher owns neither recipe.
        loggedInTrainer(newEmail("browser"), true);

        // CreateDiatPlanActivity's add button opens the food/recipe tabs so.
        Intent intent = new Intent(context(), FoodCreateDiatplanActivity.class).putExtra("from", "create-diet");
        FoodCreateDiatplanActivity screen = Robolectric.buildActivity(FoodCreateDiatplanActivity.class, intent).setup().get();
        View tab = null;
        for (Fragment f : screen.getSupportFragmentManager().getFragments())
            if (f instanceof MyRecipeFragment) tab = f.getView();
        RecyclerView rv = tab.findViewById(R.id.rvMyRecipe);
        AutoCompleteTextView search = tab.findViewById(R.id.atSearch);
        // The first unfiltered page must arrive before the search starts.
        idleUntil("the first page of recipes", () -> rv.getAdapter().getItemCount() > 0);
        // Letting that page's pending work finish keeps it from landing after the search and
        // replacing the filtered results counted below.
        settle();

        search.setText(token);
        // Suggestions are asked for after a 300 ms pause in typing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // Exactly one suggestion means the private recipe with the same prefix was left out.
        idleUntil("a suggestion", () -> search.getAdapter().getCount() == 1);
        assertEquals(token + " quinoa bowl", search.getAdapter().getItem(0));
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Another trainer's private recipe is not found.
        idleUntil("the one public match", () -> rv.getAdapter().getItemCount() == 1);
        View row = row(rv, 0);
        assertEquals(token + " quinoa bowl", ((TextView) row.findViewById(R.id.tvRecipeName)).getText().toString());
        // The searching trainer did not create this recipe, so its row hides the delete icon.
        assertEquals(View.GONE, row.findViewById(R.id.ivDeleteRecipe).getVisibility());

        row.findViewById(R.id.ivShare).performClick();
        // The share button starts a chooser, and the actual send intent is wrapped inside it as
        // EXTRA_INTENT.
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The expected link is the backend base URL with its API path cut off, followed by
        // "/recipe/" and the recipe's id.
        assertEquals(backend.baseUrl().replace("/trainer-web-service/V3/", "") + "/recipe/" + id,
                send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
