/*
 * Static helpers that read colours, strings, dimensions, integers and drawables from the
 * application instance's resources, plus checks for the current process and views. The lookups
 * guarded by resId > 0 or by a catch return a fallback, while color, dimen and integer let lookup
 * exceptions reach the caller.
 */
package com.brirofen.utils.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.res.ResourcesCompat;

import com.brirofen.base.LibBaseApplication;
import com.brirofen.utils.sys.SystemUtil;

import java.util.Locale;

/**
 * 辅助类
 *
 */
public class UIHelper {

    /**
     * 判断是否程序是否在主进程上运行
     */
    public static boolean isInMainProcess(Context context) {
        String packageName = context.getPackageName();
        String processName = SystemUtil.getProcessName(context);
        // Secondary processes are named in the form package:suffix, so they do not match, and a
        // null process name also gives false.
        return packageName.equalsIgnoreCase(processName);
    }

    /**
     * 获取color，失败时返回0
     * @param resId
     */
    public static int getResourceColor(int resId) {
        try{
            return LibBaseApplication.getInstance().getResources().getColor(resId);
        }catch (Exception e){
            // Any failure, including a missing resource, maps to 0, which is transparent.
            return 0;
        }
    }

    /**
     * 获取string，resId无效时返回空字符串
     * @param resId
     */
    public static String getResourceString(int resId) {
        return resId > 0 ? LibBaseApplication.getInstance().getResources().getString(resId) : "";
    }

    public static int dimen(int resId){
        // getDimension returns pixels as a float, and the cast truncates, so 12.7px becomes 12.
        return (int)LibBaseApplication.getInstance().getResources().getDimension(resId);
    }

    public static int color(int resId){
        return LibBaseApplication.getInstance().getResources().getColor(resId);
    }

    public static int integer(int resId) {
        return LibBaseApplication.getInstance().getResources().getInteger(resId);
    }

    public static String getResourceStringAndFormat(int resId,Object ... format) {
        // The default locale also governs how numbers appear in the formatted result.
        return resId > 0 ? String.format(Locale.getDefault(), UIHelper.getResourceString(resId), format) : "";
    }


    public static Drawable getResourcesDrawable(int resId , Resources.Theme theme) {
        return resId > 0 ? ResourcesCompat.getDrawable(LibBaseApplication.getInstance().getResources(), resId , theme) : null;
    }



    /**
     * 强制让view获取焦点
     * @param views
     */
    public static void requestFocus(View...views){
        for (View mView:views){
            // requestFocus is ignored for a view that is not focusable, so both flags are set
            // first. With several views, the last one that accepts focus keeps it.
            mView.setFocusable(true) ;
            mView.setFocusableInTouchMode(true);
            mView.requestFocus();
        }
    }

    public static boolean noNull(View view){
        return view == null ? false : true;
    }

}
