/*
 * Sends the text read from a lawyer's licence by OCR so the server can extract the lawyer's
 * details.
 */
package com.renrilio.lib.data.http.bean;

/**
 * 根据律师证OCR结果解析律师信息请求
 */
public class GetLawyerIdentificationReqBean {

    /**
     * 律师证识别出的文字
     */
    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
