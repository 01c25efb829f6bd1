package com.obneria.hcatrainer.profile;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obneria.hcatrainer.Beans.LoginData;
import com.willy.ratingbar.ScaleRatingBar;
import com.obneria.hcatrainer.R;
import com.obneria.hcatrainer.user.activity.UserReviewRatingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;
import java.util.Map;

/** Job 27: my ratings and reviews, opened from a review push. */
public class RatingsTest extends ProfileTest {

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void aReviewPushOpensMyRatingsWithTheirSpread() {
        LoginData trainer = trainer("rated");
        List<Map<String, Object>> clients = backend.store().appUsers();
        backend.store().addTrainerReview((String) clients.get(0).get("id"), trainer.getId(), 5, "Great coach");
        Map<String, Object> review = backend.store().addTrainerReview((String) clients.get(1).get("id"), trainer.getId(), 4, "Helpful");

        openDashboard("UTRV", (String) review.get("id"));
        UserReviewRatingActivity screen = Robolectric.buildActivity(UserReviewRatingActivity.class,
                started(UserReviewRatingActivity.class)).setup().get();
        settle();

        assertEquals(trainer.getId(), sent("trainer_reviews/get_list").get(0).field("trainer_id"));
        assertEquals("Reviews (2)", text(screen, R.id.tvReviewCount));
        assertEquals("(1)", text(screen, R.id.tvStar5));
        assertEquals("(1)", text(screen, R.id.tvStar4));
        assertEquals("(0)", text(screen, R.id.tvStar1));
        assertEquals(50, ((SeekBar) screen.findViewById(R.id.sb5)).getProgress());
        assertEquals("4", text(screen, R.id.tvRate));
        assertEquals(4.5f, ((ScaleRatingBar) screen.findViewById(R.id.rbItem)).getRating(), 0f);
        assertEquals(2, ((RecyclerView) screen.findViewById(R.id.rvComments)).getAdapter().getItemCount());
    }
}
