/*
 * Preview data from JS holding a start index and a list of photos, each with a file id, a name and
 * a storage address.
 */
package com.renrilio.lib.jsbrige;

import java.util.List;

/**
 * JS 传来的证据照片预览数据
 */
public class JSEvidencePhotosPreviewBean {

    /**
     * 先显示第几张
     */
    private int index;
    /**
     * Null until set, so check it before reading entries.
     */
    private List<DataBean> data;

    public static class DataBean {

        private long previewFileId;
        private String previewFileName;
        /**
         * 七牛地址
         */
        private String previewFileUrl;

        /**
         * previewFileId is a primitive long, so it reads 0 until set.
         */
        public long getPreviewFileId() {
            return previewFileId;
        }

        public void setPreviewFileId(long previewFileId) {
            this.previewFileId = previewFileId;
        }

        public String getPreviewFileName() {
            return previewFileName;
        }

        public void setPreviewFileName(String previewFileName) {
            this.previewFileName = previewFileName;
        }

        public String getPreviewFileUrl() {
            return previewFileUrl;
        }

        public void setPreviewFileUrl(String previewFileUrl) {
            this.previewFileUrl = previewFileUrl;
        }
    }

    /**
     * No bounds check ties index to the list size; for example, index 3 with two photos is
     * returned as is.
     */
    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }
}
