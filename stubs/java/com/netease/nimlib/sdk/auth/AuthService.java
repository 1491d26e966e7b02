// Stand-in for the NetEase NIM SDK: login and logout of this client.
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.AbortableFuture;

public interface AuthService {
    /**
     * Succeeds only for an account the IM server holds with this token; otherwise fails with 302.
     */
    AbortableFuture<LoginInfo> login(LoginInfo info);

    void logout();

    /**
     * The ClientType of the client whose login put this one offline (KICKOUT), 0 if none.
     */
    int getKickedClientType();
}
