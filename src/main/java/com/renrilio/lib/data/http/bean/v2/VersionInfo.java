package com.renrilio.lib.data.http.bean.v2;

/**
 * APP 版本信息
 */
public class VersionInfo {

    /**
     * 0 已是最新版本, 1 任意更新, 2 强制更新, 3 内测
     */
    public int type;
    public VersionBean version;

    public static class VersionBean {

        /**
         * 版本号
         */
        public int version;
        /**
         * 版本名称
         */
        public String versionStr;
        /**
         * 更新说明
         */
        public String description;
        /**
         * 安装包下载地址
         */
        public String url;
    }
}
