package com.obneria.hcatrainer.clients;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.obneria.hcatrainer.AppTest;
import com.obneria.hcatrainer.Beans.LoginData;

import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.Request;

/** Shared steps of the client tests: a trainer with clients accepted in the companion app. */
abstract class ClientsAppTest extends AppTest {

    /** Id of the data file's app user with this e-mail. */
    static String appUser(String email) {
        for (Map<String, Object> u : backend.store().appUsers()) {
            if (email.equals(u.get("email_id"))) {
                return (String) u.get("id");
            }
        }
        throw new AssertionError("no app user " + email);
    }

    /** A logged-in trainer; each listed app user has accepted the trainer's request. */
    static LoginData trainerWithClients(String... emails) {
        LoginData trainer = loggedInTrainer(newEmail("coach"), true);
        for (String email : emails) {
            backend.store().acceptClientRequest(appUser(email), trainer.getId());
        }
        return trainer;
    }

    /** -1 until the list has an adapter, so that waiting for no rows waits for the answer. */
    protected static int count(RecyclerView rv) {
        return rv.getAdapter() == null ? -1 : rv.getAdapter().getItemCount();
    }

    /** A view of the row at this adapter position, scrolled into view when needed. */
    @SuppressWarnings("unchecked")
    static <T extends View> T row(RecyclerView rv, int position, int id) {
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(position);
        for (int tries = 0; holder == null && tries < 10; tries++) {
            rv.scrollToPosition(position);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            holder = rv.findViewHolderForAdapterPosition(position);
        }
        assertNotNull("row " + position + " is bound", holder);
        return (T) holder.itemView.findViewById(id);
    }

    /** The row whose view textId shows this text, scrolling through the list; null when none is bound. */
    static View rowShowing(RecyclerView rv, int textId, String text) {
        for (int i = 0; i < count(rv); i++) {
            RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(i);
            if (holder == null) {
                rv.scrollToPosition(i);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                holder = rv.findViewHolderForAdapterPosition(i);
            }
            if (holder != null && text.contentEquals(((TextView) holder.itemView.findViewById(textId)).getText())) {
                return holder.itemView;
            }
        }
        return null;
    }

    /** All texts of a dialog, joined by new lines. */
    static String texts(Dialog dialog) {
        StringBuilder out = new StringBuilder();
        collect(dialog.getWindow().getDecorView(), out);
        return out.toString();
    }

    /** True when a dialog shown so far in this test holds this text. */
    static boolean dialogShown(String text) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (texts(d).contains(text)) {
                return true;
            }
        }
        return false;
    }

    private static void collect(View v, StringBuilder out) {
        if (v instanceof TextView) {
            out.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** The fragment of this class the activity shows. */
    static <F extends Fragment> F fragment(FragmentActivity activity, Class<F> cls) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
        }
        throw new AssertionError(cls.getSimpleName() + " not shown");
    }

    /** Requests this trainer sent on one route, oldest first. */
    static List<Request> sent(LoginData trainer, String path) {
        List<Request> out = new ArrayList<>();
        for (Request r : backend.store().requests(path)) {
            if (trainer.getSecureToken().equals(r.header("token"))) {
                out.add(r);
            }
        }
        return out;
    }

    static Request lastSent(LoginData trainer, String path) {
        List<Request> all = sent(trainer, path);
        assertFalse("nothing sent on " + path, all.isEmpty());
        return all.get(all.size() - 1);
    }
}
