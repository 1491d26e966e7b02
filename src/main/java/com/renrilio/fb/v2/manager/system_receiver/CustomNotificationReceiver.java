/*
 * Receives the app's custom-notification broadcast and reads its JSON payload, whose type field
 * selects notice, OA or CB handling and whose data field is parsed into the matching message
 * class. When the screen is on and MainActivity is on top, each handler posts the message on the
 * event bus. Otherwise it shows a system notification that opens ShowSystemMessageActivity,
 * passing the type and the message re-serialised as JSON. Static helpers build the two reminder
 * channels and the notification itself.
 */
package com.renrilio.fb.v2.manager.system_receiver;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.brirofen.utils.LibBaseUtils;
import com.renrilio.fb.R;
import com.renrilio.fb.v2.activity.system_message.ShowSystemMessageActivity;
import com.renrilio.im.common.util.sys.SysInfoUtil;
import com.renrilio.imkit.common.util.log.LogUtil;
import com.renrilio.imkit.common.util.string.StringUtil;
import com.renrilio.lib.data.http.bean.v2.CbMessage;
import com.renrilio.lib.data.http.bean.v2.OaMessage;
import com.renrilio.lib.utils.EventBusUtils;
import com.netease.nimlib.sdk.msg.model.CustomNotification;

/**
 * 接收自定义通知，按类型分发公告、OA和CB消息
 */
public class CustomNotificationReceiver extends BroadcastReceiver {
    private static final String TAG = "CustomNotificationReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        // The expected action is built from this app's package name. Broadcasts with any other
        // action are ignored.
        String action = context.getPackageName() + ".ACTION.RECEIVE_CUSTOM_NOTIFICATION";
        if (action.equals(intent.getAction())) {
            //获取广播消息
            CustomNotification notification = (CustomNotification) intent.getSerializableExtra("com.netease.nim.EXTRA.BROADCAST_MSG");
            try {
                // The payload is a JSON object with an int "type" and a "data" value that is
                // parsed a second time. A missing type reads as 0, which matches no case, so
                // nothing is dispatched.
                JSONObject json = JSONObject.parseObject(notification.getContent());
                if(json != null) {
                    int type = json.getIntValue("type");
                    String content = json.getString("data");
                    switch (type) {
                        case SYSTEM_NOTIFY_TYPE_NOTICE:
                            NoticeMessage noticeMessage = JSONObject.parseObject(content, NoticeMessage.class);
                            if(noticeMessage!= null){
                                doNotice(context, noticeMessage);
                            }
                            break;
                        case SYSTEM_NOTIFY_TYPE_OA:
                            OaMessage oaMessage = JSONObject.parseObject(content, OaMessage.class);
                            if(oaMessage!= null){
                                doOa(context, oaMessage);
                            }
                            break;
                        case SYSTEM_NOTIFY_TYPE_CB:
                            CbMessage cbMessage = JSONObject.parseObject(content, CbMessage.class);
                            if(cbMessage!= null){
                                doCb(context, cbMessage);
                            }
                            break;
                    }
                }
            } catch (JSONException e) {
                // Malformed JSON is only logged. Execution continues to the info log below.
                LogUtil.e(TAG, e.getMessage());
            }
            LogUtil.i(TAG, "receive custom notification: " + notification.getContent() + " from :" + notification.getSessionId() + "/" + notification.getSessionType());
        }
    }

    private boolean isAppActive(Context context) {
        // Both conditions must hold, so with the screen off the message becomes a system
        // notification even if MainActivity is on top.
        return SysInfoUtil.isScreenOn(context) &&
                LibBaseUtils.isTopActivity(context, "MainActivity");
    }

    /**
     * 系统消息通知
     */
    public static final int SYSTEM_NOTIFY_NOTICE_CODE = 3;
    /**
     * These codes serve as both the notification id and the PendingIntent request code, one per
     * category: notice 3, OA 4, CB 5.
     */
    public static final int SYSTEM_NOTIFY_OA_CODE = 4;
    public static final int SYSTEM_NOTIFY_CB_CODE = 5;

    /**
     * These values must match the payload's "type" field. They are also passed on as the "type"
     * extra to ShowSystemMessageActivity.
     */
    public static final int SYSTEM_NOTIFY_TYPE_NOTICE = 1;
    public static final int SYSTEM_NOTIFY_TYPE_OA = 2;
    public static final int SYSTEM_NOTIFY_TYPE_CB = 7;

    public static String getReminderChannelId(boolean isNotification) {
        // true selects the quiet channel and false the alerting one. showNotification always
        // passes false.
        return isNotification ? "fb_channel_4" : "fb_channel_3";
    }

    public static NotificationChannel getReminderChannel(boolean isNotification) {
        String reminderChannelId = getReminderChannelId(isNotification);

        String name = isNotification ? "NotifyService" : "通知服务";
        // NotificationChannel exists only from API 26, so showNotification calls this inside its
        // SDK_INT >= O check.
        NotificationChannel notificationChannel = new NotificationChannel(reminderChannelId, name, NotificationManager.IMPORTANCE_DEFAULT);

        // The true branch turns off lights, vibration and sound and hides content on the lock
        // screen. The false branch uses red lights, public lock-screen display and a
        // do-not-disturb bypass. Its vibration pattern {100,100,200} means wait 100 ms, vibrate
        // 100 ms, pause 200 ms.
        if (isNotification) {
            // 是否会有灯光
            notificationChannel.enableLights(false);
            // 是否会有震动
            notificationChannel.enableVibration(false);
            // 设置震动方式
            notificationChannel.setVibrationPattern(new long[]{0});
            //设置声音
            notificationChannel.setSound(null, null);
            // 设置锁屏状态等消息的显示等级
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
        } else {
            // 是否绕过请勿打扰模式
            notificationChannel.canBypassDnd();
            // 是否会有灯光
            notificationChannel.enableLights(true);
            // 设置锁屏可见 VISIBILITY_PUBLIC=公开的
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            // 设置状态灯颜色
            notificationChannel.setLightColor(Color.RED);
            // 是否允许在桌面icon显示角标
            notificationChannel.canShowBadge();

            // 手机震动
            notificationChannel.enableVibration(true);
            // 设置震动模式
            notificationChannel.setVibrationPattern(new long[]{100, 100, 200});

            notificationChannel.getAudioAttributes();
            // 获取通道组
            notificationChannel.getGroup();
            // 是否绕过请勿打扰模式
            notificationChannel.setBypassDnd(true);

            notificationChannel.shouldShowLights();
        }
        return notificationChannel;
    }

    /**
     * description 通知
     *
     * @param type 1. Notice 2 OA 7 CB
     */
    public static void showNotification(Context context, int id, String title, String message, int type, String content) {
        Intent intent = new Intent(context, ShowSystemMessageActivity.class);

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        String channelId = getReminderChannelId(false);
        // On API 26 and above the channel is created before each notify. Below that,
        // NotificationCompat does not use channelId.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel reminderChannel = getReminderChannel(false);
            notificationManager.createNotificationChannel(reminderChannel);
        }

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        // Adds the parent activities declared for ShowSystemMessageActivity, so Back from it leads
        // to its parent.
        stackBuilder.addParentStack(ShowSystemMessageActivity.class);
        stackBuilder.addNextIntent(intent);

        // The extras must be in place before getPendingIntent builds the intent from the stack.
        intent.putExtra("type", type);
        intent.putExtra("msg", content);

        // A second message of the same category reuses the id. With FLAG_UPDATE_CURRENT, two OA
        // messages both use id 4, so the second replaces the first notification and its extras.
        PendingIntent pendingIntent = stackBuilder.getPendingIntent(id, PendingIntent.FLAG_UPDATE_CURRENT);

        // Auto-cancel removes the notification once it is tapped.
        Notification notification = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(R.drawable.icon_nt_notice)
                .setContentTitle(title)
                .setContentText(message)
                .setAutoCancel(true)
                .setWhen(System.currentTimeMillis())   //设置通知时间
                .setContentIntent(pendingIntent)
                .build();
        notificationManager.notify(id, notification);
    }

    private void doNotice(Context context, NoticeMessage noticeMessage) {
        if (isAppActive(context)) {
            EventBusUtils.post(noticeMessage);
        } else {
            // The title is fixed and the body is the notice title, so a notice with an empty title
            // shows nothing.
            if (!StringUtil.isEmpty(noticeMessage.title)) {
                showNotification(context, SYSTEM_NOTIFY_NOTICE_CODE, "律呗公告", noticeMessage.title, SYSTEM_NOTIFY_TYPE_NOTICE, JSON.toJSONString(noticeMessage));
            }
        }
    }

    private void doOa(Context context, OaMessage oaMessage) {
        if (isAppActive(context)) {
            // An active OA message plays the default notification sound and is then posted on the
            // bus.
            Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            Ringtone r = RingtoneManager.getRingtone(context, notification);
            r.play();
            EventBusUtils.post(oaMessage);
        } else {
            // Both the title and the message must be non-empty before a notification is shown.
            if (!(StringUtil.isEmpty(oaMessage.title) || StringUtil.isEmpty(oaMessage.message))) {
                showNotification(context, SYSTEM_NOTIFY_OA_CODE, oaMessage.title, oaMessage.message, SYSTEM_NOTIFY_TYPE_OA, JSON.toJSONString(oaMessage));
            }
        }
    }

    private void doCb(Context context, CbMessage cbMessage) {
        // A CB message whose msg is null is dropped whether or not the app is active. The
        // notification body comes from message().
        if (cbMessage.msg != null) {
            if (isAppActive(context)) {
                EventBusUtils.post(cbMessage);
            } else {
                if (!StringUtil.isEmpty(cbMessage.title) ) {
                    showNotification(context, SYSTEM_NOTIFY_CB_CODE, cbMessage.title, cbMessage.message(), SYSTEM_NOTIFY_TYPE_CB, JSON.toJSONString(cbMessage));
                }
            }
        }
    }
}
