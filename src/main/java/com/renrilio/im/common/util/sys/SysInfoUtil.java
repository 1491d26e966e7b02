package com.renrilio.im.common.util.sys;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.PowerManager;

import java.util.List;
import java.util.UUID;

/**
 * 系统信息工具
 */
public class SysInfoUtil {

    /**
     * Whether the app's task already holds other activities under the calling one, i.e. the app
     * was running when it was entered again.
     */
    public static boolean stackResumed(Context context) {
        ActivityManager manager = (ActivityManager) context.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = context.getApplicationContext().getPackageName();
        List<ActivityManager.RunningTaskInfo> tasks = manager.getRunningTasks(1);
        if (tasks != null && !tasks.isEmpty()) {
            ActivityManager.RunningTaskInfo task = tasks.get(0);
            return task.baseActivity != null && packageName.equals(task.baseActivity.getPackageName()) && task.numActivities > 1;
        }
        return false;
    }

    /**
     * 屏幕是否亮着
     */
    public static boolean isScreenOn(Context context) {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return powerManager != null && powerManager.isInteractive();
    }

    /**
     * A device id made from the build properties, the same on every run of the same device and
     * needing no permission, e.g. "ffffffff-c9ab-bd43-ffff-ffffa3e0d29d".
     */
    public static String getUniquePsuedoID() {
        String devIDShort = "35" + (Build.BOARD.length() % 10) + (Build.BRAND.length() % 10)
                + (Build.DEVICE.length() % 10) + (Build.MANUFACTURER.length() % 10)
                + (Build.MODEL.length() % 10) + (Build.PRODUCT.length() % 10);
        String serial = Build.FINGERPRINT + Build.HARDWARE;
        return new UUID(devIDShort.hashCode(), serial.hashCode()).toString();
    }
}
