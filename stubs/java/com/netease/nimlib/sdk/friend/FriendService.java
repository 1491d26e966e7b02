// Stand-in for the NetEase NIM SDK: friends and blacklist of the logged-in account.
package com.netease.nimlib.sdk.friend;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.friend.model.AddFriendData;

import java.util.List;

public interface FriendService {
    List<String> getFriendAccounts();

    boolean isMyFriend(String account);

    /** 直接添加（DIRECT_ADD）后双方即为好友 */
    InvocationFuture<Void> addFriend(AddFriendData data);

    List<String> getBlackList();

    boolean isInBlackList(String account);

    /** 拉黑后对方的单聊消息不再送达 */
    InvocationFuture<Void> addToBlackList(String account);

    InvocationFuture<Void> removeFromBlackList(String account);
}
