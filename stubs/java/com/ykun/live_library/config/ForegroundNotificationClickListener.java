// Stand-in for KeepAlive (com.ykun.live_library): told when the keep-alive notification is
// tapped.
package com.ykun.live_library.config;

import android.content.Context;
import android.content.Intent;

public interface ForegroundNotificationClickListener {

    void foregroundNotificationClick(Context context, Intent intent);
}
