/*
 * Request for Baidu AI image subject detection, holding the access token, the base64 image and
 * with_face. with_face is an int, so it is 0 unless set to 1. Field names keep snake_case, so a
 * mapper that uses field names sends them as written.
 */
package com.renrilio.lib.data.http.bean;

/**
 * 百度AI 图像主体检测请求
 */
public class BaiDuPhotoObjDetectReqBean {

    private String access_token;
    /**
     * 图片的 base64 编码
     */
    private String image;
    /**
     * 1 表示主体检测时包含人脸
     */
    private int with_face;

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getWith_face() {
        return with_face;
    }

    public void setWith_face(int with_face) {
        this.with_face = with_face;
    }
}
