package org.ixnoto.android.core.exception;

/**
 * Unchecked chat error handed to listeners together with a result, e.g. when a database listener
 * is cancelled.
 */
public class ChatRuntimeException extends RuntimeException {

    public ChatRuntimeException(String message) {
        super(message);
    }

    public ChatRuntimeException(Throwable cause) {
        super(cause);
    }
}
