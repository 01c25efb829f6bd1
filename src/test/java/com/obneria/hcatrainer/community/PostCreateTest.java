/*
 * Creates a post through the real screens. The feed's add button opens the post form, where one
 * hashtag is picked from suggestions, a new one is typed and added, and a camera bitmap is
 * returned as a picture. After the form finishes, the stored post is checked for its author, its
 * two hashtags and the uploaded image URL. The feed, resumed, must then show the post first with
 * both tags.
 */
package com.obneria.hcatrainer.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obneria.hcatrainer.Beans.LoginData;
import com.obneria.hcatrainer.Community.Activities.MyCommunityActivity;
import com.obneria.hcatrainer.Community.Activities.PostCreateActivity;
import com.obneria.hcatrainer.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import backend.Store;

/** Job 62: a post with hashtags and a picture, then seen in the feed. */
public class PostCreateTest extends CommunityTest {

    /**
     * The main looper's clock is advanced rather than the test sleeping, so the delayed suggestion
     * request fires inside the test.
     */
    private static void typeTag(PostCreateActivity screen, String text) {
        ((EditText) screen.findViewById(R.id.etHashTag)).setText(text);
        // Suggestions are asked for after a 300 ms pause in typing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void postsWithHashtagsAndAPictureAndShowsInTheFeed() {
        LoginData me = loggedInTrainer(newEmail("author"), true);
        // The feed is kept as a controller so that returnTo can pause and resume it at the end.
        ActivityController<MyCommunityActivity> feed = Robolectric.buildActivity(MyCommunityActivity.class,
                new Intent(context(), MyCommunityActivity.class)).setup();
        feed.get().findViewById(R.id.fbAddItem).performClick();
        PostCreateActivity screen = Robolectric.buildActivity(PostCreateActivity.class,
                shadowOf(feed.get()).getNextStartedActivity()).setup().get();
        String title = "Leg day " + System.nanoTime();
        ((EditText) screen.findViewById(R.id.etPostTitle)).setText(title);
        ((EditText) screen.findViewById(R.id.etDescription)).setText("Squats and lunges");

        LinearLayout suggestions = screen.findViewById(R.id.llSuggestions);
        typeTag(screen, "#mealpr");
        // The partial tag must match exactly one stored tag, #mealprep, for the strip to hold a
        // single suggestion.
        idleUntil("the suggested tag", () -> suggestions.getChildCount() == 1);
        assertEquals("#mealprep", ((TextView) suggestions.getChildAt(0)).getText().toString());
        suggestions.getChildAt(0).performClick();
        // A time-stamped tag is unknown to the store, so adding it creates the new hashtag row
        // checked at the end.
        String fresh = "legs" + System.nanoTime();
        typeTag(screen, "#" + fresh);
        screen.findViewById(R.id.btnAddHashTag).performClick();
        RecyclerView tags = screen.findViewById(R.id.rvHashTags);
        idleUntil("two tags", () -> tags.getAdapter().getItemCount() == 2);

        RecyclerView images = screen.findViewById(R.id.rvImages);
        // Row 0 of the images list is the tile that starts picking; once a picture arrives the
        // list holds two rows.
        row(images, 0).findViewById(R.id.flParent).performClick();
        IntentForResult picking = shadowOf(screen).getNextStartedActivityForResult();
        // The result carries an 8 by 8 bitmap under the data extra, the way a camera thumbnail is
        // returned.
        shadowOf(screen).receiveResult(picking.intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        idleUntil("the uploaded picture", () -> images.getAdapter().getItemCount() == 2);
        screen.findViewById(R.id.btnPost).performClick();
        // The form finishes itself once the post is sent, which is the sign the request completed.
        idleUntil("the post sent", screen::isFinishing);

        Map<String, Object> post = backend.store().first(Store.POSTS, "post_title", title);
        assertEquals(me.getId(), post.get("created_by"));
        // Hashtags are stored as one comma-separated string, so two tags split into two parts.
        assertEquals(2, ((String) post.get("hashtags")).split(",").length);
        assertTrue(backend.store().first(Store.HASHTAGS, "name", fresh) != null);
        // The stored URL of the first upload made with this trainer's token must be the post's
        // first image URL.
        assertEquals(mine("images/upload").get(0).files.values().iterator().next().url,
                ((List<Map<String, Object>>) post.get("images")).get(0).get("image_url"));

        returnTo(feed);
        RecyclerView posts = feed.get().findViewById(R.id.rvCommunity);
        assertEquals(title, ((TextView) row(posts, 0).findViewById(R.id.tvPostTitle)).getText().toString());
        assertEquals(2, ((RecyclerView) row(posts, 0).findViewById(R.id.rvRecHashTag)).getAdapter().getItemCount());
    }
}
