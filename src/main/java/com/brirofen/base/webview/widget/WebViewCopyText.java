/*
 * Platform WebView that records the raw screen coordinates of each ACTION_DOWN in downPosition
 * before normal touch dispatch. getTouchLocation returns that same array, so later touches
 * overwrite the values a caller holds.
 */
package com.brirofen.base.webview.widget;

import android.content.Context;
import android.view.MotionEvent;
import android.webkit.WebView;

public class WebViewCopyText extends WebView {

    public int[] downPosition = new int[2];

    public WebViewCopyText(Context context) {
        super(context);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            //记录下按压坐标(坐标相对整个屏幕，而不是可用于滑动的web内容区域)
            downPosition[0] = (int) event.getRawX();
            downPosition[1] = (int) event.getRawY();
        }
        return super.dispatchTouchEvent(event);
    }

    public int[] getTouchLocation() {
        return downPosition;
    }


}
