/*
 * Shows styled toast messages through StyleableToast, built against the application instance so no
 * Activity context is needed. Each overload creates a fresh toast, applies its colours and alpha,
 * and calls show() last so the styling is in place before display. Text is either passed in
 * directly or resolved from a string resource by UIHelper.getResourceString. The default
 * background colour is read from the colorPrimary resource via UIHelper.getResourceColor.
 */
package com.brirofen.utils.ui;

import android.graphics.Color;
import android.graphics.Typeface;
import android.widget.Toast;

import com.brirofen.R;
import com.brirofen.base.LibBaseApplication;
import com.brirofen.widget.toast.styleabletoast.StyleableToast;

/**
 * Toast统一管理类
 */
public class ToastUtils {


    /**
     * 短时间显示文字（默认无图标）
     *
     * @param message
     */
    public static void show(String message) {
        // Toast.LENGTH_SHORT fixes the duration here, while the two-argument overloads take it
        // from the caller.
        StyleableToast mStyleableToast = new StyleableToast(LibBaseApplication.getInstance(), message, Toast.LENGTH_SHORT);
        // If the colour lookup fails, getResourceColor returns 0, which as an ARGB int is fully
        // transparent.
        mStyleableToast.setBackgroundColor(UIHelper.getResourceColor(R.color.colorPrimary));
        mStyleableToast.setTextColor(Color.WHITE);
        mStyleableToast.setMaxAlpha();
        mStyleableToast.show();

    }

    /**
     * 短时间显示文字（默认无图标）
     *
     * @param resId
     */
    public static void show(int resId) {
        // A resId of 0 or below gives empty text instead of a lookup, because getResourceString
        // checks resId > 0 first.
        StyleableToast mStyleableToast = new StyleableToast(LibBaseApplication.getInstance(), UIHelper.getResourceString(resId), Toast.LENGTH_SHORT);
        mStyleableToast.setBackgroundColor(UIHelper.getResourceColor(R.color.colorPrimary));
        mStyleableToast.setTextColor(Color.WHITE);
        mStyleableToast.setMaxAlpha();
        mStyleableToast.show();
    }

    /**
     * 自定义显示时间（默认无图标）  .LENGTH_LONG
     *
     * @param message
     */
    public static void show(String message, int duration) {
        // duration is passed through unchanged and is normally Toast.LENGTH_SHORT or
        // Toast.LENGTH_LONG.
        StyleableToast mStyleableToast = new StyleableToast(LibBaseApplication.getInstance(), message, duration);
        mStyleableToast.setBackgroundColor(UIHelper.getResourceColor(R.color.colorPrimary));
        mStyleableToast.setTextColor(Color.WHITE);
        mStyleableToast.setMaxAlpha();
        mStyleableToast.show();
    }

    /**
     * 自定义显示时间（默认无图标）
     *
     * @param resId
     * @param duration
     */
    public static void show(int resId, int duration) {
        StyleableToast mStyleableToast = new StyleableToast(LibBaseApplication.getInstance(), UIHelper.getResourceString(resId), duration);
        mStyleableToast.setBackgroundColor(UIHelper.getResourceColor(R.color.colorPrimary));
        mStyleableToast.setTextColor(Color.WHITE);
        mStyleableToast.setMaxAlpha();
        mStyleableToast.show();
    }


    /**
     * 显示工具  设置时长 图标 文字颜色 字体 圆角 背景颜色（固定为主题色） 透明度
     *
     * @param message
     * @param duration
     * @param IconResId
     * @param textColorInt
     * @param typeface
     * @param radiusInt
     * @param backgroundColorInt
     */
    public static void show(String message, int duration, int IconResId, int textColorInt, Typeface typeface, int radiusInt, int backgroundColorInt) {
        // Icon, text colour, font and corner radius all come from the arguments, and only the
        // background is taken from the theme.
        StyleableToast mStyleableToast = new StyleableToast(LibBaseApplication.getInstance(), message, duration);
        mStyleableToast.setIcon(IconResId);
        mStyleableToast.setTextColor(textColorInt);
        mStyleableToast.setTextFont(typeface);
        mStyleableToast.setCornerRadius(radiusInt);
        mStyleableToast.setBackgroundColor(UIHelper.getResourceColor(R.color.colorPrimary));

        mStyleableToast.setMaxAlpha();
        mStyleableToast.show();
    }

    public static void show(int resId, int duration, int IconResId, int textColorInt, Typeface typeface, int radiusInt, int backgroundColorInt) {
        // Unlike the String variant above, this one applies the caller's backgroundColorInt
        // instead of colorPrimary.
        StyleableToast mStyleableToast = new StyleableToast(LibBaseApplication.getInstance(), UIHelper.getResourceString(resId), duration);
        mStyleableToast.setIcon(IconResId);
        mStyleableToast.setTextColor(textColorInt);
        mStyleableToast.setTextFont(typeface);
        mStyleableToast.setCornerRadius(radiusInt);
        mStyleableToast.setBackgroundColor(backgroundColorInt);
        mStyleableToast.setMaxAlpha();
        mStyleableToast.show();
    }

}
