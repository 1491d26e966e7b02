/*
 * Holds three String fields, cAccount, courtId and dwda, each null until its setter runs.
 */
package com.renrilio.lib.data.http.bean;

public class CancelRegisterResBean {

    private String cAccount;

    private String courtId;

    private String dwda;


    public String getCourtId() {
        return courtId;
    }

    public void setCourtId(String courtId) {
        this.courtId = courtId;
    }

    /**
     * The accessor keeps the field's lowercase first letter: it is getcAccount, not getCAccount.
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
