// Stand-in for the NetEase NIM SDK (internal): the status bar notification of a received message,
// built from StatusBarNotificationConfig, NimStrings and the app's MessageNotifierCustomization.
// Tapping it opens config.notificationEntrance with the extra "com.netease.nim.EXTRA.NOTIFY_CONTENT"
// (ArrayList<IMMessage>: the message, or the latest of each unread session when folded).
package com.netease.nimlib.local;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.netease.nimlib.sdk.NimStrings;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

final class LocalNotifier {
    static final String EXTRA_NOTIFY_CONTENT = "com.netease.nim.EXTRA.NOTIFY_CONTENT";
    private static final String CHANNEL_ID = "nim_message_channel";
    private static final int FOLDED_ID = 0x4e494d;

    private LocalNotifier() {
    }

    static void notifyLater(final IMMessage message) {
        LocalServer.post(new Runnable() {
            @Override
            public void run() {
                show(message);
            }
        });
    }

    private static void show(IMMessage message) {
        Context context = LocalServer.getContext();
        StatusBarNotificationConfig config = LocalServer.getStatusBarNotificationConfig();
        if (context == null || config == null || config.notificationEntrance == null || inDownTime(config)) {
            return;
        }
        SDKOptions options = LocalServer.getOptions();
        NimStrings strings = LocalServer.getStrings();
        if (strings == null) {
            strings = new NimStrings();
        }

        String nick = nameOf(message.getFromAccount(), options);
        String title = nick;
        if (message.getSessionType() == SessionTypeEnum.Team) {
            Team team = LocalServer.queryTeam(message.getSessionId());
            if (team != null && team.getName() != null) {
                title = team.getName();
            }
        }
        String text = null;
        if (config.hideContent) {
            text = or(strings.status_bar_hidden_message_content, "您收到一条新消息");
        } else if (options != null && options.messageNotifierCustomization != null) {
            text = options.messageNotifierCustomization.makeNotifyContent(nick, message);
        }
        if (text == null) {
            text = digest(message, strings);
        }
        String ticker = null;
        if (options != null && options.messageNotifierCustomization != null) {
            ticker = options.messageNotifierCustomization.makeTicker(nick, message);
        }
        if (ticker == null) {
            ticker = or(strings.status_bar_ticker_text, text);
        }

        ArrayList<IMMessage> messages = new ArrayList<>();
        int id;
        if (config.notificationFolded) {
            id = FOLDED_ID;
            List<IMMessage> unread = LocalServer.latestUnreadMessages();
            int count = LocalServer.getTotalUnreadCount();
            if (unread.size() > 1 || count > 1) {
                messages.addAll(unread);
                title = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
                if (!config.hideContent) {
                    text = String.format(or(strings.status_bar_multi_messages_incoming, "%1$d位联系人发来%2$d条新消息"),
                            unread.size(), count);
                }
            } else {
                messages.add(message);
            }
        } else {
            id = (message.getSessionType() + "/" + message.getSessionId()).hashCode();
            messages.add(message);
        }

        Intent intent = new Intent(context, config.notificationEntrance);
        intent.putExtra(EXTRA_NOTIFY_CONTENT, messages);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "消息提醒", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        builder.setSmallIcon(config.notificationSmallIconId != 0 ? config.notificationSmallIconId : context.getApplicationInfo().icon)
                .setContentTitle(title)
                .setContentText(text)
                .setTicker(ticker)
                .setWhen(message.getTime())
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .setColor(config.notificationColor);
        if (config.ledARGB != -1 && config.ledOnMs != -1 && config.ledOffMs != -1) {
            builder.setLights(config.ledARGB, config.ledOnMs, config.ledOffMs);
        }
        if (config.notificationSound != null) {
            builder.setSound(Uri.parse(config.notificationSound));
        }
        manager.notify(id, builder.build());
    }

    private static String nameOf(String account, SDKOptions options) {
        UserInfo info = null;
        if (options != null && options.userInfoProvider != null) {
            info = options.userInfoProvider.getUserInfo(account);
        }
        if (info == null) {
            info = LocalServer.getUserInfo(account);
        }
        return info != null && info.getName() != null ? info.getName() : account;
    }

    private static String digest(IMMessage message, NimStrings strings) {
        switch (message.getMsgType()) {
            case text:
                return message.getContent();
            case image:
                return or(strings.status_bar_image_message, "[图片]");
            case video:
                return or(strings.status_bar_video_message, "[视频]");
            case notification:
                return or(strings.status_bar_notification_message, "[通知消息]");
            case custom:
                return or(strings.status_bar_custom_message, "[自定义消息]");
            default:
                return or(strings.status_bar_unsupported_message, "[暂不支持的消息类型]");
        }
    }

    /**
     * Whether now falls in the do-not-disturb window ("HH:mm" to "HH:mm", possibly over midnight).
     */
    private static boolean inDownTime(StatusBarNotificationConfig config) {
        if (!config.downTimeToggle || config.downTimeBegin == null || config.downTimeEnd == null) {
            return false;
        }
        int begin = minutes(config.downTimeBegin);
        int end = minutes(config.downTimeEnd);
        if (begin < 0 || end < 0) {
            return false;
        }
        Calendar now = Calendar.getInstance();
        int current = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
        return begin <= end ? current >= begin && current < end : current >= begin || current < end;
    }

    private static int minutes(String clock) {
        String[] parts = clock.split(":");
        if (parts.length != 2) {
            return -1;
        }
        try {
            return Integer.parseInt(parts[0].trim()) * 60 + Integer.parseInt(parts[1].trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static String or(String value, String fallback) {
        return value != null ? value : fallback;
    }
}
