/*
 * Subclass of the com.tencent.smtt.sdk WebView whose three constructors each run the empty init
 * hook after the superclass constructor, and which exposes a public isScrollDisable flag set to
 * false by default.
 */
package com.renrilio.fb.v2.view;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;

public class ControlWebView extends WebView {

    public boolean    isScrollDisable = false;

    public ControlWebView(Context context) {
        super(context);
        init();
    }

    public ControlWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ControlWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void init(){
    }

}
