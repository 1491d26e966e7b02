package com.renrilio.im.config;

import com.renrilio.im.DemoCache;
import com.renrilio.imkit.common.util.storage.StorageUtil;

/**
 * 云信层启动时的附加设置
 */
public class ExtraOptions {

    /**
     * Sets up the kit's storage (logs, temp files) right after the SDK starts, so the crash
     * handler installed next can write its logs. Needs DemoCache's context.
     */
    public static void provide() {
        StorageUtil.init(DemoCache.getContext(), null);
    }
}
