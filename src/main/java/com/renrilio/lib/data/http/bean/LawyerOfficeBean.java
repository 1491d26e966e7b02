/*
 * Models a law firm list as a total count plus firms that are each reduced to an id and a name.
 * Nothing ties total to the size of lawFirms, so the two can differ.
 */
package com.renrilio.lib.data.http.bean;

import java.util.List;

/**
 * 律所列表
 */
public class LawyerOfficeBean {

    /**
     * 总数
     */
    private int total;
    /**
     * Stays null unless filled, so check it before iterating.
     */
    private List<LawFirmsBean> lawFirms;

    public static class LawFirmsBean {

        private String id;
        /**
         * 律所名称
         */
        private String name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<LawFirmsBean> getLawFirms() {
        return lawFirms;
    }

    public void setLawFirms(List<LawFirmsBean> lawFirms) {
        this.lawFirms = lawFirms;
    }
}
