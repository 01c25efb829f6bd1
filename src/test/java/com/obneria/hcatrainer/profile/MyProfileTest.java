package com.obneria.hcatrainer.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.TextView;

import com.obneria.hcatrainer.Beans.LoginData;
import com.obneria.hcatrainer.DashboardLoginSplash.Fragments.MyProfileActivity;
import com.obneria.hcatrainer.R;
import com.obneria.hcatrainer.Utils.AppPref;
import com.obneria.hcatrainer.Utils.Constants;
import com.obneria.hcatrainer.Utils.Utils;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;
import java.util.Map;

import backend.Request;

/** Jobs 21 and 22: my profile as the drawer opens it, and a new photo through the crop screen. */
public class MyProfileTest extends ProfileTest {

    private MyProfileActivity openMyProfile() {
        openDashboard();
        tap(R.id.tvMyProfileNav);
        return Robolectric.buildActivity(MyProfileActivity.class, started(MyProfileActivity.class)).setup().get();
    }

    private static String text(MyProfileActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void myProfileShowsNameMailWeightsCityAndJoinDate() throws Exception {
        LoginData trainer = profiledTrainer("profile");
        Constants.City = "Leeds";
        Constants.Country = "United Kingdom";
        MyProfileActivity screen = openMyProfile();

        assertEquals(trainer.getFullName(), text(screen, R.id.tvUserName));
        assertEquals(trainer.getEmailId(), text(screen, R.id.tvMailId));
        assertEquals("80.0 KG", text(screen, R.id.tvCurrWeight));
        assertEquals("72.0 KG", text(screen, R.id.tvTargetWeight));
        assertEquals(screen.getString(R.string.weight_lose), text(screen, R.id.tvWeightstatus));
        assertEquals("Leeds, United Kingdom", text(screen, R.id.tvLocation));
        Calendar joined = Calendar.getInstance();
        joined.setTimeInMillis(Long.parseLong(trainer.getCreatedOn()) * 1000);
        assertEquals("User since " + Utils.getFormattedDate1(joined.getTimeInMillis()), text(screen, R.id.tvJoinDate));
    }

    @Test
    public void aCroppedPhotoIsUploadedAndBecomesTheProfilePicture() throws Exception {
        LoginData trainer = profiledTrainer("photo");
        MyProfileActivity screen = openMyProfile();
        screen.findViewById(R.id.ivUserProfile).performClick();
        Intent toCrop = started(CropImageActivity.class);
        assertEquals(CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE, shadowOf(screen).getNextStartedActivityForResult().requestCode);

        File picture = new File(context().getCacheDir(), "gallery.png");
        Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, toCrop).setup().get();
        Intent pick = shadowOf(crop).getNextStartedActivity();
        shadowOf(crop).receiveResult(pick, android.app.Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        crop.getWindow().getDecorView().findViewWithTag("crop").performClick();
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(crop).getResultCode());
        shadowOf(screen).receiveResult(toCrop, android.app.Activity.RESULT_OK, shadowOf(crop).getResultIntent());
        settle();

        Request upload = sent("users/upload_profile_image").get(0);
        assertTrue(upload.files.containsKey("profile_image"));
        Map<String, Object> record = backend.store().trainerByEmail(trainer.getEmailId());
        assertEquals(upload.files.get("profile_image").url, record.get("profile_image"));
        String url = AppPref.getProfileImage(screen);
        assertTrue(url, url.endsWith(upload.files.get("profile_image").url));
    }
}
