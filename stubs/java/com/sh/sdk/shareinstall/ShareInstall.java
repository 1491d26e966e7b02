// Stand-in for ShareInstall (com.sh.sdk.shareinstall): install attribution. There is no
// attribution service here, so init records nothing and reports nothing.
package com.sh.sdk.shareinstall;

import android.content.Context;

public class ShareInstall {

    private static final ShareInstall INSTANCE = new ShareInstall();

    private ShareInstall() {
    }

    public static ShareInstall getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        // no attribution service to register with
    }
}
