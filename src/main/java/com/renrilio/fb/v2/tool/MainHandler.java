/*
 * Handler bound to the main looper, so posted work runs on the UI thread.
 */
package com.renrilio.fb.v2.tool;

import android.os.Handler;
import android.os.Looper;

public class MainHandler extends Handler {

    public MainHandler(){
        super(Looper.getMainLooper());
    }
}
