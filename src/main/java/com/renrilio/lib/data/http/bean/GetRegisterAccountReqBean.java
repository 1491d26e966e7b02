/*
 * Carries the court name for a register account request, null until setCourtName runs.
 */
package com.renrilio.lib.data.http.bean;

public class GetRegisterAccountReqBean {
    private String courtName;

    public String getCourtName() {
        return courtName;
    }

    public void setCourtName(String courtName) {
        this.courtName = courtName;
    }
}
