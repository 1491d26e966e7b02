/*
 * Request that lists a user's saved items under the folder pId, or searches them by fileName.
 * Unset longs stay 0 and fileName stays null, and nothing here checks them.
 */
package com.renrilio.lib.data.http.bean;

/**
 * 查询收藏列表请求,也用于按文件名搜索
 */
public class GetDirsReqBean {

    private long userId;
    /**
     * 父级文件夹id
     */
    private long pId;
    /**
     * 搜索的文件名
     */
    private String fileName;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public long getpId() {
        return pId;
    }

    public void setpId(long pId) {
        this.pId = pId;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}
