// Stand-in for LogUtils (com.apkfuns.logutils): prints one tag's lines to android.util.Log,
// honouring the LogConfig switches (allowLog, level, tag prefix, format header, borders).
package com.apkfuns.logutils;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Printer {

    private static final Pattern FORMAT_ITEM = Pattern.compile("%([dtc])(\\{([^}]*)\\})?");

    private final LogConfig config;
    private final String tag;

    Printer(LogConfig config, String tag) {
        this.config = config;
        this.tag = tag;
    }

    /**
     * Any object is turned into text with String.valueOf in this stub, unlike LogUtils, which lays
     * out collections, maps, bundles, intents and throwables in readable form through its parsers.
     */
    public void i(Object object) {
        print(LogConfig.TYPE_INFO, Log.INFO, String.valueOf(object));
    }

    public void i(String message, Object... args) {
        print(LogConfig.TYPE_INFO, Log.INFO, format(message, args));
    }

    public void w(Object object) {
        print(LogConfig.TYPE_WARN, Log.WARN, String.valueOf(object));
    }

    public void w(String message, Object... args) {
        print(LogConfig.TYPE_WARN, Log.WARN, format(message, args));
    }

    public void e(Object object) {
        print(LogConfig.TYPE_ERROR, Log.ERROR, String.valueOf(object));
    }

    public void e(String message, Object... args) {
        print(LogConfig.TYPE_ERROR, Log.ERROR, format(message, args));
    }

    private static String format(String message, Object... args) {
        if (args == null || args.length == 0) {
            return String.valueOf(message);
        }
        return String.format(message, args);
    }

    private void print(int type, int priority, String message) {
        if (!config.allowLog || type < config.level) {
            return;
        }
        String fullTag = config.tagPrefix.isEmpty() ? tag : config.tagPrefix + "-" + tag;
        StringBuilder text = new StringBuilder();
        if (config.formatTag != null && !config.formatTag.isEmpty()) {
            text.append(header(config.formatTag)).append('\n');
        }
        text.append(message);
        String out = text.toString();
        if (config.showBorders) {
            String line = "════════════════════════════════════════";
            StringBuilder framed = new StringBuilder("╔").append(line).append('\n');
            for (String part : out.split("\n", -1)) {
                framed.append("║ ").append(part).append('\n');
            }
            framed.append("╚").append(line);
            out = framed.toString();
        }
        Log.println(priority, fullTag, out);
    }

    private static String header(String formatTag) {
        Matcher m = FORMAT_ITEM.matcher(formatTag);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            String arg = m.group(3);
            String value;
            switch (m.group(1)) {
                case "d":
                    value = new SimpleDateFormat(arg == null ? "HH:mm:ss" : arg, Locale.getDefault()).format(new Date());
                    break;
                case "t":
                    value = Thread.currentThread().getName();
                    break;
                default:
                    value = callerClass(arg);
                    break;
            }
            m.appendReplacement(sb, Matcher.quoteReplacement(value));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    /** The first class on the stack outside this package, cut to its last -n name parts. */
    private static String callerClass(String arg) {
        String name = "";
        for (StackTraceElement element : new Throwable().getStackTrace()) {
            if (!element.getClassName().startsWith("com.apkfuns.logutils.")) {
                name = element.getClassName();
                break;
            }
        }
        int keep = 0;
        if (arg != null && arg.startsWith("-")) {
            keep = Integer.parseInt(arg.substring(1));
        }
        if (keep > 0) {
            String[] parts = name.split("\\.");
            StringBuilder sb = new StringBuilder();
            for (int i = Math.max(0, parts.length - keep); i < parts.length; i++) {
                if (sb.length() > 0) {
                    sb.append('.');
                }
                sb.append(parts[i]);
            }
            name = sb.toString();
        }
        return name;
    }
}
