package org.ixnoto.android.ui.login.activities;

/**
 * Holder of the sign-up callbacks used by ChatSignInAndSignupHandler; the app signs up through its
 * own screens, so nothing here is started as a screen.
 */
public class ChatSignUpActivity {

    public interface OnUserCreatedOnFirebaseCallback {
        void onUserCreatedSuccess(String uid);

        void onUserCreatedError(Exception e);
    }

    public interface OnUserCreatedOnContactsCallback {
        void onUserCreatedSuccess();

        void onUserCreatedError(Exception e);
    }
}
