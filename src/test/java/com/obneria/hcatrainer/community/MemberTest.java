/*
 * Tests a member's profile opened from the feed: its counts, the follow button, reporting a post,
 * and the follower and following lists with text search, voice search and paging. openCoachProfile
 * builds the scene through the API, signing in as several members in turn, and fills the three
 * fields the tests read afterwards. names settles pending loads before reading rows, because the
 * follower list loads more than once and a late answer would overwrite a search result.
 */
package com.obneria.hcatrainer.community;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obneria.hcatrainer.Beans.LoginData;
import com.obneria.hcatrainer.Community.Activities.FollowerListActivity;
import com.obneria.hcatrainer.Community.Activities.MyCommunityActivity;
import com.obneria.hcatrainer.Community.Activities.UsersCommunity;
import com.obneria.hcatrainer.R;
import com.obneria.hcatrainer.Utils.Constants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.Store;

/** Jobs 67 and 68: a member's profile and posts, following from there, and the follow lists. */
public class MemberTest extends CommunityTest {

    /**
     * Set by openCoachProfile, so each test calls it before reading these.
     */
    private LoginData coach, fan, idol;

    /** A coach with two posts, one follower (the fan) and one followed member (the idol). */
    private UsersCommunity openCoachProfile() {
        // Each member call signs that member in, so the two posts and the follow of the idol are
        // made as the coach, the last member created here.
        idol = member("Ida Idol " + System.nanoTime());
        fan = member("Finn Fan " + System.nanoTime());
        coach = member("Carl Coach " + System.nanoTime());
        post("First " + System.nanoTime());
        post("Second " + System.nanoTime());
        follow(idol.getId());
        // Signing back in as the fan makes the fan follow the coach, which gives the coach one
        // follower and one followed member.
        loggedInTrainer(fan.getEmailId(), true);
        follow(coach.getId());
        // A fresh reader signs in last and follows no one, so the profile button starts at Follow.
        member("Rae Reader " + System.nanoTime());

        MyCommunityActivity feed = openFeed();
        // The test relies on row 0 being a coach post, the newest one created, so its avatar opens
        // the coach's profile.
        row(feed.findViewById(R.id.rvCommunity), 0).findViewById(R.id.ivUserProfile).performClick();
        UsersCommunity profile = Robolectric.buildActivity(UsersCommunity.class,
                shadowOf(feed).getNextStartedActivity()).setup().get();
        RecyclerView posts = profile.findViewById(R.id.rvCommunity);
        idleUntil("the coach's posts", () -> posts.getAdapter() != null && posts.getAdapter().getItemCount() == 2);
        return profile;
    }

    private static String text(UsersCommunity profile, int id) {
        return ((TextView) profile.findViewById(id)).getText().toString();
    }

    @Test
    public void showsAMembersPostsAndFollowsThem() {
        UsersCommunity profile = openCoachProfile();
        assertEquals(coach.getFullName(), text(profile, R.id.tvUserName));
        // One each: the fan follows the coach, and the coach follows the idol.
        assertEquals("Follower: 1", text(profile, R.id.tvFollowers));
        assertEquals("Following: 1", text(profile, R.id.tvFollowings));
        assertEquals("Follow", text(profile, R.id.tvFollow));

        // The label changes to Unfollow right after the click. The store then holds two follows of
        // the coach, the fan's and the reader's.
        profile.findViewById(R.id.followView).performClick();
        assertEquals("Unfollow", text(profile, R.id.tvFollow));
        idleUntil("the follow stored", () -> backend.store().where(Store.FOLLOWS, "following_id", coach.getId()).size() == 2);

        // Another member's post in the profile can be reported.
        RecyclerView posts = profile.findViewById(R.id.rvCommunity);
        // The report is stored by post id, so the id is looked up from the title shown in row 1.
        String postId = (String) backend.store().first(Store.POSTS, "post_title",
                ((TextView) row(posts, 1).findViewById(R.id.tvPostTitle)).getText().toString()).get("id");
        row(posts, 1).findViewById(R.id.ivOptions).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        menu.findViewById(R.id.tvReportPost).performClick();
        idleUntil("the report stored", () -> backend.store().first(Store.POST_REPORTS, "post_id", postId) != null);
    }

    private static List<String> names(FollowerListActivity list) {
        RecyclerView rv = list.findViewById(R.id.rvfollower);
        // Every load answered: the screen loads twice on opening, and a late answer would replace a search.
        settle();
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++)
            out.add(((TextView) row(rv, i).findViewById(R.id.tvName)).getText().toString());
        return out;
    }

    @Test
    public void listsTheMembersFollowersAndFollowing() {
        UsersCommunity profile = openCoachProfile();
        // The idol follows the coach too, as the companion app does.
        backend.store().insert(Store.FOLLOWS, new HashMap<>(Map.of("follower_id", idol.getId(), "following_id", coach.getId())));
        profile.findViewById(R.id.tvFollowers).performClick();
        Intent followers = shadowOf(profile).getNextStartedActivity();
        // The list screen gets the profile owner's id in Constants.DATA.
        assertEquals(coach.getId(), followers.getStringExtra(Constants.DATA));
        FollowerListActivity list = Robolectric.buildActivity(FollowerListActivity.class, followers).setup().get();
        assertEquals("Follower", ((TextView) list.findViewById(R.id.tvTitle)).getText().toString());
        // The fan is expected before the idol, the order in which their follows were stored.
        assertEquals(List.of(fan.getFullName(), idol.getFullName()), names(list));
        // A search by name replaces the list with the followers it finds.
        ((EditText) list.findViewById(R.id.atSearch)).setText(idol.getFullName());
        // The search runs from the text change, and settle lets it answer before the rows are
        // read.
        settle();
        assertEquals(List.of(idol.getFullName()), names(list));
        // A search that finds no one empties the list.
        ((EditText) list.findViewById(R.id.atSearch)).setText("Zelda");
        settle();
        assertEquals(List.of(), names(list));
        // With twelve followers, a voice search after scrolling to the second page shows its matches only.
        for (int i = 0; i < 10; i++) {
            // Each extra follower is a bare user row holding only a name, inserted straight into
            // the store. With the fan and the idol that makes twelve followers.
            Map<String, Object> extra = backend.store().insert(Store.USERS, new HashMap<>(Map.of("full_name", "Fay Fan " + i)));
            backend.store().insert(Store.FOLLOWS, new HashMap<>(Map.of("follower_id", extra.get("id"), "following_id", coach.getId())));
        }
        ((EditText) list.findViewById(R.id.atSearch)).setText("");
        // Clearing the search brings back the unfiltered list from its first page.
        settle();
        // The count reaches twelve only once the second page has been added to the first.
        idleUntil("the second page", () -> names(list).size() == 12);
        list.findViewById(R.id.imSpeak).performClick();
        // The mic starts an activity for a result. Answering it with RESULT_OK and the idol's name
        // as the one recognized phrase runs the voice search.
        shadowOf(list).receiveResult(shadowOf(list).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(List.of(idol.getFullName()))));
        settle();
        // Only the match is shown, so the voice search replaced the paged list rather than adding
        // to it.
        assertEquals(List.of(idol.getFullName()), names(list));

        profile.findViewById(R.id.tvFollowings).performClick();
        FollowerListActivity following = Robolectric.buildActivity(FollowerListActivity.class,
                shadowOf(profile).getNextStartedActivity()).setup().get();
        assertEquals("Following", ((TextView) following.findViewById(R.id.tvTitle)).getText().toString());
        // The coach's following list holds only the idol, whom the coach followed in
        // openCoachProfile.
        List<String> idols = names(following);
        assertEquals(1, idols.size());
        assertEquals(idol.getFullName(), idols.get(0));

        // A member's picture opens that member's profile.
        row(following.findViewById(R.id.rvfollower), 0).findViewById(R.id.ivUserImage).performClick();
        Intent next = shadowOf(following).getNextStartedActivity();
        // The idol's id travels in the same extra the profile screen reads.
        assertEquals(idol.getId(), next.getStringExtra(Constants.DATA));
        UsersCommunity idolProfile = Robolectric.buildActivity(UsersCommunity.class, next).setup().get();
        RecyclerView idolPosts = idolProfile.findViewById(R.id.rvCommunity);
        // The idol has no posts, so the wait is for an attached adapter with zero rows.
        idleUntil("the idol's profile, without posts", () -> idolPosts.getAdapter() != null && idolPosts.getAdapter().getItemCount() == 0);
        // The last posts/get_records request sent with the reader's token must carry the idol's
        // id, so the profile asked for the idol's posts.
        assertEquals(idol.getId(), mine("posts/get_records").get(mine("posts/get_records").size() - 1).field("id"));
    }
}
