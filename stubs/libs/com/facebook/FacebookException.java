/*
 * Stand-in for the Facebook Android SDK (sign-in service, not served): the SDK's unchecked error.
 */
package com.facebook;

public class FacebookException extends RuntimeException {

    public FacebookException(String message) {
        super(message);
    }

    public FacebookException(String message, Throwable cause) {
        super(message, cause);
    }
}
