/*
 * Exercises actions on community posts in the feed: liking and unliking, following and unfollowing
 * with the people strip, deleting one's own post, reporting another member's post with a reason,
 * and the ribbon description. Tests switch the logged-in trainer between posting and acting.
 * post() therefore runs as the earlier trainer, and openFeed() runs as the trainer logged in last.
 * Each action updates the row's label at once, and the backend store is checked afterwards for the
 * stored change.
 */
package com.obneria.hcatrainer.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obneria.hcatrainer.Beans.LoginData;
import com.obneria.hcatrainer.Community.Activities.MyCommunityActivity;
import com.obneria.hcatrainer.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import backend.Store;

/** Job 63: like, follow, delete my own post, report another's, a ribbon's description. */
public class ActOnPostsTest extends CommunityTest {

    /**
     * findViewById's generic return type lets the result be typed as TextView without an explicit
     * cast.
     */
    private static TextView text(View row, int id) {
        return row.findViewById(id);
    }

    @Test
    public void likesAndFollowsFromTheFeedAndTheCountsFollow() {
        LoginData coach = loggedInTrainer(newEmail("coach"), true);
        String id = post("Plank challenge " + System.nanoTime());
        loggedInTrainer(newEmail("fan"), true);
        MyCommunityActivity feed = openFeed();
        RecyclerView posts = feed.findViewById(R.id.rvCommunity);

        text(row(posts, 0), R.id.tvLikes).performClick();
        // The row's count changes before the backend has stored the like, so the UI is asserted
        // first and the store is awaited after.
        assertEquals("1", text(row(posts, 0), R.id.tvLikes).getText().toString());
        idleUntil("the like stored", () -> backend.store().where(Store.POST_LIKES, "post_id", id).size() == 1);
        // A second tap undoes the like, both on the row and in the store.
        text(row(posts, 0), R.id.tvLikes).performClick();
        assertEquals("0", text(row(posts, 0), R.id.tvLikes).getText().toString());
        idleUntil("the like taken back", () -> backend.store().where(Store.POST_LIKES, "post_id", id).isEmpty());

        text(row(posts, 0), R.id.tvFollow).performClick();
        assertEquals("Following", text(row(posts, 0), R.id.tvFollow).getText().toString());
        RecyclerView people = feed.findViewById(R.id.rvPersons);
        // Following the post's author adds them to the people strip, which then holds one entry.
        idleUntil("the coach in the people strip", () -> people.getAdapter() != null && people.getAdapter().getItemCount() == 1);
        assertEquals(1, backend.store().where(Store.FOLLOWS, "following_id", coach.getId()).size());
        text(row(posts, 0), R.id.tvFollow).performClick();
        assertEquals("Follow", text(row(posts, 0), R.id.tvFollow).getText().toString());
        // Unfollowing empties the strip; the adapter already exists from the earlier wait.
        idleUntil("the strip emptied", () -> people.getAdapter().getItemCount() == 0);
        assertTrue(backend.store().where(Store.FOLLOWS, "following_id", coach.getId()).isEmpty());
    }

    @Test
    public void myOwnPostOffersDeleteAndGoesAway() {
        loggedInTrainer(newEmail("owner"), true);
        String older = "Older " + System.nanoTime();
        post(older);
        String newer = post("Newer " + System.nanoTime());
        MyCommunityActivity feed = openFeed();
        RecyclerView posts = feed.findViewById(R.id.rvCommunity);

        // On one's own post the options dialog hides Report and shows the delete entry, whose id
        // is tvBlock.
        row(posts, 0).findViewById(R.id.ivOptions).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, menu.findViewById(R.id.tvReportPost).getVisibility());
        menu.findViewById(R.id.tvBlock).performClick();
        // Deleting sets is_deleted to "1" on the post's row in the store instead of removing the
        // row.
        idleUntil("the post removed", () -> "1".equals(backend.store().row(Store.POSTS, newer).get("is_deleted")));
        // settle lets the list finish updating before row 0 is read.
        settle();
        // Only the deleted post leaves the list: the next one moves up.
        assertEquals(older, text(row(posts, 0), R.id.tvPostTitle).getText().toString());
    }

    @Test
    public void anotherMembersPostIsReportedWithAReason() {
        loggedInTrainer(newEmail("poster"), true);
        String id = post("Questionable " + System.nanoTime());
        loggedInTrainer(newEmail("reporter"), true);
        MyCommunityActivity feed = openFeed();
        RecyclerView posts = feed.findViewById(R.id.rvCommunity);

        row(posts, 0).findViewById(R.id.ivOptions).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        // On another member's post the delete entry is hidden and Report is shown instead.
        assertEquals(View.GONE, menu.findViewById(R.id.tvBlock).getVisibility());
        menu.findViewById(R.id.tvReportPost).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        // An empty reason is refused with a toast.
        sheet.findViewById(R.id.send).performClick();
        assertEquals("please enter reason", ShadowToast.getTextOfLatestToast());
        ((EditText) sheet.findViewById(R.id.etreason)).setText("  Spam  ");
        sheet.findViewById(R.id.send).performClick();
        idleUntil("the report stored", () -> !mine("post_report/report_post").isEmpty()
                && ShadowToast.getTextOfLatestToast().startsWith("Thank you"));
        Map<String, Object> report = backend.store().first(Store.POST_REPORTS, "post_id", id);
        assertEquals("Spam", report.get("reason"));
        // Exactly one report request shows that the empty attempt sent nothing.
        assertEquals(1, mine("post_report/report_post").size());
    }

    @Test
    public void aRibbonTellsWhatItStandsFor() {
        // member() creates the trainer whose ribbon is shown, and the follow below makes the
        // description count one follower.
        LoginData coach = member("Rita Ribbon " + System.nanoTime());
        post("Ribbon " + System.nanoTime());
        loggedInTrainer(newEmail("curious"), true);
        follow(coach.getId());
        MyCommunityActivity feed = openFeed();
        View row = row(feed.findViewById(R.id.rvCommunity), 0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.ribbonImg).getVisibility());

        row.findViewById(R.id.ribbonImg).performClick();
        idleUntil("the description", () -> ShadowDialog.getLatestDialog() != null
                && textOf(ShadowDialog.getLatestDialog()).contains("1 follower, 1 posts"));
        assertTrue(textOf(ShadowDialog.getLatestDialog()).startsWith(coach.getFullName()));
        // The ribbon request names the post author's id as trainer_id.
        assertEquals(coach.getId(), mine("trainers/ribbon_details").get(0).field("trainer_id"));
    }
}
