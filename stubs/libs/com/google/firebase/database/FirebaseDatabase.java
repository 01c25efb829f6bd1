/*
 * Stand-in for com.google.firebase.database.FirebaseDatabase (Firebase Realtime Database is a host
 * service, not served): hands out references into the one in-memory tree of the process
 * (MemoryStore). Every database URL maps onto that tree; getReferenceFromUrl keeps the URL's path.
 * goOffline()/goOnline() flip ".info/connected" and goOffline() applies the onDisconnect writes.
 */
package com.google.firebase.database;

import android.content.Context;

import com.google.firebase.FirebaseApp;

import java.net.URI;
import java.net.URISyntaxException;

public class FirebaseDatabase {

    private static final String DEFAULT_URL = "https://default-rtdb.firebaseio.com";
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    private FirebaseDatabase() {
    }

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(databaseUrl(), "");
    }

    public DatabaseReference getReference(String path) {
        if (path == null) {
            throw new NullPointerException("Can't pass null for argument 'pathString' in getReference()");
        }
        return getReference().child(path);
    }

    /** Accepts http(s) URLs of any database; the path part names the location. */
    public DatabaseReference getReferenceFromUrl(String url) {
        if (url == null) {
            throw new NullPointerException("Can't pass null for argument 'url' in getReferenceFromUrl()");
        }
        URI uri;
        try {
            uri = new URI(url.trim());
        } catch (URISyntaxException e) {
            throw new DatabaseException("Invalid Firebase Database url specified: " + url, e);
        }
        String scheme = uri.getScheme();
        if (uri.getHost() == null || !("https".equalsIgnoreCase(scheme) || "http".equalsIgnoreCase(scheme))) {
            throw new DatabaseException("Invalid Firebase Database url specified: " + url);
        }
        String base = scheme.toLowerCase() + "://" + uri.getHost() + (uri.getPort() > 0 ? ":" + uri.getPort() : "");
        String path = uri.getPath() == null ? "" : uri.getPath();
        DatabaseReference root = new DatabaseReference(base, "");
        return root.child(path);
    }

    public void goOffline() {
        MemoryStore.setConnected(false);
    }

    public void goOnline() {
        MemoryStore.setConnected(true);
    }

    /** The "firebase_database_url" string of an initialised FirebaseApp, as the SDK's options. */
    private static String databaseUrl() {
        try {
            Context context = FirebaseApp.getInstance().getApplicationContext();
            int id = context.getResources().getIdentifier("firebase_database_url", "string", context.getPackageName());
            if (id != 0) {
                String url = context.getString(id).trim();
                while (url.endsWith("/")) {
                    url = url.substring(0, url.length() - 1);
                }
                if (url.startsWith("http")) {
                    return url;
                }
            }
        } catch (IllegalStateException notInitialised) {
            // The SDK initialises itself from a content provider; without an app the default URL is used.
        }
        return DEFAULT_URL;
    }
}
