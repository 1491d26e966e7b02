/*
 * Base for objects that bridge a WebView and native code. It keeps the context, activity, optional
 * fragment and WebView from construction for subclasses. The three-argument constructor leaves
 * fragment null.
 */
package com.brirofen.base.webview;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.tencent.smtt.sdk.WebView;

public abstract class LibBaseANDToJs {
    protected Activity mActivity;
    protected Context mCtx;
    protected Fragment fragment;
    protected WebView mWebView;


    public LibBaseANDToJs(Context ctx, Activity activity, WebView webView) {
        this.mCtx = ctx;
        this.mActivity = activity;
        this.mWebView = webView;
    }

    public LibBaseANDToJs(Context ctx, Activity activity, Fragment fragment, WebView webView) {
        this.mCtx = ctx;
        this.mActivity = activity;
        this.fragment = fragment;
        this.mWebView = webView;
    }

}
