package com.obneria.hcatrainer.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obneria.hcatrainer.Api.ApiClient;
import com.obneria.hcatrainer.Api.ApiInterface;
import com.obneria.hcatrainer.AppTest;
import com.obneria.hcatrainer.Beans.LoginData;
import com.obneria.hcatrainer.DashboardLoginSplash.DashboardActivity;
import com.obneria.hcatrainer.HcaTrainerApp;
import com.obneria.hcatrainer.R;
import com.obneria.hcatrainer.Utils.AppPref;

import com.android.vending.billing.BillingServiceStandIn;
import com.obneria.hcatrainer.DashboardLoginSplash.WebViewActivity;
import com.obneria.hcatrainer.Utils.Constants;
import com.obneria.hcatrainer.connectvendor.BankAccountCreation;
import com.obneria.hcatrainer.subscription.activities.SubscriptionActivity;
import com.obneria.hcatrainer.subscription.activities.SubscriptionConfirmationActivity;

import org.ixnoto.android.core.ChatManager;
import org.ixnoto.android.core.authentication.ChatSignInAndSignupHandler;
import org.ixnoto.android.core.authentication.listeners.Chat21LoginSingupListener;
import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import backend.Request;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

/**
 * Base of the dashboard and profile tests: a trainer logged in as LoginActivity leaves it (web
 * session and chat account), the dashboard opened with the Intent SplashActivity sends, and the
 * requests this session sent to the replacement.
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

    /** The app's own API, as the screens call it. */
    protected static ApiInterface api() {
        return ApiClient.getClient().create(ApiInterface.class);
    }

    /** The chat sign-in LoginActivity runs first (creates the Firebase account and contact). */
    protected static void chatSignIn(String email) {
        AtomicReference<String> uid = new AtomicReference<>();
        ChatSignInAndSignupHandler handler = ChatSignInAndSignupHandler.getInstance();
        handler.setChat21LoginSingupListener(new Chat21LoginSingupListener() {
            @Override
            public void onSuccess(String userUID) {
                uid.set(userUID);
            }

            @Override
            public void onFailure(String message) {
                uid.set("failed: " + message);
            }

            @Override
            public void onSocialSignupLoginSuccess(String userUID, String senderuid, String name, String facebookId,
                                                   String facebookImageUrl, String googleId) {
                uid.set(userUID);
            }
        });
        handler.loginChat21Sdk(email, email, context().getString(R.string.project_id));
        idleUntil("chat sign-in", () -> uid.get() != null);
    }

    /** SplashActivity's Intent to the dashboard (no push); returns once its calls are answered. */
    protected DashboardActivity openDashboard() {
        return openDashboard(null, null);
    }

    /** As SplashActivity opens the dashboard for a tapped push of type nt about notifyId. */
    protected DashboardActivity openDashboard(String nt, String notifyId) {
        Intent intent = new Intent(context(), DashboardActivity.class);
        intent.putExtra("nt", nt);
        intent.putExtra("notify_id", notifyId);
        intent.putExtra("sender_fullname", (String) null);
        intent.putExtra("sender", (String) null);
        intent.putExtra("channel_type", (String) null);
        dashboard = Robolectric.buildActivity(DashboardActivity.class, intent).setup();
        settle();
        return dashboard.get();
    }

    /** Taps a view of the dashboard (a tile on pager page 0 or a drawer row) and lets it answer. */
    protected void tap(int id) {
        dashboard.get().findViewById(id).performClick();
        settle();
    }

    /**
     * The next screen the app asked for (past permission prompts), checked to be of the given class (Intent.class: one
     * without a component, e.g. a share sheet).
     */
    protected static Intent started(Class<?> screen) {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (next != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction())) {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(); // the system's permission prompt
        }
        assertNotNull("a screen was started", next);
        assertEquals(screen.getName(), next.getComponent() == null ? Intent.class.getName() : next.getComponent().getClassName());
        return next;
    }

    /** Back on the dashboard from another screen: onResume reloads its figures. */
    protected void backOnDashboard() {
        dashboard.pause().resume();
        settle();
    }

    /**
     * The trainer buys a plan as the app offers it: the dashboard's Subscribe tile, the plans
     * screen and its store purchase, with a store in which purchases go through.
     */
    protected void subscribe() {
        PaidStore store = new PaidStore();
        BillingServiceStandIn.install(store);
        tap(R.id.tvSubscribe);
        SubscriptionActivity plans = Robolectric.buildActivity(SubscriptionActivity.class, started(SubscriptionActivity.class))
                .setup().get();
        idleUntil("the store set up", () -> store.supportChecks.get() >= 2);
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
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

    /** Every text the dialog shows, one per line (its title, message and buttons). */
    protected static String textOf(Dialog dialog) {
        StringBuilder out = new StringBuilder();
        collectText(dialog.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void collectText(View view, StringBuilder out) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectText(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Idles until no web call is in flight and their answers have been handled. */
    protected static void settle() {
        Dispatcher d = ((OkHttpClient) HcaTrainerApp.retrofit.callFactory()).dispatcher();
        for (int quiet = 0; quiet < 2; ) {
            idleUntil("the web calls", () -> d.runningCallsCount() == 0);
            shadowOf(Looper.getMainLooper()).idle();
            quiet = d.runningCallsCount() == 0 ? quiet + 1 : 0;
        }
    }

    /** The requests this session (the token in AppPref) sent on a route, oldest first. */
    protected static List<Request> sent(String path) {
        List<Request> out = new ArrayList<>();
        String token = AppPref.getSecureToken(context());
        for (Request r : backend.store().requests(path)) {
            if (token.equals(r.header("token"))) {
                out.add(r);
            }
        }
        return out;
    }
}
