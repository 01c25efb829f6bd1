/*
 * Stand-in for com.google.firebase.database.ChildEventListener (Firebase Realtime Database is a host
 * service, not served): receives child additions, changes, removals and moves at a location of the
 * in-memory tree; previousChildName is the key of the child before it in the query's order.
 */
package com.google.firebase.database;

public interface ChildEventListener {

    void onChildAdded(DataSnapshot snapshot, String previousChildName);

    void onChildChanged(DataSnapshot snapshot, String previousChildName);

    void onChildRemoved(DataSnapshot snapshot);

    void onChildMoved(DataSnapshot snapshot, String previousChildName);

    void onCancelled(DatabaseError error);
}
