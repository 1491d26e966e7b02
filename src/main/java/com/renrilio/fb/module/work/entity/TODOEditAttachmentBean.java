package com.renrilio.fb.module.work.entity;

/**
 * 待办编辑中的附件（图片或文件）。
 * <p>
 * localUrl 非空表示附件还在本地，提交前要先上传；否则 url 保存的是已上传的地址。
 */
public class TODOEditAttachmentBean {
    private String fileName;
    /**
     * 已上传的地址（七牛 key 或下载地址）
     */
    private String url;
    /**
     * 本地路径
     */
    private String localUrl;
    /**
     * 文件扩展名，只有非图片附件才有
     */
    private String docType;
    /**
     * Boxed Long, so the size can be null when it is not known, unlike fileServerId, which
     * defaults to 0.
     */
    private Long fileSize;
    /**
     * 选自云端目录时的文件ID
     */
    private long fileServerId;
    /**
     * Defaults to false, so an attachment counts as a file until setPhoto(true) is called.
     */
    private boolean isPhoto;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public void setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
    }

    public String getDocType() {
        return docType;
    }

    public void setDocType(String docType) {
        this.docType = docType;
    }

    public Long getFileSize() {
        return fileSize;
    }

    public void setFileSize(Long fileSize) {
        this.fileSize = fileSize;
    }

    public long getFileServerId() {
        return fileServerId;
    }

    public void setFileServerId(long fileServerId) {
        this.fileServerId = fileServerId;
    }

    public boolean isPhoto() {
        return isPhoto;
    }

    public void setPhoto(boolean photo) {
        isPhoto = photo;
    }
}
