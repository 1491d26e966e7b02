/*
 * Injects a synthetic tap or long press at (x, y) through Instrumentation.sendPointerSync, which
 * blocks until the event is handled and so must not run on the main thread. A down event is sent
 * first. For a long press, the thread then sleeps 200 ms past the system long-press timeout. An up
 * event with the same down time ends the gesture, and any failure is only printed.
 */
package com.brirofen.base.webview.widget;

import android.app.Instrumentation;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * 在屏幕坐标 (x, y) 处模拟一次点击或长按（需在子线程中运行）
 * 网页进入选择文字模式时，用长按选中触摸位置的文字
 */
public class TouchEventRunnable implements Runnable {

    private int x;
    private int y;
    private boolean isLongPress;

    public TouchEventRunnable(int x, int y, boolean isLongPress) {
        this.x = x;
        this.y = y;
        this.isLongPress = isLongPress;
    }

    @Override
    public void run() {
        try {
            Instrumentation instrumentation = new Instrumentation();
            long downTime = SystemClock.uptimeMillis();
            instrumentation.sendPointerSync(MotionEvent.obtain(downTime, downTime,
                    MotionEvent.ACTION_DOWN, x, y, 0));
            if (isLongPress) {
                // 按住超过长按时间后再抬起
                SystemClock.sleep(ViewConfiguration.getLongPressTimeout() + 200);
            }
            long upTime = SystemClock.uptimeMillis();
            instrumentation.sendPointerSync(MotionEvent.obtain(downTime, upTime,
                    MotionEvent.ACTION_UP, x, y, 0));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
