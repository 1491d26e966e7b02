package com.renrilio.im;

import android.content.Context;

import com.renrilio.imkit.NimUIKit;

/**
 * 云信层的全局缓存：应用 Context 和当前登录的云信账号
 */
public class DemoCache {

    private static Context context;

    private static String account;

    public static void clear() {
        account = null;
    }

    public static String getAccount() {
        return account;
    }

    /**
     * The UI kit takes the same account as its current one.
     */
    public static void setAccount(String account) {
        DemoCache.account = account;
        NimUIKit.setAccount(account);
    }

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context context) {
        DemoCache.context = context.getApplicationContext();
    }
}
