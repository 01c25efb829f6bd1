package com.obneria.hcatrainer.chat.firebaseChat;

import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import org.ixnoto.android.core.ChatManager;

/**
 * Keeps the signed-in user's chat contact (apps/<appId>/contacts/<uid>, written at chat signup)
 * in step with profile changes: the photo under "imageurl" and the name under "firstname".
 * Nothing is written while no chat user is signed in or the chat app id is not known yet (the
 * chat has not been started).
 */
public class UpdateProfileHandler {
    private static final String TAG = "UpdateProfileHandler";

    /**
     * @param imageUrl the new photo URL; null clears it to "", as signup does for no photo
     */
    public static void updateProfileImage(String imageUrl) {
        updateContactField("imageurl", imageUrl == null ? "" : imageUrl);
    }

    public static void updateProfileName(String fullName) {
        if (TextUtils.isEmpty(fullName)) {
            return;
        }
        updateContactField("firstname", fullName);
    }

    private static void updateContactField(final String key, String value) {
        String uid = FirebaseAuth.getInstance().getUid();
        String appId = ChatManager.Configuration.appId;
        if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(appId)) {
            Log.d(TAG, "not updating " + key + ": no chat user or app id");
            return;
        }
        DatabaseReference root;
        if (!TextUtils.isEmpty(ChatManager.Configuration.firebaseUrl)) {
            root = FirebaseDatabase.getInstance().getReferenceFromUrl(ChatManager.Configuration.firebaseUrl);
        } else {
            root = FirebaseDatabase.getInstance().getReference();
        }
        root.child("/apps/" + appId + "/contacts")
                .child(uid)
                .child(key)
                .setValue(value, new DatabaseReference.CompletionListener() {
                    @Override
                    public void onComplete(DatabaseError databaseError, DatabaseReference databaseReference) {
                        if (databaseError != null) {
                            Log.e(TAG, "update " + key + " failed: " + databaseError.getMessage());
                        }
                    }
                });
    }
}
