package com.renrilio.imkit.custom;

import android.content.Context;

import com.renrilio.imkit.cache.NimUserInfoCache;
import com.netease.nimlib.sdk.uinfo.UserInfoProvider;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

/**
 * 默认的用户资料提供者：资料取自用户资料缓存。A user the cache does not know yet is fetched in the
 * background, and null is returned until it arrives.
 */
public class DefaultUserInfoProvider implements UserInfoProvider {

    /**
     * The context is not needed: profiles come from the cache.
     */
    public DefaultUserInfoProvider(Context context) {
    }

    @Override
    public UserInfo getUserInfo(String account) {
        return NimUserInfoCache.getInstance().getUserInfo(account);
    }
}
