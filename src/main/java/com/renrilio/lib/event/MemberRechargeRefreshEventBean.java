/*
 * Carries a single refresh flag that stays false until setRefresh is called.
 */
package com.renrilio.lib.event;

public class MemberRechargeRefreshEventBean {

    private boolean isRefresh;

    public boolean isRefresh() {
        return isRefresh;
    }

    public void setRefresh(boolean refresh) {
        isRefresh = refresh;
    }
}
