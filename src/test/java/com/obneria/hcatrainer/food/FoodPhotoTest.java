/*
 * Tests the form for suggesting a food not found by search. A name and both photos must be given
 * before anything is sent. takePhoto answers the form's image chooser with a small bitmap, the way
 * a camera returns a thumbnail in its "data" extra. After submitting, the test reads the saved
 * suggestion and the multipart request the test backend recorded, and checks the form stays open
 * until its thank-you dialog is dismissed.
 */
package com.obneria.hcatrainer.food;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;

import com.obneria.hcatrainer.Beans.LoginData;
import com.obneria.hcatrainer.Food.Activities.AddFoodActivity;
import com.obneria.hcatrainer.Food.Activities.AddFoodImageActivity;
import com.obneria.hcatrainer.R;
import com.obneria.hcatrainer.diet.DietScreens;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import backend.Request;
import backend.Store;

/** Job 52: a food missing from the search, sent with its name and a front and back photo. */
public class FoodPhotoTest extends DietScreens {

    /** The camera's answer to the picker: its picture as the "data" bitmap. */
    private static void takePhoto(AddFoodImageActivity form, int frame) {
        // Clicking a photo frame must start a chooser, which is then answered as if a picture was
        // taken.
        form.findViewById(frame).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, picker.intent.getAction());
        // An 8×8 ARGB bitmap is enough to produce a non-empty image file in the request.
        Intent photo = new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        shadowOf(form).receiveResult(picker.intent, Activity.RESULT_OK, photo);
    }

    @Test
    public void job52_sendsTheFoodNameWithBothPhotos() {
        LoginData me = loggedInTrainer(newEmail("fp52"), true);
        // Opened without a meal extra; only the add-food icon matters here.
        AddFoodActivity add = Robolectric.buildActivity(AddFoodActivity.class, new Intent(context(), AddFoodActivity.class)).setup().get();
        add.findViewById(R.id.ivAddFood).performClick();
        AddFoodImageActivity form = next(add, AddFoodImageActivity.class);

        ((EditText) form.findViewById(R.id.etFoodName)).setText("Millet cookies");
        // Submitting with a name but no photos must stop at a dialog asking for the front image.
        form.findViewById(R.id.btSubmit).performClick();
        assertNotNull(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Please Select Front Food Image"));
        // Dismissed so the later dialog checks look at the thank-you dialog and not this one.
        ShadowDialog.getLatestDialog().dismiss();

        takePhoto(form, R.id.flOne);
        takePhoto(form, R.id.flTwo);
        form.findViewById(R.id.btSubmit).performClick();
        idleUntil("the thank-you", () -> withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                "Thank you. Millet cookies will be added after review.") != null);

        Map<String, Object> saved = backend.store().first(Store.FOOD_SUGGESTIONS, "user_id", me.getId());
        assertEquals("Millet cookies", saved.get("food_title"));
        List<Request> sent = backend.store().requests("food_suggestions/save_data");
        // The newest request to the save path is the one just sent; both of its image parts must
        // have bytes.
        Request last = sent.get(sent.size() - 1);
        assertTrue(last.files.get("front_image").size > 0);
        assertTrue(last.files.get("back_image").size > 0);
        // The form stays open until OK is pressed on the thank-you dialog.
        assertFalse(form.isFinishing());
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "OK");
        assertTrue(form.isFinishing());
    }
}
