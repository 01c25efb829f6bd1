package com.obneria.hcatrainer.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obneria.hcatrainer.Api.ApiClient;
import com.obneria.hcatrainer.Api.ApiInterface;
import com.obneria.hcatrainer.AppTest;
import com.obneria.hcatrainer.Beans.LoginData;
import com.obneria.hcatrainer.DashboardLoginSplash.AddressMapActivity;
import com.obneria.hcatrainer.HcaTrainerApp;
import com.obneria.hcatrainer.R;
import com.obneria.hcatrainer.DashboardLoginSplash.LocationInfo;
import com.obneria.hcatrainer.Utils.Constants;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.Request;
import okhttp3.OkHttpClient;

/** Shared steps of the start, log-in and onboarding tests. */
@Config(shadows = KnownPlacesGeocoder.class)
abstract class OnboardingTest extends AppTest {

    /** The trainer allowed location access when the app first asked. */
    @Before
    public void allowLocation() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** The location the app found lives in static fields: every test starts without one. */
    @Before
    @After
    public void forgetLocation() {
        KnownPlacesGeocoder.reset();
        Constants.Country = "";
        Constants.City = "";
        Constants.COUNTRYCODE = "";
        Constants.Latitude = 0;
        Constants.Longitude = 0;
    }

    /** A location fix from a provider, taken now. */
    static Location fix(String provider, double latitude, double longitude) {
        Location location = new Location(provider);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAccuracy(20f);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        return location;
    }

    static LocationManager locationManager() {
        return (LocationManager) context().getSystemService(Context.LOCATION_SERVICE);
    }

    /** The device has a fix at a known place, and the app looked it up as its start screens do. */
    static void deviceAt(double latitude, double longitude, String line, String city, String postalCode,
                         String country, String countryCode) {
        KnownPlacesGeocoder.know(latitude, longitude, line, city, postalCode, country, countryCode);
        shadowOf(locationManager()).setLastKnownLocation(LocationManager.GPS_PROVIDER,
                fix(LocationManager.GPS_PROVIDER, latitude, longitude));
        new LocationInfo(context()).getLocation();
    }

    /** Runs the main looper a little (layout passes, short delays). */
    static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Waits until every web-service call made so far has been answered and handled. */
    static void idleUntilAnswered() {
        OkHttpClient client = (OkHttpClient) HcaTrainerApp.retrofit.callFactory();
        idleUntil("the web-service answers", () -> client.dispatcher().runningCallsCount() == 0
                && client.dispatcher().queuedCallsCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle());
        settle();
    }

    /** Taps the map of the address picker a few pixels off its centre (the camera target). */
    static void tapMap(AddressMapActivity picker) {
        View map = picker.getSupportFragmentManager().findFragmentById(R.id.map).getView();
        float x = map.getWidth() / 2f + 4;
        float y = map.getHeight() / 2f + 4;
        long now = SystemClock.uptimeMillis();
        map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        settle();
    }

    /**
     * Runs the address picker a screen started for its result: a tap on the map near the
     * device's location, then "select". Returns the result Intent the picker finished with.
     */
    static Intent pickOnMap(Intent pickerIntent) {
        AddressMapActivity picker = start(AddressMapActivity.class, pickerIntent);
        settle();
        tapMap(picker);
        picker.findViewById(R.id.btnSelect).performClick();
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        return shadowOf(picker).getResultIntent();
    }

    /** A trainer signed up (verified, profile not filled in) through the app's API, not logged in. */
    static LoginData registeredTrainer(String email) {
        try {
            Map<String, String> map = new HashMap<>();
            map.put("email_id", email);
            map.put("password", PASSWORD);
            map.put("fcm_id", "abcd");
            map.put("os_type", "android");
            map.put("terms_and_conditions", "1");
            return ApiClient.getClient().create(ApiInterface.class).userSignup(map).execute().body().getData();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static <T extends Activity> T start(Class<T> screen) {
        return start(screen, new Intent(context(), screen));
    }

    /** Waits until the screen starts another one of the app's screens and returns its Intent. */
    static Intent nextStarted(Activity activity) {
        Intent[] next = new Intent[1];
        idleUntil("a screen started from " + activity.getClass().getSimpleName(), () -> {
            next[0] = nextScreen(activity);
            return next[0] != null;
        });
        return next[0];
    }

    /**
     * The next of the app's own screens the activity started, or null. Screens of the system and
     * of libraries (permission prompt, Google's sign-in screen) are skipped.
     */
    static Intent nextScreen(Activity activity) {
        Intent next;
        do {
            next = shadowOf(activity).getNextStartedActivity();
        } while (next != null && (next.getComponent() == null
                || !next.getComponent().getClassName().startsWith(activity.getPackageName() + ".")));
        return next;
    }

    /** The requests of one route that carried this field value (the replacement is shared). */
    static List<Request> requests(String path, String field, String value) {
        List<Request> out = new ArrayList<>();
        for (Request r : backend.store().requests(path)) {
            if (value.equalsIgnoreCase(r.field(field))) {
                out.add(r);
            }
        }
        return out;
    }

    /** The dialog on top, once one shows something containing the text. */
    static Dialog dialogSaying(String text) {
        Dialog[] found = new Dialog[1];
        idleUntil("a dialog saying " + text, () -> {
            Dialog d = ShadowDialog.getLatestDialog();
            found[0] = d;
            return d != null && d.isShowing() && textOf(d.getWindow().getDecorView()).contains(text);
        });
        return found[0];
    }

    /** All text shown in a view tree, one line per TextView. */
    static String textOf(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** Clicks the visible TextView (button) of a dialog with this label. */
    static void clickInDialog(Dialog dialog, String label) {
        View button = find(dialog.getWindow().getDecorView(), label);
        if (button == null) {
            throw new AssertionError("no " + label + " in the dialog: " + textOf(dialog.getWindow().getDecorView()));
        }
        button.performClick();
    }

    private static View find(View view, String label) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && label.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View hit = find(group.getChildAt(i), label);
                if (hit != null) {
                    return hit;
                }
            }
        }
        return null;
    }
}
