// Stand-in for LogUtils (com.apkfuns.logutils): tagged printers over android.util.Log, set up
// through one shared LogConfig.
package com.apkfuns.logutils;

public final class LogUtils {

    private static final LogConfig CONFIG = new LogConfig();

    private LogUtils() {
    }

    public static LogConfig getLogConfig() {
        return CONFIG;
    }

    /**
     * A printer whose lines carry this tag (after the configured prefix).
     */
    public static Printer tag(String tag) {
        return new Printer(CONFIG, tag);
    }
}
