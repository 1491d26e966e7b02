/*
 * Uploads local files to Qiniu cloud storage in three steps: a token request through AppModel,
 * building one upload entry per path, and a batch upload through QiNiuUtils. The upload results
 * are turned into FileBean objects and passed to onSuccess. Every failure along the way ends in
 * onFail with a message, whether it is empty input, a missing token, an exception or an upload
 * error. Callbacks from the batch upload are delivered on the main thread, directly when already
 * on it and otherwise posted through MainHandler.
 */
package com.renrilio.fb.v2.manager.upload;

import android.content.Context;
import android.os.Looper;

import com.renrilio.fb.common.base.AppApplication;
import com.renrilio.fb.data.model.AppModel;
import com.renrilio.fb.v2.tool.MainHandler;
import com.renrilio.lib.data.http.bean.GetQiNiuTokenResBean;
import com.renrilio.lib.utils.QiNiuUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class UploadFileManager {

    /**
     * Set by each public call and by the setter; every callback reads it at the moment it fires.
     */
    private OnUploadFileInterface onInterface;


    public UploadFileManager() {

    }

    /**
     * Null or empty paths fail at once without requesting a token.
     */
    public void uploadLocalFiles(Context mContext, List<String> filePaths, OnUploadFileInterface onInterface) {
        this.onInterface = onInterface;
        if (filePaths != null && filePaths.size() > 0) {
            requestQiNiuToken(mContext, filePaths);
        } else {
            if (onInterface != null) {
                onInterface.onFail("参数错误");
            }
        }
    }

    private void requestQiNiuToken(Context mContext, List<String> filePaths) {
        AppModel.getInstance().getQiNiuToken_V2(mContext, new AppModel.AppModelCallback.apiCallback<GetQiNiuTokenResBean>() {
            @Override
            public void onSuccess(GetQiNiuTokenResBean data) {
                // A null or empty token ends the run with onFail instead of uploading.
                if (data.getToken() != null && data.getToken().length() > 0) {
                    uploadLocalFiles(mContext, filePaths, data.getToken());
                } else {
                    if (onInterface != null) {
                        onInterface.onFail("文件上传失败");
                    }
                }
            }

            @Override
            public void onFail(String errorMes) {
                if (onInterface != null) {
                    // The token request's own error message is passed on unchanged.
                    onInterface.onFail(errorMes);
                }
            }
        });


    }

    /**
     * Builds one entry per path with its name, absolute path and length. File.length gives 0 for a
     * missing file, so a missing file does not throw here; the catch covers exceptions such as new
     * File throwing on a null path.
     */
    private void uploadLocalFiles(Context mContext, List<String> filePaths, String QiNiuToken) {

        try {
            List<QiNiuUtils.QiNiuUploadFileBean> fileUpLoadList = new ArrayList<>();
            for (String localPath : filePaths) {
                File localFile = new File(localPath);
                QiNiuUtils.QiNiuUploadFileBean inputFile = new QiNiuUtils.QiNiuUploadFileBean();
                inputFile.setFileName(localFile.getName());
                inputFile.setFilePath(localFile.getAbsolutePath());
                inputFile.setSize(localFile.length());
                fileUpLoadList.add(inputFile);
            }

            if (onInterface != null) {
                // Starting progress is 0 of the path count, sent on whatever thread the token
                // callback runs on, without the main-thread check used below.
                onInterface.onProgress(filePaths.size(), 0);
            }
            uploadFiles(mContext, fileUpLoadList, QiNiuToken);
        } catch (Exception ex) {
            if (onInterface != null) {
                onInterface.onFail("文件不存在或者无权限读取文件");
            }

        }


    }

    private void uploadFiles(Context mContext, List<QiNiuUtils.QiNiuUploadFileBean> fileUpLoadList, String QiNiuToken) {


        try {
            // The account id from the application object is passed along with the token and the
            // entry list.
            QiNiuUtils.uploadFiles(QiNiuToken, fileUpLoadList, AppApplication.getInstance().getAccountId(), new QiNiuUtils.QiNiuUploadFilesListener() {

                @Override
                public void onSuccess(List<QiNiuUtils.QiNiuUploadFileBean> result) {
                    // id stays 0 and isLocalFile false; type is derived from the file name, so a
                    // name that no check matches gives a null type.
                    final List<FileBean> files = new ArrayList<>();
                    for (QiNiuUtils.QiNiuUploadFileBean upLoadfile : result) {
                        FileBean file = new FileBean();
                        file.name = upLoadfile.getFileName();
                        // url is the preview address built from the Qiniu hash that the upload
                        // returned.
                        file.url = QiNiuUtils.getImgPreviewUrl(upLoadfile.getQiNiuHash());
                        file.type = FileBean.fileType(file.name);
                        file.size = upLoadfile.getSize();
                        file.tempLocalPath = upLoadfile.getFilePath();//上传的本地缓存文件路径
                        files.add(file);
                    }

                    if (onInterface != null) {
                        // Comparing loopers tells whether this runs on the main thread; if it does
                        // not, the callback is posted there.
                        if (Looper.getMainLooper() == Looper.myLooper()) {
                            onInterface.onSuccess(files);
                        } else {
                            new MainHandler().post(new Runnable() {
                                @Override
                                public void run() {
                                    onInterface.onSuccess(files);
                                }
                            });
                        }
                    }
                }

                @Override
                public void onError(QiNiuUtils.QiNiuUploadFileBean inputFile, int errorid, String msg) {

                    if (onInterface != null) {
                        if (Looper.getMainLooper() == Looper.myLooper()) {
                            // The upload's message is appended to the fixed failure text.
                            onInterface.onFail("文件上传失败，" + msg);
                        } else {
                            new MainHandler().post(new Runnable() {
                                @Override
                                public void run() {
                                    onInterface.onFail("文件上传失败，" + msg);
                                }
                            });
                        }
                    }

                }

                @Override
                public void onProgress(QiNiuUtils.QiNiuUploadFileBean inputFile, int progress) {

                }

                @Override
                public void onFileProgress(int filesize, int currentIndex) {


                    if (onInterface != null) {
                        if (Looper.getMainLooper() == Looper.myLooper()) {
                            onInterface.onProgress(filesize, currentIndex);
                        } else {
                            new MainHandler().post(new Runnable() {
                                @Override
                                public void run() {
                                    onInterface.onProgress(filesize, currentIndex);
                                }
                            });
                        }
                    }
                }


            });
        } catch (Exception ex) {
            // Exceptions thrown by uploadFiles itself are reported with their localized message,
            // through the same main-thread dispatch.
            if (onInterface != null) {
                if (Looper.getMainLooper() == Looper.myLooper()) {
                    onInterface.onFail(ex.getLocalizedMessage());
                } else {
                    new MainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            onInterface.onFail(ex.getLocalizedMessage());
                        }
                    });
                }
            }
        }

    }

    public void setOnUploadFileInterface(OnUploadFileInterface onInterface) {
        this.onInterface = onInterface;
    }

    public interface OnUploadFileInterface {
        void onSuccess(List<FileBean> files);

        void onFail(String msg);

        void onProgress(int total, int current);
    }

}
