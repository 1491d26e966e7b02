package com.renrilio.imkit.uinfo;

import android.text.TextUtils;

import com.renrilio.imkit.NimUIKit;
import com.renrilio.imkit.cache.NimUserInfoCache;
import com.renrilio.imkit.cache.TeamDataCache;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.util.List;

/**
 * 用户（群）显示名称与资料变更通知
 */
public class UserInfoHelper {

    private static UserInfoObservable userInfoObservable;

    /**
     * Title of a session: for P2P the peer's name ("我的电脑" for the user's own account), for a team
     * the team name. An unknown user or team shows its account or id.
     */
    public static String getUserTitleName(String id, SessionTypeEnum sessionType) {
        if (sessionType == SessionTypeEnum.P2P) {
            if (id != null && id.equals(NimUIKit.getAccount())) {
                return "我的电脑";
            } else {
                return getUserDisplayName(id);
            }
        } else if (sessionType == SessionTypeEnum.Team) {
            return TeamDataCache.getInstance().getTeamName(id);
        }
        return id;
    }

    /**
     * 用户昵称，没有昵称时为账号
     */
    public static String getUserDisplayName(String account) {
        return NimUserInfoCache.getInstance().getUserDisplayName(account);
    }

    /**
     * 用户头像地址，未知用户或没有头像时为 null
     */
    public static String getUserAvatar(String account) {
        if (TextUtils.isEmpty(account)) {
            return null;
        }
        return NimUserInfoCache.getInstance().getAvatar(account);
    }

    public static void registerObserver(UserInfoObservable.UserInfoObserver observer) {
        if (userInfoObservable == null) {
            userInfoObservable = new UserInfoObservable();
        }
        userInfoObservable.registerObserver(observer);
    }

    public static void unregisterObserver(UserInfoObservable.UserInfoObserver observer) {
        if (userInfoObservable != null) {
            userInfoObservable.unregisterObserver(observer);
        }
    }

    /**
     * Called by the user info cache when profiles change.
     */
    public static void notifyChanged(List<String> accounts) {
        if (userInfoObservable != null) {
            userInfoObservable.notifyObservers(accounts);
        }
    }
}
