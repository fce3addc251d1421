/*
 * Posts system notifications from the application context. showNotificationMessage picks one of
 * two channels by the heads-up flag, creates that channel on Android O and later, and posts a
 * notification whose tap fires the given intent. playNotificationSound plays the default
 * notification ringtone on its own and is not called by the posting path.
 */
package com.briveren.vnptmedia.soft.vnptpaysdkfull.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import vnptpay.vnptmedia.vnpt.com.vnptpay.R;

/**
 * Posts the app's system notifications.
 */
public class NotificationUtils {

    private static final String CHANNEL_DEFAULT = "wallet_default";
    private static final String CHANNEL_HEADS_UP = "wallet_heads_up";
    /**
     * Shared by all instances and raised before each post, so the first notification gets id 1 and
     * each later one a new id; with distinct ids, a new post never replaces one still shown.
     */
    private static int lastNotificationId = 0;

    private final Context mContext;

    private NotificationUtils(Context context) {
        mContext = context;
    }

    public static NotificationUtils getInstance(Context context) {
        // Keeping the application context rather than the caller's means the helper can't hold an
        // activity alive; each call makes a new instance.
        return new NotificationUtils(context.getApplicationContext());
    }

    public void playNotificationSound() {
        try {
            Ringtone ringtone = RingtoneManager.getRingtone(mContext, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
            if (ringtone != null) {
                ringtone.play();
            }
        } catch (Exception e) {
            // no sound is not a reason to lose the notification
        }
    }

    /**
     * A tap opens intent. isHeadsUp asks for a high-priority notification that pops up over the
     * current screen.
     */
    public void showNotificationMessage(String title, String message, String timeStamp, Intent intent, boolean isHeadsUp) {
        NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        String channelId = isHeadsUp ? CHANNEL_HEADS_UP : CHANNEL_DEFAULT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists doesn't change its importance, so repeating
            // this on every post is harmless, but the importance is fixed by the first creation.
            notificationManager.createNotificationChannel(new NotificationChannel(channelId, mContext.getString(R.string.app_name),
                    isHeadsUp ? NotificationManager.IMPORTANCE_HIGH : NotificationManager.IMPORTANCE_DEFAULT));
        }
        int notificationId = ++lastNotificationId;
        // The notification id doubles as the request code, so each PendingIntent is distinct and
        // FLAG_UPDATE_CURRENT doesn't overwrite the extras of an earlier notification still on
        // screen.
        PendingIntent pendingIntent = PendingIntent.getActivity(mContext, notificationId, intent,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext, channelId)
                .setSmallIcon(android.R.drawable.ic_dialog_info)
                .setContentTitle(title)
                .setContentText(message)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .setPriority(isHeadsUp ? NotificationCompat.PRIORITY_HIGH : NotificationCompat.PRIORITY_DEFAULT);
        notificationManager.notify(notificationId, builder.build());
    }
}
