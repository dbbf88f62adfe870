/*
 * Hooks into Batch's notification building to replace each push's tap action. It copies the title,
 * message and action from the push extras into an intent for the chosen activity, then sets a
 * PendingIntent for it on Batch's default builder.
 */
package push;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;

import cnews.com.cnews.data.model.push.Action;
import cnews.com.cnews.ui.activity.PushDialogActivity;
import cnews.com.cnews.ui.activity.SplashActivity;

import com.batch.android.BatchNotificationInterceptor;

import util.AppState;

/**
 * Points a push's notification at the screen that handles its action: the push dialog while the
 * app is in front, the splash otherwise. The payload carries "article" (the article's URL) or
 * "screen" ("homepage" or "live"), and "title" and "msg".
 */
public class PushNotificationInterceptor extends BatchNotificationInterceptor {

    @Override
    public NotificationCompat.Builder getPushNotificationCompatBuilder(Context context, NotificationCompat.Builder defaultBuilder,
                                                                      Bundle pushIntentExtras, int notificationId) {
        // The foreground check happens when the notification is built, not when it is tapped.
        Class<?> target = AppState.getInstance().isInBackground() ? SplashActivity.class : PushDialogActivity.class;
        Intent intent = new Intent(context, target).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("title_key", pushIntentExtras.getString("title"))
                .putExtra("msg_key", pushIntentExtras.getString("msg"));
        // The keys are checked in order, so when a payload carries both, the screen action
        // overwrites the article one under action_key.
        for (String name : new String[]{"article", "screen"}) {
            if (pushIntentExtras.containsKey(name)) {
                intent.putExtra("action_key", new Action(name, pushIntentExtras.getString(name)));
            }
        }
        // notificationId as the request code keeps each notification's PendingIntent distinct;
        // FLAG_UPDATE_CURRENT replaces the extras when an id is reused.
        return defaultBuilder.setContentIntent(PendingIntent.getActivity(context, notificationId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
    }
}
