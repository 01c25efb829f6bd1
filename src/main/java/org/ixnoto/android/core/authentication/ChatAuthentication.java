package org.ixnoto.android.core.authentication;

import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ServerValue;

import org.ixnoto.android.core.ChatManager;
import org.ixnoto.android.utils.ChatUtils;

/**
 * Ends the chat session. Signing out of Firebase Auth itself is left to the caller.
 */
public class ChatAuthentication {

    private static ChatAuthentication mInstance;

    public static ChatAuthentication getInstance() {
        if (mInstance == null)
            mInstance = new ChatAuthentication();
        return mInstance;
    }

    /**
     * Stops the running chat (presence offline, listeners removed, ChatManager.getInstance() null
     * again) and confirms by recording the user's last online time; the callback reports whether
     * that write was accepted. Without a started chat there is nothing to end and it succeeds at
     * once.
     */
    public void signOut(final OnChatLogoutCallback callback) {
        ChatManager chatManager = ChatManager.getInstance();
        if (chatManager == null) {
            callback.onChatLogoutSuccess();
            return;
        }
        String appId = ChatManager.Configuration.appId;
        String userId = chatManager.getLoggedUser().getId();
        ChatManager.stopInstance();

        ChatUtils.getFirebaseRoot()
                .child("apps/" + appId + "/presence/" + userId + "/lastOnline")
                .setValue(ServerValue.TIMESTAMP, new DatabaseReference.CompletionListener() {
                    @Override
                    public void onComplete(DatabaseError databaseError, DatabaseReference databaseReference) {
                        if (databaseError == null) {
                            callback.onChatLogoutSuccess();
                        } else {
                            callback.onChatLogoutError(databaseError.toException());
                        }
                    }
                });
    }

    public interface OnChatLogoutCallback {
        void onChatLogoutSuccess();

        void onChatLogoutError(Exception e);
    }
}
