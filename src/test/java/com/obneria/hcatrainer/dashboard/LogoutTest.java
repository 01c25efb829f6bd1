package com.obneria.hcatrainer.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.obneria.hcatrainer.Beans.LoginData;
import com.obneria.hcatrainer.DashboardLoginSplash.DashboardActivity;
import com.obneria.hcatrainer.DashboardLoginSplash.LoginActivity;
import com.obneria.hcatrainer.R;
import com.obneria.hcatrainer.Utils.AppPref;

import org.ixnoto.android.core.ChatManager;
import org.ixnoto.android.utils.ChatUtils;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicReference;

/** Job 18: log out from the drawer; and the way out offered when the chat has no account. */
public class LogoutTest extends DashboardTest {

    private static DataSnapshot presenceOf(String uid) {
        AtomicReference<DataSnapshot> read = new AtomicReference<>();
        ChatUtils.getFirebaseRoot().child("apps/" + context().getString(R.string.project_id) + "/presence/" + uid)
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot snapshot) {
                        read.set(snapshot);
                    }

                    @Override
                    public void onCancelled(DatabaseError error) {
                        throw error.toException();
                    }
                });
        idleUntil("the presence node", () -> read.get() != null);
        return read.get();
    }

    @Test
    public void logOutEndsChatAndSessionAndReturnsToLogin() {
        LoginData trainer = trainer("logout");
        DashboardActivity activity = openDashboard();
        String uid = FirebaseAuth.getInstance().getUid();
        assertEquals(1, presenceOf(uid).child("connections").getChildrenCount());

        tap(R.id.tvLogout);

        assertEquals(1, backend.store().requests("users/logout").stream()
                .filter(r -> trainer.getSecureToken().equals(r.header("token"))).count());
        assertNull(backend.store().trainerByEmail(trainer.getEmailId()).get("secure_token"));
        assertNull(ChatManager.getInstance());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        DataSnapshot presence = presenceOf(uid);
        assertEquals(0, presence.child("connections").getChildrenCount());
        assertNotNull(presence.child("lastOnline").getValue());
        assertFalse(AppPref.isLoggedIn(activity));
        assertEquals("", AppPref.getSecureToken(activity));
        started(LoginActivity.class);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutAChatAccountTheDashboardOffersToLogInAgain() {
        LoginData trainer = loggedInTrainer(newEmail("nochat"), true);
        DashboardActivity activity = openDashboard();

        AlertDialog relogin = (AlertDialog) ShadowDialog.getShownDialogs().stream()
                .filter(d -> d instanceof AlertDialog && !(d instanceof ProgressDialog)).findFirst().get();
        assertEquals(activity.getString(R.string.logout_to_access_chat_feature),
                shadowOf(relogin).getMessage().toString());
        relogin.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();

        assertNull(backend.store().trainerByEmail(trainer.getEmailId()).get("secure_token"));
        assertFalse(AppPref.isLoggedIn(activity));
        started(LoginActivity.class);
    }
}
