package com.obneria.hcatrainer.onboarding;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obneria.hcatrainer.AppTest;
import com.obneria.hcatrainer.DashboardLoginSplash.AddressMapActivity;
import com.obneria.hcatrainer.DashboardLoginSplash.LocationInfo;
import com.obneria.hcatrainer.HcaTrainerApp;
import com.obneria.hcatrainer.R;
import com.obneria.hcatrainer.Utils.Constants;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import backend.Request;
import okhttp3.OkHttpClient;

/** Shared steps of the start, log-in and onboarding tests. */
@Config(shadows = KnownPlacesGeocoder.class)
abstract class OnboardingTest extends AppTest {

    /** The trainer allowed location access when the app first asked. */
    @Before
    public void allowLocation() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** The location the app finds lives in static fields: every test starts without one. */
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

    static Location fix(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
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
        shadowOf(locationManager()).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(latitude, longitude));
        new LocationInfo(context()).getLocation();
    }

    static void passTime() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Waits until every web-service call made so far has been answered and handled. */
    static void idleUntilAnswered() {
        OkHttpClient client = (OkHttpClient) HcaTrainerApp.retrofit.callFactory();
        idleUntil("the answers", () -> client.dispatcher().runningCallsCount() == 0
                && client.dispatcher().queuedCallsCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle());
        passTime();
    }

    /** Taps the picker's map a few pixels off its centre (the camera target). */
    static void tapMap(AddressMapActivity picker) {
        View map = picker.getSupportFragmentManager().findFragmentById(R.id.map).getView();
        float x = map.getWidth() / 2f + 4, y = map.getHeight() / 2f + 4;
        long now = SystemClock.uptimeMillis();
        map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        passTime();
    }

    /** Runs the address picker as the user would: a tap near the centre, then "select". */
    static Intent pickOnMap(Intent pickerIntent) {
        AddressMapActivity picker = start(AddressMapActivity.class, pickerIntent);
        passTime();
        tapMap(picker);
        picker.findViewById(R.id.btnSelect).performClick();
        return shadowOf(picker).getResultIntent();
    }

    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static <T extends Activity> T start(Class<T> screen) {
        return start(screen, new Intent(context(), screen));
    }

    /** Waits until the screen starts another of the app's screens and returns its Intent. */
    static Intent nextStarted(Activity activity) {
        Intent[] next = new Intent[1];
        idleUntil("a screen started from " + activity.getClass().getSimpleName(), () -> (next[0] = nextScreen(activity)) != null);
        return next[0];
    }

    /** The next of the app's own screens the activity started, or null (system and library screens skipped). */
    static Intent nextScreen(Activity activity) {
        Intent next;
        do {
            next = shadowOf(activity).getNextStartedActivity();
        } while (next != null && (next.getComponent() == null
                || !screenOf(next).startsWith(activity.getPackageName() + ".")));
        return next;
    }

    static <T extends View> T in(Object where, int id) {
        return where instanceof Activity ? ((Activity) where).findViewById(id) : ((View) where).findViewById(id);
    }

    static void type(Object where, int field, String text) {
        ((TextView) in(where, field)).setText(text);
    }

    static String text(Object where, int field) {
        return ((TextView) in(where, field)).getText().toString();
    }

    static void click(Object where, int view) {
        in(where, view).performClick();
    }

    /** Picks a day in the date picker a tap on the field opens. */
    static void pickDate(Activity screen, int field, int year, int month, int day) {
        click(screen, field);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A stored Unix time in seconds as the local day, e.g. "1990-03-05". */
    static String day(Object unixSeconds) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(Long.parseLong((String) unixSeconds) * 1000));
    }

    static String screenOf(Intent intent) {
        return intent.getComponent().getClassName();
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

    /** The first request of a route sent with this session token. */
    static Request sentWith(String path, String token) {
        for (Request r : backend.store().requests(path)) {
            if (token.equals(r.header("token"))) {
                return r;
            }
        }
        throw new AssertionError("nothing sent to " + path);
    }

    /** The views of a type in a tree, in layout order. */
    static <T extends View> List<T> views(View root, Class<T> type) {
        List<T> out = new ArrayList<>();
        if (type.isInstance(root)) {
            out.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(views(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return out;
    }

    /** The dialog on top, once it shows a text containing this one. */
    static Dialog dialogSaying(String text) {
        idleUntil("a dialog saying " + text, () -> ShadowDialog.getLatestDialog() != null
                && label(ShadowDialog.getLatestDialog(), text, false) != null);
        return ShadowDialog.getLatestDialog();
    }

    private static TextView label(Dialog dialog, String text, boolean whole) {
        for (TextView v : views(dialog.getWindow().getDecorView(), TextView.class)) {
            String shown = v.getText().toString();
            if (v.isShown() && (whole ? shown.equals(text) : shown.contains(text))) {
                return v;
            }
        }
        return null;
    }

    /** Clicks the dialog's button with this label. */
    static void clickInDialog(Dialog dialog, String label) {
        label(dialog, label, true).performClick();
    }
}
