package com.renrilio.fb.common.base.ui;

import com.brirofen.base.webview.LibX5WebViewBaseFragment;

/**
 * 应用基于TencentX5 webview与h5交互webview基类 fragment
 * <p>
 */
public abstract class AppBaseX5WebViewFragment extends LibX5WebViewBaseFragment  {

}
