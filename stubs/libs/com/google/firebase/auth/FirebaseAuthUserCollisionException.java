/*
 * Stand-in for com.google.firebase.auth.FirebaseAuthUserCollisionException (Firebase Auth is a host
 * service, not served): creating an account for an e-mail that already has one.
 */
package com.google.firebase.auth;

public class FirebaseAuthUserCollisionException extends FirebaseAuthException {

    public FirebaseAuthUserCollisionException(String errorCode, String detailMessage) {
        super(errorCode, detailMessage);
    }
}
