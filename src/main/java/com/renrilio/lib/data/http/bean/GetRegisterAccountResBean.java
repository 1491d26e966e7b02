/*
 * Holds the court id, account and dwda strings of a register account, each null until its setter
 * runs.
 */
package com.renrilio.lib.data.http.bean;

public class GetRegisterAccountResBean {

    private String courtId;
    private String cAccount;
    private String dwda;

    public String getCourtId() {
        return courtId;
    }

    public void setCourtId(String courtId) {
        this.courtId = courtId;
    }

    /**
     * The getter keeps the lowercase c of the field name, so it reads as getcAccount.
     */
    public String getcAccount() {
        return cAccount;
    }

    public void setcAccount(String cAccount) {
        this.cAccount = cAccount;
    }

    public String getDwda() {
        return dwda;
    }

    public void setDwda(String dwda) {
        this.dwda = dwda;
    }
}
