/*
 * Stand-in for com.google.firebase.analytics.FirebaseAnalytics (Google Analytics for Firebase is a
 * host service, not served): records each call in memory (StandIns.recorded()) instead of sending it.
 */
package com.google.firebase.analytics;

import android.content.Context;

import com.google.firebase.StandIns;

public final class FirebaseAnalytics {

    private static final FirebaseAnalytics INSTANCE = new FirebaseAnalytics();

    private FirebaseAnalytics() {
    }

    public static FirebaseAnalytics getInstance(Context context) {
        return INSTANCE;
    }

    public void setUserId(String id) {
        StandIns.record("analytics.setUserId: " + id);
    }
}
