/*
 * Stand-in for com.google.firebase.auth.AuthResult (Firebase Auth is a host service, not served):
 * the result of a successful sign-in or account creation.
 */
package com.google.firebase.auth;

public interface AuthResult {

    FirebaseUser getUser();
}
