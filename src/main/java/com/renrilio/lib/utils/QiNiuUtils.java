/*
 * Uploads local files to Qiniu cloud storage and builds image and download URLs for the stored
 * objects. uploadFiles calls uploadFile once per file and counts the successes, then reports the
 * whole batch when every file has succeeded. uploadFile sets up a resumable upload: a record
 * directory and key generator, an optional fixed upload host, and then an asynchronous put whose
 * callbacks go to the caller's listener. The URL helpers are plain string rewrites that hold no
 * shared state.
 */
package com.renrilio.lib.utils;

import android.os.Build;

import com.brirofen.common.network.RtHttp;
import com.brirofen.utils.log.LogTag;
import com.brirofen.utils.string.StringUtils;
import com.apkfuns.logutils.LogUtils;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.KeyGenerator;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.qiniu.android.storage.persistent.FileRecorder;
import com.qiniu.android.utils.UrlSafeBase64;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import okhttp3.HttpUrl;
import org.json.JSONObject;

public class QiNiuUtils {

    /**
     * Starts every upload at once without waiting for the previous one, so the per-file callbacks
     * can arrive in any order. With an empty list no callback fires at all, and onSuccess is never
     * called.
     */
    public static void uploadFiles(final String token, final List<QiNiuUploadFileBean> mFiles, final String dir, final QiNiuUploadFilesListener mListener) {
        // The success counter belongs to this batch, so one batch's count always starts from
        // zero.
        final int[] batchCount = {0};
        for (final QiNiuUploadFileBean mFile : mFiles) {
            uploadFile(token, mFile.getFilePath(),  mFile.getFileName(), dir, new QiNiuUploadFileListener() {
                @Override
                public void onSuccess(String hash) {
                    mFile.setQiNiuHash(hash);
                    // The callbacks share one array slot as a mutable counter; onSuccess fires
                    // only when the count reaches the list size, for example on the third success
                    // of three files.
                    batchCount[0]++;
                    mListener.onFileProgress(mFiles.size(), batchCount[0]);
                    if (batchCount[0] == mFiles.size()) {
                        mListener.onSuccess(mFiles);
                    }
                }

                @Override
                public void onError(int code, String error) {
                    // An error is reported for that file only, and the other uploads keep running;
                    // the batch onSuccess is then never reached because the count falls short.
                    mListener.onError(mFile, code, error);
                }

                @Override
                public void onProgress(int percent) {
                    mListener.onProgress(mFile, percent);
                }
            });
        }
    }


    public static void uploadFile(String token, String filePath, String filName, String dir, final QiNiuUploadFileListener mListener) {
        // Returns without calling the listener when the token is empty, so the caller gets no
        // callback for this file.
        if (!StringUtils.noEmpty(token)) {
            return;
        }
        // 1. upload path 指定本地文件目录
        String dirPath = "/storage/emulated/0/Download";
        FileRecorder recorder = null;
        try {
            // A temp file is created only to find the system temp directory; it is deleted at
            // once, and that directory holds the resume records. If this fails, the recorder stays
            // null and the default path is kept.
            File fTemp = File.createTempFile("qiniu_xxxx", ".tmp");
            dirPath = fTemp.getParent();
            fTemp.delete();
            recorder = new FileRecorder(dirPath);
        } catch (Exception e) {
            e.printStackTrace();
        }
        final String dirPath1 = dirPath;
        KeyGenerator keyGen = new KeyGenerator() {
            @Override
            public String gen(String key, File file) {
                // Record key is the upload key, the "_._" separator and the reversed absolute
                // path, e.g. key "a" and file "/x/y.jpg" give "a_._gpj.y/x/".
                String path = key + "_._" + new StringBuffer(file.getAbsolutePath()).reverse();
                File fFinal = new File(dirPath1, UrlSafeBase64.encodeToString(path));
                BufferedReader br = null;
                try {
                    br = new BufferedReader(new FileReader(fFinal));
                    // Reads the existing record file through to the end and discards its lines; a
                    // missing file is only logged, and the generated key is returned either way.
                    while (br.readLine() != null) {
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (br != null) {
                        try {
                            br.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                return path;
            }

        };

        // 2. 构建 Configuration
        Configuration.Builder builder = new Configuration.Builder().recorder(recorder, keyGen);
        // 设置了 renrilio.backend 时上传到该地址（与接口请求同一设置）
        HttpUrl backend = HttpUrl.parse(String.valueOf(System.getProperty(RtHttp.BACKEND_PROPERTY)));
        if (backend != null) {
            // Uploads go to the backend's host and port, and HTTPS is used only when the backend
            // URL's scheme is https.
            builder.zone(new FixedZone(new String[]{backend.host() + ":" + backend.port()})).useHttps(backend.isHttps());
        }
        Configuration config = builder.build();

        UploadManager uploadManager = new UploadManager(config);

        // 自定义变量
        Map<String, String> params = new HashMap<>();
        params.put("x:phone", "12345678");

        // Object key is dir, then a random UUID folder, then FileUtil's name and suffix of
        // filName; the UUID folder keeps files with the same name apart.
        uploadManager.put(filePath, dir + "/" + genUUID() + "/" + FileUtil.getFileName(filName) + FileUtil.getFileSuffix(filName), token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject res) {
                String hash = "";
                // The value passed on as the hash is the response's "key" field, or an empty
                // string when that field is missing.
                if (res != null && res.has("key")) {
                    hash = res.optString("key", "");
                }
                LogUtils.tag(LogTag.SYS).i("七牛hash：" + hash);
                if (info.isOK()) {
                    if (mListener != null) {
                        mListener.onSuccess(hash);
                    }
                } else {
                    if (mListener != null) {
                        mListener.onError(info.statusCode, info.error);
                    }
                }
            }
        }, new UploadOptions(params, null, false, new UpProgressHandler() {
            public void progress(String key, double percent) {
                if (mListener != null) {
                    // The SDK gives progress as a fraction; it is scaled and truncated, so 0.456
                    // becomes 45.
                    mListener.onProgress((int) (percent * 100));
                }
            }
        }, new UpCancellationSignal() {
            public boolean isCancelled() {
                // Always false, so an upload started here cannot be cancelled.
                return false;
            }
        }));
    }

    private static String genUUID() {
        return UUID.randomUUID().toString();
    }

    private static String getFileUrlUUID() {
        // Joins the device model, the current time in milliseconds and two random ints, then
        // replaces every dot with '0'.
        return (Build.MODEL + "__" + System.currentTimeMillis() + "__" + new Random().nextInt(500000) + "_" + new Random().nextInt(10000)).replace(".", "0");
    }


    /**
     * Describes one file in a batch; qiNiuHash is filled in by uploadFiles when that file's upload
     * succeeds.
     */
    public static class QiNiuUploadFileBean {
        private long size;
        private String fileName;
        private String filePath;
        private String qiNiuHash;
        private String tag;

        public long getSize() {
            return size;
        }

        public void setSize(long size) {
            this.size = size;
        }

        public String getFileName() {
            return fileName;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }

        public String getFilePath() {
            return filePath;
        }

        public void setFilePath(String filePath) {
            this.filePath = filePath;
        }

        public String getQiNiuHash() {
            return qiNiuHash;
        }

        public void setQiNiuHash(String qiNiuHash) {
            this.qiNiuHash = qiNiuHash;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }
    }

    public interface QiNiuUploadFileListener {
        void onSuccess(String hash);

        void onError(int code, String error);

        void onProgress(int percent);
    }

    public interface QiNiuUploadFilesListener {
        void onSuccess(List<QiNiuUploadFileBean> files);

        void onError(QiNiuUploadFileBean file, int code, String error);

        void onProgress(QiNiuUploadFileBean file, int percent);

        void onFileProgress(int fileCount, int mProgressFileCount);
    }


    public static String getImgPreviewUrl(String url) {
        if (url != null && url.length() > 0) {
            if (url.startsWith("http:") || url.startsWith("https:")) {
                if (url.startsWith("https:https")) {
                    url = url.replace("https:https", "https");
                }
                if (url.startsWith("http:https")) {
                    url = url.replace("http:https", "https");
                }
            } else {
                if (url.startsWith("//static.example")) {
                    url = "https:" + url;
                } else {
                    url = "https://static.example/" + url;
                }
            }
        }
        return url;
    }

    public static String getImgPreviewName(String url) {
        // Drops the first 24 characters; throws for a null url or one shorter than 24 characters.
        return url.substring(24);
    }


    public static String getDownloadUrl(String key, String attname) {
        // Neither key nor attname is URL-encoded here, so callers must pass values that are
        // already safe in a URL.
        return "https://static.example/" + key + "?attname=" + attname;
    }


}
