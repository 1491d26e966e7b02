// Stand-in for LogUtils (com.apkfuns.logutils): the switches every Printer reads.
package com.apkfuns.logutils;

public class LogConfig {

    // Levels as LogUtils numbers them: 1 verbose ... 5 error, 6 wtf.
    public static final int TYPE_VERBOSE = 1;
    public static final int TYPE_DEBUG = 2;
    public static final int TYPE_INFO = 3;
    public static final int TYPE_WARN = 4;
    public static final int TYPE_ERROR = 5;
    public static final int TYPE_WTF = 6;

    boolean allowLog = true;
    String tagPrefix = "";
    String formatTag = null;
    boolean showBorders = false;
    int level = TYPE_VERBOSE;

    LogConfig() {
    }

    /** false silences every printer. */
    public LogConfig configAllowLog(boolean allowLog) {
        this.allowLog = allowLog;
        return this;
    }

    /** Put before each tag as "prefix-tag". */
    public LogConfig configTagPrefix(String prefix) {
        this.tagPrefix = prefix == null ? "" : prefix;
        return this;
    }

    /**
     * Header put before each message: %d{pattern} is the time, %t the thread name, %c{-n} the
     * calling class (its last n name parts).
     */
    public LogConfig configFormatTag(String formatTag) {
        this.formatTag = formatTag;
        return this;
    }

    /** Frame each message with a border. */
    public LogConfig configShowBorders(boolean showBorders) {
        this.showBorders = showBorders;
        return this;
    }

    /** Lowest level printed, 1 (verbose) to 6 (wtf). */
    public LogConfig configLevel(int level) {
        this.level = level;
        return this;
    }
}
