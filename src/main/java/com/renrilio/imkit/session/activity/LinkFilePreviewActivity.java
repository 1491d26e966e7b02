/*
 * Abstract preview activity that adds nothing to its web-view base activity.
 */
package com.renrilio.imkit.session.activity;

import com.brirofen.base.webview.LibX5WebViewBaseActivity;

public abstract class LinkFilePreviewActivity extends LibX5WebViewBaseActivity {
}
