package com.renrilio.imkit.common.util.storage;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;

/**
 * IM 本地存储目录管理。根目录由 init 设定，每种 StorageType 在其下有自己的子目录。
 */
public class StorageUtil {

    private static String sdkStorageRoot = null;

    /**
     * An empty rootPath falls back to the app's external files dir, or its internal files dir
     * when no external storage is mounted. Every type directory is created at once.
     */
    public static void init(Context context, String rootPath) {
        if (TextUtils.isEmpty(rootPath)) {
            File dir = context.getExternalFilesDir(null);
            if (dir == null) {
                dir = context.getFilesDir();
            }
            rootPath = dir.getAbsolutePath();
        }
        if (!rootPath.endsWith("/")) {
            rootPath = rootPath + "/";
        }
        sdkStorageRoot = rootPath;
        for (StorageType type : StorageType.values()) {
            new File(sdkStorageRoot + type.getStoragePath()).mkdirs();
        }
    }

    /**
     * 获取某类型的目录（以 "/" 结尾），目录不存在时创建
     */
    public static String getDirectoryByDirType(StorageType fileType) {
        String dir = sdkStorageRoot + fileType.getStoragePath();
        new File(dir).mkdirs();
        return dir;
    }

    /**
     * 获取可写入的文件路径。The file itself is not created; an empty name gives "".
     */
    public static String getWritePath(String fileName, StorageType fileType) {
        if (TextUtils.isEmpty(fileName)) {
            return "";
        }
        return getDirectoryByDirType(fileType) + fileName;
    }

    /**
     * 获取已存在文件的路径，不存在时返回 ""
     */
    public static String getReadPath(String fileName, StorageType fileType) {
        if (TextUtils.isEmpty(fileName)) {
            return "";
        }
        String path = getDirectoryByDirType(fileType) + fileName;
        return new File(path).exists() ? path : "";
    }
}
