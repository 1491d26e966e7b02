/*
 * Reply to adding a tag; it carries only the new tag's int id.
 */
package com.renrilio.lib.data.http.bean;

/**
 * 添加标签返回
 */
public class AddTagResBean {

    /**
     * 新标签的id
     */
    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
