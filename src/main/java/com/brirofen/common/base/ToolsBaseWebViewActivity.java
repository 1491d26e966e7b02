package com.brirofen.common.base;

import com.brirofen.base.webview.LibWebViewBaseActivity;

/**
 * 目的：为全局的 WebView activity 添加基类
 * 子类在 initView 中给 mWebView 赋值（可为 WebView 的任意子类）
 */
public abstract class ToolsBaseWebViewActivity extends LibWebViewBaseActivity {

}
