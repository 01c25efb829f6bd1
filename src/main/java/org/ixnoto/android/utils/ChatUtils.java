package org.ixnoto.android.utils;

import android.content.res.Resources;
import android.os.Build;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.util.Locale;

import org.ixnoto.android.core.ChatManager;

public class ChatUtils {

    /**
     * Manufacturer and model, e.g. "Google Pixel 4"; the manufacturer is left out when the model
     * already starts with it.
     */
    public static String getDeviceModel() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model == null)
            model = "";
        if (!StringUtils.isValid(manufacturer) || model.toLowerCase(Locale.ROOT).startsWith(manufacturer.toLowerCase(Locale.ROOT)))
            return StringUtils.makeFirstLetterCapital(model);
        return StringUtils.makeFirstLetterCapital(manufacturer) + " " + model;
    }

    /**
     * Android release and API level, e.g. "11 (30)".
     */
    public static String getSystemVersion() {
        return Build.VERSION.RELEASE + " (" + Build.VERSION.SDK_INT + ")";
    }

    /**
     * Language code of the first locale of the given resources, e.g. "en".
     */
    public static String getSystemLanguage(Resources resources) {
        Locale locale;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = resources.getConfiguration().getLocales().get(0);
        } else {
            locale = resources.getConfiguration().locale;
        }
        if (locale == null)
            locale = Locale.getDefault();
        return locale.getLanguage();
    }

    /**
     * Root of the chat database: the configured firebaseUrl when it is valid, otherwise the app's
     * default database (the same choice the login and contact look-up make).
     */
    public static DatabaseReference getFirebaseRoot() {
        if (StringUtils.isValid(ChatManager.Configuration.firebaseUrl))
            return FirebaseDatabase.getInstance().getReferenceFromUrl(ChatManager.Configuration.firebaseUrl);
        return FirebaseDatabase.getInstance().getReference();
    }

    /**
     * apps/&lt;appId&gt;/users/&lt;userId&gt; under the chat root.
     */
    public static DatabaseReference getUserNode(String userId) {
        return getFirebaseRoot().child("apps/" + ChatManager.Configuration.appId + "/users/" + userId);
    }

    /**
     * A child's value in its string form, so "true" and true, or 12 and "12", read alike; null
     * when the child is absent.
     */
    public static String readString(DataSnapshot snapshot, String key) {
        if (!snapshot.hasChild(key))
            return null;
        Object value = snapshot.child(key).getValue();
        return value != null ? String.valueOf(value) : null;
    }

    /**
     * A child's numeric value (a number or a numeric string); 0 when absent or not a number.
     */
    public static long readLong(DataSnapshot snapshot, String key) {
        if (!snapshot.hasChild(key))
            return 0L;
        Object value = snapshot.child(key).getValue();
        if (value instanceof Number)
            return ((Number) value).longValue();
        try {
            return value != null ? Long.parseLong(String.valueOf(value)) : 0L;
        } catch (NumberFormatException e) {
            return 0L;
        }
    }
}
