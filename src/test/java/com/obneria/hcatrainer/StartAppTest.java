/*
 * Starts the manifest's launcher activity under Robolectric and checks which screen it routes to,
 * and with which extras, for each sign-in state. route builds the launcher, runs 15 simulated
 * seconds of main-looper time, then drains every activity it started: Dexter's permission screen
 * is opened and granted what it asks, and the first Intent into the app's own package becomes the
 * result. launchAndRoute opens that screen and prints its class. Each test first sets up the
 * trainer's state through the AppTest helpers and AppPref, then routes and compares the target
 * class and the forwarded extras.
 */
package com.obneria.hcatrainer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;

import com.karumi.dexter.DexterActivity;
import com.obneria.hcatrainer.DashboardLoginSplash.AddProfileActivity;
import com.obneria.hcatrainer.DashboardLoginSplash.DashboardActivity;
import com.obneria.hcatrainer.DashboardLoginSplash.LoginActivity;
import com.obneria.hcatrainer.DashboardLoginSplash.ProfessionalInfoActivity;
import com.obneria.hcatrainer.Utils.AppPref;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.Arrays;

/**
 * Job 1, the start: the launcher from the manifest under Robolectric, with the web-service
 * replacement running, and where it routes. README's start command runs this test; it prints the
 * screen the app lands on.
 */
public class StartAppTest extends AppTest {

    /** The launcher's Intent, as the home screen sends it. */
    static Intent launchIntent() {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // getLaunchIntentForPackage gives null when no activity is declared as launcher, so this
        // fails with a message instead of a later NullPointerException.
        assertNotNull("the manifest names a launcher", launch);
        return launch;
    }

    /**
     * Starts the launcher with this Intent, lets it route and returns the Intent it routes with.
     * The permission prompt it raises on the way (Dexter's screen) is answered: the user allows.
     */
    @SuppressWarnings("unchecked")
    static Intent route(Intent launch) throws ClassNotFoundException {
        // The launcher class is resolved from the Intent's component name, so the test follows
        // whatever the manifest declares; the unchecked cast is why the method suppresses
        // warnings.
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
        // idleFor moves the paused main looper's clock forward, so tasks posted with delays up to
        // 15 s run too; a plain idle() would run only tasks already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        Intent next = null;
        // getNextStartedActivity removes each started Intent in order, so the loop empties the
        // whole queue and ends on null.
        for (Intent started; (started = shadowOf(splash).getNextStartedActivity()) != null; ) {
            // An Intent without a component gets the empty name, which matches neither branch and
            // is skipped.
            String screen = started.getComponent() == null ? "" : started.getComponent().getClassName();
            if (screen.equals(DexterActivity.class.getName())) {
                allowPermissions(started);
            } else if (next == null && screen.startsWith(splash.getPackageName() + ".")) {
                next = started;
            }
        }
        assertNotNull("the launcher routes on", next);
        return next;
    }

    private static void allowPermissions(Intent prompt) {
        Activity dexter = Robolectric.buildActivity(DexterActivity.class, prompt).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // This is null when the prompt requested nothing; then nothing is answered.
        ShadowActivity.PermissionsRequest asked = shadowOf(dexter).getLastRequestedPermission();
        if (asked != null) {
            // The grant is recorded on the shadow application first, so later permission checks
            // see it, not just the callback.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
            // One PERMISSION_GRANTED per requested permission, matching the array lengths the
            // activity expects.
            int[] granted = new int[asked.requestedPermissions.length];
            Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
            dexter.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
            // Work posted while handling the result runs before route reads the started
            // activities.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Starts the launcher, lets it route, opens the screen it routes to and returns it. */
    @SuppressWarnings("unchecked")
    public static Activity launchAndRoute() throws ClassNotFoundException {
        Intent next = route(launchIntent());
        Class<? extends Activity> landed = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(landed, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The start command's output is this line.
        System.out.println("App started from SplashActivity; landed on " + landed.getName());
        return screen;
    }

    private static String screenOf(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void newInstallLandsOnLogin() throws Exception {
        // No trainer is set up, so the launcher routes to login.
        assertEquals(LoginActivity.class, launchAndRoute().getClass());
    }

    @Test
    public void incompleteProfileLandsOnTheProfileWizard() throws Exception {
        // With false here, unlike the true of the dashboard tests, the launcher routes to the
        // profile wizard.
        loggedInTrainer(newEmail("ivy"), false);
        assertEquals(AddProfileActivity.class.getName(), screenOf(route(launchIntent())));
    }

    @Test
    public void missingProfessionalDetailsLandOnProfessionalInfo() throws Exception {
        loggedInTrainer(newEmail("ines"), false);
        // What the health-profile wizard stores once trainers/sign_up_profile has answered.
        AppPref.saveIsProfileCompleted(context(), "1");
        // With the profile flag saved as "1", routing passes the wizard and lands on the
        // professional details.
        Intent next = route(launchIntent());
        assertEquals(ProfessionalInfoActivity.class.getName(), screenOf(next));
        assertEquals("splash", next.getStringExtra("from"));
    }

    @Test
    public void tappedNotificationOpensTheDashboardWithItsTarget() throws Exception {
        loggedInTrainer(newEmail("uma"), true);
        // nt and notify_id on the launch Intent reach the dashboard Intent unchanged; no sender
        // extra is added.
        Intent dash = route(launchIntent().putExtra("nt", "CAPT").putExtra("notify_id", "1718000000"));
        assertEquals(DashboardActivity.class.getName(), screenOf(dash));
        assertEquals("CAPT", dash.getStringExtra("nt"));
        assertEquals("1718000000", dash.getStringExtra("notify_id"));
        assertNull(dash.getStringExtra("sender"));
    }

    @Test
    public void chatNotificationOpensTheDashboardOnThatConversation() throws Exception {
        loggedInTrainer(newEmail("cara"), true);
        // With sender extras present, the forwarded nt becomes "CHAT" although the launch carried
        // "UIA", and the three sender fields pass through.
        Intent dash = route(launchIntent().putExtra("sender", "uid-77").putExtra("sender_fullname", "Tom Reed")
                .putExtra("channel_type", "direct").putExtra("nt", "UIA"));
        assertEquals("CHAT", dash.getStringExtra("nt"));
        assertEquals("uid-77", dash.getStringExtra("sender"));
        assertEquals("Tom Reed", dash.getStringExtra("sender_fullname"));
        assertEquals("direct", dash.getStringExtra("channel_type"));
    }

    @Test
    public void dynamicLinkTargetReplacesTheNotificationTarget() throws Exception {
        loggedInTrainer(newEmail("dina"), true);
        // The inner link is encoded into the link parameter; its notify_type and user_id win over
        // the extras, so nt goes from "CAPT" to "UTRV" and notify_id from "5" to "9".
        Uri link = Uri.parse("https://trainer.page.link/?link=" + Uri.encode("https://trainer.example/open?user_id=9&notify_type=UTRV"));
        Intent dash = route(launchIntent().setData(link).putExtra("nt", "CAPT").putExtra("notify_id", "5"));
        assertEquals(DashboardActivity.class.getName(), screenOf(dash));
        assertEquals("UTRV", dash.getStringExtra("nt"));
        assertEquals("9", dash.getStringExtra("notify_id"));
    }
}
