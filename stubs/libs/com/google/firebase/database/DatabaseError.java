/*
 * Stand-in for com.google.firebase.database.DatabaseError (Firebase Realtime Database is a host
 * service, not served): an error code with its message. The in-memory database has no security
 * rules, so it produces none itself; tests may build one with fromCode/fromException.
 */
package com.google.firebase.database;

/**
 * Builds error values from a code or an exception; in this stub fromCode knows four codes and
 * turns any other, even SDK codes such as OPERATION_FAILED, into UNKNOWN_ERROR, whereas the SDK
 * keeps the codes it defines.
 */
public class DatabaseError {

    public static final int DISCONNECTED = -4;
    public static final int PERMISSION_DENIED = -3;
    public static final int USER_CODE_EXCEPTION = -11;
    public static final int NETWORK_ERROR = -24;
    public static final int UNKNOWN_ERROR = -999;

    private final int code;
    private final String message;
    private final String details;

    private DatabaseError(int code, String message, String details) {
        this.code = code;
        this.message = message;
        this.details = details == null ? "" : details;
    }

    public static DatabaseError fromCode(int code) {
        switch (code) {
            case DISCONNECTED:
                return new DatabaseError(code, "The operation had to be aborted due to a network disconnect", null);
            case PERMISSION_DENIED:
                return new DatabaseError(code, "Permission denied", null);
            case NETWORK_ERROR:
                return new DatabaseError(code, "The operation could not be performed due to a network error", null);
            case USER_CODE_EXCEPTION:
                return new DatabaseError(code, "User code called from the Firebase Database runloop threw an exception:\n", null);
            default:
                return new DatabaseError(UNKNOWN_ERROR, "An unknown error occurred", null);
        }
    }

    public static DatabaseError fromException(Throwable e) {
        return new DatabaseError(USER_CODE_EXCEPTION,
                "User code called from the Firebase Database runloop threw an exception:\n" + e.getMessage(),
                String.valueOf(e));
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getDetails() {
        return details;
    }

    public DatabaseException toException() {
        return new DatabaseException("Firebase Database error: " + message);
    }

    @Override
    public String toString() {
        return "DatabaseError: " + message;
    }
}
