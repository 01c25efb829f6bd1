/*
 * Stand-in for com.google.firebase.iid.FirebaseInstanceId (Firebase Instance ID is a host service,
 * not served): makes a random instance id and push token once per process (new ones after
 * StandIns.clear()) and hands them back in an already complete Task.
 */
package com.google.firebase.iid;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.StandIns;

public class FirebaseInstanceId {

    private static final String URL_SAFE = StandIns.ALPHANUMERIC + "-_";
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();
    private static InstanceIdResult current;

    static {
        StandIns.onClear(new Runnable() {
            @Override
            public void run() {
                synchronized (FirebaseInstanceId.class) {
                    current = null;
                }
            }
        });
    }

    private FirebaseInstanceId() {
    }

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public Task<InstanceIdResult> getInstanceId() {
        return Tasks.forResult(result());
    }

    /** The id and token of this process, in the service's shapes (11 characters; id:APA91b...). */
    public static synchronized InstanceIdResult result() {
        if (current == null) {
            String id = StandIns.randomString(11, URL_SAFE);
            current = new InstanceIdResult(id, id + ":APA91b" + StandIns.randomString(134, URL_SAFE));
        }
        return current;
    }
}
