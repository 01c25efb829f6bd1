/*
 * Checks that the two media items of one post open their own screens. The picture item starts the
 * full-screen image activity with the picture's URL. The video item starts the player with only
 * the video id taken from the watch URL, and the player then shows that id. Each started intent is
 * taken from the feed and built by hand with Robolectric.
 */
package com.obneria.hcatrainer.community;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obneria.hcatrainer.Community.Activities.FullscreenImageActivity;
import com.obneria.hcatrainer.Community.Activities.MyCommunityActivity;
import com.obneria.hcatrainer.R;
import com.obneria.hcatrainer.buildProfile.Activities.YoutubeVideoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Job 65: a post's picture full screen and its YouTube video in the player. */
public class MediaTest extends CommunityTest {

    @Test
    public void opensThePictureAndPlaysTheVideo() {
        loggedInTrainer(newEmail("filmmaker"), true);
        // The picture URL points at the same test server as the API, with the service path removed
        // and a file path added.
        String picture = backend.baseUrl().replace("/trainer-web-service/V3/", "") + "/files/catalog/recipe_1.png";
        post("Form check " + System.nanoTime(), "post_images", picture,
                "youtube_url", "https://www.youtube.com/watch?v=dQw4w9WgXcQ");
        MyCommunityActivity feed = openFeed();
        RecyclerView media = row(feed.findViewById(R.id.rvCommunity), 0).findViewById(R.id.rvContent);
        // One picture and one video make two media rows, with the picture at index 0 and the video
        // at index 1, as the clicks below assume.
        assertEquals(2, media.getAdapter().getItemCount());

        row(media, 0).findViewById(R.id.ivContent).performClick();
        Intent full = shadowOf(feed).getNextStartedActivity();
        assertEquals(FullscreenImageActivity.class.getName(), full.getComponent().getClassName());
        assertEquals(picture, full.getStringExtra("url"));
        Robolectric.buildActivity(FullscreenImageActivity.class, full).setup();

        row(media, 1).findViewById(R.id.ivContent).performClick();
        Intent video = shadowOf(feed).getNextStartedActivity();
        // The extra holds only the id after v= in the watch URL, not the whole URL.
        assertEquals("dQw4w9WgXcQ", video.getStringExtra("YoutubeId"));
        YoutubeVideoActivity player = Robolectric.buildActivity(YoutubeVideoActivity.class, video).setup().get();
        ViewGroup view = player.findViewById(R.id.youtubePlay);
        // The wait passes once the first child of the player container is a text view showing the
        // id.
        idleUntil("the video loaded", () -> "dQw4w9WgXcQ".equals(((TextView) view.getChildAt(0)).getText().toString()));
    }
}
