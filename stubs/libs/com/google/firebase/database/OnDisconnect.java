/*
 * Stand-in for com.google.firebase.database.OnDisconnect (Firebase Realtime Database is a host
 * service, not served): writes recorded with MemoryStore and applied when the client goes offline
 * (FirebaseDatabase.goOffline()), as the server does on disconnect; cancel() drops the ones
 * recorded for this location. ServerValue.TIMESTAMP is resolved at the disconnect.
 */
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;

public class OnDisconnect {

    private final DatabaseReference ref;

    OnDisconnect(DatabaseReference ref) {
        this.ref = ref;
    }

    public Task<Void> setValue(Object value) {
        return setValue(value, null);
    }

    public Task<Void> setValue(Object value, DatabaseReference.CompletionListener listener) {
        return MemoryStore.onDisconnect(ref, value, false, listener);
    }

    public Task<Void> removeValue() {
        return removeValue(null);
    }

    public Task<Void> removeValue(DatabaseReference.CompletionListener listener) {
        return MemoryStore.onDisconnect(ref, null, false, listener);
    }

    public Task<Void> cancel() {
        return MemoryStore.onDisconnect(ref, null, true, null);
    }
}
