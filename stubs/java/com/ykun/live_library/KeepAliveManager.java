// Stand-in for KeepAlive (com.ykun.live_library): keeps the app's reminder work going. While
// kept alive it shows an ongoing notification and sends KeepAliveRuning.REMINDER_NOTIFY to the
// app at once and then every 10 seconds (a main-thread Handler); stopWork ends both.
package com.ykun.live_library;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import com.ykun.live_library.config.ForegroundNotification;

public class KeepAliveManager {

    /** Time between two REMINDER_NOTIFY broadcasts. */
    private static final long NOTIFY_INTERVAL = 10 * 1000L;

    private static final int NOTIFICATION_ID = 0x4b41;
    private static final String CHANNEL_ID = "keep_alive";
    private static final String ACTION_CLICK = "com.ykun.live_library.NOTIFICATION_CLICK";

    private static final Handler sHandler = new Handler(Looper.getMainLooper());
    private static Runnable sTick;
    private static BroadcastReceiver sClickReceiver;

    /**
     * Posts the ongoing notification (title, content, small icon) and starts the periodic
     * REMINDER_NOTIFY broadcast, unless it is already running; a tap on the notification goes to
     * the ForegroundNotification's click listener.
     *
     * @param runMode 0x01 saves energy, 0x02 keeps alive harder; both work the same here
     */
    public static void toKeepAlive(final Application application, int runMode, String title, String content,
                                   int iconRes, final ForegroundNotification foregroundNotification) {
        NotificationManager manager = (NotificationManager) application.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, title, NotificationManager.IMPORTANCE_LOW));
        Intent click = new Intent(ACTION_CLICK).setPackage(application.getPackageName());
        Notification notification = new Notification.Builder(application, CHANNEL_ID)
                .setSmallIcon(iconRes)
                .setContentTitle(title)
                .setContentText(content)
                .setOngoing(true)
                .setContentIntent(PendingIntent.getBroadcast(application, 0, click,
                        PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT))
                .build();
        manager.notify(NOTIFICATION_ID, notification);

        if (sTick != null) {
            return;
        }
        sClickReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                foregroundNotification.getForegroundNotificationClickListener().foregroundNotificationClick(context, intent);
            }
        };
        application.registerReceiver(sClickReceiver, new IntentFilter(ACTION_CLICK), Context.RECEIVER_NOT_EXPORTED);
        sTick = new Runnable() {
            @Override
            public void run() {
                application.sendBroadcast(new Intent(KeepAliveRuning.REMINDER_NOTIFY).setPackage(application.getPackageName()));
                sHandler.postDelayed(this, NOTIFY_INTERVAL);
            }
        };
        sHandler.post(sTick);
    }

    /** Stops the broadcasts and removes the notification. */
    public static void stopWork(Context context) {
        if (sTick != null) {
            sHandler.removeCallbacks(sTick);
            sTick = null;
        }
        if (sClickReceiver != null) {
            context.getApplicationContext().unregisterReceiver(sClickReceiver);
            sClickReceiver = null;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(NOTIFICATION_ID);
    }
}
