/*
 * Static helpers for starting and finishing activities with custom transitions, checking the top
 * activity, reading the package version, turning off the hidden-API warning dialog by reflection,
 * and mapping file names to icon drawables through FileCommonUtil.getExtensionName.
 */
package com.brirofen.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.brirofen.R;
import com.brirofen.utils.file.FileCommonUtil;

import java.util.List;

/**
 * 库通用工具
 */
public class LibBaseUtils {

    public static boolean noNull(Object object) {
        return object != null;
    }

    /**
     * 启动页面并使用指定的切换动画 {进入动画, 退出动画}
     */
    public static void startActivity(Activity activity, Intent intent, int[] animation) {
        activity.startActivity(intent);
        // overridePendingTransition must follow the start call for it to apply. animation needs at
        // least two entries {enter, exit}, otherwise ArrayIndexOutOfBoundsException is thrown.
        activity.overridePendingTransition(animation[0], animation[1]);
    }

    public static void startActivityForResult(Activity activity, Intent intent, int requestCode, int[] animation) {
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(animation[0], animation[1]);
    }

    /**
     * 关闭页面并使用指定的切换动画 {进入动画, 退出动画}
     */
    public static void finishActivity(Activity activity, int[] animation) {
        activity.finish();
        // Called after finish() so that this pair replaces the default closing animation.
        activity.overridePendingTransition(animation[0], animation[1]);
    }

    /**
     * 栈顶页面的类名（不含包名）是否为 activityName
     */
    public static boolean isTopActivity(Context context, String activityName) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the top task is requested; on newer Android versions getRunningTasks may return
        // only the caller's own tasks.
        List<ActivityManager.RunningTaskInfo> tasks = manager.getRunningTasks(1);
        if (tasks != null && tasks.size() > 0) {
            ComponentName topActivity = tasks.get(0).topActivity;
            if (topActivity != null) {
                String className = topActivity.getClassName();
                // Only the simple name is compared, so com.a.MainActivity matches "MainActivity",
                // and so does a class with the same name in another package.
                return className.substring(className.lastIndexOf('.') + 1).equals(activityName);
            }
        }
        return false;
    }

    /**
     * 应用版本号，读取失败返回 0
     */
    public static int getVersionCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // The int version code; if the package lookup fails, the catch below leads to 0.
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 应用版本名称，读取失败返回空串
     */
    public static String getVersion(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 调试用版本信息：版本名称加版本号
     */
    public static String getVersion_deg(Context context) {
        // For example, versionName 1.2.0 and versionCode 12 give "1.2.0(12)".
        return getVersion(context) + "(" + getVersionCode(context) + ")";
    }

    /**
     * Android P 起对非 SDK 接口调用会弹出兼容性提示框，这里通过反射关闭它
     */
    public static void closeAndroidPDialog() {
        try {
            // Finds the current ActivityThread by reflection and sets its mHiddenApiWarningShown
            // field to true, so the system treats the warning as already shown. Any reflection
            // failure is printed and ignored.
            Class<?> activityThread = Class.forName("android.app.ActivityThread");
            java.lang.reflect.Method current = activityThread.getDeclaredMethod("currentActivityThread");
            current.setAccessible(true);
            Object thread = current.invoke(null);
            java.lang.reflect.Field shown = activityThread.getDeclaredField("mHiddenApiWarningShown");
            shown.setAccessible(true);
            shown.setBoolean(thread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static int getFolderIcon() {
        return R.drawable.lib_file_folder_ic;
    }

    /**
     * 按文件名的扩展名取文件图标
     */
    public static int getFileIconByFileName(String fileName) {
        // A name without an extension gives "", which maps to the default icon.
        return getFileIconByExtensionName(FileCommonUtil.getExtensionName(fileName));
    }

    /**
     * 按扩展名（不含点，不区分大小写）取文件图标，未知类型为默认图标
     */
    public static int getFileIconByExtensionName(String extensionName) {
        if (extensionName == null) {
            return R.drawable.lib_file_default_ic;
        }
        // Lowercased first so PDF and pdf match. For example, "a/b/c.PDF" gives "PDF", then "pdf",
        // then the pdf icon.
        String ext = extensionName.toLowerCase();
        switch (ext) {
            case "txt":
                return R.drawable.lib_file_txt_ic;
            case "htm":
            case "html":
                return R.drawable.lib_file_html_ic;
            case "doc":
            case "docx":
            case "wps":
                return R.drawable.lib_file_docx_ic;
            case "xls":
            case "xlsx":
                return R.drawable.lib_file_xlsx_ic;
            case "ppt":
            case "pptx":
                return R.drawable.lib_file_ppt_ic;
            case "pdf":
                return R.drawable.lib_file_pdf_ic;
            case "jpg":
            case "jpeg":
            case "png":
            case "gif":
            case "bmp":
            case "webp":
                return R.drawable.lib_file_image_ic;
            case "mp4":
            case "3gp":
            case "avi":
            case "mov":
            case "rmvb":
            case "mkv":
                return R.drawable.lib_file_mp4_ic;
            case "mp3":
            case "wav":
            case "amr":
            case "aac":
            case "m4a":
                return R.drawable.lib_file_mp3_ic;
            default:
                return R.drawable.lib_file_default_ic;
        }
    }
}
