package com.renrilio.lib.data.http.bean;

/**
 * 添加文件返回
 */
public class AddFileResBean {
}
