/*
 * Filing status history as StatusBean entries of an int code and a title. The current status is
 * the last entry, so with three entries it is at index 2, status.get(status.size() - 1).
 */
package com.renrilio.lib.data.http.bean;

import java.util.List;

/**
 * 网上立案状态
 */
public class GetRegisterStatusResBean {

    /**
     * 状态记录,最后一条为当前状态
     */
    private List<StatusBean> status;

    public static class StatusBean {

        /**
         * 1 立案成功, 0 提交中, 422 需要填写法院账号
         */
        private int code;
        private String title;

        /**
         * The code is an int, so a value such as 422 compares with ==, not equals.
         */
        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    public List<StatusBean> getStatus() {
        return status;
    }

    public void setStatus(List<StatusBean> status) {
        this.status = status;
    }
}
