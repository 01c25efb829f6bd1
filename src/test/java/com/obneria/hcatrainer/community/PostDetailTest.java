/*
 * Opens a post's detail from the feed as a second trainer and checks the title and the one comment
 * the author left through the API. It then posts a comment from the detail screen, which must grow
 * the list and the counter to two and clear the input field. Finally it likes the post: the count
 * shows at once and the like is stored afterwards.
 */
package com.obneria.hcatrainer.community;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obneria.hcatrainer.Community.Activities.MyCommunityActivity;
import com.obneria.hcatrainer.Community.Activities.PostDetailActivity;
import com.obneria.hcatrainer.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import backend.Store;

/** Job 64: a post's details, its comments and a new comment. */
public class PostDetailTest extends CommunityTest {

    @Test
    public void showsThePostAndItsCommentsAndAddsOne() {
        loggedInTrainer(newEmail("writer"), true);
        String title = "Recovery tips " + System.nanoTime();
        String id = post(title);
        comment(id, "Sleep more");
        // Switching to a reader makes the new comment and the like come from someone other than
        // the author.
        loggedInTrainer(newEmail("reader"), true);
        MyCommunityActivity feed = openFeed();
        // Clicking the row's parent layout opens the detail; the intent is taken from the feed and
        // built by hand.
        row(feed.findViewById(R.id.rvCommunity), 0).findViewById(R.id.llParent).performClick();
        Intent opening = shadowOf(feed).getNextStartedActivity();
        PostDetailActivity detail = Robolectric.buildActivity(PostDetailActivity.class, opening).setup().get();
        assertEquals(title, ((TextView) detail.findViewById(R.id.tvPostTitle)).getText().toString());
        RecyclerView comments = detail.findViewById(R.id.rvComments);
        idleUntil("the comment", () -> comments.getAdapter() != null && comments.getAdapter().getItemCount() == 1);
        assertEquals("Sleep more", ((TextView) row(comments, 0).findViewById(R.id.tvComment)).getText().toString());

        ((EditText) detail.findViewById(R.id.etComment)).setText("And stretch");
        detail.findViewById(R.id.tvPost).performClick();
        TextView count = detail.findViewById(R.id.tvComments);
        // Both the list and the counter must reach two, since checking only one could pass before
        // the other updates.
        idleUntil("two comments", () -> comments.getAdapter().getItemCount() == 2 && count.getText().toString().equals("2"));
        assertEquals(2, backend.store().where(Store.POST_COMMENTS, "post_id", id).size());
        // After a successful send the input field is empty.
        assertEquals("", ((EditText) detail.findViewById(R.id.etComment)).getText().toString());

        detail.findViewById(R.id.tvLikes).performClick();
        // The like count reads 1 straight after the click, before the stored like is awaited
        // below.
        assertEquals("1", ((TextView) detail.findViewById(R.id.tvLikes)).getText().toString());
        idleUntil("the like stored", () -> backend.store().where(Store.POST_LIKES, "post_id", id).size() == 1);
    }
}
