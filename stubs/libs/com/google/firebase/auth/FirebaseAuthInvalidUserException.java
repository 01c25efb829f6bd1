/*
 * Stand-in for com.google.firebase.auth.FirebaseAuthInvalidUserException (Firebase Auth is a host
 * service, not served): sign-in with an e-mail that has no account in the in-memory account list.
 */
package com.google.firebase.auth;

public class FirebaseAuthInvalidUserException extends FirebaseAuthException {

    public FirebaseAuthInvalidUserException(String errorCode, String detailMessage) {
        super(errorCode, detailMessage);
    }
}
