/*
 * Static helpers for files, file names and file-opening intents. Creation makes any missing parent
 * folders first, and deletion walks folders depth-first. A file name is taken from the last path
 * segment, and its extension from the last dot after that. The type checks compare the lowercased
 * extension with fixed suffix tables. The open helpers wrap a URL, a content URI or a local path
 * in an ACTION_VIEW intent with a fixed MIME type, and local paths are shared through
 * FileProvider. A separate regex matches 11-digit numbers that start with 1.
 */
package com.renrilio.lib.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.IOException;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * 描述: 文件相关工具类(路径、文件名、类型判断、打开文件的 Intent)
 */
public class FileUtil {

    /**
     * Every suffix table holds lowercase extensions without the dot, because checkSuffix compares
     * them with a lowercased, dot-less extension.
     */
    private static final String[] TEXT_SUFFIXES = {"txt"};
    private static final String[] DOC_SUFFIXES = {"doc", "docx"};
    private static final String[] EXCEL_SUFFIXES = {"xls", "xlsx"};
    private static final String[] PPT_SUFFIXES = {"ppt", "pptx"};
    private static final String[] PDF_SUFFIXES = {"pdf"};
    private static final String[] IMAGE_SUFFIXES = {"jpg", "jpeg", "png", "gif", "bmp", "webp"};
    private static final String[] VIDEO_SUFFIXES = {"mp4", "3gp", "avi", "mov", "mkv", "wmv", "flv", "rmvb", "m4v"};
    private static final String[] AUDIO_SUFFIXES = {"mp3", "wav", "m4a", "amr", "aac", "ogg", "wma", "flac", "pcm"};
    private static final String[] APK_SUFFIXES = {"apk"};

    /**
     * 手机号: 1 开头的 11 位数字
     */
    private static final Pattern MOBILE_PATTERN = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * 本地文件存放的根目录
     *
     * @return
     */
    public static String getFilePath() {
        // Only joins the external storage root with a fixed subfolder, so the folder is not
        // created here.
        return Environment.getExternalStorageDirectory() + "/fb/photo";
    }

    /**
     * 文件或文件夹是否存在
     *
     * @param path
     * @return
     */
    public static boolean exists(String path) {
        // A null path gives false instead of throwing.
        return path != null && new File(path).exists();
    }

    /**
     * 创建文件(包括不存在的上级目录)
     *
     * @param path
     * @return
     */
    public static File create(String path) {
        File file = new File(path);
        File parent = file.getParentFile();
        // Missing parent folders are created first, because createNewFile throws IOException when
        // the parent folder does not exist.
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        // An IOException is only printed and the File is returned either way, so callers that need
        // the file must check exists().
        try {
            if (!file.exists()) {
                file.createNewFile();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }

    /**
     * 删除文件(是文件夹时连同其内容一起删除)
     *
     * @param path
     * @return
     */
    public static boolean delete(String path) {
        // A null path gives false, the same as a path that does not exist.
        if (path == null) {
            return false;
        }
        return deleteFile(new File(path));
    }

    /**
     * Deletes depth-first so that each folder is already empty when its own delete runs.
     */
    private static boolean deleteFile(File file) {
        if (!file.exists()) {
            return false;
        }
        if (file.isDirectory()) {
            // listFiles returns null on an I/O error, and then the loop is skipped and only the
            // folder itself is tried.
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteFile(child);
                }
            }
        }
        // Only this entry's result is returned. A folder whose child could not be removed is still
        // non-empty, so its delete fails and the result is false.
        return file.delete();
    }

    /**
     * 删除文件夹下的所有文件和子文件夹，文件夹本身保留
     *
     * @param folderPath
     */
    public static void delAllFile(String folderPath) {
        File folder = new File(folderPath);
        // A path that is missing or is a plain file leaves everything untouched. The folder itself
        // is never deleted.
        if (!folder.exists() || !folder.isDirectory()) {
            return;
        }
        File[] children = folder.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
    }

    /**
     * 从路径中取出文件名(带后缀)，如 "/a/b/c.pdf" -> "c.pdf"
     *
     * @param path
     * @return
     */
    public static String getFileNameAndSuffix(String path) {
        if (path == null) {
            return "";
        }
        String name = path;
        int query = name.indexOf('?');
        if (query >= 0 && name.contains("://")) {
            name = name.substring(0, query);
        }
        int separator = name.lastIndexOf('/');
        // A path with no '/' is returned whole, so "c.pdf" stays "c.pdf".
        return separator >= 0 ? name.substring(separator + 1) : name;
    }

    /**
     * 从路径中取出文件名(带后缀)
     *
     * @param path
     * @return
     */
    public static String getFileNameFromPath(String path) {
        return getFileNameAndSuffix(path);
    }

    /**
     * 取出不带路径、不带后缀的文件名，如 "/a/b/c.pdf" -> "c"
     *
     * @param fileName
     * @return
     */
    public static String getFileName(String fileName) {
        String name = getFileNameAndSuffix(fileName);
        int dot = name.lastIndexOf('.');
        // The check is dot > 0, so a leading dot is not treated as an extension: ".nomedia" stays
        // ".nomedia", and "a.tar.gz" gives "a.tar".
        return dot > 0 ? name.substring(0, dot) : name;
    }

    /**
     * 文件后缀(带点)，如 "c.pdf" -> ".pdf"，没有后缀时返回 ""
     *
     * @param fileName
     * @return
     */
    public static String getFileSuffix(String fileName) {
        String name = getFileNameAndSuffix(fileName);
        int dot = name.lastIndexOf('.');
        // Only the last dot counts, so "a.tar.gz" gives ".gz". A name without a dot, or with only
        // a leading dot such as ".nomedia", gives "".
        return dot > 0 ? name.substring(dot) : "";
    }

    /**
     * 文件扩展名(不带点)，如 "c.pdf" -> "pdf"，没有后缀时返回 ""
     *
     * @param fileName
     * @return
     */
    public static String getExtensionName(String fileName) {
        String suffix = getFileSuffix(fileName);
        // Removes the leading dot, so ".pdf" becomes "pdf", and no suffix stays "".
        return suffix.length() > 0 ? suffix.substring(1) : "";
    }

    private static boolean checkSuffix(String fileName, String[] suffixes) {
        // A null or suffix-less name gives "", which matches no table entry. Locale.ROOT keeps the
        // lowercasing independent of the device language, so "C.PDF" matches "pdf".
        String extension = getExtensionName(fileName).toLowerCase(Locale.ROOT);
        for (String suffix : suffixes) {
            if (suffix.equals(extension)) {
                return true;
            }
        }
        return false;
    }

    public static boolean checkIsTextFile(String fileName) {
        return checkSuffix(fileName, TEXT_SUFFIXES);
    }

    public static boolean checkIsDOCFile(String fileName) {
        return checkSuffix(fileName, DOC_SUFFIXES);
    }

    public static boolean checkIsEXCELFile(String fileName) {
        return checkSuffix(fileName, EXCEL_SUFFIXES);
    }

    public static boolean checkIsPPTFile(String fileName) {
        return checkSuffix(fileName, PPT_SUFFIXES);
    }

    public static boolean checkIsPDFFile(String fileName) {
        return checkSuffix(fileName, PDF_SUFFIXES);
    }

    public static boolean checkIsImageFile(String fileName) {
        return checkSuffix(fileName, IMAGE_SUFFIXES);
    }

    public static boolean checkIsVideoFile(String fileName) {
        return checkSuffix(fileName, VIDEO_SUFFIXES);
    }

    public static boolean checkIsAudioFile(String fileName) {
        return checkSuffix(fileName, AUDIO_SUFFIXES);
    }

    public static boolean checkIsAPKFile(String fileName) {
        return checkSuffix(fileName, APK_SUFFIXES);
    }

    /**
     * 是否手机号
     *
     * @param mobile
     * @return
     */
    public static boolean isMobileNo(String mobile) {
        // "13812345678" matches. "12812345678" fails because the second digit must be 3–9, and 10
        // or 12 digits fail because of the anchors. Null gives false.
        return mobile != null && MOBILE_PATTERN.matcher(mobile).matches();
    }

    /**
     * 网络地址直接使用，本地文件通过 FileProvider 共享给其他应用
     */
    private static Uri getUri(Context context, String path) {
        // Web and content URIs can be opened by other apps as they are, so they are parsed
        // directly.
        if (path.startsWith("http://") || path.startsWith("https://") || path.startsWith("content://")) {
            return Uri.parse(path);
        }
        if (path.startsWith("file://")) {
            path = Uri.parse(path).getPath();
        }
        // The authority must equal a provider declared in the manifest as package name +
        // ".fileProvider". FileProvider throws IllegalArgumentException for a file outside the
        // paths that provider exposes.
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", new File(path));
    }

    private static Intent getViewIntent(Context context, String path, String mimeType) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // NEW_TASK is needed when the intent is started from a non-Activity Context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Grants the receiving app read access to the content URI that FileProvider produced.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Data and type are set in one call, because setting the data alone clears the type.
        intent.setDataAndType(getUri(context, path), mimeType);
        return intent;
    }

    public static Intent getApkFileIntent(Context context, String path) {
        return getViewIntent(context, path, "application/vnd.android.package-archive");
    }

    public static Intent getVideoFileIntent(Context context, String path) {
        Intent intent = getViewIntent(context, path, "video/*");
        // Adds CLEAR_TOP and two int extras set to 0 on top of the common view intent. The audio
        // intent below does the same.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("oneshot", 0);
        intent.putExtra("configchange", 0);
        return intent;
    }

    public static Intent getAudioFileIntent(Context context, String path) {
        Intent intent = getViewIntent(context, path, "audio/*");
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("oneshot", 0);
        intent.putExtra("configchange", 0);
        return intent;
    }

    public static Intent getImageFileIntent(Context context, String path) {
        return getViewIntent(context, path, "image/*");
    }

    public static Intent getPdfFileIntent(Context context, String path) {
        return getViewIntent(context, path, "application/pdf");
    }

    public static Intent getTextFileIntent(Context context, String path) {
        return getViewIntent(context, path, "text/plain");
    }

    public static Intent getWordFileIntent(Context context, String path) {
        return getViewIntent(context, path, "application/msword");
    }

    public static Intent getExcelFileIntent(Context context, String path) {
        return getViewIntent(context, path, "application/vnd.ms-excel");
    }

    public static Intent getPPTFileIntent(Context context, String path) {
        return getViewIntent(context, path, "application/vnd.ms-powerpoint");
    }
}
