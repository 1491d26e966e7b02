package com.renrilio.lib.data.http.bean;

/**
 * 百度AI access_token
 */
public class BaiDuTokenResBean {
}
