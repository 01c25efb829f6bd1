/*
 * Stand-in for com.google.firebase.messaging.RemoteMessage (Firebase Cloud Messaging is a host
 * service, not served): a push built from its payload the way the SDK reads the delivered extras.
 * "from" is the sender; "gcm.notification.title"/"gcm.notification.body" (with "gcm.n.e") form the
 * notification part; other "google."/"gcm." keys and "message_type"/"collapse_key" are transport
 * keys; everything else is the data map.
 */
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class RemoteMessage {

    public static class Notification {

        private final String title;
        private final String body;

        Notification(String title, String body) {
            this.title = title;
            this.body = body;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }
    }

    private final String from;
    private final Map<String, String> data;
    private final Notification notification;

    public RemoteMessage(Map<String, String> payload) {
        Map<String, String> dataPart = new LinkedHashMap<>();
        for (Map.Entry<String, String> entry : payload.entrySet()) {
            String key = entry.getKey();
            if (!key.startsWith("google.") && !key.startsWith("gcm.") && !key.equals("from")
                    && !key.equals("message_type") && !key.equals("collapse_key")) {
                dataPart.put(key, entry.getValue());
            }
        }
        from = payload.get("from");
        data = Collections.unmodifiableMap(dataPart);
        String title = payload.get("gcm.notification.title");
        String body = payload.get("gcm.notification.body");
        boolean hasNotification = title != null || body != null
                || "1".equals(payload.get("gcm.n.e")) || "1".equals(payload.get("gcm.notification.e"));
        notification = hasNotification ? new Notification(title, body) : null;
    }

    /** The delivered extras, as the service receives them. */
    public RemoteMessage(Bundle extras) {
        this(stringsOf(extras));
    }

    private static Map<String, String> stringsOf(Bundle extras) {
        Map<String, String> payload = new HashMap<>();
        if (extras != null) {
            for (String key : extras.keySet()) {
                Object value = extras.get(key);
                if (value instanceof String) {
                    payload.put(key, (String) value);
                }
            }
        }
        return payload;
    }

    public String getFrom() {
        return from;
    }

    public Map<String, String> getData() {
        return data;
    }

    public Notification getNotification() {
        return notification;
    }

    @Override
    public String toString() {
        return "RemoteMessage{from=" + from + ", data=" + data
                + (notification == null ? "" : ", notification=" + notification.getTitle() + "/" + notification.getBody()) + "}";
    }
}
