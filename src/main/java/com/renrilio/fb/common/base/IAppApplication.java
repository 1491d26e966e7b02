package com.renrilio.fb.common.base;

/**
 * Startup steps the application class implements. The interface itself fixes no call order.
 */
public interface IAppApplication {
    // 初始化应用数据,如登录的用户信息，相关设置值
    void initData();

    // 百度OCR 全局函数
    void initBaiDuOCR();

    void initShareInstall();

    void initOpenInstall();

    void initJVerification();

    //网易云信初始化
    void initNim();

    //网易云信 消息推送初始化
    void initNim_Push();

    //网易云信 UI初始化
    void initNim_UIKit();

    // 微信
    void registerAppToWX();

    // 腾讯 Bugly 异常捕获
    void initBugly();
}
