/*
 * Holds the full server reply to a label search: a numeric code, a message and a list of labels.
 * Each label carries an int id and a name.
 */
package com.renrilio.lib.data.http.bean.todo.edit;

import java.util.List;

/**
 * 搜索标签返回(服务端完整返回结构)
 */
public class SearchLabelResBean {

    private int code;
    private String message;
    /**
     * Null until set, so check it before iterating the matching labels.
     */
    private List<DataBean> data;

    public static class DataBean {

        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }
}
