/*
 * Download failure carrying a numeric category: connection problems use ERROR_CONNECT, an
 * unexpected HTTP status uses ERROR_RESPONSE_CODE, and failed reads, writes or the final rename
 * use ERROR_IO.
 */
package com.brirofen.utils.file.download.multithreaddownload;

/**
 * 下载失败异常
 */
public class DownloadException extends Exception {

    /**
     * 连接失败
     */
    public static final int ERROR_CONNECT = 1;
    /**
     * 服务端返回了不支持的响应码
     */
    public static final int ERROR_RESPONSE_CODE = 2;
    /**
     * 读写数据失败
     */
    public static final int ERROR_IO = 3;

    private int errorCode;

    public DownloadException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public DownloadException(int errorCode, String message, Throwable cause) {
        super(message, cause);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
