/*
 * Carries the account, password and court name for a register account update request, each null
 * until set.
 */
package com.renrilio.lib.data.http.bean;

public class UpdateRegisterAccountReqBean {
    private String cAccount;
    private String cPassword;
    private String courtName;

    /**
     * getCAccount/setCAccount and getcAccount/setcAccount both read and write the one cAccount
     * field, so a value set through either pair is seen by both.
     */
    public String getCAccount() {
        return cAccount;
    }

    public void setCAccount(String cAccount) {
        this.cAccount = cAccount;
    }

    public String getCPassword() {
        return cPassword;
    }

    public void setCPassword(String cPassword) {
        this.cPassword = cPassword;
    }

    public String getcAccount() {
        return cAccount;
    }

    public void setcAccount(String cAccount) {
        this.cAccount = cAccount;
    }

    public String getCourtName() {
        return courtName;
    }

    public void setCourtName(String courtName) {
        this.courtName = courtName;
    }
}
