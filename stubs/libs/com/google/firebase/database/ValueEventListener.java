/*
 * Stand-in for com.google.firebase.database.ValueEventListener (Firebase Realtime Database is a host
 * service, not served): receives the whole value at a location of the in-memory tree.
 */
package com.google.firebase.database;

public interface ValueEventListener {

    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
