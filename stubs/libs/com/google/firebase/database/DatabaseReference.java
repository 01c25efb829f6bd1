/*
 * Stand-in for com.google.firebase.database.DatabaseReference (Firebase Realtime Database is a host
 * service, not served): a path in the one in-memory tree of the process. Writes (setValue,
 * updateChildren, removeValue) are applied at once, notify the listeners whose data changed, and
 * report completion on the main looper; the returned Tasks are already complete. push() makes the
 * SDK's time-ordered 20-character keys.
 */
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public class DatabaseReference extends Query {

    public interface CompletionListener {
        void onComplete(DatabaseError error, DatabaseReference ref);
    }

    DatabaseReference(String url, String path) {
        super(url, path, null, false, false, null, 0);
    }

    public DatabaseReference child(String pathString) {
        if (pathString == null) {
            throw new NullPointerException("Can't pass null for argument 'pathString' in child()");
        }
        String sub = MemoryStore.normalizePath(pathString, path.isEmpty());
        if (sub.isEmpty()) {
            return this;
        }
        return new DatabaseReference(url, path.isEmpty() ? sub : path + "/" + sub);
    }

    public DatabaseReference push() {
        return child(MemoryStore.pushId());
    }

    public String getKey() {
        return path.isEmpty() ? null : path.substring(path.lastIndexOf('/') + 1);
    }

    public DatabaseReference getParent() {
        if (path.isEmpty()) {
            return null;
        }
        int slash = path.lastIndexOf('/');
        return new DatabaseReference(url, slash < 0 ? "" : path.substring(0, slash));
    }

    public DatabaseReference getRoot() {
        return new DatabaseReference(url, "");
    }

    public Task<Void> setValue(Object value) {
        return setValue(value, null);
    }

    public Task<Void> setValue(Object value, CompletionListener listener) {
        return MemoryStore.write(this, java.util.Collections.singletonMap("", value), listener);
    }

    public Task<Void> updateChildren(Map<String, Object> update) {
        return updateChildren(update, null);
    }

    public Task<Void> updateChildren(Map<String, Object> update, CompletionListener listener) {
        if (update == null) {
            throw new NullPointerException("Can't pass null for argument 'update' in updateChildren()");
        }
        return MemoryStore.write(this, update, listener);
    }

    public Task<Void> removeValue() {
        return setValue(null, null);
    }

    public Task<Void> removeValue(CompletionListener listener) {
        return setValue(null, listener);
    }

    public OnDisconnect onDisconnect() {
        return new OnDisconnect(this);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof DatabaseReference && toString().equals(other.toString());
    }

    @Override
    public int hashCode() {
        return toString().hashCode();
    }

    /** The absolute URL of this location, each key URL-encoded as the SDK prints it. */
    @Override
    public String toString() {
        StringBuilder out = new StringBuilder(url);
        if (path.isEmpty()) {
            return out.append('/').toString();
        }
        try {
            for (String key : path.split("/")) {
                out.append('/').append(URLEncoder.encode(key, "UTF-8").replace("+", "%20"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new DatabaseException("Failed to URLEncode key", e);
        }
        return out.toString();
    }
}
