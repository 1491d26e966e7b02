/*
 * Holds the single folder id returned by getCaseEvidenceFolderId; it is 0 until set.
 */
package com.renrilio.imkit.common.http.bean;

/**
 * getCaseEvidenceFolderId 的返回：案件公共文件夹的ID
 */
public class IMCaseEvidenceFolderIdResBean {
    private long id;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
}
