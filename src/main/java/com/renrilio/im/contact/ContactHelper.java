/*
 * Registers a contact click listener with the UI kit so that tapping a contact in the kit's lists
 * opens that account's profile screen.
 */
package com.renrilio.im.contact;

import android.content.Context;

import com.renrilio.im.contact.activity.UserProfileActivity;
import com.renrilio.imkit.NimUIKit;
import com.renrilio.imkit.contact.ContactEventListener;

/**
 * 通讯录定制：点击联系人查看其资料
 */
public class ContactHelper {

    public static void init() {
        NimUIKit.setContactEventListener(new ContactEventListener() {
            @Override
            public void onItemClick(Context context, String account) {
                UserProfileActivity.start(context, account);
            }
        });
    }
}
