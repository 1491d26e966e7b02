// Stand-in for KeepAlive (com.ykun.live_library): what to do when the keep-alive notification
// is tapped.
package com.ykun.live_library.config;

public class ForegroundNotification {

    private final ForegroundNotificationClickListener mClickListener;

    public ForegroundNotification(ForegroundNotificationClickListener clickListener) {
        mClickListener = clickListener;
    }

    public ForegroundNotificationClickListener getForegroundNotificationClickListener() {
        return mClickListener;
    }
}
