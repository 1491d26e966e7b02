/*
 * Carries a single long, onlineId, through a getter and setter. It stays 0 when never set.
 */
package com.renrilio.lib.data.http.bean;

public class CancelRegisterReqBean {

    private long onlineId;

    public long getOnlineId() {
        return onlineId;
    }

    public void setOnlineId(long onlineId) {
        this.onlineId = onlineId;
    }
}
