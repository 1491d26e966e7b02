package com.brirofen.utils.log;

/**
 * 日志标签
 */
public class LogTag {

    /**
     * 系统（生命周期等）日志标签
     */
    public static final String SYS = "SYS";

    /**
     * 类名日志后缀，例如 "MainActivity -> "
     */
    public static final String TAG_SUFFIX = " -> ";
}
