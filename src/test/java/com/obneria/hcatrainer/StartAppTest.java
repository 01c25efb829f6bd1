package com.obneria.hcatrainer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.obneria.hcatrainer.DashboardLoginSplash.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

/**
 * The start: the launcher from the manifest under Robolectric, with the web-service replacement
 * running. README's start command runs this test; it prints the screen the app lands on.
 */
public class StartAppTest extends AppTest {

    /** Starts the launcher, lets it route, opens the screen it routes to and returns it. */
    @SuppressWarnings("unchecked")
    static Activity launchAndRoute() throws ClassNotFoundException {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull("the manifest names a launcher", launch);
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertNotNull("the launcher routes on", next);
        Class<? extends Activity> landed = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(landed, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("App started from " + launcher.getSimpleName() + "; landed on " + landed.getName());
        return screen;
    }

    @Test
    public void newInstallLandsOnLogin() throws Exception {
        assertEquals(LoginActivity.class, launchAndRoute().getClass());
    }
}
