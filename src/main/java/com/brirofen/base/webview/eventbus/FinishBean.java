/*
 * Event payload holding one finishTag string behind a plain getter and setter.
 */
package com.brirofen.base.webview.eventbus;

/**
 * 通用关闭软件事件传递，配合通用页面使用
 */
public class FinishBean {

    private String finishTag;

    public String getFinishTag() {
        return finishTag;
    }

    public void setFinishTag(String finishTag) {
        this.finishTag = finishTag;
    }

}
