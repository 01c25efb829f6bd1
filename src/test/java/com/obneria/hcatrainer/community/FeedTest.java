/*
 * Drives the community feed through the real activity against the test backend. In the first test
 * a coach posts, then a fresh reader signs in and follows the coach; the feed's people strip and
 * post list are then read row by row. The second test adds twelve posts and reaches every page by
 * repeatedly asking the list for its last shown row.
 */
package com.obneria.hcatrainer.community;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obneria.hcatrainer.Beans.LoginData;
import com.obneria.hcatrainer.Community.Activities.MyCommunityActivity;
import com.obneria.hcatrainer.R;

import org.junit.Test;

import backend.Store;

/** Job 61: the feed with the people strip and paging. */
public class FeedTest extends CommunityTest {

    @Test
    public void showsThePeopleIFollowAndTheNewestPosts() {
        LoginData coach = member("Cora Coach " + System.nanoTime());
        String title = "Morning run " + System.nanoTime();
        post(title);
        // Signing in the reader after the coach posts makes the reader's token the one the follow
        // and the feed use.
        loggedInTrainer(newEmail("reader"), true);
        follow(coach.getId());

        MyCommunityActivity feed = openFeed();
        RecyclerView people = feed.findViewById(R.id.rvPersons);
        idleUntil("the people strip", () -> people.getAdapter() != null && people.getAdapter().getItemCount() == 1);
        assertEquals(coach.getFullName(), ((TextView) row(people, 0).findViewById(R.id.tvName)).getText().toString());
        RecyclerView posts = feed.findViewById(R.id.rvCommunity);
        assertEquals(title, ((TextView) row(posts, 0).findViewById(R.id.tvPostTitle)).getText().toString());

    }

    @Test
    public void scrollingToTheEndLoadsEveryPage() {
        loggedInTrainer(newEmail("poster"), true);
        for (int i = 0; i < 12; i++) post("Tip " + i + " " + System.nanoTime());
        MyCommunityActivity feed = openFeed();
        RecyclerView posts = feed.findViewById(R.id.rvCommunity);
        // The total counts every post in the store not marked deleted, not only these twelve, so
        // posts left by earlier tests are part of what the loop must reach.
        int all = backend.store().rows(Store.POSTS, p -> !"1".equals(p.get("is_deleted"))).size();
        assertEquals(10, posts.getAdapter().getItemCount());

        // Each pass asks for the last shown row and waits for the count to grow past it; the
        // wait's description names which page stalled.
        while (posts.getAdapter().getItemCount() < all) {
            int shown = posts.getAdapter().getItemCount();
            row(posts, shown - 1);
            idleUntil("the page after " + shown + " of " + all + " posts", () -> posts.getAdapter().getItemCount() > shown);
        }
        assertEquals(all, posts.getAdapter().getItemCount());
    }
}
