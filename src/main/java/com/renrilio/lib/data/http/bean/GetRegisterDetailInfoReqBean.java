/*
 * Carries the onlineId of a register entry for a detail request; being a primitive long, it reads
 * 0 until set.
 */
package com.renrilio.lib.data.http.bean;

public class GetRegisterDetailInfoReqBean{
    private long onlineId;

    public long getOnlineId() {
        return onlineId;
    }

    public void setOnlineId(long onlineId) {
        this.onlineId = onlineId;
    }
}
