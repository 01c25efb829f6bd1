/*
 * Stand-in support shared by the Firebase stand-ins (Firebase is a host service, not served here).
 * Holds what the stand-ins keep per process: the reset hooks each stateful stand-in registers, the
 * in-memory record of Crashlytics/Analytics calls, delivery of callbacks on the main looper as the
 * real SDKs do, and random identifiers. Tests call clear() to start from an empty state.
 */
package com.google.firebase;

import android.os.Handler;
import android.os.Looper;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class StandIns {

    private static final List<Runnable> RESETS = new CopyOnWriteArrayList<>();
    private static final List<String> RECORDED = Collections.synchronizedList(new ArrayList<String>());
    private static final SecureRandom RANDOM = new SecureRandom();
    public static final String ALPHANUMERIC = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

    private StandIns() {
    }

    /** Registers the reset of one stand-in's state; clear() runs it. */
    public static void onClear(Runnable reset) {
        RESETS.add(reset);
    }

    /** Empties every stand-in: database tree and listeners, accounts, tokens, recorded calls. */
    public static void clear() {
        for (Runnable reset : RESETS) {
            reset.run();
        }
        RECORDED.clear();
    }

    /** Keeps one Crashlytics/Analytics call, e.g. "crashlytics.log: text". */
    public static void record(String entry) {
        RECORDED.add(entry);
    }

    /** The calls recorded since the last clear(), oldest first. */
    public static List<String> recorded() {
        synchronized (RECORDED) {
            return new ArrayList<>(RECORDED);
        }
    }

    /** Runs the callback on the main looper, where the real SDKs deliver theirs. */
    public static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }

    public static String randomString(int length, String alphabet) {
        StringBuilder out = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            out.append(alphabet.charAt(RANDOM.nextInt(alphabet.length())));
        }
        return out.toString();
    }

    public static int randomInt(int bound) {
        return RANDOM.nextInt(bound);
    }
}
