/*
 * Carries the same name, type, size and URL payload as LawDocAttachment, under the same four keys;
 * parseData fills the fields from a JSONObject and packData rebuilds one from them.
 */
package com.renrilio.imkit.session.extension;

import com.alibaba.fastjson.JSONObject;

public class LawEvidenceAttachment extends CustomAttachment {

    private static final String KEY_NAME = "name";
    private static final String KEY_TYPE = "type";
    private static final String KEY_SIZE = "size";
    private static final String KEY_URL = "url";

    private String docName;
    private String docType;
    /**
     * Boxed so that an absent size stays null; getLong also parses a numeric string such as
     * "300000" into 300000L.
     */
    private Long docSize;
    private String docDownloadUrl;


    public LawEvidenceAttachment() {
        // Passes 9, which sets it apart from LawDocAttachment; that class passes 7 but reads and
        // writes identical JSON.
        super(9);
    }

    @Override
    protected void parseData(JSONObject data) {
        docName = data.getString(KEY_NAME);
        docType = data.getString(KEY_TYPE);
        docSize = data.getLong(KEY_SIZE);
        docDownloadUrl = data.getString(KEY_URL);
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put(KEY_NAME, docName);
        data.put(KEY_TYPE, docType);
        // Always emitted as a JSON number, even when the size arrived as a string.
        data.put(KEY_SIZE, docSize);
        data.put(KEY_URL,docDownloadUrl);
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
}
