/*
 * Supplies the friend list for the contacts screens from the shared NimUserInfoCache, as the SDK's
 * UserInfo type.
 */
package com.renrilio.imkit.custom;

import com.renrilio.imkit.cache.NimUserInfoCache;
import com.renrilio.imkit.contact.ContactProvider;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 默认的通讯录提供者：好友资料取自用户资料缓存
 */
public class DefaultContactProvider implements ContactProvider {

    @Override
    public List<UserInfo> getUserInfoOfMyFriends() {
        List<NimUserInfo> users = NimUserInfoCache.getInstance().getAllUsersOfMyFriend();
        // The new ArrayList widens the element type, since a List<NimUserInfo> is not a
        // List<UserInfo> in Java.
        return new ArrayList<UserInfo>(users);
    }
}
