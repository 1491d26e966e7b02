/*
 * Reply to deleting a tag; it echoes the removed tag's id as an int.
 */
package com.renrilio.lib.data.http.bean;

/**
 * 删除标签返回
 */
public class DeleteTagResBean {

    /**
     * 被删除标签的id
     */
    private int tagId;

    public int getTagId() {
        return tagId;
    }

    public void setTagId(int tagId) {
        this.tagId = tagId;
    }
}
