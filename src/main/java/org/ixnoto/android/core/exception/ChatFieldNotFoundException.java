package org.ixnoto.android.core.exception;

/**
 * Thrown when a record read from the chat database lacks a field the chat needs (for example a
 * contact without its uid).
 */
public class ChatFieldNotFoundException extends Exception {

    public ChatFieldNotFoundException(String message) {
        super(message);
    }
}
