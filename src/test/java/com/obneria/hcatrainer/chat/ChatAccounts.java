/*
 * Helpers that build the chat configuration the dashboard uses and read values from the chat's
 * Firebase database. read() starts a one-time listener and runs the main looper until the listener
 * answers, which turns the asynchronous Firebase API into a plain return value for tests.
 */
package com.obneria.hcatrainer.chat;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.obneria.hcatrainer.R;

import org.ixnoto.android.core.ChatManager;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

/** The chat account of a user, made and read as the app's chat layer does. */
final class ChatAccounts {

    /**
     * Only static helpers; no instances are made.
     */
    private ChatAccounts() {
    }

    static String projectId() {
        return RuntimeEnvironment.getApplication().getString(R.string.project_id);
    }

    /** The configuration DashboardActivity starts the chat with. */
    static ChatManager.Configuration configuration() {
        // Built from the project id and the database URL resources, with a fixed storage bucket.
        return new ChatManager.Configuration.Builder(projectId())
                .firebaseUrl(RuntimeEnvironment.getApplication().getString(R.string.firebase_database_url))
                .storageBucket("gs://YOUR_FIREBASE_BUCKET_URL")
                .build();
    }

    /** The value at a path of the chat database, or null. */
    static Object read(String path) {
        // The value is wrapped in an array so a stored null still marks the read as answered; the
        // reference itself stays null only while no answer has come.
        final AtomicReference<Object[]> value = new AtomicReference<>();
        FirebaseDatabase.getInstance().getReference(path).addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot snapshot) {
                        value.set(new Object[]{snapshot.getValue()});
                    }

                    @Override
                    public void onCancelled(DatabaseError error) {
                        // A cancelled read answers with null, the same as an empty path.
                        value.set(new Object[]{null});
                    }
                });
        // Runs the main looper at most 200 times; if nothing answers by then the result is null.
        for (int i = 0; i < 200 && value.get() == null; i++)
            shadowOf(Looper.getMainLooper()).idle();
        return value.get() == null ? null : value.get()[0];
    }
}
