/*
 * Holds a page of recent document activity as a list of items. Each item carries the document
 * name, the owning case id and name, the editor, a creation time and a document id from the reply.
 * It also carries a local selection flag, read and written through isSelect and setSelect.
 */
package com.renrilio.lib.data.http.bean.writ;

import java.util.List;

/**
 * 文书活动返回
 */
public class GetWritActivityResBean {

    /**
     * Null until set; check it before iterating.
     */
    private List<ItemsBean> items;

    public static class ItemsBean {

        /**
         * 文书名称
         */
        private String documentName;
        private int caseId;
        private String caseName;
        /**
         * 编辑人
         */
        private String editor;
        /**
         * createTime is a raw long with no unit stated here; it is stored and returned unchanged.
         */
        private long createTime;
        private int myDocumentId;
        /**
         * 列表中是否选中(本地使用)
         */
        private transient boolean select;

        public String getDocumentName() {
            return documentName;
        }

        public void setDocumentName(String documentName) {
            this.documentName = documentName;
        }

        public int getCaseId() {
            return caseId;
        }

        public void setCaseId(int caseId) {
            this.caseId = caseId;
        }

        public String getCaseName() {
            return caseName;
        }

        public void setCaseName(String caseName) {
            this.caseName = caseName;
        }

        public String getEditor() {
            return editor;
        }

        public void setEditor(String editor) {
            this.editor = editor;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public int getMyDocumentId() {
            return myDocumentId;
        }

        public void setMyDocumentId(int myDocumentId) {
            this.myDocumentId = myDocumentId;
        }

        /**
         * The flag is transient, so serializers that honour that modifier neither fill nor emit
         * it, and each new item starts unselected.
         */
        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }
}
