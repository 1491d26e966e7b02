/*
 * Holds the HTML of a case writ from getWordHtmlByCatalogId. It has the same shape as
 * IMWritPreviewResBean but is a separate type.
 */
package com.renrilio.imkit.common.http.bean;

/**
 * 案件文书预览（getWordHtmlByCatalogId）：文书的 HTML，找不到文书时为空
 */
public class IMWritPreviewResBean2 {
    private String html;

    public String getHtml() {
        return html;
    }

    public void setHtml(String html) {
        this.html = html;
    }
}
