package com.obneria.hcatrainer.dashboard;

import com.obneria.hcatrainer.PaidBilling;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.TextView;

import com.obneria.hcatrainer.Api.ApiClient;
import com.obneria.hcatrainer.Api.ApiInterface;
import com.obneria.hcatrainer.AppTest;
import com.obneria.hcatrainer.Beans.LoginData;
import com.obneria.hcatrainer.DashboardLoginSplash.DashboardActivity;
import com.obneria.hcatrainer.DashboardLoginSplash.WebViewActivity;
import com.obneria.hcatrainer.HcaTrainerApp;
import com.obneria.hcatrainer.R;
import com.obneria.hcatrainer.Utils.AppPref;
import com.obneria.hcatrainer.Utils.Constants;
import com.obneria.hcatrainer.connectvendor.BankAccountCreation;
import com.obneria.hcatrainer.subscription.activities.SubscriptionActivity;
import com.obneria.hcatrainer.subscription.activities.SubscriptionConfirmationActivity;

import org.ixnoto.android.core.ChatManager;
import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import backend.Request;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

/**
 * Base of the dashboard and profile tests: a trainer signed in to the web service and the chat,
 * the dashboard opened with the Intent SplashActivity sends, and what this session sent.
 */
public abstract class DashboardTest extends AppTest {

    protected ActivityController<DashboardActivity> dashboard;

    @After
    public void stopChatAndLeaveIndia() {
        ChatManager.stopInstance();
        Constants.Country = "";
    }

    /** A trainer with a complete profile, signed in to the web service and to the chat. */
    protected static LoginData trainer(String name) {
        String email = newEmail(name);
        LoginData data = loggedInTrainer(email, true);
        chatSignIn(email);
        return data;
    }

    protected static ApiInterface api() {
        return ApiClient.getClient().create(ApiInterface.class);
    }

    protected DashboardActivity openDashboard() {
        return openDashboard(null, null);
    }

    /** SplashActivity's Intent (nt and notify_id of a tapped push, or null); its calls answered. */
    protected DashboardActivity openDashboard(String nt, String notifyId) {
        Intent intent = new Intent(context(), DashboardActivity.class);
        intent.putExtra("nt", nt);
        intent.putExtra("notify_id", notifyId);
        dashboard = Robolectric.buildActivity(DashboardActivity.class, intent).setup();
        settle();
        return dashboard.get();
    }

    /** Taps a view of the dashboard (a tile on pager page 0 or a drawer row) and lets it answer. */
    protected void tap(int id) {
        dashboard.get().findViewById(id).performClick();
        settle();
    }

    /** Back on the dashboard from another screen: onResume reloads its figures. */
    protected void backOnDashboard() {
        dashboard.pause().resume();
        settle();
    }

    /**
     * The next screen the app asked for (past the system's permission prompts), checked to be of
     * the given class; Intent.class for one without a component (a share sheet, a store link).
     */
    protected static Intent started(Class<?> screen) {
        Intent next;
        do {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (next != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction()));
        assertNotNull("a screen was started", next);
        assertEquals(screen.getName(), next.getComponent() == null ? Intent.class.getName() : next.getComponent().getClassName());
        return next;
    }

    /** Opens the next screen the app asked for, which must be of the given class. */
    protected static <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen, started(screen)).setup().get();
    }

    protected static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The trainer buys a plan from the Subscribe tile, in a store where purchases go through. */
    protected void subscribe() throws InterruptedException {
        PaidBilling store = PaidBilling.install();
        tap(R.id.tvSubscribe);
        SubscriptionActivity plans = open(SubscriptionActivity.class);
        idleUntil("the store set up", () -> store.supportChecks.get() >= 2);
        Thread.sleep(50); // the helper posts its set-up answer right after asking
        settle();
        plans.findViewById(R.id.btnGetStarted).performClick();
        settle();
        assertTrue("the purchase reached the web service", plans.isFinishing());
        started(SubscriptionConfirmationActivity.class);
        backOnDashboard();
    }

    /** The payout-account screen from the given Intent; Connect asks for an account link. */
    protected static Intent connectPayoutAccount(Intent toBankAccount) {
        BankAccountCreation screen = Robolectric.buildActivity(BankAccountCreation.class, toBankAccount).setup().get();
        settle();
        screen.findViewById(R.id.btnConnect).performClick();
        settle();
        return started(WebViewActivity.class);
    }


    /** The requests this session (the token in AppPref) sent on a route, oldest first. */
    protected static List<Request> sent(String path) {
        List<Request> out = new ArrayList<>();
        for (Request r : backend.store().requests(path)) {
            if (AppPref.getSecureToken(context()).equals(r.header("token"))) {
                out.add(r);
            }
        }
        return out;
    }
}
