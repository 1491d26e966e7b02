/*
 * Converts a document's name, type, size and download URL between fields and a flat JSONObject for
 * a custom attachment: parseData reads the four keys shown in the class comment, and packData
 * writes the same four back.
 */
package com.renrilio.imkit.session.extension;

import com.alibaba.fastjson.JSONObject;

/**
 *  {
 *  "name" : "docement.pdf",
 *
 *  "type" : "PDF",
 *
 *  "size" : "300000",
 *
 *  "url" : "<download url>"
 *  }
 */

public class LawDocAttachment extends CustomAttachment {

    private static final String KEY_NAME = "name";
    private static final String KEY_TYPE = "type";
    private static final String KEY_SIZE = "size";
    private static final String KEY_URL = "url";

    private String docName;
    private String docType;
    /**
     * Boxed Long, so a payload without a size leaves it null.
     */
    private Long docSize;
    private String docDownloadUrl;

    public LawDocAttachment() {
        // Passes 7 to CustomAttachment; the other attachment classes here pass different numbers.
        super(7);
    }

    @Override
    protected void parseData(JSONObject data) {
        docName = data.getString(KEY_NAME);
        docType = data.getString(KEY_TYPE);
        // getLong takes either a JSON number or a numeric string, turning "300000" into 300000L.
        docSize = data.getLong(KEY_SIZE);
        docDownloadUrl = data.getString(KEY_URL);
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put(KEY_NAME, docName);
        data.put(KEY_TYPE, docType);
        // Goes out as a number, so a size read as "300000" is written back as 300000.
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
