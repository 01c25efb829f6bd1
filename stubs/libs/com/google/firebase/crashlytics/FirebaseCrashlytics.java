/*
 * Stand-in for com.google.firebase.crashlytics.FirebaseCrashlytics (Crashlytics is a host service,
 * not served): records each call in memory (StandIns.recorded()) instead of sending reports.
 */
package com.google.firebase.crashlytics;

import com.google.firebase.StandIns;

public class FirebaseCrashlytics {

    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private FirebaseCrashlytics() {
    }

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void log(String message) {
        StandIns.record("crashlytics.log: " + message);
    }

    public void setUserId(String identifier) {
        StandIns.record("crashlytics.setUserId: " + identifier);
    }
}
