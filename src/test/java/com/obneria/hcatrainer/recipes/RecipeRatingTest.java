/*
 * Exercises a recipe's details screen, its rating dialog and its ratings screen against the
 * backend. openDetails builds the details screen from a recipe bean and waits until it shows zero
 * reviews, and publish fills the rating dialog and presses publish. The tests check four things: a
 * rating is stored and counted, zero stars is refused with the dialog left open, an unknown recipe
 * leaves an open, empty screen, and three ratings give the expected star counts, bar lengths and
 * average.
 */
package com.obneria.hcatrainer.recipes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obneria.hcatrainer.Food.Fragments.RatingDialog;
import com.obneria.hcatrainer.R;
import com.obneria.hcatrainer.Recipe.Activities.ReceipeDetailsActivity;
import com.obneria.hcatrainer.Recipe.Activities.RecipeRatingActivity;
import com.obneria.hcatrainer.Utils.Constants;
import com.willy.ratingbar.ScaleRatingBar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import backend.Store;

/** Jobs 58 and 59: a recipe's details, rating it, and its ratings. */
public class RecipeRatingTest extends RecipeTest {

    private ReceipeDetailsActivity openDetails(String id) {
        // The recipe lists open the details so.
        Intent intent = new Intent(context(), ReceipeDetailsActivity.class)
                .putExtra("calling_from", "view_recipe").putExtra(Constants.DATA, recipeBean(id));
        ReceipeDetailsActivity screen = Robolectric.buildActivity(ReceipeDetailsActivity.class, intent).setup().get();
        TextView reviews = screen.findViewById(R.id.tvReviews);
        // Every caller starts from a recipe with no reviews, so seeing zero shows the details have
        // loaded.
        idleUntil("the details", () -> reviews.getText().toString().equals("Reviews (0)"));
        return screen;
    }

    private RatingDialog publish(ReceipeDetailsActivity screen, float stars, String comment) {
        screen.findViewById(R.id.tvPostReview).performClick();
        // The dialog is taken as the latest one shown, so it must be opened just before; the cast
        // fails if some other dialog was shown last.
        RatingDialog dialog = (RatingDialog) ShadowDialog.getLatestDialog();
        ((ScaleRatingBar) dialog.findViewById(R.id.simpleRatingBar)).setRating(stars);
        ((EditText) dialog.findViewById(R.id.etDetail)).setText(comment);
        dialog.findViewById(R.id.btnPublish).performClick();
        // The dialog is returned so callers can check whether publishing closed it.
        return dialog;
    }

    @Test
    public void showsDetailsAndStoresARating() {
        loggedInTrainer(newEmail("chef"), true);
        String name = "Bean chili " + System.nanoTime();
        String id = createRecipe(name, true);
        // The rating comes from a second trainer, not from the recipe's creator.
        loggedInTrainer(newEmail("taster"), true);
        ReceipeDetailsActivity screen = openDetails(id);
        assertEquals(name, ((TextView) screen.findViewById(R.id.tvRecipeName)).getText().toString());
        assertEquals(1, ((RecyclerView) screen.findViewById(R.id.rvIngredients)).getAdapter().getItemCount());

        RatingDialog dialog = publish(screen, 4, "Hearty");
        TextView reviews = screen.findViewById(R.id.tvReviews);
        // The count rising to 1 marks the rating as saved, and only then is the closed dialog
        // checked.
        idleUntil("one review", () -> reviews.getText().toString().equals("Reviews (1)"));
        assertFalse(dialog.isShowing());
        Map<String, Object> rating = backend.store().first(Store.RECIPE_RATINGS, "recipe_id", id);
        assertEquals("4", rating.get("rating"));
        assertEquals("Hearty", rating.get("description"));

        // A recipe that is no longer there leaves the screen open and empty.
        ReceipeDetailsActivity gone = Robolectric.buildActivity(ReceipeDetailsActivity.class,
                new Intent(context(), ReceipeDetailsActivity.class).putExtra("menu_id", "999999")).setup().get();
        // This screen gets only a menu_id and no recipe bean. Letting the lookup of that id finish
        // before the checks shows that a failed lookup neither closes the screen nor fills it.
        settle();
        assertFalse(gone.isFinishing());
        assertEquals("", ((TextView) gone.findViewById(R.id.tvRecipeName)).getText().toString());
    }

    @Test
    public void aRatingWithoutStarsIsRefusedAndTheDialogStays() {
        loggedInTrainer(newEmail("chef"), true);
        String id = createRecipe("Pea soup " + System.nanoTime(), true);
        ReceipeDetailsActivity screen = openDetails(id);

        // Zero stars falls outside 1 to 5, so publishing must be refused with a toast.
        RatingDialog dialog = publish(screen, 0, "No stars");
        idleUntil("the refusal", () -> "Please give 1 to 5 stars.".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(dialog.isShowing());
        // No rating reached the store for this recipe.
        assertTrue(backend.store().where(Store.RECIPE_RATINGS, "recipe_id", id).isEmpty());
    }

    @Test
    public void listsTheRatingsWithTheirShareOfStars() {
        loggedInTrainer(newEmail("chef"), true);
        String name = "Tofu curry " + System.nanoTime();
        String id = createRecipe(name, true);
        loggedInTrainer(newEmail("fan"), true);
        // Three ratings are made: one of 5 stars and two of 2.
        rate(id, 5, "Loved it");
        loggedInTrainer(newEmail("critic"), true);
        rate(id, 2, "Too spicy");
        loggedInTrainer(newEmail("critic"), true);
        rate(id, 2, "Bland");

        // The rating row of a recipe list opens it so.
        Intent intent = new Intent(context(), RecipeRatingActivity.class).putExtra(Constants.DATA, recipeBean(id));
        RecipeRatingActivity screen = Robolectric.buildActivity(RecipeRatingActivity.class, intent).setup().get();
        TextView count = screen.findViewById(R.id.tvReviewCount);
        idleUntil("the ratings", () -> count.getText().toString().equals("Reviews (3)"));
        // Two of the three ratings have 2 stars.
        assertEquals("(2)", ((TextView) screen.findViewById(R.id.tvStar2)).getText().toString());
        // Each bar shows its star's share of the ratings as a whole percent, rounded down: 2 of 3
        // gives 66 and 1 of 3 gives 33.
        assertEquals(66, ((SeekBar) screen.findViewById(R.id.sb2)).getProgress());
        assertEquals(33, ((SeekBar) screen.findViewById(R.id.sb5)).getProgress());
        // The average of (5 + 2 + 2) / 3 is shown as 3.
        assertEquals("3", ((TextView) screen.findViewById(R.id.tvRate)).getText().toString());
        assertEquals(name, ((TextView) screen.findViewById(R.id.tvName)).getText().toString());
        assertEquals(3, ((RecyclerView) screen.findViewById(R.id.rvComments)).getAdapter().getItemCount());
    }
}
