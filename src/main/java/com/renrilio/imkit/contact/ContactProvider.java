package com.renrilio.imkit.contact;

import com.netease.nimlib.sdk.uinfo.model.UserInfo;

import java.util.List;

/**
 * 通讯录（好友）数据提供者
 */
public interface ContactProvider {

    /**
     * 所有好友的资料
     */
    List<UserInfo> getUserInfoOfMyFriends();
}
