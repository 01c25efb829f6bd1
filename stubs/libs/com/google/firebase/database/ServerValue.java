/*
 * Stand-in for com.google.firebase.database.ServerValue (Firebase Realtime Database is a host
 * service, not served): the timestamp placeholder, replaced by System.currentTimeMillis() when the
 * in-memory database stores the write.
 */
package com.google.firebase.database;

import java.util.Collections;
import java.util.Map;

public class ServerValue {

    public static final Map<String, String> TIMESTAMP = Collections.singletonMap(".sv", "timestamp");

    private ServerValue() {
    }
}
