/*
 * Stand-in for com.google.firebase.FirebaseApp (Firebase is a host service, not served): keeps the
 * application Context handed to initializeApp, from which the database stand-in reads the
 * "firebase_database_url" string resource as the real options loader does.
 */
package com.google.firebase;

import android.content.Context;

public final class FirebaseApp {

    private static FirebaseApp instance;

    static {
        StandIns.onClear(new Runnable() {
            @Override
            public void run() {
                synchronized (FirebaseApp.class) {
                    instance = null;
                }
            }
        });
    }

    private final Context applicationContext;

    private FirebaseApp(Context applicationContext) {
        this.applicationContext = applicationContext;
    }

    /** Initialises the default app once; later calls return the existing one, as the SDK does. */
    public static synchronized FirebaseApp initializeApp(Context context) {
        if (instance == null) {
            Context app = context.getApplicationContext();
            instance = new FirebaseApp(app != null ? app : context);
        }
        return instance;
    }

    public static synchronized FirebaseApp getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Default FirebaseApp is not initialized in this process. "
                    + "Make sure to call FirebaseApp.initializeApp(Context) first.");
        }
        return instance;
    }

    public Context getApplicationContext() {
        return applicationContext;
    }
}
