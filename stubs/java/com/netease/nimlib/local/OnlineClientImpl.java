// Stand-in for the NetEase NIM SDK (internal): a desktop or web client of the logged-in account.
package com.netease.nimlib.local;

import com.netease.nimlib.sdk.auth.OnlineClient;

public class OnlineClientImpl implements OnlineClient {
    private final int clientType;
    private final long loginTime;

    OnlineClientImpl(int clientType, long loginTime) {
        this.clientType = clientType;
        this.loginTime = loginTime;
    }

    @Override
    public int getClientType() {
        return clientType;
    }

    @Override
    public long getLoginTime() {
        return loginTime;
    }
}
