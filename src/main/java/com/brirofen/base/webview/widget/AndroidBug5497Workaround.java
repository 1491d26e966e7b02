/*
 * Keeps an activity's content view sized to the part of the window left visible, so a soft
 * keyboard does not cover it. The private constructor takes the first child of the activity's
 * content frame and registers a global-layout listener on it. On each layout pass the listener
 * compares the visible display frame height with the last height seen. When that height has
 * changed, it sets the child's layout height and requests a new layout.
 */
package com.brirofen.base.webview.widget;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * 解决Android5497软键盘遮挡问题工具类
 */
public class AndroidBug5497Workaround {

    /**
     * 内容区域的布局参数
     */
    private FrameLayout.LayoutParams frameLayoutParams;

    /**
     * Activity内容区域
     */
    private View mChildOfContent;

    /**
     * 上一次计算的可用高度
     */
    private int usableHeightPrevious;

    /**
     * 为指定Activity开启自适应高度解决软键盘遮挡问题
     *
     * @param activity 目标Activity
     */
    public static void assistActivity(Activity activity) {
        new AndroidBug5497Workaround(activity);
    }

    private AndroidBug5497Workaround(Activity activity) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        mChildOfContent = content.getChildAt(0);
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                possiblyResizeChildOfContent();
            }
        });
        // The child sits in a FrameLayout, so these params are changed in place later and applied
        // by requestLayout.
        frameLayoutParams = (FrameLayout.LayoutParams) mChildOfContent.getLayoutParams();
    }

    /**
     * 修正Activity布局高度
     */
    private void possiblyResizeChildOfContent() {
        int usableHeightNow = computeUsableHeight();
        if (usableHeightNow != usableHeightPrevious) {
            int usableHeightSansKeyboard = mChildOfContent.getRootView().getHeight();
            int heightDifference = usableHeightSansKeyboard - usableHeightNow;
            // A drop of more than a quarter of the root height counts as a keyboard: root 2000,
            // visible 1200, difference 800 > 500, so the height is set to 1200.
            if (heightDifference > (usableHeightSansKeyboard / 4)) {
                // keyboard probably just became visible
                frameLayoutParams.height = usableHeightSansKeyboard - heightDifference;
            } else {
                // keyboard probably just became hidden
                frameLayoutParams.height = usableHeightSansKeyboard;
            }
            mChildOfContent.requestLayout();
            // Remembering the height means later layout passes with no change do nothing, so
            // requestLayout is not repeated on every pass.
            usableHeightPrevious = usableHeightNow;
        }
    }

    /**
     * Activity内容区域高度
     */
    private int computeUsableHeight() {
        //计算视图可视高度
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);

        return (r.bottom - r.top);
    }

}
