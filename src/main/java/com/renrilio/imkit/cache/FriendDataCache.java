/*
 * Keeps two account sets in memory, friends and blocked accounts, and answers friend queries by
 * treating blocked accounts as absent. buildCache reloads both sets from the SDK after login. The
 * two SDK observers registered through registerObservers then apply each change notice to the
 * matching set. They pass the changed accounts on to each registered FriendDataChangedObserver.
 * One shared instance is reached through getInstance.
 */
package com.renrilio.imkit.cache;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.FriendServiceObserve;
import com.netease.nimlib.sdk.friend.model.BlackListChangedNotify;
import com.netease.nimlib.sdk.friend.model.FriendChangedNotify;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * 好友关系缓存：好友账号和黑名单，登录后载入，并随 SDK 的好友、黑名单变更通知更新。
 * Accounts in the black list do not count as friends.
 */
public class FriendDataCache {

    public static FriendDataCache getInstance() {
        return InstanceHolder.instance;
    }

    public interface FriendDataChangedObserver {
        void onAddedOrUpdatedFriends(List<String> accounts);

        void onDeletedFriends(List<String> accounts);

        void onAddUserToBlackList(List<String> account);

        void onRemoveUserFromBlackList(List<String> account);
    }

    /**
     * Copy-on-write sets let readers iterate while an SDK notice changes them.
     */
    private final Set<String> friendAccountSet = new CopyOnWriteArraySet<>();

    private final Set<String> blackListSet = new CopyOnWriteArraySet<>();

    /**
     * A plain list; the notice handlers loop over a copy of it, so an observer can unregister
     * itself from within its callback.
     */
    private final List<FriendDataChangedObserver> friendObservers = new ArrayList<>();

    public void buildCache() {
        // Both sets are emptied first so that a rebuild for another account keeps nothing of the
        // previous one. A null from the SDK leaves the set empty.
        friendAccountSet.clear();
        blackListSet.clear();
        List<String> accounts = NIMClient.getService(FriendService.class).getFriendAccounts();
        if (accounts != null) {
            friendAccountSet.addAll(accounts);
        }
        List<String> blackList = NIMClient.getService(FriendService.class).getBlackList();
        if (blackList != null) {
            blackListSet.addAll(blackList);
        }
    }

    public void clear() {
        friendAccountSet.clear();
        blackListSet.clear();
    }

    /**
     * 好友账号（不含黑名单中的账号）
     */
    public List<String> getMyFriendAccounts() {
        List<String> accounts = new ArrayList<>();
        for (String account : friendAccountSet) {
            // A blocked friend is left out but stays in friendAccountSet, so removing it from the
            // black list brings it back without a new friend notice.
            if (!blackListSet.contains(account)) {
                accounts.add(account);
            }
        }
        return accounts;
    }

    public int getMyFriendCounts() {
        return getMyFriendAccounts().size();
    }

    public boolean isMyFriend(String account) {
        // Example: account a in both sets gives false; once a leaves the black list, it gives
        // true.
        return friendAccountSet.contains(account) && !blackListSet.contains(account);
    }

    public boolean isInBlackList(String account) {
        return blackListSet.contains(account);
    }

    public void registerFriendDataChangedObserver(FriendDataChangedObserver o, boolean register) {
        if (o == null) {
            return;
        }
        if (register) {
            // A second registration of the same observer is ignored, so it is called once per
            // change; null is ignored too.
            if (!friendObservers.contains(o)) {
                friendObservers.add(o);
            }
        } else {
            friendObservers.remove(o);
        }
    }

    /**
     * 监听好友关系变更
     */
    public void registerObservers(boolean register) {
        NIMClient.getService(FriendServiceObserve.class).observeFriendChangedNotify(friendChangedNotifyObserver, register);
        NIMClient.getService(FriendServiceObserve.class).observeBlackListChangedNotify(blackListChangedNotifyObserver, register);
    }

    private final Observer<FriendChangedNotify> friendChangedNotifyObserver = new Observer<FriendChangedNotify>() {
        @Override
        public void onEvent(FriendChangedNotify notify) {
            List<String> addedOrUpdated = notify.getAddedOrUpdatedFriendAccounts();
            List<String> deleted = notify.getDeletedFriendAccounts();
            if (addedOrUpdated != null && !addedOrUpdated.isEmpty()) {
                // The set is updated before observers are told, so their callbacks already see the
                // new state. An empty or null list notifies no one.
                friendAccountSet.addAll(addedOrUpdated);
                for (FriendDataChangedObserver o : new ArrayList<>(friendObservers)) {
                    o.onAddedOrUpdatedFriends(addedOrUpdated);
                }
            }
            if (deleted != null && !deleted.isEmpty()) {
                friendAccountSet.removeAll(deleted);
                for (FriendDataChangedObserver o : new ArrayList<>(friendObservers)) {
                    o.onDeletedFriends(deleted);
                }
            }
        }
    };

    private final Observer<BlackListChangedNotify> blackListChangedNotifyObserver = new Observer<BlackListChangedNotify>() {
        @Override
        public void onEvent(BlackListChangedNotify notify) {
            List<String> added = notify.getAddedAccounts();
            List<String> removed = notify.getRemovedAccounts();
            if (added != null && !added.isEmpty()) {
                // Only the black list changes here. friendAccountSet is untouched, and friend
                // queries change through the black-list filter.
                blackListSet.addAll(added);
                for (FriendDataChangedObserver o : new ArrayList<>(friendObservers)) {
                    o.onAddUserToBlackList(added);
                }
            }
            if (removed != null && !removed.isEmpty()) {
                blackListSet.removeAll(removed);
                for (FriendDataChangedObserver o : new ArrayList<>(friendObservers)) {
                    o.onRemoveUserFromBlackList(removed);
                }
            }
        }
    };

    /**
     * The instance is created when getInstance first touches this holder, and class initialization
     * makes that happen once.
     */
    static class InstanceHolder {
        final static FriendDataCache instance = new FriendDataCache();
    }
}
