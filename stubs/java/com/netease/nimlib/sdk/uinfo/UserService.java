// Stand-in for the NetEase NIM SDK: profiles of accounts, and changes to the logged-in one's.
package com.netease.nimlib.sdk.uinfo;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.List;
import java.util.Map;

public interface UserService {
    /** 账号不存在时为 null */
    NimUserInfo getUserInfo(String account);

    /** 只含存在的账号 */
    List<NimUserInfo> getUserInfoList(List<String> accounts);

    InvocationFuture<List<NimUserInfo>> fetchUserInfo(List<String> accounts);

    /**
     * Changes fields of the logged-in account's profile (values are Strings); observers of
     * observeUserInfoUpdate hear of it.
     */
    InvocationFuture<Void> updateUserInfo(Map<UserInfoFieldEnum, Object> fields);
}
