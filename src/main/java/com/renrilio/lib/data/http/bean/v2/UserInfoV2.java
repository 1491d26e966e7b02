/*
 * Holds a user profile as public fields. convert fills one from a login user object, copying id,
 * accid, account, nickname and end time, while unionid, member status, remaining days and tester
 * flag stay at their default values.
 */
package com.renrilio.lib.data.http.bean.v2;

import com.renrilio.lib.data.http.bean.sys.LoginResBean;

/**
 * 用户资料(V2)
 */
public class UserInfoV2 {

    /**
     * 用户id
     */
    public long userId;
    /**
     * 云信账号
     */
    public String accid;
    /**
     * 账号
     */
    public String account;
    /**
     * 昵称
     */
    public String nickName;
    /**
     * 微信 unionid
     */
    public String unionid;
    /**
     * 会员状态: 0 非会员, -1 待拼团, -2 会员已过期, 1 会员
     */
    public int memberStatus;
    /**
     * 会员剩余天数
     */
    public int memberRemainingDays;
    /**
     * 会员到期时间
     */
    public long memberEndTime;
    /**
     * 1 表示内测用户
     */
    public int isTester;

    /**
     * 由登录返回的用户信息生成用户资料,会员信息等到从服务端获取用户资料后再更新
     *
     * @param user
     * @return
     */
    public static UserInfoV2 convert(LoginResBean.UserBean user) {
        UserInfoV2 userInfo = new UserInfoV2();
        // A null user still yields a non-null object with every field at its default.
        if (user != null) {
            userInfo.userId = user.getId();
            userInfo.accid = user.getAccid();
            // Falls back to the phone when account is null; for example, a null account and a set
            // phone give an account equal to the phone.
            userInfo.account = user.getAccount() != null ? user.getAccount() : user.getPhone();
            userInfo.nickName = user.getNickName();
            // The getter returns a boxed value here, so a null is mapped to 0 rather than failing
            // on unboxing.
            userInfo.memberEndTime = user.getMemberEndTime() != null ? user.getMemberEndTime() : 0;
        }
        return userInfo;
    }
}
