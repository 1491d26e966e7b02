// Stand-in for the NetEase NIM SDK: friends added or removed.
package com.netease.nimlib.sdk.friend.model;

import java.util.List;

public class FriendChangedNotify {
    private final List<String> addedOrUpdatedFriendAccounts;
    private final List<String> deletedFriendAccounts;

    public FriendChangedNotify(List<String> addedOrUpdatedFriendAccounts, List<String> deletedFriendAccounts) {
        this.addedOrUpdatedFriendAccounts = addedOrUpdatedFriendAccounts;
        this.deletedFriendAccounts = deletedFriendAccounts;
    }

    public List<String> getAddedOrUpdatedFriendAccounts() {
        return addedOrUpdatedFriendAccounts;
    }

    public List<String> getDeletedFriendAccounts() {
        return deletedFriendAccounts;
    }
}
