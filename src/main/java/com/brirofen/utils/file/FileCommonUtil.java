/*
 * Static helpers for file names, paths and simple file I/O. Extension parsing in getExtensionName
 * drives checkIsImageFile and the PNG or JPEG choice in save, and save creates its target file
 * through create.
 */
package com.brirofen.utils.file;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 文件常用操作
 */
public class FileCommonUtil {

    private static final String[] IMAGE_SUFFIXES = {"jpg", "jpeg", "png", "gif", "bmp", "webp"};

    /**
     * 扩展名（不含点），没有扩展名时返回 ""
     * 例如 "a/b/c.PDF" 返回 "PDF"
     */
    public static String getExtensionName(String filename) {
        if (filename == null) {
            return "";
        }
        int dot = filename.lastIndexOf('.');
        int slash = filename.lastIndexOf('/');
        // A dot counts only if it comes after the last slash and is not the last character. So
        // "a.b/c" and "c." give "", and ".bashrc" gives "bashrc".
        if (dot > -1 && dot > slash && dot < filename.length() - 1) {
            return filename.substring(dot + 1);
        }
        return "";
    }

    /**
     * 去掉扩展名的文件名，例如 "合同.docx" 返回 "合同"
     */
    public static String getFileNameNoEx(String filename) {
        if (filename == null) {
            return "";
        }
        int dot = filename.lastIndexOf('.');
        // dot > 0 keeps names that start with a dot whole. Unlike getExtensionName it ignores
        // slashes, so "a.b/c" becomes "a".
        if (dot > 0) {
            return filename.substring(0, dot);
        }
        return filename;
    }

    /**
     * 路径中的文件名（含扩展名），例如 "/sdcard/a/b.jpg" 返回 "b.jpg"
     */
    public static String getFileNameFromPath(String path) {
        if (path == null) {
            return "";
        }
        // With no slash, lastIndexOf returns -1 and the whole path comes back; a trailing slash
        // gives "".
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /**
     * 是否图片文件（按扩展名判断）
     */
    public static boolean checkIsImageFile(String fileName) {
        String ext = getExtensionName(fileName);
        for (String suffix : IMAGE_SUFFIXES) {
            // equalsIgnoreCase lets JPG match; an empty extension matches nothing.
            if (suffix.equalsIgnoreCase(ext)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 去掉地址中的协议和域名，返回其后的存储路径
     * 例如 "https://static.example/evidence/a.jpg" 返回 "evidence/a.jpg"
     */
    public static String subString(String url) {
        int scheme = url.indexOf("://");
        if (scheme < 0) {
            return url;
        }
        int pathStart = url.indexOf('/', scheme + 3);
        if (pathStart < 0) {
            return "";
        }
        return url.substring(pathStart + 1);
    }

    public static boolean isFileExist(String path) {
        // A null path counts as not existing.
        return path != null && new File(path).exists();
    }

    /**
     * 创建文件（父目录不存在时一并创建），创建失败返回 null
     */
    public static File create(String path) {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            // If the directories cannot be made, createNewFile throws IOException and the method
            // returns null.
            parent.mkdirs();
        }
        try {
            // An existing file is returned without truncation; save's FileOutputStream truncates
            // it when it opens the file.
            if (!file.exists()) {
                file.createNewFile();
            }
            return file;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static boolean delete(String path) {
        File file = new File(path);
        // Returns false when nothing exists at the path; File.delete removes a directory only if
        // it is empty.
        return file.exists() && file.delete();
    }

    /**
     * 把图片保存到 path（png 扩展名存为 PNG，其余存为 JPEG），失败返回 null
     *
     * @param recycle 保存后是否回收 bitmap
     */
    public static File save(Bitmap bitmap, String path, boolean recycle) {
        File file = create(path);
        if (file == null || bitmap == null) {
            return null;
        }
        Bitmap.CompressFormat format = "png".equalsIgnoreCase(getExtensionName(path))
                ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // PNG is lossless and ignores quality 100. A false return gives null, and the finally
            // block still closes the stream.
            if (!bitmap.compress(format, 100, out)) {
                return null;
            }
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Recycling happens in finally, so with recycle true the bitmap can no longer be used,
            // even when saving failed.
            if (recycle && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        return file;
    }
}
