package org.ixnoto.android.ui.login.activities;

import org.ixnoto.android.core.users.models.IChatUser;

/**
 * Holder of the contact look-up callback; the app signs in through its own screens, so nothing
 * here is started as a screen.
 */
public class ChatLoginActivity {

    public interface OnUserLookUpComplete {
        void onUserRetrievedSuccess(IChatUser loggedUser);

        void onUserRetrievedError(Exception e);
    }
}
