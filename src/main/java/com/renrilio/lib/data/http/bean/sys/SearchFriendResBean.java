package com.renrilio.lib.data.http.bean.sys;

import java.util.List;

/**
 * 搜索好友返回(服务端完整返回结构)
 */
public class SearchFriendResBean {

    private int code;
    private String message;
    private List<DataBean> data;

    public static class DataBean {

        /**
         * 云信账号
         */
        private String accid;
        private String nickName;

        public String getAccid() {
            return accid;
        }

        public void setAccid(String accid) {
            this.accid = accid;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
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
