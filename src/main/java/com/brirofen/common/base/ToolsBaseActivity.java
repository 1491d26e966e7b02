package com.brirofen.common.base;

import com.brirofen.base.LibBaseActivity;

/**
 * 目的：为全局的activity添加基类
 */
public abstract class ToolsBaseActivity extends LibBaseActivity {

}
