/*
 * Tests the community search screen opened from the feed. It covers the category strip, paging of
 * the sectioned results, search by text, opening a found recipe through its post, narrowing to one
 * category, and the see-all list of a section. Results arrive as a list of sections, each with a
 * header and an inner list, and section() and title() reach into that nesting. Each request to
 * posts/get_redefine_all_records carries page_no and category, and the tests read them back
 * through mine() to check what the screen asked for.
 */
package com.obneria.hcatrainer.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obneria.hcatrainer.Api.ApiClient;
import com.obneria.hcatrainer.Api.ApiInterface;
import com.obneria.hcatrainer.Community.Activities.CommunitySearchActivity;
import com.obneria.hcatrainer.Community.Activities.MyCommunityActivity;
import com.obneria.hcatrainer.Community.Activities.PostDetailActivity;
import com.obneria.hcatrainer.Community.Activities.SeeAllActivity;
import com.obneria.hcatrainer.R;
import com.obneria.hcatrainer.Recipe.Activities.ReceipeDetailsActivity;
import com.obneria.hcatrainer.Utils.AppPref;
import com.obneria.hcatrainer.Utils.Constants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.Request;
import backend.Store;

/** Job 66: the community search by categories, a found recipe, and "see all". */
public class CommunitySearchTest extends CommunityTest {

    /** The section of the results whose header reads so. */
    private static RecyclerView section(RecyclerView results, String header) {
        // Scans every section row and returns the inner list under the matching header.
        for (int i = 0; i < results.getAdapter().getItemCount(); i++) {
            View row = row(results, i);
            if (header.equals(((TextView) row.findViewById(R.id.headerText)).getText().toString()))
                return row.findViewById(R.id.dataRecycler);
        }
        // Fails with the missing header named, instead of a null failure later on.
        throw new AssertionError("no section " + header);
    }

    /**
     * Reads the title from whichever layout is visible: titleText when linear1 shows, titleText2
     * otherwise.
     */
    private static String title(View item) {
        // Each section shows its rows in one of two layouts of the same item.
        boolean firstLayout = item.findViewById(R.id.linear1).getVisibility() == View.VISIBLE;
        return ((TextView) item.findViewById(firstLayout ? R.id.titleText : R.id.titleText2)).getText().toString();
    }

    @Test
    public void findsPostsAndRecipesByCategory() throws IOException {
        // The nanoTime token makes the search text unique, so only this test's post and recipe
        // match it.
        String token = "Zc" + System.nanoTime();
        loggedInTrainer(newEmail("searched"), true);
        String postId = post(token + " smoothie");
        Map<String, String> recipe = new HashMap<>();
        recipe.put("recipe_name", token + " bowl");
        recipe.put("num_of_serving", "1");
        recipe.put("is_public", "1");
        // The ingredients are a JSON array of one item, giving food item id, quantity and unit.
        recipe.put("ingredients", "[{\"food_item_id\":\"2\",\"quantity\":\"100\",\"unit\":\"gm - 1g\"}]");
        // Adds the recipe through the API directly and synchronously as the searched trainer, with
        // null as the last argument.
        ApiClient.getClient().create(ApiInterface.class).addNewRecipe(AppPref.getSecureToken(context()), recipe, null).execute();
        // The recipe id is read back from the store so it can be compared later with the extra the
        // recipe screen receives.
        String recipeId = (String) backend.store().first(Store.RECIPES, "recipe_name", token + " bowl").get("id");
        for (int i = 0; i < 10; i++) post("Tip " + i + " " + System.nanoTime()); // a second page of posts

        loggedInTrainer(newEmail("searcher"), true);
        MyCommunityActivity feed = openFeed();
        feed.findViewById(R.id.community_search).performClick();
        CommunitySearchActivity search = Robolectric.buildActivity(CommunitySearchActivity.class,
                shadowOf(feed).getNextStartedActivity()).setup().get();
        RecyclerView categories = search.findViewById(R.id.categoryRecycler);
        RecyclerView results = search.findViewById(R.id.searchDataRecycler);
        // The test waits for all four categories before it goes on.
        idleUntil("the categories", () -> categories.getAdapter() != null && categories.getAdapter().getItemCount() == 4);

        settle(); // the unfiltered first results, so they cannot land after the search
        // After scrolling to the second page, the clear button and the search key each start over at page 1.
        row(results, results.getAdapter().getItemCount() - 1);
        settle();
        // n counts the list requests sent so far, so index n is the next request, the one the
        // clear button makes.
        int n = mine("posts/get_redefine_all_records").size();
        assertEquals("2", mine("posts/get_redefine_all_records").get(n - 1).field("page_no"));
        search.findViewById(R.id.cancel_action).performClick();
        settle();
        assertEquals("1", mine("posts/get_redefine_all_records").get(n).field("page_no"));
        row(results, results.getAdapter().getItemCount() - 1);
        settle();
        EditText text = search.findViewById(R.id.searchText);
        text.setText(token);
        // Sending the IME search action runs the query as the keyboard's search key would.
        text.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idleUntil("the results", () -> section(results, "Posts").getAdapter().getItemCount() == 2);
        // The public recipe was shared as a post too.
        assertEquals(token + " smoothie", title(row(section(results, "Posts"), 0)));
        assertEquals(token + " bowl", title(row(section(results, "Posts"), 1)));
        RecyclerView recipes = section(results, "Recipes");
        assertEquals(token + " bowl", title(row(recipes, 0)));

        // A recipe found opens its post, and the post opens the recipe.
        row(recipes, 0).findViewById(R.id.root).performClick();
        // Clicking a result starts its Intent through the application, so the Intent is read from
        // there and not from the search activity.
        Intent opening = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        PostDetailActivity detail = Robolectric.buildActivity(PostDetailActivity.class, opening).setup().get();
        View open = detail.findViewById(R.id.tvOpenRecipe);
        // The open-recipe button is awaited because it appears only once the post has loaded.
        idleUntil("the recipe's post", () -> open.getVisibility() == View.VISIBLE);
        open.performClick();
        Intent recipeScreen = shadowOf(detail).getNextStartedActivity();
        assertEquals(ReceipeDetailsActivity.class.getName(), recipeScreen.getComponent().getClassName());
        // The recipe screen receives the recipe id in the menu_id extra.
        assertEquals(recipeId, recipeScreen.getStringExtra("menu_id"));

        row(categories, 1).findViewById(R.id.categoriesView).performClick(); // "Posts"
        // With the Posts category picked, only one section remains.
        idleUntil("only posts", () -> results.getAdapter().getItemCount() == 1
                && "Posts".equals(((TextView) row(results, 0).findViewById(R.id.headerText)).getText().toString()));
        List<Request> asked = mine("posts/get_redefine_all_records");
        // The latest list request carries category posts.
        assertEquals("posts", asked.get(asked.size() - 1).field("category"));
        row(row(results, 0).<RecyclerView>findViewById(R.id.dataRecycler), 0).findViewById(R.id.root).performClick();
        // Opening the first item of the Posts section passes the smoothie post's id in menu_id.
        assertEquals(postId, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("menu_id"));
    }

    @Test
    public void seeAllListsEveryPostOfASection() {
        loggedInTrainer(newEmail("latest"), true);
        String title = "Newest " + System.nanoTime();
        post(title);
        MyCommunityActivity feed = openFeed();
        feed.findViewById(R.id.community_search).performClick();
        CommunitySearchActivity search = Robolectric.buildActivity(CommunitySearchActivity.class,
                shadowOf(feed).getNextStartedActivity()).setup().get();
        RecyclerView results = search.findViewById(R.id.searchDataRecycler);
        // With no search text, the results hold three sections.
        idleUntil("the results", () -> results.getAdapter() != null && results.getAdapter().getItemCount() == 3);
        // posts stays null if no header reads Posts, and the click below then fails.
        View posts = null;
        for (int i = 0; i < 3; i++)
            if ("Posts".equals(((TextView) row(results, i).findViewById(R.id.headerText)).getText().toString())) posts = row(results, i);
        posts.findViewById(R.id.seeAllText).performClick();

        Intent opening = shadowOf(search).getNextStartedActivity();
        // See all passes the section key, posts, as Constants.DATA.
        assertEquals("posts", opening.getStringExtra(Constants.DATA));
        SeeAllActivity all = Robolectric.buildActivity(SeeAllActivity.class, opening).setup().get();
        RecyclerView list = all.findViewById(R.id.dataRecycler);
        // The expected rows are all posts not marked deleted, capped at 10, the size of one page.
        int expected = Math.min(10, backend.store().rows(Store.POSTS, p -> !"1".equals(p.get("is_deleted"))).size());
        idleUntil("every post of the first page", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == expected);
        boolean sectionAsked = false;
        // The see-all screen's requests are found by category community, even though the screen
        // was opened with posts.
        for (Request r : mine("posts/get_redefine_all_records")) sectionAsked |= "community".equals(r.field("category"));
        assertTrue(sectionAsked);
    }
}
