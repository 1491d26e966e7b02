package com.renrilio.lib.data.http.bean.writ;

import java.util.List;

/**
 * 标准诉讼文书
 */
public class GetWritLitigationResBean {

    /**
     * sortField : mollit
     * offset : 14399459
     * sortOrder : ASC
     * total : -54712704
     * limit : -57318453
     * items : [{"documentId":-49309638,"documentName":"ea officia magna reprehenderit"},{"documentId":48033956,"documentName":"eiusmod non"},{"documentId":-5928636,"documentName":"enim Duis amet sint"},{"documentId":-1090973,"documentName":"quis laboris irure ea sed"},{"documentId":-22237392,"documentName":"magna cupidatat dolor in non"}]
     */

    public String sortField;
    public int offset;
    public String sortOrder;
    public int total;
    public int limit;
    public List<DocumentInfo> items;


    /**
     * Non-static inner class. Each instance holds a reference to an enclosing
     * GetWritLitigationResBean and cannot be created without one.
     */
    public class DocumentInfo {
        /**
         * documentId : -49309638
         * documentName : ea officia magna reprehenderit
         */

        public int documentId;
        public String documentName;

    }
}
