package com.renrilio.fb.wxapi;

//分享
public class WxShareResponseEvent{
}
