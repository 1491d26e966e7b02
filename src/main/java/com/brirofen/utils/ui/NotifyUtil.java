/*
 * Posts simple notifications under a fixed id given at construction. The constructor registers one
 * channel on Android O and later, and each notify call builds a notification on that channel. A
 * later call with the same id replaces the earlier notification.
 */
package com.brirofen.utils.ui;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

/**
 * 系统通知栏通知
 */
public class NotifyUtil {

    private static final String CHANNEL_ID = "lib_notify_channel";
    private static final String CHANNEL_NAME = "通知";

    private Context mContext;
    private int NOTIFICATION_ID;
    private NotificationManager nm;

    public NotifyUtil(Context context, int id) {
        this.mContext = context;
        this.NOTIFICATION_ID = id;
        nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist only from API 26, and there a notification built for
        // CHANNEL_ID needs that channel registered in order to be shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
            nm.createNotificationChannel(channel);
        }
    }

    /**
     * 普通的单行通知
     *
     * @param pendingIntent 点击通知打开的页面
     * @param smallIcon     小图标
     * @param ticker        状态栏提示
     * @param title         标题
     * @param content       内容
     * @param sound         是否有声音
     * @param vibrate       是否振动
     * @param lights        是否闪灯
     */
    public void notify_normal_singline(PendingIntent pendingIntent, int smallIcon, String ticker,
                                       String title, String content, boolean sound, boolean vibrate, boolean lights) {
        // The flags are OR-ed together: with sound and vibrate both true, defaults becomes
        // DEFAULT_SOUND | DEFAULT_VIBRATE, which is 1 | 2 = 3.
        int defaults = 0;
        if (sound) {
            defaults |= Notification.DEFAULT_SOUND;
        }
        if (vibrate) {
            defaults |= Notification.DEFAULT_VIBRATE;
        }
        if (lights) {
            defaults |= Notification.DEFAULT_LIGHTS;
        }
        // Tapping fires pendingIntent, and auto-cancel then removes the notification.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext, CHANNEL_ID)
                .setContentIntent(pendingIntent)
                .setSmallIcon(smallIcon)
                .setTicker(ticker)
                .setContentTitle(title)
                .setContentText(content)
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true)
                .setDefaults(defaults);
        nm.notify(NOTIFICATION_ID, builder.build());
    }
}
