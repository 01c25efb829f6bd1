/*
 * Callbacks that receive a flow's result: the uid on success, an error message on failure, or the
 * uid together with the social profile fields.
 */
package org.ixnoto.android.core.authentication.listeners;

public interface Chat21LoginSingupListener {
    void onSuccess(String userUID);
    void onFailure(String message);
    void onSocialSignupLoginSuccess(String userUID,
                                    String senderuid,
                                    String name,
                                    String facebookId,
                                    String facebookImageUrl,
                                    String googleId);
}
