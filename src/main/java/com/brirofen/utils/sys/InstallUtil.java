/*
 * Wraps PackageManager and Intent calls to check, launch, install and uninstall packages, read
 * version data and format download progress. The current app's version is read once into static
 * fields by loadVersionInfo and reused by getVersionCode. installApp and unInstallApp start their
 * activities from LibBaseApplication.getInstance() rather than from a caller's context.
 */
package com.brirofen.utils.sys;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.brirofen.base.LibBaseApplication;

import java.io.File;
import java.text.DecimalFormat;

/**
 * 安装工具类
 *
 */
public class InstallUtil {

    private static final String TAG = "InstallUtil";
    private static final DecimalFormat DF = new DecimalFormat("0.00");
    private static String versionName;
    /**
     * Zero means the value is not yet loaded; loadVersionInfo fills this field and versionName
     * together.
     */
    private static int versionCode;

    /**
     * 判断应用是否安装
     *
     * @param context     上下文
     * @param packageName 包名
     * @return
     */
    public static boolean isAppInstalled(final Context context, final String packageName) {
        try {
            if (TextUtils.isEmpty(packageName)) return false;
            // A missing package throws NameNotFoundException, which becomes false; an empty name
            // is rejected before the lookup.
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            if (info != null) {
                return true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        return false;
    }


    /**
     * 打开app
     *
     * @param context
     * @param packageName
     */
    public static void openApp(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        Intent mainAppIntent = pm.getLaunchIntentForPackage(packageName);
        if (mainAppIntent != null) context.startActivity(mainAppIntent);
    }


    /**
     * 获取App的版本名
     *
     * @param context     上下文
     * @param packageName 包名
     * @return app的版本名
     */
    public static final String getVersionName(Context context, String packageName) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            if (info != null) {
                return info.versionName;
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        // Null when the package is not installed.
        return null;
    }

    public final static int getVersionCode(Context context) {
        // Because 0 is the not-loaded mark, a failed load or a real version code of 0 makes the
        // package lookup run again on every call.
        if (versionCode == 0) {
            loadVersionInfo(context);
        }
        return versionCode;
    }

    private final static void loadVersionInfo(Context context) {
        try {
            PackageInfo pkg = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            if (pkg != null) {
                versionCode = pkg.versionCode;
                versionName = pkg.versionName;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 安装应用
     *
     * @param file
     */
    public static void installApp(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK is required to start an activity from the application context; the read grant
        // lets the installer open the content Uri.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The installer reads the file through the app's FileProvider; a file:// Uri is refused
        // from Android 7 on.
        Context context = LibBaseApplication.getInstance();
        // The authority, the package name plus ".fileProvider", has to match a declared
        // FileProvider, or getUriForFile throws IllegalArgumentException.
        intent.setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", file),
                "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    /**
     * 卸载应用
     *
     * @param packageName
     */
    public static void unInstallApp(String packageName) {
        // The "package:" scheme tells ACTION_DELETE which app to remove. NEW_TASK is set for the
        // same application-context reason as in installApp.
        Uri packageURI = Uri.parse("package:" + packageName);
        Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageURI);
        uninstallIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        LibBaseApplication.getInstance().startActivity(uninstallIntent);
    }

    public static String getApkFilePackage(Context context, File apk) {
        PackageInfo info = context.getPackageManager().getPackageArchiveInfo(apk.getPath(), PackageManager.GET_ACTIVITIES);
        // getPackageArchiveInfo returns null when the file cannot be parsed as a package, and that
        // null is returned here.
        if (info != null) {
            return info.applicationInfo.packageName;
        } else {
            return null;
        }
    }


    public static String getDownloadPerSize(long finished, long total) {
        // Bytes are divided by 1024*1024 and shown with two decimals: finished 5242880 and total
        // 10485760 give "5.00M/10.00M".
        return DF.format((float) finished / (1024 * 1024))
                + "M/" + DF.format((float) total / (1024 * 1024))
                + "M";
    }


}
