/*
 * Holds one long online id, which stays 0 until setOnlineId runs.
 */
package com.renrilio.lib.data.http.bean;

public class DeleteRegisterReqBean {

    private long onlineId;

    public long getOnlineId() {
        return onlineId;
    }

    public void setOnlineId(long onlineId) {
        this.onlineId = onlineId;
    }
}
