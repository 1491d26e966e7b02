/*
 * Shows short toasts through one shared static Toast. The first call creates it from the
 * application context, so later calls ignore their context and only change the text and duration.
 */
package com.renrilio.fb.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 简单的Toast工具类
 */
public class ToastUtil {

    private static Toast mToast;

    /**
     * 短时间显示文字；连续调用时复用同一个Toast，只更新文字
     */
    public static void showToast(Context context, String message) {
        if (mToast == null) {
            mToast = Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT);
        } else {
            mToast.setText(message);
            mToast.setDuration(Toast.LENGTH_SHORT);
        }
        mToast.show();
    }
}
