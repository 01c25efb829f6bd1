package com.obneria.hcatrainer.notifications;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.obneria.hcatrainer.DashboardLoginSplash.DashboardActivity;

import org.robolectric.Robolectric;

/** Reaching this area's screens as the app does. */
final class Screens {

    private Screens() {
    }

    /** The dashboard opened for the logged-in trainer, with the given Intent extras. */
    static DashboardActivity dashboard(Intent intent) {
        return Robolectric.buildActivity(DashboardActivity.class, intent).setup().get();
    }

    /** The screen a dashboard item (drawer entry, bell) opens, as the Intent it sends. */
    static Intent fromDashboard(int item) {
        DashboardActivity dash = dashboard(null);
        dash.findViewById(item).performClick();
        return startedBesides(dash, DashboardActivity.class);
    }

    /**
     * The first screen of the app the activity started that is not of the given class (permission
     * requests are skipped), or null.
     */
    static Intent startedBesides(Activity screen, Class<?> skipped) {
        Intent next;
        while ((next = shadowOf(screen).getNextStartedActivity()) != null) {
            if (next.getComponent() != null && !next.getComponent().getClassName().equals(skipped.getName())) return next;
        }
        return null;
    }

    static boolean opens(Intent intent, Class<?> screen) {
        return intent != null && intent.getComponent() != null && screen.getName().equals(intent.getComponent().getClassName());
    }
}
