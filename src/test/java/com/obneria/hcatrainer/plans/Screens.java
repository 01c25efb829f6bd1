package com.obneria.hcatrainer.plans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;


import com.obneria.hcatrainer.Utils.AppPref;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.time.Duration;

import backend.Request;
import backend.TrainerBackend;

/** Moving between screens as the app does: from the launcher, and along the Intents it sends. */
public final class Screens {
    private Screens() {
    }

    /** The launcher from the manifest, let route; the screen it lands on. */
    public static Activity launch() throws ClassNotFoundException {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        open(launch);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        return next(null);
    }

    /** Builds and shows the screen an Intent names. */
    @SuppressWarnings("unchecked")
    public static Activity open(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity a = Robolectric.buildActivity(cls, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    /**
     * Drops the system screens (Intents naming no component, e.g. a permission request) at the
     * head of the started screens; true when the head then is the given screen of the app.
     */
    public static boolean startedNext(Class<? extends Activity> screen) {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        Intent head;
        while ((head = app.peekNextStartedActivity()) != null && head.getComponent() == null) {
            app.getNextStartedActivity();
        }
        return head != null && screen.getName().equals(head.getComponent().getClassName());
    }

    /** The next screen of the app that was started (from an activity or its application context). */
    public static Intent nextIntent() {
        startedNext(Activity.class);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("a screen was started", next);
        return next;
    }

    /** Opens the next started screen, checking it is the expected one when given. */
    public static Activity next(Class<? extends Activity> expected) throws ClassNotFoundException {
        Intent next = nextIntent();
        if (expected != null) assertEquals(expected.getName(), next.getComponent().getClassName());
        return open(next);
    }


    public static View click(Activity a, int id) {
        View v = a.findViewById(id);
        assertNotNull("view on " + a.getClass().getSimpleName(), v);
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return v;
    }

    /** Every text shown in a view tree, one per line (dialogs built in code have no ids). */
    public static String texts(View v) {
        if (v instanceof android.widget.TextView) return ((android.widget.TextView) v).getText() + "\n";
        StringBuilder b = new StringBuilder();
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) b.append(texts(((android.view.ViewGroup) v).getChildAt(i)));
        return b.toString();
    }

    /** The texts of the latest dialog while it shows, else "". */
    public static String dialogText() {
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? texts(d.getWindow().getDecorView()) : "";
    }

    /** How many requests a route got with the session's token. */
    public static int sent(String path, TrainerBackend backend) {
        String token = AppPref.getSecureToken(RuntimeEnvironment.getApplication());
        int n = 0;
        for (Request r : backend.store().requests(path)) if (token.equals(r.header("token"))) n++;
        return n;
    }

    /** The last request on a route sent with the session's token (the replacement is shared), or null. */
    public static Request lastSent(String path, TrainerBackend backend) {
        String token = AppPref.getSecureToken(RuntimeEnvironment.getApplication());
        Request last = null;
        for (Request r : backend.store().requests(path)) if (token.equals(r.header("token"))) last = r;
        return last;
    }
}
