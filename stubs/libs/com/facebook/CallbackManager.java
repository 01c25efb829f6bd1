/*
 * Stand-in for the Facebook Android SDK (sign-in service, not served): routes the activity results
 * of Facebook screens to the callbacks registered for their request codes.
 */
package com.facebook;

import android.content.Intent;

import com.facebook.internal.CallbackManagerImpl;

public interface CallbackManager {

    /**
     * @return true if the result belonged to a registered Facebook request and was handled.
     */
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return new CallbackManagerImpl();
        }
    }
}
