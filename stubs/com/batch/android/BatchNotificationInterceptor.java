// Stand-in for the Batch push SDK's BatchNotificationInterceptor: a subclass may change the notification built for a push (its extras given).
package com.batch.android;

import android.content.Context;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;

public abstract class BatchNotificationInterceptor {

    public NotificationCompat.Builder getPushNotificationCompatBuilder(Context context, NotificationCompat.Builder defaultBuilder,
                                                                      Bundle pushIntentExtras, int notificationId) {
        return defaultBuilder;
    }
}
