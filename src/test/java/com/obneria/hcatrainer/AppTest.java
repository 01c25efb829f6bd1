package com.obneria.hcatrainer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.android.vending.billing.BillingServiceStandIn;
import com.google.android.gms.common.wrappers.PackageManagerWrapper;
import com.google.android.gms.common.wrappers.Wrappers;
import com.google.firebase.StandIns;
import com.karumi.dexter.Dexter;
import com.obneria.hcatrainer.Api.ApiClient;
import com.obneria.hcatrainer.Api.ApiInterface;
import com.obneria.hcatrainer.Beans.LoginData;
import com.obneria.hcatrainer.Utils.AppPref;
import com.obneria.hcatrainer.Utils.Constants;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import org.ixnoto.android.core.authentication.ChatSignInAndSignupHandler;
import org.ixnoto.android.core.authentication.listeners.Chat21LoginSingupListener;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.Call;
import retrofit2.Response;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

import backend.StoreCheck;
import backend.TrainerBackend;

/**
 * Base of the app's tests: the web-service replacement runs in-process on a free port, and the
 * app (created by Robolectric from the manifest for each test) is pointed at it through the
 * hca.baseUrl setting.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static TrainerBackend backend;

    @BeforeClass
    public static void startBackend() {
        if (backend == null) {
            backend = TrainerBackend.start(0);
        }
        System.setProperty(HcaTrainerApp.BASE_URL_PROPERTY, backend.baseUrl());
    }

    protected static final String PASSWORD = "secret12";
    private static final AtomicInteger SEQ = new AtomicInteger();

    /**
     * Each test is a fresh process: host services start empty, the billing service unpaid, the
     * store check confirming nothing, and statics that a process starts without (the location,
     * Dexter's pending request) are reset.
     */
    @Before
    public void resetStandIns() throws ReflectiveOperationException {
        StandIns.clear();
        BillingServiceStandIn.install(null);
        StoreCheck.install(null);
        Constants.City = "";
        Constants.Country = "";
        Constants.COUNTRYCODE = "";
        Constants.Latitude = 0;
        Constants.Longitude = 0;
        Field dexter = Dexter.class.getDeclaredField("instance");
        dexter.setAccessible(true);
        dexter.set(null, null);
        // Play services keep the first test's package manager, and the manifest values read through
        // it once, maybe by their own thread after a test ended; a new process would read its own.
        for (Field read : Class.forName("com.google.android.gms.common.internal.zzah").getDeclaredFields()) {
            if (read.getType() == boolean.class) {
                read.setAccessible(true);
                read.set(null, false);
            }
        }
        for (Field f : Wrappers.class.getDeclaredFields()) {
            if (f.getType() == Wrappers.class) {
                f.setAccessible(true);
                for (Field cached : Wrappers.class.getDeclaredFields()) {
                    if (cached.getType() == PackageManagerWrapper.class) {
                        cached.setAccessible(true);
                        cached.set(f.get(null), null);
                    }
                }
            }
        }
    }

    /**
     * The test's process ends with it: web calls still running answer first, and their answers are
     * dropped with the main looper's queue instead of reaching the next test's screens.
     */
    @After
    public void awaitWebCalls() throws InterruptedException {
        Dispatcher d = webCalls();
        for (long end = System.currentTimeMillis() + 10000; d.runningCallsCount() > 0 && System.currentTimeMillis() < end; ) {
            Thread.sleep(15);
        }
    }

    protected static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** A fresh e-mail address, so tests sharing the replacement never collide. */
    protected static String newEmail(String name) {
        return name + "." + SEQ.incrementAndGet() + "." + System.nanoTime() + "@example.com";
    }

    /**
     * Signs a trainer up (verified, profile not filled in) through the app's API, not logged in;
     * returns the fields sent, which also log in.
     */
    protected static Map<String, String> signedUpTrainer(String email) {
        Map<String, String> map = new HashMap<>();
        map.put("email_id", email);
        map.put("password", PASSWORD);
        map.put("fcm_id", "abcd");
        map.put("os_type", "android");
        map.put("terms_and_conditions", "1");
        map.put("firebase_auth_id", "uid-" + email);
        execute(ApiClient.getClient().create(ApiInterface.class).userSignup(map));
        return map;
    }

    /**
     * Signs a trainer up and logs in through the app's own API, then keeps the session in AppPref
     * as LoginActivity does. With {@code complete}, the replacement marks the profile and the
     * professional details done, so the app routes to the dashboard.
     */
    protected static LoginData loggedInTrainer(String email, boolean complete) {
        Map<String, String> map = signedUpTrainer(email);
        if (complete) {
            Map<String, Object> trainer = backend.store().trainerByEmail(email);
            trainer.put("is_profile_completed", "1");
            trainer.put("is_experience_completed", "1");
        }
        LoginData data = execute(ApiClient.getClient().create(ApiInterface.class).userLogin(map)).body().getData();
        Context c = context();
        AppPref.saveSecureToken(c, data.getSecureToken());
        AppPref.saveUserID(c, data.getId());
        AppPref.saveName(c, data.getFullName());
        AppPref.saveEmailId(c, data.getEmailId());
        AppPref.saveTrainerID(c, data.getTrainerCode());
        AppPref.saveIsProfileCompleted(c, data.getIsProfileCompleted());
        AppPref.saveIsPProfessionalCompleted(c, data.getIsExperienceCompleted());
        AppPref.setLogin(c);
        return data;
    }

    /** The laid-out row at a position of a list. */
    protected static View row(RecyclerView rv, int position) {
        rv.scrollToPosition(position);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 20000);
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position + " is shown", h);
        return h.itemView;
    }

    protected static int count(RecyclerView rv) {
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    /** Runs a web call on this thread and returns its answer; a failed connection fails the test. */
    protected static <T> Response<T> execute(Call<T> call) {
        try {
            return call.execute();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Signs in (or up) to the chat as the login screen does first (the e-mail is the password
     * too; an unknown e-mail gets an account and its contact record). Returns the uid.
     */
    protected static String chatSignIn(String email) {
        AtomicReference<String> uid = new AtomicReference<>();
        AtomicReference<String> failure = new AtomicReference<>();
        ChatSignInAndSignupHandler handler = ChatSignInAndSignupHandler.getInstance();
        handler.setChat21LoginSingupListener(new Chat21LoginSingupListener() {
            @Override
            public void onSuccess(String userUID) {
                uid.set(userUID);
            }

            @Override
            public void onFailure(String message) {
                failure.set(message);
            }

            @Override
            public void onSocialSignupLoginSuccess(String userUID, String senderuid, String name, String facebookId,
                                                   String facebookImageUrl, String googleId) {
                uid.set(userUID);
            }
        });
        handler.loginChat21Sdk(email, email, context().getString(R.string.project_id));
        idleUntil("chat sign-in", () -> uid.get() != null || failure.get() != null);
        if (uid.get() == null) throw new AssertionError("chat sign-in failed: " + failure.get());
        return uid.get();
    }

    /** Runs the main looper until no web call is in flight and every answer has been handled. */
    protected static void settle() {
        Dispatcher d = webCalls();
        for (int quiet = 0; quiet < 2; ) {
            idleUntil("the web calls", () -> d.runningCallsCount() == 0);
            shadowOf(Looper.getMainLooper()).idle();
            quiet = d.runningCallsCount() == 0 ? quiet + 1 : 0;
        }
    }

    /** The app's web calls, on the one client that ApiClient hands out. */
    private static Dispatcher webCalls() {
        return ((OkHttpClient) HcaTrainerApp.retrofit.callFactory()).dispatcher();
    }

    /** Runs the main looper until the condition holds (answers arrive on OkHttp's thread). */
    protected static void idleUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(15);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("timed out waiting for " + what);
    }
}
