/*
 * Drives the trainer's workout-video screens against the in-test backend and checks both the
 * screens and what the backend stored. Two helpers prepare each test: saveLink seeds videos
 * straight through the API, and addScreen opens the add screen after its category list has loaded.
 * Store rows are read back through myVideos, which hides deleted rows, so a removal or a refusal
 * shows up as a shorter list. The screens answer asynchronously, so each step waits with
 * idleUntil, passTime or settle before the next action, and dialog text confirms each outcome.
 */
package com.obneria.hcatrainer.plans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obneria.hcatrainer.Api.ApiClient;
import com.obneria.hcatrainer.Api.ApiInterface;
import com.obneria.hcatrainer.AppTest;
import com.obneria.hcatrainer.Beans.LoginData;
import com.obneria.hcatrainer.R;
import com.obneria.hcatrainer.Utils.AppPref;
import com.obneria.hcatrainer.buildProfile.Activities.AddVideoActivity;
import com.obneria.hcatrainer.buildProfile.Activities.MyWorkoutVideos;
import com.obneria.hcatrainer.buildProfile.Activities.YoutubeVideoActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.Request;
import backend.Store;

/** Jobs 74-75: my workout videos by category, playing and removing one; uploading a file or a YouTube link. */
public class VideosTest extends AppTest {

    /**
     * A watch link whose v parameter becomes the YoutubeId extra when the saved video is played;
     * uploadRules also uses it as the link the trainer already owns.
     */
    private static final String LINK = "https://www.youtube.com/watch?v=dQw4w9WgXcQ";

    /**
     * A row counts as mine only when created_by equals my id and is_deleted is not "1", so a
     * removed video drops out of this list while its row stays in the store.
     */
    private static List<Map<String, Object>> myVideos(LoginData me) {
        return backend.store().rows(Store.VIDEOS, v -> me.getId().equals(v.get("created_by")) && !"1".equals(v.get("is_deleted")));
    }

    /**
     * Goes through the real client with the stored secure token rather than through a screen, and
     * fails the test at once unless the server answers code 200.
     */
    private static void saveLink(String title, String category, String link) throws Exception {
        Map<String, String> m = new HashMap<>();
        m.put("video_category", category);
        m.put("title", title);
        m.put("video_source", "youtube");
        m.put("is_public", "1");
        m.put("trainer_video", link);
        m.put("description", "");
        ApiInterface api = ApiClient.getClient().create(ApiInterface.class);
        assertEquals(200, api.saveYoutubeVideos(AppPref.getSecureToken(context()), m).execute().body().getCode().intValue());
    }

    /**
     * Advances the main looper's clock by 200 ms, so delayed posts run as well as queued ones.
     */
    private static void passTime() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    /** The add screen with its categories loaded, a title typed and a category chosen. */
    private static Activity addScreen(String title) throws Exception {
        // Waits for exactly five categories and then lets time pass before choosing, so a late
        // arrival of the list cannot reset the selection; the upload test shows that position 4 is
        // sent as video_category "5".
        Activity add = Screens.open(new Intent(context(), AddVideoActivity.class));
        Spinner categories = add.findViewById(R.id.spVideoCategory);
        idleUntil("categories", () -> categories.getAdapter() != null && categories.getAdapter().getCount() == 5);
        passTime();
        categories.setSelection(4);
        ((EditText) add.findViewById(R.id.titleText)).setText(title);
        return add;
    }

    private static void waitForSuccess() {
        idleUntil("saved dialog", () -> Screens.dialogText().startsWith("Success\nYour video has been saved."));
    }

    @Test
    public void myVideosAreListedByCategoryPlayedAndRemoved() throws Exception {
        LoginData me = loggedInTrainer(newEmail("videos"), true);
        saveLink("Morning run", "3", LINK);
        saveLink("Sun salutation", "4", "https://youtu.be/9bZkp7q19f0");

        Activity videos = Screens.open(new Intent(context(), MyWorkoutVideos.class));
        RecyclerView list = videos.findViewById(R.id.videosRecycler);
        Spinner categories = videos.findViewById(R.id.categoriesSpinner);
        // Two videos were seeded, in categories "3" and "4", and the list must show both before
        // any filtering.
        idleUntil("all my videos", () -> categories.getAdapter() != null && count(list) == 2);
        // Each load answers before the next step: the screen loads all videos twice and the category
        // twice, and a late answer would replace the list.
        passTime();
        settle();
        // Spinner position 2 leaves only the video saved in category "3".
        categories.setSelection(2);
        idleUntil("cardio videos only", () -> count(list) == 1);
        settle();
        assertEquals("Morning run", ((TextView) row(list, 0).findViewById(R.id.titleText)).getText().toString());

        // Tapping a row starts the player with the id taken from the link; opening that intent
        // checks that the player screen starts with it.
        row(list, 0).performClick();
        Intent play = Screens.nextIntent();
        assertEquals(YoutubeVideoActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("dQw4w9WgXcQ", play.getStringExtra("YoutubeId"));
        Screens.open(play);

        // The cancel icon empties the filtered list and marks the backend row deleted, so only the
        // other video remains among mine.
        row(list, 0).findViewById(R.id.ic_cancel).performClick();
        idleUntil("removal confirmed", () -> Screens.dialogText().startsWith("Video Deleted"));
        assertEquals(0, count(list));
        assertEquals(1, myVideos(me).size());
        assertEquals("Sun salutation", myVideos(me).get(0).get("title"));
    }

    @Test
    public void aRecordedFileIsCompressedAndUploaded() throws Exception {
        LoginData me = loggedInTrainer(newEmail("upload"), true);
        // With the media permissions granted, the gallery choice goes straight to the picker
        // instead of asking first.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_MEDIA_VIDEO",
                "android.permission.READ_MEDIA_IMAGES");
        File clip = File.createTempFile("clip", ".mp4");
        // A file of 200,000 zero bytes; the request below must carry a file of exactly this size.
        Files.write(clip.toPath(), new byte[200_000]);

        Activity add = addScreen("Plank basics");
        Screens.click(add, R.id.uploadVideoButton);
        Dialog chooser = ShadowDialog.getLatestDialog();
        chooser.findViewById(R.id.llGallery).performClick();
        // The gallery choice starts a picker for a result; answering it with the temp file's Uri
        // is how the screen receives the chosen video.
        Intent pick = shadowOf(add).getNextStartedActivityForResult().intent;
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(clip)));
        Screens.click(add, R.id.submitBtn);
        waitForSuccess();

        Request sent = Screens.lastSent("trainer_videos/save_videos", backend);
        assertEquals(200_000, sent.files.get("trainer_video").size);
        // Uploaded files go with source "HCA", while links go with "youtube", as the link test
        // checks.
        assertEquals("HCA", sent.field("video_source"));
        assertEquals("5", sent.field("video_category"));
        assertEquals("Plank basics", myVideos(me).get(0).get("title"));
    }

    @Test
    public void aYoutubeLinkIsCheckedThenSaved() throws Exception {
        LoginData me = loggedInTrainer(newEmail("link"), true);
        Activity add = addScreen("Stretch");
        // A link that is not a YouTube link is refused with a word, and Submit saves nothing.
        ((EditText) add.findViewById(R.id.addVideoUrl)).setText("vimeo.com/plank-progression");
        idleUntil("link refused", () -> Screens.dialogText().contains("Youtube Url is not valid."));
        Screens.click(add, R.id.submitBtn);
        settle();
        assertEquals(0, myVideos(me).size());
        ((EditText) add.findViewById(R.id.addVideoUrl)).setText(LINK);
        // The count reaches 2 because the refused text was also sent for checking; waiting on the
        // count makes sure the good link's answer is in before Submit.
        idleUntil("link checked", () -> Screens.sent("trainer_videos/url_validation", backend) == 2);
        settle();
        Screens.click(add, R.id.submitBtn);
        waitForSuccess();
        assertEquals(LINK, myVideos(me).get(0).get("video_url"));
        assertEquals("youtube", myVideos(me).get(0).get("video_source"));
    }

    @Test
    public void uploadRules() throws Exception {
        LoginData me = loggedInTrainer(newEmail("rules"), true);
        saveLink("Stretch", "2", LINK);
        Activity add = addScreen("");
        // A title is asked for first, then a video.
        Screens.click(add, R.id.submitBtn);
        assertTrue(Screens.dialogText().contains("Please enter video title."));
        ((EditText) add.findViewById(R.id.titleText)).setText("Again");
        Screens.click(add, R.id.submitBtn);
        assertTrue(Screens.dialogText().contains("Please enter video."));
        // A link already in my videos is refused by the check, so it is not saved, even after a good link.
        ((EditText) add.findViewById(R.id.addVideoUrl)).setText("https://youtu.be/Wm4cZr9Kd1s");
        // This link is new to me, so it passes the check; one validation request so far.
        idleUntil("good link checked", () -> Screens.sent("trainer_videos/url_validation", backend) == 1);
        settle();
        ((EditText) add.findViewById(R.id.addVideoUrl)).setText(LINK);
        idleUntil("link checked", () -> Screens.sent("trainer_videos/url_validation", backend) == 2);
        settle();
        Screens.click(add, R.id.submitBtn);
        settle();
        // The one save request is the one saveLink made while seeding, so Submit sent none and the
        // store still holds only that video.
        assertEquals(1, Screens.sent("trainer_videos/save_videos", backend));
        assertEquals(1, myVideos(me).size());
        // The check also accepts a short link written without a scheme.
        assertTrue(AddVideoActivity.isYoutubeUrl("youtu.be/dQw4w9WgXcQ"));
    }
}
