/*
 * Refresh notice whose tag string tells which page sent it.
 */
package com.renrilio.lib.jsbrige;

/**
 * 通知页面刷新, tag 区分发出通知的页面
 */
public class RefreshBean {

    private String tag;

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
