package com.renrilio.imkit.common.util.sys;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸工具。The values are read from the system display at class load, so they are usable
 * before init; init re-reads them from the app's resources.
 */
public class ScreenUtil {

    public static int screenWidth;
    public static int screenHeight;
    public static float density = 1;

    static {
        read(Resources.getSystem().getDisplayMetrics());
    }

    public static void init(Context context) {
        read(context.getApplicationContext().getResources().getDisplayMetrics());
    }

    /**
     * Width is the shorter side and height the longer one, whatever the orientation.
     */
    private static void read(DisplayMetrics dm) {
        screenWidth = Math.min(dm.widthPixels, dm.heightPixels);
        screenHeight = Math.max(dm.widthPixels, dm.heightPixels);
        density = dm.density;
    }

    /**
     * Rounded to the nearest pixel, e.g. 15 dp at density 3 is 45 px.
     */
    public static int dip2px(float dipValue) {
        return (int) (dipValue * density + 0.5f);
    }

    public static int px2dip(float pxValue) {
        return (int) (pxValue / density + 0.5f);
    }
}
