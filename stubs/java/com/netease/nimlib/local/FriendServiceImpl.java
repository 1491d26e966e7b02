// Stand-in for the NetEase NIM SDK (internal): FriendService on the in-memory IM server.
package com.netease.nimlib.local;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.model.AddFriendData;

import java.util.List;

public class FriendServiceImpl implements FriendService {
    @Override
    public List<String> getFriendAccounts() {
        return LocalServer.getFriendAccounts();
    }

    @Override
    public boolean isMyFriend(String account) {
        return LocalServer.isMyFriend(account);
    }

    @Override
    public InvocationFuture<Void> addFriend(AddFriendData data) {
        // Only the account is read, so verify type and message are ignored; in the NIM SDK,
        // VERIFY_REQUEST waits for consent.
        return result(LocalServer.addFriend(data.getAccount()));
    }

    @Override
    public List<String> getBlackList() {
        return LocalServer.getBlackList();
    }

    @Override
    public boolean isInBlackList(String account) {
        return LocalServer.isInBlackList(account);
    }

    @Override
    public InvocationFuture<Void> addToBlackList(String account) {
        return result(LocalServer.setInBlackList(account, true));
    }

    @Override
    public InvocationFuture<Void> removeFromBlackList(String account) {
        return result(LocalServer.setInBlackList(account, false));
    }

    private static InvocationFuture<Void> result(int code) {
        return code == ResponseCode.RES_SUCCESS ? LocalFuture.<Void>success(null) : LocalFuture.<Void>failure(code);
    }
}
