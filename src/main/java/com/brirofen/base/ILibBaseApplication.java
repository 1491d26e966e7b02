/*
 * Declares the setup steps an application object must provide, each a no-argument void hook;
 * LibBaseApplication calls every one except EnableStetho from its onCreate.
 */
package com.brirofen.base;

public interface ILibBaseApplication {

    /**
     * 开启调试工具
     */
    void EnableStetho();

    /**
     * 初始化缓存文件夹
     */
    void initCacheFolder();

    /**
     * 初始化日志工具
     */
    void initLog();

    /**
     * 获取手机屏幕信息
     */
    void initScreenProperties();

    /**
     * 初始化下载器
     */
    void initDownloader();

    /**
     * 初始化QQ X5
     */
    void initTencentX5();

    /**
     * 初始化GreenDao
     */
    void initGreenDao();
}
