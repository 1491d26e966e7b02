/*
 * Caches user profiles by account in three tiers: the in-memory map, then the SDK's local store,
 * then a server fetch. buildCache loads the current account and the friends, so it must run after
 * NimUIKit's account is set and FriendDataCache is built. Later changes, from SDK update notices
 * or finished fetches, go through addOrUpdateUsers. It stores them and tells UserInfoHelper which
 * accounts changed; the initial load tells no one.
 */
package com.renrilio.imkit.cache;

import android.text.TextUtils;

import com.renrilio.imkit.NimUIKit;
import com.renrilio.imkit.uinfo.UserInfoHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.UserServiceObserve;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 用户资料缓存：登录后载入自己和好友的资料，并随 SDK 的资料变更通知更新
 */
public class NimUserInfoCache {

    public static NimUserInfoCache getInstance() {
        return InstanceHolder.instance;
    }

    private final Map<String, NimUserInfo> account2UserMap = new ConcurrentHashMap<>();

    /**
     * Accounts asked from the server and not answered yet, so each is asked once.
     */
    private final List<String> requestingAccounts = Collections.synchronizedList(new ArrayList<String>());

    /**
     * Loads the logged-in account and all friends from the SDK.
     */
    public void buildCache() {
        List<String> accounts = new ArrayList<>(FriendDataCache.getInstance().getMyFriendAccounts());
        // An empty or null account adds nothing, so before login only friends are loaded.
        if (!TextUtils.isEmpty(NimUIKit.getAccount())) {
            accounts.add(NimUIKit.getAccount());
        }
        List<NimUserInfo> users = NIMClient.getService(UserService.class).getUserInfoList(accounts);
        addOrUpdateUsers(users, false);
    }

    public void clear() {
        account2UserMap.clear();
        // Dropping the pending accounts lets the next session fetch them again. A fetch still in
        // flight can still add its answer afterwards.
        requestingAccounts.clear();
    }

    /**
     * A user missing from the cache is read from the SDK; if the SDK does not know the account
     * either, it is fetched from the server and null is returned for now (observers of
     * UserInfoHelper hear of it when it arrives).
     */
    public NimUserInfo getUserInfo(String account) {
        if (TextUtils.isEmpty(account)) {
            return null;
        }
        NimUserInfo user = account2UserMap.get(account);
        if (user == null) {
            // A profile found in the SDK's local store is put into the map so that later lookups
            // skip the SDK.
            user = NIMClient.getService(UserService.class).getUserInfo(account);
            if (user != null) {
                account2UserMap.put(account, user);
            } else {
                // Returns null for now; a repeated call before the answer arrives sends no second
                // request.
                getUserInfoFromRemote(account);
            }
        }
        return user;
    }

    public boolean hasUser(String account) {
        return !TextUtils.isEmpty(account) && account2UserMap.containsKey(account);
    }

    public void getUserInfoFromRemote(final String account) {
        // Example: two calls for account b before the server answers send one request. The account
        // is removed on any result, so after a failure the next call asks again.
        if (requestingAccounts.contains(account)) {
            return;
        }
        requestingAccounts.add(account);
        List<String> accounts = new ArrayList<>();
        accounts.add(account);
        NIMClient.getService(UserService.class).fetchUserInfo(accounts).setCallback(new RequestCallbackWrapper<List<NimUserInfo>>() {
            @Override
            public void onResult(int code, List<NimUserInfo> users, Throwable exception) {
                requestingAccounts.remove(account);
                // A failed or empty answer caches nothing and notifies no one.
                if (code == ResponseCode.RES_SUCCESS && users != null && !users.isEmpty()) {
                    addOrUpdateUsers(users, true);
                }
            }
        });
    }

    /**
     * 昵称，没有昵称或用户未知时为账号
     */
    public String getUserDisplayName(String account) {
        NimUserInfo user = getUserInfo(account);
        // Example: for account b, a profile whose name is "" or that is not known yet shows b
        // itself.
        if (user != null && !TextUtils.isEmpty(user.getName())) {
            return user.getName();
        }
        return account;
    }

    public String getAvatar(String account) {
        NimUserInfo user = getUserInfo(account);
        // null for an unknown user, for whom a server fetch may have just been started.
        return user != null ? user.getAvatar() : null;
    }

    /**
     * 所有好友的资料（资料未知的好友不在其中）
     */
    public List<NimUserInfo> getAllUsersOfMyFriend() {
        List<NimUserInfo> users = new ArrayList<>();
        // Each friend whose profile is unknown starts a fetch, so a later call can return more
        // profiles once the answers arrive.
        for (String account : FriendDataCache.getInstance().getMyFriendAccounts()) {
            NimUserInfo user = getUserInfo(account);
            if (user != null) {
                users.add(user);
            }
        }
        return users;
    }

    /**
     * 监听用户资料变更
     */
    public void registerObservers(boolean register) {
        NIMClient.getService(UserServiceObserve.class).observeUserInfoUpdate(userInfoUpdateObserver, register);
    }

    private final Observer<List<NimUserInfo>> userInfoUpdateObserver = new Observer<List<NimUserInfo>>() {
        @Override
        public void onEvent(List<NimUserInfo> users) {
            if (users == null || users.isEmpty()) {
                return;
            }
            addOrUpdateUsers(users, true);
        }
    };

    private void addOrUpdateUsers(List<NimUserInfo> users, boolean notify) {
        if (users == null || users.isEmpty()) {
            return;
        }
        List<String> accounts = new ArrayList<>(users.size());
        for (NimUserInfo user : users) {
            // Keyed by the profile's own account, so a newer profile replaces the older one for
            // that account.
            account2UserMap.put(user.getAccount(), user);
            accounts.add(user.getAccount());
        }
        if (notify) {
            UserInfoHelper.notifyChanged(accounts);
        }
    }

    static class InstanceHolder {
        final static NimUserInfoCache instance = new NimUserInfoCache();
    }
}
