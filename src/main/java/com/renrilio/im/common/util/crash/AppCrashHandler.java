/*
 * Records every uncaught exception in a log file and then passes it to the handler that was
 * installed before. The constructor saves whatever default handler already exists and replaces it
 * with this one, so the first getInstance call is what switches logging on for the whole process.
 * A crash writes the package, device, thread name and full stack trace, and only then calls the
 * saved handler. The kit's storage must already be initialised so the log path resolves.
 */
package com.renrilio.im.common.util.crash;

import android.content.Context;
import android.os.Build;

import com.renrilio.imkit.common.util.log.LogUtil;
import com.renrilio.imkit.common.util.storage.StorageType;
import com.renrilio.imkit.common.util.storage.StorageUtil;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 崩溃日志：未捕获的异常先写入日志目录下的 crash_时间.log，再交给原来的处理者
 */
public class AppCrashHandler implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "AppCrashHandler";

    private static AppCrashHandler instance;

    private final Context context;

    private final Thread.UncaughtExceptionHandler defaultHandler;

    /**
     * The first call installs the handler for every thread.
     */
    public static synchronized AppCrashHandler getInstance(Context context) {
        if (instance == null) {
            instance = new AppCrashHandler(context);
        }
        return instance;
    }

    private AppCrashHandler(Context context) {
        this.context = context.getApplicationContext();
        // The previous default must be read before replacing it; swapped, defaultHandler would be
        // this object and uncaughtException would call itself without end.
        this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        saveCrashLog(thread, ex);
        // With no earlier handler, nothing else runs once the log is written.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }

    private void saveCrashLog(Thread thread, Throwable ex) {
        // Names have one-second resolution, so two crashes in the same second get the same file
        // and FileWriter replaces the first.
        String time = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        String path = StorageUtil.getWritePath("crash_" + time + ".log", StorageType.TYPE_LOG);
        StringWriter stack = new StringWriter();
        ex.printStackTrace(new PrintWriter(stack));
        try {
            FileWriter writer = new FileWriter(path);
            writer.write("package: " + context.getPackageName() + "\n");
            writer.write("device: " + Build.MANUFACTURER + " " + Build.MODEL + ", Android " + Build.VERSION.RELEASE + "\n");
            writer.write("thread: " + thread.getName() + "\n\n");
            writer.write(stack.toString());
            writer.close();
        } catch (IOException e) {
            // A failed write is only logged; the exception still reaches the previous handler.
            LogUtil.e(TAG, "cannot write crash log: " + e.getMessage());
        }
    }
}
