/*
 * Stand-in for com.google.firebase.FirebaseException (Firebase is a host service, not served):
 * base of the errors the Firebase stand-ins hand back in failed Tasks.
 */
package com.google.firebase;

public class FirebaseException extends Exception {

    public FirebaseException(String message) {
        super(message);
    }
}
