/*
 * Full reply for a default case id lookup. code is a string, so compare it with equals; data is a
 * primitive int and reads 0 until set.
 */
package com.renrilio.lib.data.http.bean.writ;

/**
 * 查询文书默认案件id返回(服务端完整返回结构)
 */
public class GetWritDefCaseIdResBean {

    /**
     * "200" 成功, "1003" 非律师
     */
    private String code;
    private String message;
    /**
     * 案件id
     */
    private int data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getData() {
        return data;
    }

    public void setData(int data) {
        this.data = data;
    }
}
