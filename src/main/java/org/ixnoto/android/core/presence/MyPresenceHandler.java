package org.ixnoto.android.core.presence;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ServerValue;

import org.ixnoto.android.utils.ChatUtils;

/**
 * Marks the logged user online under apps/&lt;appId&gt;/presence/&lt;uid&gt;: each connect() adds one
 * entry under "connections", and "lastOnline" gets the time the user went offline. Both are also
 * registered with onDisconnect, so a lost connection is recorded the same way.
 */
public class MyPresenceHandler {

    private final String appId;
    private final String userId;

    private DatabaseReference myConnectionRef;
    private DatabaseReference lastOnlineRef;

    public MyPresenceHandler(String appId, String userId) {
        this.appId = appId;
        this.userId = userId;
    }

    private DatabaseReference getPresenceNode() {
        return ChatUtils.getFirebaseRoot().child("apps/" + appId + "/presence/" + userId);
    }

    /**
     * Goes online. Calling it while already connected does nothing.
     */
    public void connect() {
        if (myConnectionRef != null)
            return;
        DatabaseReference presenceNode = getPresenceNode();
        myConnectionRef = presenceNode.child("connections").push();
        lastOnlineRef = presenceNode.child("lastOnline");

        myConnectionRef.onDisconnect().removeValue();
        lastOnlineRef.onDisconnect().setValue(ServerValue.TIMESTAMP);
        myConnectionRef.setValue(Boolean.TRUE);
    }

    /**
     * Goes offline: removes this connection and records the last online time. Does nothing when
     * not connected.
     */
    public void dispose() {
        if (myConnectionRef == null)
            return;
        myConnectionRef.onDisconnect().cancel();
        lastOnlineRef.onDisconnect().cancel();
        myConnectionRef.removeValue();
        lastOnlineRef.setValue(ServerValue.TIMESTAMP);
        myConnectionRef = null;
        lastOnlineRef = null;
    }
}
