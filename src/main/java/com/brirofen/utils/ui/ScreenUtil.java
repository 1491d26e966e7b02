/*
 * Reads screen size and status and navigation bar heights from resources, and converts dp to
 * pixels. initScreenProperties must run before ScreenUtil.screenWidth and screenHeight or
 * LibVariable's WIDTH, HEIGHT and statusBarHeight are read, because they stay 0 until then.
 */
package com.brirofen.utils.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.brirofen.base.LibBaseApplication;
import com.brirofen.variable.LibVariable;

/**
 * 屏幕属性与尺寸换算
 */
public class ScreenUtil {

    public static int screenWidth;
    public static int screenHeight;

    /**
     * 读取屏幕宽高、密度和状态栏高度
     */
    public static void initScreenProperties(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;

        LibVariable.WIDTH = screenWidth;
        LibVariable.HEIGHT = screenHeight;
        LibVariable.statusBarHeight = getStatusBarHeight(context);
    }

    /**
     * dp 转 px（按应用当前的屏幕密度）
     */
    public static int dip2px(float dipValue) {
        float scale = LibBaseApplication.getInstance().getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds to the nearest pixel: 10 dp at density 2.75 is 27.5,
        // and adding 0.5 gives 28.
        return (int) (dipValue * scale + 0.5f);
    }

    /**
     * dp 转 px（按 context 的屏幕密度）
     */
    public static int dp2pxNew(Context context, float dpValue) {
        // Rounds the same way as dip2px, but takes the density from the given context instead of
        // the application.
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    private static int getStatusBarHeight(Context context) {
        Resources res = context.getResources();
        int resourceId = res.getIdentifier("status_bar_height", "dimen", "android");
        // The height is looked up by name among the platform dimensions, and is 0 when not found.
        return resourceId > 0 ? res.getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * 底部导航栏高度，没有导航栏时为 0
     */
    public static int getNavBarHeight(Activity activity) {
        Resources res = activity.getResources();
        int showId = res.getIdentifier("config_showNavigationBar", "bool", "android");
        // Returns 0 only when the platform flag exists and is false; when the flag is absent, the
        // height lookup still runs.
        if (showId > 0 && !res.getBoolean(showId)) {
            return 0;
        }
        int resourceId = res.getIdentifier("navigation_bar_height", "dimen", "android");
        return resourceId > 0 ? res.getDimensionPixelSize(resourceId) : 0;
    }
}
