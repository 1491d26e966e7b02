/*
 * Holds the style and case id that IMModelApi.getWrits passes as query parameters of the writ list
 * request.
 */
package com.renrilio.imkit.common.http.bean;

public class IMWritReqBean {
    private long caseId;
    private int style;

    public long getCaseId() {
        return caseId;
    }

    public void setCaseId(long caseId) {
        this.caseId = caseId;
    }

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }
}
