package org.ixnoto.android.utils;

public class StringUtils {

    /**
     * True when the string is not null and not empty.
     */
    public static boolean isValid(String value) {
        return value != null && !value.isEmpty();
    }

    /**
     * Upper-cases the first character and leaves the rest as it is; null and empty strings are
     * returned unchanged.
     */
    public static String makeFirstLetterCapital(String value) {
        if (!isValid(value))
            return value;
        return value.substring(0, 1).toUpperCase() + value.substring(1);
    }
}
