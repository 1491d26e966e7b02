/*
 * Hides or shows the soft keyboard through InputMethodManager. The Activity overloads resolve the
 * focused view and delegate to the View overloads, and the delayed variant posts the show call to
 * the view's message queue.
 */
package com.brirofen.utils.ui;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘显示与隐藏
 */
public class KeyboardUtil {

    /**
     * 隐藏当前页面的软键盘
     */
    public static void hideInputMethod(Activity activity) {
        View focus = activity.getCurrentFocus();
        if (focus == null) {
            // Hiding needs only a window token, so the decor view stands in when nothing has
            // focus.
            focus = activity.getWindow().getDecorView();
        }
        hideInputMethod(focus);
    }

    /**
     * 隐藏 view 所在窗口的软键盘
     */
    public static void hideInputMethod(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 为当前页面获得焦点的控件弹出软键盘
     */
    public static void showInputMethod(Activity activity) {
        View focus = activity.getCurrentFocus();
        // Showing needs a focused view to receive input, so nothing happens when the page has
        // none.
        if (focus != null) {
            showInputMethod(focus);
        }
    }

    /**
     * 让 view 获得焦点并弹出软键盘
     */
    public static void showInputMethod(View view) {
        // Focus is requested first because showSoftInput targets the view that should receive the
        // typed input.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * 延迟 delay 毫秒后弹出软键盘（等待页面布局完成）
     */
    public static void showInputMethod(final View view, long delay) {
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                showInputMethod(view);
            }
        }, delay);
    }
}
