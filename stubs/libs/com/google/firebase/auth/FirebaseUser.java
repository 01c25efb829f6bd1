/*
 * Stand-in for com.google.firebase.auth.FirebaseUser (Firebase Auth is a host service, not served):
 * one account of the in-memory account list (uid, lower-cased e-mail, display name).
 */
package com.google.firebase.auth;

public class FirebaseUser {

    private final String uid;
    private final String email;
    private final String displayName;

    FirebaseUser(String uid, String email, String displayName) {
        this.uid = uid;
        this.email = email;
        this.displayName = displayName;
    }

    public String getUid() {
        return uid;
    }

    public String getEmail() {
        return email;
    }

    public String getDisplayName() {
        return displayName;
    }

    @Override
    public String toString() {
        return "FirebaseUser{uid=" + uid + ", email=" + email + "}";
    }
}
