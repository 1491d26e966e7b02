/*
 * Extends the four-field document payload with a writId and a caseId, and converts all six between
 * fields and a JSONObject. parseData reads every key and packData writes every key back, so the
 * two ids travel with the document details.
 */
package com.renrilio.imkit.session.extension;

import com.alibaba.fastjson.JSONObject;

/**
 *  法书附件类
 */

public class LawWritAttachment extends CustomAttachment {

    private static final String KEY_NAME = "name";
    private static final String KEY_TYPE = "type";
    private static final String KEY_SIZE = "size";
    private static final String KEY_URL = "url";
    private static final String KEY_WRIT_ID = "writId";
    private static final String KEY_CASE_ID = "caseId";
    private String docName;
    private String docType;
    private Long docSize;
    private String docDownloadUrl;

    /**
     * Primitive, unlike docSize, so these default to 0 on a fresh object and can never be null.
     */
    private long writId;
    private long caseId;


    public LawWritAttachment() {
        // Passes 8; the document and evidence attachments pass 7 and 9 for otherwise matching
        // keys.
        super(8);
    }

    @Override
    protected void parseData(JSONObject data) {
        docName = data.getString(KEY_NAME);
        docType = data.getString(KEY_TYPE);
        docSize = data.getLong(KEY_SIZE);
        docDownloadUrl = data.getString(KEY_URL);
        // Both ids are required: getLong returns null for an absent key, and unboxing that null
        // into a long field throws NullPointerException, leaving the four document fields already
        // set.
        writId =  data.getLong(KEY_WRIT_ID);
        caseId = data.getLong(KEY_CASE_ID);


    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put(KEY_NAME, docName);
        data.put(KEY_TYPE, docType);
        data.put(KEY_SIZE, docSize);
        data.put(KEY_URL,docDownloadUrl);
        // The ids are always written, as 0 when never set or parsed.
        data.put(KEY_WRIT_ID,writId);
        data.put(KEY_CASE_ID,caseId);

        return data;
    }

    public String getDocName() {
        return docName;
    }

    public void setDocName(String docName) {
        this.docName = docName;
    }

    public String getDocType() {
        return docType;
    }

    public void setDocType(String docType) {
        this.docType = docType;
    }

    public Long getDocSize() {
        return docSize;
    }

    public void setDocSize(Long docSize) {
        this.docSize = docSize;
    }

    public String getDocDownloadUrl() {
        return docDownloadUrl;
    }

    public void setDocDownloadUrl(String docDownloadUrl) {
        this.docDownloadUrl = docDownloadUrl;
    }

    public long getWritId() {
        return writId;
    }

    public void setWritId(long writId) {
        this.writId = writId;
    }

    public long getCaseId() {
        return caseId;
    }

    public void setCaseId(long caseId) {
        this.caseId = caseId;
    }
}
