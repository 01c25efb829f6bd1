/*
 * Checks my profile and the screens it leads to, each using a trainer set up by ProfileTest with
 * 80 kg, a 72 kg target and 70 in. The photo test runs the crop screen itself: the picker result
 * carries a real PNG, the crop button's result is handed back to my profile, and the upload is
 * then matched in the store and in the preferences. The goal test adds a second weight through the
 * API so the chart has two points. The ratings test opens its screen from a review push on the
 * dashboard.
 */
package com.obneria.hcatrainer.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.obneria.hcatrainer.Beans.LoginData;
import com.obneria.hcatrainer.DashboardLoginSplash.Fragments.MyProfileActivity;
import com.obneria.hcatrainer.DashboardLoginSplash.MyProfile.GoalProfileActivity;
import com.obneria.hcatrainer.R;
import com.obneria.hcatrainer.Utils.AppPref;
import com.obneria.hcatrainer.Utils.Constants;
import com.obneria.hcatrainer.Utils.Utils;
import com.obneria.hcatrainer.user.activity.UserReviewRatingActivity;
import com.theartofdev.edmodo.cropper.CropImageActivity;
import com.willy.ratingbar.ScaleRatingBar;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.view.LineChartView;

import backend.Request;

/** Jobs 21, 22, 24 and 27: my profile, a new photo through the crop screen, goal history, my ratings. */
public class MyProfileTest extends ProfileTest {

    @Test
    public void myProfileShowsNameMailWeightsCityAndJoinDate() throws Exception {
        LoginData trainer = profiledTrainer("profile");
        // City and country are static fields the profile reads for tvLocation; ProfileTest clears
        // the city after each test.
        Constants.City = "Leeds";
        Constants.Country = "United Kingdom";
        MyProfileActivity screen = openMyProfile();

        assertEquals(trainer.getFullName(), text(screen, R.id.tvUserName));
        assertEquals(trainer.getEmailId(), text(screen, R.id.tvMailId));
        assertEquals("80.0 KG", text(screen, R.id.tvCurrWeight));
        assertEquals("72.0 KG", text(screen, R.id.tvTargetWeight));
        // A target below the current weight gives the weight-loss text.
        assertEquals(screen.getString(R.string.weight_lose), text(screen, R.id.tvWeightstatus));
        assertEquals("Leeds, United Kingdom", text(screen, R.id.tvLocation));
        // The created-on value is in seconds, so it is multiplied by 1000 into milliseconds before
        // formatting.
        assertEquals("User since " + Utils.getFormattedDate(Long.parseLong(trainer.getCreatedOn()) * 1000),
                text(screen, R.id.tvJoinDate));
    }

    @Test
    public void aCroppedPhotoIsUploadedAndBecomesTheProfilePicture() throws Exception {
        LoginData trainer = profiledTrainer("photo");
        MyProfileActivity screen = openMyProfile();
        screen.findViewById(R.id.ivUserProfile).performClick();
        Intent toCrop = started(CropImageActivity.class);

        File picture = new File(context().getCacheDir(), "gallery.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A 300 by 200 PNG written to the cache directory gives the crop screen an image it
            // can decode.
            Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, toCrop).setup().get();
        // The crop screen starts its own image picker; answering it with the file's Uri loads the
        // picture.
        Intent pick = shadowOf(crop).getNextStartedActivity();
        shadowOf(crop).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // The crop button is found by its "crop" tag; tapping it sets RESULT_OK and the result
        // intent that my profile receives next.
        crop.getWindow().getDecorView().findViewWithTag("crop").performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        shadowOf(screen).receiveResult(toCrop, Activity.RESULT_OK, shadowOf(crop).getResultIntent());
        settle();

        Request.Upload photo = sent("users/upload_profile_image").get(0).files.get("profile_image");
        // The store keeps the upload's url as the profile image, and the preference value ends
        // with that url.
        assertEquals(photo.url, backend.store().trainerByEmail(trainer.getEmailId()).get("profile_image"));
        assertTrue(AppPref.getProfileImage(screen).endsWith(photo.url));
    }

    @Test
    public void goalShowsTheWeightHistoryChartAndTheServersAdvice() throws Exception {
        LoginData trainer = profiledTrainer("goal");
        // A second weight of 78, after the 80 from sign-up, gives the history two points.
        api().updateMyProfile(trainer.getSecureToken(), Collections.singletonMap("user_weight", "78")).execute();
        openMyProfile().findViewById(R.id.llGoal).performClick();
        GoalProfileActivity goal = open(GoalProfileActivity.class);
        settle();

        assertEquals(1, sent("user_weights/get_list").size());
        List<PointValue> points = ((LineChartView) goal.findViewById(R.id.lcWeight)).getLineChartData().getLines().get(0).getValues();
        assertEquals(2, points.size());
        assertEquals(80f, points.get(0).getY(), 0f);
        assertEquals(78f, points.get(1).getY(), 0f);
        // A current 78 kg against a 72 kg target leaves 6 kg to lose.
        assertEquals("6 kg to lose to reach your target.", text(goal, R.id.tvDynamicMessage));
        assertEquals("72.0 KG", text(goal, R.id.tvTargetWeight));
    }

    @Test
    public void aReviewPushOpensMyRatingsWithTheirSpread() {
        LoginData trainer = trainer("rated");
        List<Map<String, Object>> clients = backend.store().appUsers();
        backend.store().addTrainerReview((String) clients.get(0).get("id"), trainer.getId(), 5, "Great coach");
        // Two reviews from the first two app users, rated 5 and 4, give a count of two with one
        // review in each of those stars.
        Map<String, Object> review = backend.store().addTrainerReview((String) clients.get(1).get("id"), trainer.getId(), 4, "Helpful");

        // The "UTRV" push type, together with the review id, makes the dashboard open my ratings.
        openDashboard("UTRV", (String) review.get("id"));
        UserReviewRatingActivity screen = open(UserReviewRatingActivity.class);
        settle();

        assertEquals(trainer.getId(), sent("trainer_reviews/get_list").get(0).field("trainer_id"));
        assertEquals("Reviews (2)", text(screen, R.id.tvReviewCount));
        assertEquals("(1)", text(screen, R.id.tvStar5));
        assertEquals("(1)", text(screen, R.id.tvStar4));
        assertEquals("(0)", text(screen, R.id.tvStar1));
        // One review in two is five stars, so the five-star bar sits at 50; the average of 5 and 4
        // is 4.5.
        assertEquals(50, ((SeekBar) screen.findViewById(R.id.sb5)).getProgress());
        assertEquals("4", text(screen, R.id.tvRate));
        assertEquals(4.5f, ((ScaleRatingBar) screen.findViewById(R.id.rbItem)).getRating(), 0f);
        assertEquals(2, ((RecyclerView) screen.findViewById(R.id.rvComments)).getAdapter().getItemCount());
    }
}
