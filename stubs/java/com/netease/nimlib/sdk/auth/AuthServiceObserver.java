// Stand-in for the NetEase NIM SDK: login state and multi-client events.
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;

import java.util.List;

public interface AuthServiceObserver {
    void observeOnlineStatus(Observer<StatusCode> observer, boolean register);

    /**
     * Called with the desktop and web clients logged in with the same account.
     */
    void observeOtherClients(Observer<List<OnlineClient>> observer, boolean register);
}
