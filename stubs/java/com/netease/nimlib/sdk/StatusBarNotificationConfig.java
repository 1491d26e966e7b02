// Stand-in for the NetEase NIM SDK: how the SDK shows new messages in the status bar.
package com.netease.nimlib.sdk;

import android.app.Activity;

public class StatusBarNotificationConfig {
    /** 点击通知打开的界面，extra "com.netease.nim.EXTRA.NOTIFY_CONTENT" 带上消息列表 */
    public Class<? extends Activity> notificationEntrance;
    public int notificationSmallIconId;
    /** 提示音的 Uri 字符串，null 为系统默认 */
    public String notificationSound;
    /** true：所有会话共用一条通知 */
    public boolean notificationFolded = true;
    public int notificationColor;
    public int ledARGB = -1;
    public int ledOnMs = -1;
    public int ledOffMs = -1;
    /** true：通知不显示消息内容 */
    public boolean hideContent;
    /** 免打扰开关与时段（"HH:mm"） */
    public boolean downTimeToggle;
    public String downTimeBegin;
    public String downTimeEnd;
}
