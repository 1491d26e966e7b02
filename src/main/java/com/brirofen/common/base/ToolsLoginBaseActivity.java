package com.brirofen.common.base;

/**
 * 所有需要登录才可进入的页面继承此类
 */
public abstract class ToolsLoginBaseActivity extends ToolsBaseActivity {

    /**
     * 检测登录必要信息
     */
    protected abstract boolean verifyLoginNecessaryInfo();
}
