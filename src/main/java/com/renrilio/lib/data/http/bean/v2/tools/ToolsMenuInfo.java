package com.renrilio.lib.data.http.bean.v2.tools;

/**
 * 工具菜单项
 */
public class ToolsMenuInfo {

    /**
     * 菜单id
     */
    public String id;
    /**
     * 菜单名称
     */
    public String title;
    /**
     * 图标地址
     */
    public String icoUrl;
    /**
     * 打开方式: ANDROID 打开原生页面(url 为 Activity 类名), web 打开网页(url 为网页地址)
     */
    public String displayType;
    public String url;
    /**
     * 未读数
     */
    public int unreadNum;
}
