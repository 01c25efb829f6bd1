/*
 * Stand-in for the Places SDK for Android (com.google.android.libraries.places; host service, not
 * reached here): the kind of results an autocomplete asks for.
 */
package com.google.android.libraries.places.api.model;

public enum TypeFilter {
    /** Precise street addresses only. */
    ADDRESS
}
