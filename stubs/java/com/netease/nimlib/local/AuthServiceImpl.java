// Stand-in for the NetEase NIM SDK (internal): AuthService on the in-memory IM server.
package com.netease.nimlib.local;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;

public class AuthServiceImpl implements AuthService {
    @Override
    public AbortableFuture<LoginInfo> login(LoginInfo info) {
        return LocalServer.login(info);
    }

    @Override
    public void logout() {
        LocalServer.logout();
    }

    @Override
    public int getKickedClientType() {
        return LocalServer.getKickedClientType();
    }
}
