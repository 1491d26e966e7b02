/*
 * Carries a refresh flag, false by default, alongside a public avatar string.
 */
package com.renrilio.lib.event;

public class UserInfoEventBean {


    private boolean isRefresh;

    public boolean isRefresh() {
        return isRefresh;
    }

    public void setRefresh(boolean refresh) {
        isRefresh = refresh;
    }

    public String avatar;//原始头像Id
}
