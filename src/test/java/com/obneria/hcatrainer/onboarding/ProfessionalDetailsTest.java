/*
 * Tests the professional-details flow in three ways. The first onboards from the health wizard
 * ("addProfile"): it fills every field, attaches a camera-style bitmap and a map-picked address,
 * then expects the payout setup screen. It then checks the multipart request, the stored
 * certificate URL and a single address row. The second saves details straight through the API,
 * opens the screen from "myProfile", checks what loads and edits the address on the map. The third
 * updates an existing address row through NewAddressActivity. open waits for every start-up call
 * to be answered. choose ticks dialog rows by label, and addressFromMap answers the next
 * started-for-result activity with an AddressMapActivity run.
 */
package com.obneria.hcatrainer.onboarding;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obneria.hcatrainer.Api.ApiClient;
import com.obneria.hcatrainer.Api.ApiInterface;
import com.obneria.hcatrainer.Beans.LoginData;
import com.obneria.hcatrainer.DashboardLoginSplash.ProfessionalInfoActivity;
import com.obneria.hcatrainer.DashboardLoginSplash.professionalDetails.NewAddressActivity;
import com.obneria.hcatrainer.R;
import com.obneria.hcatrainer.Utils.AppPref;
import com.obneria.hcatrainer.connectvendor.BankAccountCreation;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.Request;
import backend.Store;

/**
 * Job 9: professional details (trainers/get_specializations, trainers/get_basic_info, the
 * trainers/profession_details multipart, trainers/update_address), and NewAddressActivity.
 */
public class ProfessionalDetailsTest extends OnboardingTest {

    private static ProfessionalInfoActivity open(String from) {
        ProfessionalInfoActivity screen = start(ProfessionalInfoActivity.class,
                new Intent(context(), ProfessionalInfoActivity.class).putExtra("from", from));
        // Waits until no call is running or queued and the main looper is idle, so the lists and
        // basic info are loaded before the test touches the screen.
        idleUntilAnswered();
        return screen;
    }

    /** Ticks the named rows of the selection dialog a tap on the field opens, then OK. */
    private static void choose(View field, String... names) {
        field.performClick();
        // Lets the dialog show and its RecyclerView lay out rows before they are searched.
        passTime();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView rows = dialog.findViewById(R.id.recyclerSpecialization);
        for (String name : names) {
            // Only laid-out child rows are searched; a name with no matching row is passed over.
            for (int i = 0; i < rows.getChildCount(); i++) {
                View row = rows.getChildAt(i);
                if (name.contentEquals(((TextView) row.findViewById(R.id.specializationText)).getText())) {
                    click(row, R.id.uncheckBtn);
                }
            }
        }
        // textOk closes the dialog with the ticked rows applied to the field.
        dialog.findViewById(R.id.textOk).performClick();
    }

    /** A screen started for a result gets it back from the address picker, run as the user would. */
    private static void addressFromMap(Activity screen) {
        // The next activity the screen started for a result is taken to be the map picker.
        // pickOnMap runs it with that same Intent, and its result Intent is delivered back to the
        // screen.
        ShadowActivity.IntentForResult map = shadowOf(screen).getNextStartedActivityForResult();
        shadowOf(screen).receiveResult(map.intent, Activity.RESULT_OK, pickOnMap(map.intent));
    }

    @Test
    public void onboardingSavesDetailsCertificateAndAMapAddressThenOpensPayoutSetup() {
        // The address later picked on the map is expected to resolve to this known place.
        deviceAt(53.4808, -2.2426, "Piccadilly Gardens, Manchester M1 1RG", "Manchester", "M1 1RG", "United Kingdom", "GB");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        String email = newEmail("kate");
        LoginData me = loggedInTrainer(email, false);
        ProfessionalInfoActivity screen = open("addProfile");

        click(screen, R.id.tvExperience);
        passTime();
        AlertDialog experience = (AlertDialog) ShadowDialog.getLatestDialog();
        List<NumberPicker> yearsMonths = views(experience.getWindow().getDecorView(), NumberPicker.class);
        // The first NumberPicker takes years and the second months, so 6 and 3 must come out as "6
        // years 3 months".
        yearsMonths.get(0).setValue(6);
        yearsMonths.get(1).setValue(3);
        experience.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        passTime();
        type(screen, R.id.etAbout, "Strength coach for busy parents.");
        type(screen, R.id.etCertificateDetails, "Level 3 Personal Trainer");
        choose(screen.findViewById(R.id.tvSelectSpecialization), "Strength training", "Yoga");
        choose(screen.tvSelectCuisine, "Italian");
        // findViewById returns the first view with this id in the screen's tree; the request is
        // later expected to carry is_dietitian "1".
        click(screen, R.id.uncheckBtn);

        click(screen, R.id.tvSelectCert);
        passTime();
        // Item 0 of the certificate dialog starts an activity for a result. That activity is
        // answered with a 64x48 bitmap under "data", the extra a camera thumbnail comes back in.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888)));
        click(screen, R.id.tvAddMore);
        // tvAddMore starts the map picker for a result, and addressFromMap answers it.
        addressFromMap(screen);
        click(screen, R.id.btnSave);

        // nextStarted waits until the save has been answered and the payout setup screen started.
        assertEquals(BankAccountCreation.class.getName(), screenOf(nextStarted(screen)));
        Request sent = sentWith("trainers/profession_details", me.getSecureToken());
        assertEquals("6 years 3 months", sent.field("experience"));
        assertEquals("Strength training, Yoga", sent.field("specialization"));
        assertEquals("Level 3 Personal Trainer", sent.field("certificate"));
        assertEquals("1", sent.field("is_dietitian"));
        assertEquals("2", sent.field("diets"));
        // The trainer row must store the URL under which the uploaded certificate part was kept.
        assertEquals(sent.files.get("certificatefile").url, backend.store().trainerByEmail(email).get("certificatefile"));
        List<Map<String, Object>> addresses = backend.store().where(Store.ADDRESSES, "trainer_id", me.getId());
        assertEquals(1, addresses.size());
        assertEquals("Piccadilly Gardens, Manchester M1 1RG", addresses.get(0).get("address"));
        assertEquals("M1 1RG", addresses.get(0).get("zipcode"));
        // The local preference must mark professional details as complete.
        assertEquals("1", AppPref.getIsProfessionalCompleted(screen));

        // Back from the payout setup, saving again sends the stored address no second time.
        settle();
        click(screen, R.id.btnSave);
        settle();
        // Still exactly one address row for this trainer after the second save.
        assertEquals(1, backend.store().where(Store.ADDRESSES, "trainer_id", me.getId()).size());
    }

    /** Professional details with one address, saved as the screen saves them; returns the address id. */
    private static String savedDetailsWithAddress(LoginData me) throws Exception {
        Map<String, String> details = new HashMap<>();
        details.put("experience", "4 years 0 months");
        details.put("specialization", "Yoga");
        details.put("about_yourself", "Yoga for runners.");
        details.put("is_dietitian", "0");
        details.put("diets", "1,3");
        // The addresses travel as a JSON array string holding one object with address,
        // coordinates, city and zipcode.
        details.put("trainer_address", new JSONArray().put(new JSONObject().put("address", "Old Trafford, Manchester M16 0RA")
                .put("latitude", 53.4631).put("longitude", -2.2913).put("city", "Manchester").put("zipcode", "M16 0RA")).toString());
        // Sent with null for both file parts, and the response is not inspected; the stored row is
        // read afterwards instead.
        ApiClient.getClient().create(ApiInterface.class).professionalProfile(me.getSecureToken(), details, null, null).execute();
        // Returns the id of the first stored address row for the trainer.
        return (String) backend.store().where(Store.ADDRESSES, "trainer_id", me.getId()).get(0).get("id");
    }

    @Test
    public void fromMyProfileTheSavedDetailsLoadAndAnEditedAddressIsSent() throws Exception {
        // A known place at the saved address's coordinates; the map edit is expected to resolve to
        // it.
        KnownPlacesGeocoder.know(53.4631, -2.2913, "Sir Matt Busby Way, Manchester M16 0RA", "Manchester", "M16 0RA", "United Kingdom", "GB");
        LoginData me = loggedInTrainer(newEmail("lia"), true);
        String addressId = savedDetailsWithAddress(me);
        ProfessionalInfoActivity screen = open("myProfile");

        assertEquals("Yoga for runners.", text(screen, R.id.etAbout));
        assertEquals("4 years 0 months", text(screen, R.id.tvExperience));
        assertEquals("Yoga", text(screen, R.id.tvSelectSpecialization));
        // Diets saved as "1,3" must load as the cuisine text "Indian, Mexican".
        assertEquals("Indian, Mexican", screen.tvSelectCuisine.getText().toString());
        RecyclerView list = screen.findViewById(R.id.addressRecycler);
        // Lets the address list lay out its rows before getChildAt reads them.
        passTime();
        EditText shown = list.getChildAt(0).findViewById(R.id.addressText);
        assertEquals("Old Trafford, Manchester M16 0RA", shown.getText().toString());

        list.getChildAt(0).findViewById(R.id.editView).performClick();
        addressFromMap(screen);
        idleUntilAnswered();

        // The edited address's id goes out in a field named trainer_id.
        assertEquals(addressId, sentWith("trainers/update_address", me.getSecureToken()).field("trainer_id"));
        assertEquals("Sir Matt Busby Way, Manchester M16 0RA", backend.store().row(Store.ADDRESSES, addressId).get("address"));
        // The first row is read again to check that the list shows the updated address.
        shown = list.getChildAt(0).findViewById(R.id.addressText);
        assertEquals("Sir Matt Busby Way, Manchester M16 0RA", shown.getText().toString());
    }

    @Test
    public void newAddressScreenSendsItsFieldsWithTheSpotPickedOnTheMap() throws Exception {
        deviceAt(53.4808, -2.2426, "Piccadilly Gardens, Manchester M1 1RG", "Manchester", "M1 1RG", "United Kingdom", "GB");
        String addressId = savedDetailsWithAddress(loggedInTrainer(newEmail("noor"), true));
        // The extras prefill the form, with an empty landmark.
        NewAddressActivity screen = start(NewAddressActivity.class, new Intent(context(), NewAddressActivity.class)
                .putExtra("id", addressId).putExtra("address", "Old Trafford, Manchester M16 0RA")
                .putExtra("city", "Manchester").putExtra("landmark", "").putExtra("pincode", "M16 0RA"));
        assertEquals("Manchester", text(screen, R.id.etCity));

        type(screen, R.id.etLandmark, "Next to the tram stop");
        type(screen, R.id.etPincode, "M1 1RG");
        click(screen, R.id.tvSelectFromMap);
        addressFromMap(screen);
        click(screen, R.id.update);
        // The update is answered asynchronously, and the screen finishing marks it as done.
        idleUntil("the screen closes", screen::isFinishing);

        Map<String, Object> stored = backend.store().row(Store.ADDRESSES, addressId);
        // The address and latitude come from the map pick, while landmark and zipcode come from
        // the typed fields.
        assertEquals("Piccadilly Gardens, Manchester M1 1RG", stored.get("address"));
        assertEquals("Next to the tram stop", stored.get("landmark"));
        assertEquals("Manchester", stored.get("city"));
        assertEquals("M1 1RG", stored.get("zipcode"));
        // The latitude is stored as a string and parsed here to compare within 1e-9.
        assertEquals(53.4808, Double.parseDouble((String) stored.get("latitude")), 1e-9);
    }
}
