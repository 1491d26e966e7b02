package com.renrilio.fb.common.base.ui;

import com.brirofen.base.webview.LibWebViewBaseActivity;

/**
 * webview与h5交互基类
 */
public abstract class AppBaseWebViewActivity extends LibWebViewBaseActivity {

}
