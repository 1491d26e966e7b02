package com.renrilio.lib.data.http.bean.todo;

import java.util.List;

/**
 * 待办事宜队列返回(服务端完整返回结构)
 */
public class GetDailyRemindTODOResBean {

    private int code;
    private String message;
    private List<TODOBean> data;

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

    public List<TODOBean> getData() {
        return data;
    }

    public void setData(List<TODOBean> data) {
        this.data = data;
    }
}
