/*
 * Holds the HTML string of a writ preview from queryHtmlById; it is null until set.
 */
package com.renrilio.imkit.common.http.bean;

/**
 * 文书预览（queryHtmlById）：文书的 HTML
 */
public class IMWritPreviewResBean {
    private String html;

    public String getHtml() {
        return html;
    }

    public void setHtml(String html) {
        this.html = html;
    }
}
