/*
 * Stand-in for com.google.firebase.database.GenericTypeIndicator (Firebase Realtime Database is a
 * host service, not served): an anonymous subclass names a generic type (e.g. List<Foo>) for
 * DataSnapshot.getValue.
 */
package com.google.firebase.database;

public abstract class GenericTypeIndicator<T> {
}
