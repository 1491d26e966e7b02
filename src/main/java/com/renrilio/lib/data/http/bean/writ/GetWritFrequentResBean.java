package com.renrilio.lib.data.http.bean.writ;

import java.util.List;

/**
 * 获取常用文书rs
 */
public class GetWritFrequentResBean {
    /**
     * sortField : jute dolor fugiat culpa
     * offset : -72354501
     * sortOrder : ASC
     * total : -28939976
     * limit : 62839675
     * items : [{"documentId":34649161,"documentName":"laborum exercitation id in"},{"documentId":-47718371,"documentName":"officia anim velit quis"},{"documentId":66788924,"documentName":"incididunt velit mollit"},{"documentId":-52835583,"documentName":"culpa reprehenderit sit laboris proident"},{"documentId":-41426325,"documentName":"dolor labore qui ad et"}]
     */

    public String sortField;
    public int offset;
    public String sortOrder;
    public int total;
    public int limit;
    public List<DocumentInfo> items;


    /**
     * Non-static inner class. Each instance holds a reference to an enclosing
     * GetWritFrequentResBean and cannot be created without one.
     */
    public class DocumentInfo {
        /**
         * documentId : 34649161
         * documentName : laborum exercitation id in
         */

        public int documentId;
        public String documentName;

    }
}
