package com.obneria.hcatrainer.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obneria.hcatrainer.Api.ApiClient;
import com.obneria.hcatrainer.Api.ApiInterface;
import com.obneria.hcatrainer.Beans.LoginData;
import com.obneria.hcatrainer.DashboardLoginSplash.AddressMapActivity;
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
 * trainers/profession_details multipart, trainers/update_address).
 */
public class ProfessionalDetailsTest extends OnboardingTest {

    private static ProfessionalInfoActivity open(String from) {
        ProfessionalInfoActivity screen = start(ProfessionalInfoActivity.class,
                new Intent(context(), ProfessionalInfoActivity.class).putExtra("from", from));
        idleUntilAnswered();
        return screen;
    }

    /** Ticks the named rows of the selection dialog a tap on the field opens, then OK. */
    private static void choose(View field, String... names) {
        field.performClick();
        settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        for (String name : names) {
            row(dialog.getWindow().getDecorView(), name).performClick();
        }
        dialog.findViewById(R.id.textOk).performClick();
    }

    private static CheckBox row(View view, String name) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            CheckBox box = null;
            boolean named = false;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (child instanceof CheckBox) {
                    box = (CheckBox) child;
                } else if (child instanceof TextView && name.contentEquals(((TextView) child).getText())) {
                    named = true;
                }
            }
            if (named && box != null) {
                return box;
            }
            for (int i = 0; i < group.getChildCount(); i++) {
                CheckBox found = row(group.getChildAt(i), name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The experience picker: years and months, then OK. */
    private static void pickExperience(ProfessionalInfoActivity screen, int years, int months) {
        screen.findViewById(R.id.tvExperience).performClick();
        settle();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        List<View> pickers = picker.getWindow().getDecorView().getFocusables(View.FOCUS_FORWARD);
        NumberPicker[] columns = new NumberPicker[2];
        int n = 0;
        for (View v : pickers) {
            if (v instanceof NumberPicker && n < 2) {
                columns[n++] = (NumberPicker) v;
            }
        }
        columns[0].setValue(years);
        columns[1].setValue(months);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    @Test
    public void onboardingSavesDetailsCertificatePhotoAndAMapAddressThenOpensPayoutSetup() {
        deviceAt(53.4808, -2.2426, "Piccadilly Gardens, Manchester M1 1RG", "Manchester", "M1 1RG", "United Kingdom", "GB");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        String email = newEmail("kate");
        LoginData me = loggedInTrainer(email, false);
        ProfessionalInfoActivity screen = open("addProfile");

        pickExperience(screen, 6, 3);
        ((EditText) screen.findViewById(R.id.etAbout)).setText("Strength coach for busy parents.");
        ((EditText) screen.findViewById(R.id.etCertificateDetails)).setText("Level 3 Personal Trainer");
        choose(screen.findViewById(R.id.tvSelectSpecialization), "Strength training", "Yoga");
        choose(screen.tvSelectCuisine, "Italian");
        screen.findViewById(R.id.uncheckBtn).performClick();

        screen.findViewById(R.id.tvSelectCert).performClick();
        settle();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        ShadowActivity.IntentForResult camera = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888)));

        screen.findViewById(R.id.tvAddMore).performClick();
        ShadowActivity.IntentForResult map = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(AddressMapActivity.class.getName(), map.intent.getComponent().getClassName());
        shadowOf(screen).receiveResult(map.intent, Activity.RESULT_OK, pickOnMap(map.intent));

        screen.findViewById(R.id.btnSave).performClick();
        Intent next = nextStarted(screen);

        assertEquals(BankAccountCreation.class.getName(), next.getComponent().getClassName());
        Request sent = backend.store().requests("trainers/profession_details").stream()
                .filter(r -> me.getSecureToken().equals(r.header("token"))).findFirst().get();
        assertEquals("6 years 3 months", sent.field("experience"));
        assertEquals("Strength training, Yoga", sent.field("specialization"));
        assertEquals("Level 3 Personal Trainer", sent.field("certificate"));
        assertEquals("1", sent.field("is_dietitian"));
        assertEquals("2", sent.field("diets"));
        assertTrue(sent.files.get("certificatefile").size > 0);
        Map<String, Object> trainer = backend.store().trainerByEmail(email);
        assertEquals("1", trainer.get("is_experience_completed"));
        assertEquals(sent.files.get("certificatefile").url, trainer.get("certificatefile"));
        List<Map<String, Object>> addresses = backend.store().where(Store.ADDRESSES, "trainer_id", me.getId());
        assertEquals(1, addresses.size());
        assertEquals("Piccadilly Gardens, Manchester M1 1RG", addresses.get(0).get("address"));
        assertEquals("Manchester", addresses.get(0).get("city"));
        assertEquals("M1 1RG", addresses.get(0).get("zipcode"));
        assertEquals("1", AppPref.getIsProfessionalCompleted(screen));
    }

    /** Professional details with one address, saved as the screen saves them, for screens that edit them. */
    private static String savedDetailsWithAddress(LoginData me) throws Exception {
        Map<String, String> details = new HashMap<>();
        details.put("experience", "4 years 0 months");
        details.put("specialization", "Yoga");
        details.put("certificate", "");
        details.put("about_yourself", "Yoga for runners.");
        details.put("is_dietitian", "0");
        details.put("diets", "1,3");
        details.put("trainer_address", new JSONArray().put(new JSONObject().put("address", "Old Trafford, Manchester M16 0RA")
                .put("latitude", 53.4631).put("longitude", -2.2913).put("city", "Manchester").put("zipcode", "M16 0RA")).toString());
        ApiClient.getClient().create(ApiInterface.class).professionalProfile(me.getSecureToken(), details, null, null).execute();
        return (String) backend.store().where(Store.ADDRESSES, "trainer_id", me.getId()).get(0).get("id");
    }

    @Test
    public void fromMyProfileTheSavedDetailsLoadAndAnEditedAddressIsSent() throws Exception {
        KnownPlacesGeocoder.know(53.4631, -2.2913, "Sir Matt Busby Way, Manchester M16 0RA", "Manchester", "M16 0RA", "United Kingdom", "GB");
        LoginData me = loggedInTrainer(newEmail("lia"), true);
        String addressId = savedDetailsWithAddress(me);
        ProfessionalInfoActivity screen = open("myProfile");

        assertEquals("Yoga for runners.", ((EditText) screen.findViewById(R.id.etAbout)).getText().toString());
        assertEquals("4 years 0 months", ((TextView) screen.findViewById(R.id.tvExperience)).getText().toString());
        assertEquals("Yoga", ((TextView) screen.findViewById(R.id.tvSelectSpecialization)).getText().toString());
        assertEquals("Indian, Mexican", screen.tvSelectCuisine.getText().toString());
        RecyclerView list = screen.findViewById(R.id.addressRecycler);
        settle();
        View first = list.getChildAt(0);
        assertEquals("Old Trafford, Manchester M16 0RA", ((EditText) first.findViewById(R.id.addressText)).getText().toString());

        first.findViewById(R.id.editView).performClick();
        ShadowActivity.IntentForResult map = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals("Edit-Address", map.intent.getStringExtra("address_type"));
        shadowOf(screen).receiveResult(map.intent, Activity.RESULT_OK, pickOnMap(map.intent));
        idleUntilAnswered();

        Request sent = backend.store().requests("trainers/update_address").stream()
                .filter(r -> me.getSecureToken().equals(r.header("token"))).findFirst().get();
        assertEquals(addressId, sent.field("trainer_id"));
        Map<String, Object> stored = backend.store().row(Store.ADDRESSES, addressId);
        assertEquals("Sir Matt Busby Way, Manchester M16 0RA", stored.get("address"));
        assertEquals("Sir Matt Busby Way, Manchester M16 0RA",
                ((EditText) list.getChildAt(0).findViewById(R.id.addressText)).getText().toString());
    }

    @Test
    public void newAddressScreenSendsItsFieldsWithTheSpotPickedOnTheMap() throws Exception {
        deviceAt(53.4808, -2.2426, "Piccadilly Gardens, Manchester M1 1RG", "Manchester", "M1 1RG", "United Kingdom", "GB");
        LoginData me = loggedInTrainer(newEmail("noor"), true);
        String addressId = savedDetailsWithAddress(me);
        NewAddressActivity screen = start(NewAddressActivity.class, new Intent(context(), NewAddressActivity.class)
                .putExtra("id", addressId).putExtra("address", "Old Trafford, Manchester M16 0RA")
                .putExtra("city", "Manchester").putExtra("landmark", "").putExtra("pincode", "M16 0RA"));
        assertEquals("Manchester", ((EditText) screen.findViewById(R.id.etCity)).getText().toString());

        ((EditText) screen.findViewById(R.id.etLandmark)).setText("Next to the tram stop");
        ((EditText) screen.findViewById(R.id.etPincode)).setText("M1 1RG");
        screen.findViewById(R.id.tvSelectFromMap).performClick();
        ShadowActivity.IntentForResult map = shadowOf(screen).getNextStartedActivityForResult();
        shadowOf(screen).receiveResult(map.intent, Activity.RESULT_OK, pickOnMap(map.intent));
        assertEquals("Piccadilly Gardens, Manchester M1 1RG", ((EditText) screen.findViewById(R.id.etAddress)).getText().toString());
        screen.findViewById(R.id.update).performClick();
        idleUntil("the screen closes", screen::isFinishing);

        Map<String, Object> stored = backend.store().row(Store.ADDRESSES, addressId);
        assertEquals("Piccadilly Gardens, Manchester M1 1RG", stored.get("address"));
        assertEquals("Next to the tram stop", stored.get("landmark"));
        assertEquals("Manchester", stored.get("city"));
        assertEquals("M1 1RG", stored.get("zipcode"));
        assertEquals(53.4808, Double.parseDouble((String) stored.get("latitude")), 1e-9);
    }
}
