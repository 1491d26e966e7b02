package com.renrilio.lib.data.http.bean.todo;

import java.util.List;

/**
 * 按分组返回的全部待办(服务端完整返回结构)
 */
public class GetFullDailyRemindTODOResBean {

    private int code;
    private String message;
    private List<DataBean> data;

    public static class DataBean {

        /**
         * 分组名,如"今天"
         */
        private String groupName;
        private List<TODOBean> tasks;

        public String getGroupName() {
            return groupName;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

        public List<TODOBean> getTasks() {
            return tasks;
        }

        public void setTasks(List<TODOBean> tasks) {
            this.tasks = tasks;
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
