/*
 * Request body for turning images into a single PDF: a name for the result and a list of image
 * hashes, each filled through its setter before sending.
 */
package com.renrilio.lib.data.http.bean;

import java.util.List;

/**
 * 图片转PDF请求
 */
public class ImageToPDFReqBean {

    private String fileName;
    /**
     * 图片的七牛 hash
     */
    private List<String> hashs;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public List<String> getHashs() {
        return hashs;
    }

    public void setHashs(List<String> hashs) {
        this.hashs = hashs;
    }
}
