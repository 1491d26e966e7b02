package com.renrilio.lib.data.http.bean.todo.edit;

import java.util.List;

/**
 * 新建待办模板(服务端完整返回结构)
 */
public class GetEidtTODOTemplateResBean {

    private int code;
    private String message;
    /**
     * Stays null until set, so callers must check it before iterating; a missing list and an empty
     * list are different states here.
     */
    private List<DataBean> data;

    public static class DataBean {

        /**
         * 模板id: 1 开庭, 2 节点, 3 案件, 4 时间
         */
        private int id;
        private String name;
        /**
         * 模板内容,可含 {{number}}、{{court.name}} 占位符
         */
        private String headline;
        /**
         * 案件节点id
         */
        private long nodeId;
        /**
         * 待办类型
         */
        private String type;
        /**
         * 时间类型
         */
        private String duration;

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

        public String getHeadline() {
            return headline;
        }

        public void setHeadline(String headline) {
            this.headline = headline;
        }

        /**
         * Returns 0 when the node id was never set, since the field is a primitive long.
         */
        public long getNodeId() {
            return nodeId;
        }

        public void setNodeId(long nodeId) {
            this.nodeId = nodeId;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getDuration() {
            return duration;
        }

        public void setDuration(String duration) {
            this.duration = duration;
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
