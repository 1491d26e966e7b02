/*
 * Carries an online id, a case name and a case submit status as a custom attachment, mapping them
 * one-to-one onto the keys onlineId, caseName and caseSubmitStatus in both directions.
 */
package com.renrilio.imkit.session.extension;

import com.alibaba.fastjson.JSONObject;

/**
 *  在线咨询 备案状态提醒
 */

public class RegisterStatusRemindAttachment extends CustomAttachment {

    public RegisterStatusRemindAttachment() {
        super(103);
    }

    private static final String KEY_ONLINE_ID = "onlineId";
    private static final String KEY_CASE_NAME = "caseName";
    private static final String KEY_CASE_SUBMIT_STATUS = "caseSubmitStatus";

    private int onlineId;
    private String caseName;
    private String caseSubmitStatus;

    public int getOnlineId() {
        return onlineId;
    }

    public void setOnlineId(int onlineId) {
        this.onlineId = onlineId;
    }

    public String getCaseName() {
        return caseName;
    }

    public void setCaseName(String caseName) {
        this.caseName = caseName;
    }

    public String getCaseSubmitStatus() {
        return caseSubmitStatus;
    }

    public void setCaseSubmitStatus(String caseSubmitStatus) {
        this.caseSubmitStatus = caseSubmitStatus;
    }

    @Override
    protected void parseData(JSONObject data) {
        // onlineId must be present: getInteger returns null for a missing key, and unboxing that
        // null into the int field throws NullPointerException before the other two fields are
        // read.
        onlineId = data.getInteger(KEY_ONLINE_ID);
        caseName = data.getString(KEY_CASE_NAME);
        caseSubmitStatus= data.getString(KEY_CASE_SUBMIT_STATUS);

    }

    @Override
    protected JSONObject packData() {
        JSONObject object = new JSONObject();
        // An instance that was never parsed or set writes onlineId as 0.
        object.put(KEY_ONLINE_ID,onlineId);
        object.put(KEY_CASE_NAME,caseName);
        object.put(KEY_CASE_SUBMIT_STATUS,caseSubmitStatus);
        return object;
    }
}
