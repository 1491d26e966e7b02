/*
 * FinishBean subtype with no members of its own; only its type differs.
 */
package com.brirofen.base.webview.eventbus;

public class WebViewFinishBean extends FinishBean {
}
