package com.renrilio.lib.data.http.bean;

/**
 * 添加文件请求
 */
public class AddFileReqBean {
}
