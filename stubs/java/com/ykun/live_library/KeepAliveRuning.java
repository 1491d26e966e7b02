// Stand-in for KeepAlive (com.ykun.live_library): broadcast actions of the kept-alive app.
package com.ykun.live_library;

public class KeepAliveRuning {

    /** Sent to the app again and again while it is kept alive (see KeepAliveManager). */
    public static final String REMINDER_NOTIFY = "com.ykun.live_library.REMINDER_NOTIFY";
}
