package com.renrilio.lib.data.http.bean;

/**
 * 百度AI 图像主体检测结果
 */
public class BaiDuPhotoObjDetectResBean {
}
