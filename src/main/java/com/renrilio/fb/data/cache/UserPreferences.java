/*
 * Static accessors over a SharedPreferences file whose name is built from the logged-in account on
 * every call. Each account therefore reads and writes its own values, and switching accounts
 * changes the file used. Boolean settings go through getBoolean and saveBoolean with fixed keys
 * and per-key defaults. The status bar notification config is flattened into one JSON string under
 * a single key and rebuilt field by field on read. Every write uses commit, so it finishes before
 * the method returns.
 */
package com.renrilio.fb.data.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.renrilio.fb.common.base.AppApplication;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户设置：消息提醒开关、免打扰、听筒模式、状态栏通知配置等，按当前云信账号分别保存
 */
public class UserPreferences {
    private final static String KEY_DOWNTIME_TOGGLE = "down_time_toggle";
    private final static String KEY_SB_NOTIFY_TOGGLE = "sb_notify_toggle";
    private final static String KEY_MSG_IGNORE = "KEY_MSG_IGNORE";
    private final static String KEY_EARPHONE_MODE = "KEY_EARPHONE_MODE";

    // 状态栏通知配置
    private final static String KEY_STATUS_BAR_NOTIFICATION_CONFIG = "KEY_STATUS_BAR_NOTIFICATION_CONFIG";

    /**
     * Read-only here; defaults to false when nothing is stored for the current account.
     */
    public static boolean getMsgIgnore() {
        return getBoolean(KEY_MSG_IGNORE, false);
    }

    public static void setNotificationToggle(boolean on) {
        saveBoolean(KEY_SB_NOTIFY_TOGGLE, on);
    }

    public static boolean getNotificationToggle() {
        // Defaults to true, so notifications count as on until someone turns them off.
        return getBoolean(KEY_SB_NOTIFY_TOGGLE, true);
    }

    /**
     * Stored under its own key, separate from the downTimeToggle field inside the saved JSON
     * config.
     */
    public static void setDownTimeToggle(boolean on) {
        saveBoolean(KEY_DOWNTIME_TOGGLE, on);
    }

    public static void setEarPhoneModeEnable(boolean on) {
        saveBoolean(KEY_EARPHONE_MODE, on);
    }

    public static boolean isEarPhoneModeEnable() {
        return getBoolean(KEY_EARPHONE_MODE, false);
    }

    /**
     * 读取保存的状态栏通知配置，没有保存过时返回 null。
     * 通知入口、折叠方式和颜色不保存，由应用启动时重新设置
     */
    public static StatusBarNotificationConfig getStatusConfig() {
        String json = getSharedPreferences().getString(KEY_STATUS_BAR_NOTIFICATION_CONFIG, null);
        // Covers both a missing key (the null default) and an empty stored string.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        StatusBarNotificationConfig config = new StatusBarNotificationConfig();
        try {
            JSONObject jsonObject = new JSONObject(json);
            // put with a null value removes the key when saving. The null fallback here restores
            // such fields as null instead of an empty string.
            config.downTimeBegin = jsonObject.optString("downTimeBegin", null);
            config.downTimeEnd = jsonObject.optString("downTimeEnd", null);
            // Missing booleans read as false and missing ints as 0.
            config.downTimeToggle = jsonObject.optBoolean("downTimeToggle");
            config.hideContent = jsonObject.optBoolean("hideContent");
            config.notificationSmallIconId = jsonObject.optInt("notificationSmallIconId");
            config.notificationSound = jsonObject.optString("notificationSound", null);
            config.ledARGB = jsonObject.optInt("ledARGB");
            config.ledOnMs = jsonObject.optInt("ledOnMs");
            config.ledOffMs = jsonObject.optInt("ledOffMs");
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return config;
    }

    public static void setStatusConfig(StatusBarNotificationConfig config) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("downTimeBegin", config.downTimeBegin);
            jsonObject.put("downTimeEnd", config.downTimeEnd);
            jsonObject.put("downTimeToggle", config.downTimeToggle);
            jsonObject.put("hideContent", config.hideContent);
            jsonObject.put("notificationSmallIconId", config.notificationSmallIconId);
            jsonObject.put("notificationSound", config.notificationSound);
            jsonObject.put("ledARGB", config.ledARGB);
            jsonObject.put("ledOnMs", config.ledOnMs);
            jsonObject.put("ledOffMs", config.ledOffMs);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putString(KEY_STATUS_BAR_NOTIFICATION_CONFIG, jsonObject.toString());
        editor.commit();
    }

    private static boolean getBoolean(String key, boolean value) {
        return getSharedPreferences().getBoolean(key, value);
    }

    private static void saveBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    /**
     * 每个云信账号一份设置
     */
    private static SharedPreferences getSharedPreferences() {
        // Example: the account user1 uses the file Renrilio.user1. The account is looked up on
        // each call, so no handle is cached across logins.
        return AppApplication.getInstance().getSharedPreferences("Renrilio." + AppCache.getInstance().getLoginNimAccount(), Context.MODE_PRIVATE);
    }
}
