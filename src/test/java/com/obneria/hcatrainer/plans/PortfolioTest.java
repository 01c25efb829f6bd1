/*
 * Checks the portfolio screens against the test backend. The first test opens
 * CreatePortfolioActivity and waits for its fetch. It then feeds a camera-style Bitmap result into
 * the third grid item and expects one stored picture plus a refetch. A long press and confirmation
 * then remove the picture, with another refetch. Progress is tracked by counting get_portfolio
 * requests sent with the session token: one on open, two after the save, three after the delete.
 * The second test only confirms that each of PortfolioActivity's six image views has a background.
 */
package com.obneria.hcatrainer.plans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import androidx.recyclerview.widget.RecyclerView;

import com.obneria.hcatrainer.AppTest;
import com.obneria.hcatrainer.Beans.LoginData;
import com.obneria.hcatrainer.R;
import com.obneria.hcatrainer.buildProfile.Activities.CreatePortfolioActivity;
import com.obneria.hcatrainer.buildProfile.Activities.PortfolioActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import backend.Store;

/** Job 76: my portfolio, a picture added to a box then removed; PortfolioActivity by its Intent. */
public class PortfolioTest extends AppTest {

    /**
     * The store's portfolio rows whose trainer_id equals the logged-in trainer's id.
     */
    private static List<Map<String, Object>> myPictures(LoginData me) {
        return backend.store().where(Store.PORTFOLIO, "trainer_id", me.getId());
    }

    @Test
    public void aPictureIsAddedToABoxThenRemoved() throws Exception {
        LoginData me = loggedInTrainer(newEmail("portfolio"), true);
        Activity portfolio = Screens.open(new Intent(context(), CreatePortfolioActivity.class));
        RecyclerView grid = portfolio.findViewById(R.id.rvPortfolio);
        // The grid is counted only after the screen's first get_portfolio request has reached the
        // backend.
        idleUntil("portfolio loaded", () -> Screens.lastSent("trainer_portfolio/get_portfolio", backend) != null);
        // The grid holds six items before any picture exists.
        assertEquals("profile photo and five boxes", 6, count(grid));

        row(grid, 2).performClick();
        Intent pick = shadowOf(portfolio).getNextStartedActivityForResult().intent;
        // The result carries a 64x48 Bitmap under the data extra, as a camera thumbnail result
        // does.
        Intent taken = new Intent().putExtra("data", Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888));
        shadowOf(portfolio).receiveResult(pick, Activity.RESULT_OK, taken);
        // Waiting for both conditions ensures the screen has saved and also fetched again.
        // Otherwise the grid could be read from the first fetch.
        idleUntil("picture saved and reloaded", () -> myPictures(me).size() == 1
                && Screens.sent("trainer_portfolio/get_portfolio", backend) == 2);
        settle();
        // The picture taken from grid item 2 is stored with category 2.
        assertEquals("2", myPictures(me).get(0).get("category"));
        // The save request uploaded a non-empty portfolio_image file part.
        assertTrue(Screens.lastSent("trainer_portfolio/save_portfolio", backend).files.get("portfolio_image").size > 0);

        row(grid, 2).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvOk).performClick();
        // The delete is confirmed through the dialog's tvOk and followed by a third fetch. The
        // grid size stays six.
        idleUntil("picture removed", () -> myPictures(me).isEmpty() && Screens.sent("trainer_portfolio/get_portfolio", backend) == 3);
        assertEquals(6, count(grid));
    }

    @Test
    public void portfolioScreenShowsItsSixBoxes() throws Exception {
        loggedInTrainer(newEmail("boxes"), true);
        Activity boxes = Screens.open(new Intent(context(), PortfolioActivity.class));
        int[] ids = {R.id.image1, R.id.image2, R.id.image3, R.id.image4, R.id.image5, R.id.image6};
        // Each of the six fixed image views must have a background drawable set.
        for (int id : ids) assertTrue(boxes.findViewById(id).getBackground() != null);
    }
}
