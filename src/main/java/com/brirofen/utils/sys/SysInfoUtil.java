/*
 * Reads device and system state through platform services: whether this app's front task already
 * holds more than one activity, whether the device is interactive, and a UUID built from build
 * fields and ANDROID_ID.
 */
package com.brirofen.utils.sys;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;

import com.brirofen.base.LibBaseApplication;

import java.util.List;
import java.util.UUID;

/**
 * 系统信息
 */
public class SysInfoUtil {

    /**
     * 应用的任务栈里是否已有其它页面（应用已在运行，当前页面是压在上面启动的）
     */
    public static boolean stackResumed(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = context.getApplicationContext().getPackageName();
        // Only the frontmost task is fetched, and the result is true only when it holds more than
        // one activity and its top activity belongs to this package.
        List<ActivityManager.RunningTaskInfo> tasks = manager.getRunningTasks(1);
        if (tasks != null && tasks.size() > 0) {
            ActivityManager.RunningTaskInfo task = tasks.get(0);
            return task.numActivities > 1 && task.topActivity != null
                    && packageName.equals(task.topActivity.getPackageName());
        }
        return false;
    }

    /**
     * 屏幕是否亮着
     */
    public static boolean isScreenOn(Context context) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return pm != null && pm.isInteractive();
    }

    /**
     * 由设备型号信息与系统为本设备生成的 ANDROID_ID 组成的设备标识（同一设备不变，系统升级后也不变）
     */
    public static String getUniquePsuedoID() {
        // Because the left operand is already a String, each length % 10 is appended as one digit
        // rather than added: a BOARD of length 12 contributes "2".
        String devIDShort = "35" +
                Build.BOARD.length() % 10 + Build.BRAND.length() % 10 +
                Build.DEVICE.length() % 10 + Build.MANUFACTURER.length() % 10 +
                Build.MODEL.length() % 10 + Build.PRODUCT.length() % 10;
        // String.valueOf turns a null ANDROID_ID into "null", so the hashCode call below never
        // meets null; the resolver comes from LibBaseApplication.getInstance(), so no context is
        // passed in.
        String serial = String.valueOf(Settings.Secure.getString(
                LibBaseApplication.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID));
        return new UUID(devIDShort.hashCode(), serial.hashCode()).toString();
    }
}
