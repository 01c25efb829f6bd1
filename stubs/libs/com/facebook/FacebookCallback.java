/*
 * Stand-in for the Facebook Android SDK (sign-in service, not served): outcome of a login.
 */
package com.facebook;

public interface FacebookCallback<RESULT> {

    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
