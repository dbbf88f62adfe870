// Stand-in for the Batch push SDK's Batch entry point: nothing is sent or received.
package com.batch.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class Batch {

    public static void setConfig(Config config) {
    }

    public static void onStart(Activity activity) {
    }

    public static void onStop(Activity activity) {
    }

    public static void onDestroy(Activity activity) {
    }

    public static void onNewIntent(Activity activity, Intent intent) {
    }

    public static class Push {

        private static final NotificationChannelsManager channelsManager = new NotificationChannelsManager();

        public static NotificationChannelsManager getChannelsManager() {
            return channelsManager;
        }

        public static void setNotificationInterceptor(BatchNotificationInterceptor interceptor) {
        }

        /**
         * Asks for nothing here, whereas Batch's version requests the notification permission on
         * Android 13 and later.
         */
        public static void requestNotificationPermission(Context context) {
        }
    }

    public static class NotificationChannelsManager {
        public void setChannelIdOverride(String channelId) {
        }
    }
}
