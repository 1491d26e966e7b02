/*
 * Request carrying the complaint text to be parsed; there is no check, so null or empty text is
 * sent as given.
 */
package com.renrilio.lib.data.http.bean;

/**
 * 诉讼文书解析请求
 */
public class AnalyseIndictmentReqBean {

    /**
     * 诉状文字
     */
    private String paragraph;

    public String getParagraph() {
        return paragraph;
    }

    public void setParagraph(String paragraph) {
        this.paragraph = paragraph;
    }
}
