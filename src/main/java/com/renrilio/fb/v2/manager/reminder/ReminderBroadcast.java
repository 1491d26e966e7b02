/*
 * Builds the two reminder notification channels and posts reminder notifications; the broadcast
 * receiver itself only logs what it receives. getReminderChannelId and getReminderChannel choose
 * between the channels by one flag. The service channel is hidden on the lock screen. The reminder
 * channel has lights, vibration and do-not-disturb bypass. showNotification registers the reminder
 * channel on Android O and later, then posts a notification that opens MainActivity through a
 * rebuilt back stack.
 */
package com.renrilio.fb.v2.manager.reminder;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.renrilio.fb.R;
import com.renrilio.fb.module.sys.ui.MainActivity;
import com.renrilio.fb.v2.manager.reminder.aidl.TodoReminderAidlInfo;

public class ReminderBroadcast extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.e("ReminderBroadcast", "onReceive" + intent);
    }


    /**
     * true selects the channel for the service's ongoing notification and false the one for
     * reminders; both getReminderChannel and the notification builders take their id from here, so
     * a channel and the notifications posted to it share the same id.
     */
    public static String getReminderChannelId(boolean isForegroundService) {
        if (isForegroundService) {
            return "fb_channel_2";
        } else {
            return "fb_channel_1";
        }
    }

    public static NotificationChannel getReminderChannel(boolean isForegroundService) {
        String channelId = getReminderChannelId(isForegroundService);
        String channelName;
        if (isForegroundService) {
            channelName = "ReminderService";
        } else {
            channelName = "律呗-日程提醒";
        }
        NotificationChannel mChannel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT);
        if (isForegroundService) {
            mChannel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
        } else {
            mChannel.canBypassDnd();
            mChannel.enableLights(true);
            mChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            mChannel.setLightColor(Color.RED);
            mChannel.canShowBadge();
            mChannel.enableVibration(true);
            mChannel.getAudioAttributes();
            mChannel.getGroup();
            mChannel.setBypassDnd(true);
            // In the platform's pattern format this means: wait 100 ms, vibrate 100 ms, then pause
            // 200 ms.
            mChannel.setVibrationPattern(new long[]{100, 100, 200});
            mChannel.shouldShowLights();
        }
        return mChannel;
    }

    /**
     * notifyId is both the notification id and the PendingIntent request code, so each id gets its
     * own tap intent, and posting again with the same id replaces the earlier notification.
     */
    public static void showNotification(Context context, int notifyId, TodoReminderAidlInfo info) {
        Intent intent = new Intent(context, MainActivity.class);
        String title = "日程提醒";
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        String channelId = getReminderChannelId(false);
        // Channels exist only from Android O, and creating one whose id is already registered does
        // not add a second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(getReminderChannel(false));
        }
        PendingIntent pi;
        {
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
            stackBuilder.addParentStack(MainActivity.class);
            stackBuilder.addNextIntent(intent);
            int flag = PendingIntent.FLAG_UPDATE_CURRENT;
            // FLAG_UPDATE_CURRENT reuses an existing PendingIntent with this request code and
            // takes the new intent's extras.
            pi = stackBuilder.getPendingIntent(notifyId, flag);
        }

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(R.mipmap.ic_app_logo)
                .setContentTitle(title)
                .setContentText(info.startTime() + " " + info.title)
                .setAutoCancel(true)
                .setWhen(System.currentTimeMillis())
                .setContentIntent(pi);
        notificationManager.notify(notifyId, mBuilder.build());
    }
}
