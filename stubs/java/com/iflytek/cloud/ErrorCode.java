// Stand-in for iFlytek MSC (com.iflytek.cloud): the result codes this stand-in reports, with
// iFlytek's numbers.
package com.iflytek.cloud;

public class ErrorCode {

    public static final int SUCCESS = 0;

    /** 没有数据: no speech was heard in the whole run. */
    public static final int MSP_ERROR_NO_DATA = 10118;

    public static final int ERROR_NO_NETWORK = 20001;
    public static final int ERROR_NETWORK_TIMEOUT = 20002;
    public static final int ERROR_AUDIO_RECORD = 20006;
    public static final int ERROR_FILE_ACCESS = 20010;
    public static final int ERROR_PERMISSION_DENIED = 20016;
    public static final int ERROR_UNKNOWN = 20999;
    public static final int ERROR_ENGINE_INIT_FAIL = 21003;
    public static final int ERROR_ENGINE_BUSY = 21005;
}
