/*
 * Wraps a court name search result as a list of records, each holding only a court name. The list
 * stays null unless it is set.
 */
package com.renrilio.lib.data.http.bean;

import java.util.List;

/**
 * 法院名称搜索返回
 */
public class MatchCourtNameResBean {

    private List<RecordsBean> records;

    public static class RecordsBean {

        /**
         * 法院名称
         */
        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    public List<RecordsBean> getRecords() {
        return records;
    }

    public void setRecords(List<RecordsBean> records) {
        this.records = records;
    }
}
