/*
 * Stand-in for com.google.firebase.auth.FirebaseAuthException (Firebase Auth is a host service, not
 * served): an auth failure with the SDK's error code (e.g. "ERROR_USER_NOT_FOUND").
 */
package com.google.firebase.auth;

import com.google.firebase.FirebaseException;

public class FirebaseAuthException extends FirebaseException {

    private final String errorCode;

    public FirebaseAuthException(String errorCode, String detailMessage) {
        super(detailMessage);
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return errorCode;
    }
}
