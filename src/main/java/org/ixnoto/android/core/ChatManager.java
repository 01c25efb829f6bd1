package org.ixnoto.android.core;

import android.content.Context;
import android.util.Log;

import org.ixnoto.android.core.conversations.ConversationsHandler;
import org.ixnoto.android.core.presence.MyPresenceHandler;
import org.ixnoto.android.core.users.models.IChatUser;
import org.ixnoto.android.ui.ChatUI;

/**
 * Entry point of the chat: holds the logged user and the handlers of that session.
 * getInstance() is null until start() and again after ChatAuthentication.signOut().
 */
public class ChatManager {

    private static final String TAG = "CHAT21_D_MANAGER";

    private static ChatManager mInstance;

    private IChatUser loggedUser;
    private ConversationsHandler conversationsHandler;
    private MyPresenceHandler myPresenceHandler;

    private ChatManager(IChatUser loggedUser) {
        this.loggedUser = loggedUser;
        this.conversationsHandler = new ConversationsHandler(Configuration.appId, loggedUser.getId());
        this.myPresenceHandler = new MyPresenceHandler(Configuration.appId, loggedUser.getId());
    }

    public static ChatManager getInstance() {
        return mInstance;
    }

    /**
     * Starts the chat for the logged user. The configuration's values become the static
     * Configuration fields, and ChatUI gets the application context to open its screens.
     * Starting again for the same app and user keeps the running handlers (and their listeners)
     * and only refreshes the user; another user gets fresh handlers, the old ones are stopped.
     */
    public static void start(Context context, Configuration configuration, IChatUser loggedUser) {
        configuration.apply();
        ChatUI.getInstance().setContext(context.getApplicationContext() != null ? context.getApplicationContext() : context);

        if (mInstance != null) {
            if (mInstance.loggedUser.getId().equals(loggedUser.getId())
                    && Configuration.appId != null
                    && Configuration.appId.equals(mInstance.conversationsHandler.getAppId())) {
                mInstance.loggedUser = loggedUser;
                Log.d(TAG, "start: already started for " + loggedUser.getId());
                return;
            }
            mInstance.stop();
        }
        mInstance = new ChatManager(loggedUser);
        Log.d(TAG, "start: appId " + Configuration.appId + ", user " + loggedUser.getId());
    }

    /**
     * Ends this session: presence goes offline, listeners are removed, and getInstance() is null
     * again.
     */
    public static void stopInstance() {
        if (mInstance != null) {
            mInstance.stop();
            mInstance = null;
        }
    }

    private void stop() {
        myPresenceHandler.dispose();
        conversationsHandler.disconnect();
    }

    public IChatUser getLoggedUser() {
        return loggedUser;
    }

    public ConversationsHandler getConversationsHandler() {
        return conversationsHandler;
    }

    public MyPresenceHandler getMyPresenceHandler() {
        return myPresenceHandler;
    }

    /**
     * Chat settings. appId and firebaseUrl are read statically by the app, so build() (and start)
     * publish them there. The node suffixes are appended to "/apps/" + appId.
     */
    public static class Configuration {

        public static String appId;
        public static String firebaseUrl;
        public static String storageBucket;

        public static final String FRIENDS_NODE = "/friends";
        public static final String BLOCKED_NODE = "/blocked";

        private final String mAppId;
        private final String mFirebaseUrl;
        private final String mStorageBucket;

        private Configuration(Builder builder) {
            this.mAppId = builder.mAppId;
            this.mFirebaseUrl = builder.mFirebaseUrl;
            this.mStorageBucket = builder.mStorageBucket;
        }

        private void apply() {
            appId = mAppId;
            firebaseUrl = mFirebaseUrl;
            storageBucket = mStorageBucket;
        }

        public static class Builder {
            private final String mAppId;
            private String mFirebaseUrl;
            private String mStorageBucket;

            public Builder(String appId) {
                this.mAppId = appId;
            }

            public Builder firebaseUrl(String firebaseUrl) {
                this.mFirebaseUrl = firebaseUrl;
                return this;
            }

            public Builder storageBucket(String storageBucket) {
                this.mStorageBucket = storageBucket;
                return this;
            }

            public Configuration build() {
                Configuration configuration = new Configuration(this);
                configuration.apply();
                return configuration;
            }
        }
    }
}
