/*
 * Callback carrying the account of a clicked contact, with a context.
 */
package com.renrilio.imkit.contact;

import android.content.Context;

/**
 * 通讯录联系人点击事件
 */
public interface ContactEventListener {

    void onItemClick(Context context, String account);
}
