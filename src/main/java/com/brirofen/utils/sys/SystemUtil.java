/*
 * Reports the app's package name and the current process name, and decides whether the current
 * process is the main one. One overload reads the name from /proc/<pid>/cmdline; the other polls
 * ActivityManager until the current pid appears among the running app processes. isMainProcess
 * uses the file-based overload.
 */
package com.brirofen.utils.sys;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.List;

/**
 * 系统工具类
 *
 */
public class SystemUtil {

    /**
     * 获取主进程包名
     * @param context
     * @return
     */
    public static String  getPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * 判断当前进程是否是主进程
     * @param context
     * @return
     */
    public static boolean isMainProcess(Context context) {
        String packageName = context.getPackageName();
        // The main process is named after the package, so other processes of the app, which carry
        // a suffix, compare unequal; a null name also gives false.
        return packageName.equals(getProcessName(android.os.Process.myPid()));
    }

    /**
     * 获取进程名
     * @param pid 进程id
     * @return
     */
    public static String getProcessName(int pid) {
        String processName = null;
        BufferedReader cmdlineReader = null;
        try {
            cmdlineReader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            // readLine keeps NUL characters, and trim removes leading and trailing characters up
            // to space, NUL included. Any failure leaves the result null.
            processName = cmdlineReader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim();
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            try {
                if (cmdlineReader != null) {
                    cmdlineReader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return processName;
    }

    public final static String getProcessName(final Context context) {
        final ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        String processName = null;
        // Loops until a name is found, sleeping 100 ms between attempts, so it blocks the calling
        // thread with no time limit. An interrupt is printed and the loop goes on.
        while (true) {
            final List<ActivityManager.RunningAppProcessInfo> listInfo = am.getRunningAppProcesses();
            if (listInfo != null) {
                for (ActivityManager.RunningAppProcessInfo info : listInfo) {
                    if (info.pid == android.os.Process.myPid()) {
                        processName = info.processName;
                        break;
                    }
                }
            }
            if (!TextUtils.isEmpty(processName)) {
                break;
            }
            try {
                Thread.sleep(100L);
            } catch (final InterruptedException e) {
                e.printStackTrace();
            }
        }
        return processName;
    }



}
