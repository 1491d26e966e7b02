// Stand-in for the NetEase NIM SDK: the app's source of user profiles (SDKOptions.userInfoProvider);
// the SDK asks it for the sender's name of a new-message notification.
package com.netease.nimlib.sdk.uinfo;

import com.netease.nimlib.sdk.uinfo.model.UserInfo;

public interface UserInfoProvider {
    UserInfo getUserInfo(String account);
}
