package com.obneria.hcatrainer.appointments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.obneria.hcatrainer.Api.ApiClient;
import com.obneria.hcatrainer.Api.ApiInterface;
import com.obneria.hcatrainer.AppTest;
import com.obneria.hcatrainer.DashboardLoginSplash.DashboardActivity;
import com.obneria.hcatrainer.DashboardLoginSplash.Fragments.AppoinmentFragment;
import com.obneria.hcatrainer.R;
import com.obneria.hcatrainer.Utils.AppPref;

import org.ixnoto.android.core.authentication.ChatSignInAndSignupHandler;
import org.ixnoto.android.core.authentication.listeners.Chat21LoginSingupListener;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import backend.Request;
import io.agora.rtc.RtcEngine;

/**
 * Shared set-up of the appointment tests: a trainer signed in to the service and to chat (as
 * sign-up does), appointments booked as the companion app books them, and the device clock in
 * UTC, the zone the replacement serves its days and slots in.
 */
public abstract class AppointmentsAppTest extends AppTest {
    static final long SLOT = 30 * 60;
    static final long DAY = 24 * 3600;

    private TimeZone zone;
    String trainerId;
    String token;

    @Before
    public void utcDevice() {
        zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
    }

    @After
    public void restore() {
        RtcEngine.destroy();
        TimeZone.setDefault(zone);
    }

    /**
     * A trainer with a complete profile, logged in and signed up to chat like SignupActivity. A
     * test starts at least 45 s before the running half hour (and day) ends, so what it books for
     * "now" is still running when the screens read the clock.
     */
    void trainer(String name) {
        long left = SLOT - Math.floorMod(System.currentTimeMillis() / 1000, SLOT);
        if (left < 45) {
            try {
                Thread.sleep((left + 1) * 1000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        String email = newEmail(name);
        loggedInTrainer(email, true);
        trainerId = AppPref.getUserId(context());
        token = AppPref.getSecureToken(context());
        final boolean[] done = new boolean[1];
        ChatSignInAndSignupHandler chat = ChatSignInAndSignupHandler.getInstance();
        chat.setChat21LoginSingupListener(new Chat21LoginSingupListener() {
            @Override
            public void onSuccess(String userUID) {
                done[0] = true;
            }

            @Override
            public void onFailure(String message) {
                throw new AssertionError(message);
            }

            @Override
            public void onSocialSignupLoginSuccess(String userUID, String senderuid, String name, String facebookId,
                                                   String facebookImageUrl, String googleId) {
                done[0] = true;
            }
        });
        chat.signupChat21Sdk(email, PASSWORD, context().getString(R.string.project_id));
        idleUntil("chat sign-up", () -> done[0] && FirebaseAuth.getInstance().getUid() != null);
    }

    static String user(int index) {
        return (String) backend.store().appUsers().get(index).get("id");
    }

    static String field(String userId, String key) {
        return (String) backend.store().row("users", userId).get(key);
    }

    /** Start (epoch seconds) of the half-hour slot running now, moved by the given slots. */
    static long slotFromNow(int slots) {
        long now = System.currentTimeMillis() / 1000;
        return now - Math.floorMod(now, SLOT) + slots * SLOT;
    }

    /** Start of today (UTC) plus the given days and minutes. */
    static long dayFromToday(int days, int minutes) {
        long now = System.currentTimeMillis() / 1000;
        return now - Math.floorMod(now, DAY) + days * DAY + minutes * 60L;
    }

    static String format(long epochSeconds, String pattern) {
        SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.ENGLISH);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date(epochSeconds * 1000));
    }

    /** What the companion app does when a client books: a pending appointment; returns its id. */
    String book(String userId, long start, String planType) {
        return (String) backend.store().bookAppointment(userId, trainerId, format(start, "yyyy-MM-dd HH:mm"), planType).get("id");
    }

    /** A booking the trainer has accepted through the service. */
    String accepted(String userId, long start, String planType) {
        String id = book(userId, start, planType);
        Map<String, String> map = new HashMap<>();
        map.put("appointment_id", id);
        map.put("status", "1");
        map.put("reason", "");
        assertEquals(200, execute(api().changeAppointmentStatus(token, map)).body().getCode().intValue());
        return id;
    }

    static ApiInterface api() {
        return ApiClient.getClient().create(ApiInterface.class);
    }

    /** The requests this trainer sent to a route, oldest first. */
    List<Request> sent(String path) {
        List<Request> mine = new ArrayList<>();
        for (Request r : backend.store().requests(path))
            if (token.equals(r.headers.get("token"))) mine.add(r);
        return mine;
    }

    static Map<String, Object> appointment(String id) {
        return backend.store().row("appointments", id);
    }

    /** Starts the launcher and opens the dashboard it routes a logged-in trainer to. */
    static DashboardActivity dashboard() {
        Intent launch = context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
        assertNotNull(launch);
        Activity splash;
        try {
            splash = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                    .setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(DashboardActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(DashboardActivity.class, next).setup().get();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The dashboard's appointments page once the trainer has tapped its tab (which reloads the
     * page) and the reload is shown.
     */
    View appointmentsTab(DashboardActivity dash) {
        View page = null;
        for (Fragment f : dash.getSupportFragmentManager().getFragments())
            if (f instanceof AppoinmentFragment) page = f.getView();
        assertNotNull(page);
        final View tab = page;
        idleUntil("the first load", () -> sent("trainer_appointments/upcoming_appointments").size() == 1
                && text(tab, R.id.tvtodayappointment).indexOf("appointment") < 0);
        TabLayout tabs = dash.findViewById(R.id.tldashboard);
        tabs.getTabAt(1).select();
        final boolean[] shown = {false};
        ((RecyclerView) page.findViewById(R.id.rvAppointments)).getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                shown[0] = true;
            }
        });
        idleUntil("the reload", () -> shown[0]);
        assertEquals(2, sent("trainer_appointments/upcoming_appointments").size());
        return page;
    }

    /** The group-th slot row of the page's list. */
    static View slot(View page, int group) {
        RecyclerView slots = page.findViewById(R.id.rvAppointments);
        idleUntil("slot row " + group, () -> slots.findViewHolderForAdapterPosition(group) != null);
        return slots.findViewHolderForAdapterPosition(group).itemView;
    }

    /** The item-th appointment of the group-th slot, in the slot row's list innerId. */
    static View row(View page, int innerId, int group, int item) {
        RecyclerView inner = slot(page, group).findViewById(innerId);
        idleUntil("appointment row " + item, () -> inner.findViewHolderForAdapterPosition(item) != null);
        return inner.findViewHolderForAdapterPosition(item).itemView;
    }

    static View row(View page, int group, int item) {
        return row(page, R.id.appointment_rv, group, item);
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static String label(long start) {
        return format(start, "hh:mm a").toLowerCase();
    }
}
