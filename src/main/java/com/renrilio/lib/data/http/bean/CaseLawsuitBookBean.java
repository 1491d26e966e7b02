/*
 * Event payload carrying the OCR text of a lawsuit document; result is null until set.
 */
package com.renrilio.lib.data.http.bean;

/**
 * 案件OCR识别诉讼书的结果(EventBus 事件)
 */
public class CaseLawsuitBookBean {

    /**
     * 识别结果
     */
    private String result;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
