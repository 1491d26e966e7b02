/*
 * Drives the file step of a registration through three separate flows, and each flow reports back
 * to the view. Indictment analysis runs Baidu OCR on every photo that has a local path and counts
 * the callbacks down in a shared pending list. When that list is empty, it joins the recognised
 * words in input order and sends them for analysis while a dialog is shown. Image-to-PDF sends a
 * name and image hashes and returns the PDF hash. Upload fetches a QiNiu token, uploads the files,
 * registers them with addFiles and hands the resulting file beans to the view.
 */
package com.renrilio.fb.module.tools.presenter;

import android.app.Activity;
import android.content.Context;

import com.brirofen.common.network.gson.GsonUtil;
import com.brirofen.utils.log.LogTag;
import com.brirofen.utils.string.StringUtils;
import com.apkfuns.logutils.LogUtils;
import com.baidu.ocr.sdk.model.GeneralBasicParams;
import com.renrilio.fb.common.base.AppApplication;
import com.renrilio.fb.common.base.presenter.AppBasePresenter;
import com.renrilio.fb.common.uitls.ocr.BaiDuOCRResultBean;
import com.renrilio.fb.common.uitls.ocr.BaiDuOCRUtils;
import com.renrilio.fb.data.model.AppModel;
import com.renrilio.fb.module.photo.presenter.PhotoEditPreviewActivityPresenter;
import com.renrilio.fb.module.photo.ui.edit.RenrilioEditPhoto;
import com.renrilio.fb.module.tools.contract.RegisterFileContract;
import com.renrilio.fb.module.tools.model.RegisterFileModel;
import com.renrilio.lib.data.http.bean.AddFilesReqBean;
import com.renrilio.lib.data.http.bean.AddFilesResBean;
import com.renrilio.lib.data.http.bean.AnalyseIndictmentReqBean;
import com.renrilio.lib.data.http.bean.AnalyseIndictmentResBean;
import com.renrilio.lib.data.http.bean.GetQiNiuTokenResBean;
import com.renrilio.lib.data.http.bean.ImageToPDFReqBean;
import com.renrilio.lib.data.http.bean.ImageToPDFResBean;
import com.renrilio.lib.data.http.bean.RegisterCaseReqBean;
import com.renrilio.lib.utils.QiNiuUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * mContext used below is not declared here; it is inherited from AppBasePresenter and set through
 * the super constructor.
 */
public class RegisterFilePresenter extends AppBasePresenter implements RegisterFileContract.Presenter {
    private RegisterFileModel mModel;
    private RegisterFileContract.View mView;


    public RegisterFilePresenter(Activity activity, Context context, RegisterFileContract.View view) {
        super(activity, context);
        this.mView = view;
        this.mModel = new RegisterFileModel();
    }


    @Override
    public void AnalyseIndictment(List<RegisterCaseReqBean.FileListBean.FolderChildrenBean> list) {
        // The dialog is dismissed only in the analyse success and fail callbacks. A failed OCR
        // still counts down, so the analysis request is still made and closes the dialog.
        mView.showDialog("起诉书分析中...");
        // mOCRPhotos and mOCRPhotoPaths stay parallel by index, and mOCRPhotoPathCounter holds the
        // tags whose OCR callback has not arrived yet.
        final List<RenrilioEditPhoto> mOCRPhotos = new ArrayList<>();
        final List<String> mOCRPhotoPaths = new ArrayList<>();
        final List<String> mOCRPhotoPathCounter = new ArrayList<>();
        mOCRPhotos.clear();
        mOCRPhotoPaths.clear();
        mOCRPhotoPathCounter.clear();

        // Entries with an empty local URL are skipped, so they add no OCR text and no pending tag.
        for (RegisterCaseReqBean.FileListBean.FolderChildrenBean bean : list) {
            if (StringUtils.noEmpty(bean.getLocalUrl())) {
                mOCRPhotoPaths.add(bean.getLocalUrl());
                RenrilioEditPhoto oCRphotoResultBean = new RenrilioEditPhoto();
                oCRphotoResultBean.setLocalPath(bean.getLocalUrl());
                mOCRPhotos.add(oCRphotoResultBean);
            }
        }
        // The pending list starts as a copy of every path. A path listed twice is counted twice,
        // and each callback removes one copy.
        mOCRPhotoPathCounter.addAll(mOCRPhotoPaths);

        // Shared by every OCR callback. Each call removes one pending tag, and the call that
        // empties the list builds the paragraph and starts the analysis.
        final PhotoEditPreviewActivityPresenter.OCRResultCountListener mCounter = new PhotoEditPreviewActivityPresenter.OCRResultCountListener() {
            @Override
            public void onCount(String tag) {
                // remove(Object) drops only the first equal entry. A tag that is not pending, such
                // as null, leaves the list unchanged.
                if (mOCRPhotoPathCounter.size() > 0) {
                    mOCRPhotoPathCounter.remove(tag);
                }
                // Reached once the last outstanding callback has arrived, or straight away when
                // there were no photos.
                if (mOCRPhotoPathCounter.size() == 0) {
                    StringBuilder stringBuilder = new StringBuilder();
                    // The text follows input order, not completion order: if photos A and B finish
                    // B first, the paragraph still holds A's lines and then B's.
                    for (RenrilioEditPhoto photo : mOCRPhotos) {
                        // A photo whose OCR failed has no result stored and adds nothing.
                        if (photo.getOCRResult() != null && StringUtils.noEmpty(photo.getOCRResult())) {
                            // Each entry in words_result becomes one line ending in a newline. A
                            // result that parses to null, or has no words_result, is skipped.
                            BaiDuOCRResultBean resultBean = GsonUtil.GsonToBean(photo.getOCRResult(), BaiDuOCRResultBean.class);
                            if (resultBean != null && resultBean.getWords_result() != null) {
                                for (BaiDuOCRResultBean.WordsResultBean wordsResultBean : resultBean.getWords_result()) {
                                    stringBuilder.append(wordsResultBean.getWords());
                                    stringBuilder.append("\n");
                                }
                            }
                        }

                    }
                    // With no recognised text the paragraph is an empty string, and it is still
                    // sent.
                    AnalyseIndictmentReqBean reqBean = new AnalyseIndictmentReqBean();
                    reqBean.setParagraph(stringBuilder.toString());

                    LogUtils.tag(LogTag.SYS).i("==诉讼分析参数：\n" + stringBuilder.toString());
                    mModel.analyseIndictment(mContext, reqBean, new AppModel.AppModelCallback.analyseIndictmentListener() {
                        @Override
                        public void onAnalyseIndictmentSuccess(AnalyseIndictmentResBean resBean) {
                            mView.dismissDialog();
                            mView.onAnalyseIndictmentSuccess(resBean);
                        }

                        @Override
                        public void onAnalyseIndictmentFail(String msg) {
                            mView.dismissDialog();
                            mView.onAnalyseIndictmentFail(msg);
                        }
                    });
                }
            }
        };


        // With nothing to recognise no OCR callback will ever fire, so the counter is called once
        // by hand. The list is empty, so the remove step is skipped and the analysis runs at once.
        if (mOCRPhotoPaths.isEmpty()) {
            mCounter.onCount(null);
        }
        final int size = mOCRPhotos.size();
        //遍历
        for (final String u : mOCRPhotoPaths
        ) {
            // One OCR request per path, with direction detection on. The path travels as the "tag"
            // string parameter so the callback can find its photo.
            GeneralBasicParams generalBasicParams = new GeneralBasicParams();
            generalBasicParams.setDetectDirection(true);
            File file = new File(u);
            generalBasicParams.setImageFile(file);
            generalBasicParams.getStringParams().put("tag", u);
            BaiDuOCRUtils.recGeneralBasic(mContext, generalBasicParams, new BaiDuOCRUtils.OCRResultListener() {
                @Override
                public void onSuccess(String result, GeneralBasicParams params) {
                    // The tag is read back from the params returned with the result, not from the
                    // loop variable.
                    String tag = params.getStringParams().get("tag");
                    // indexOf gives the first matching position, so the result is stored on the
                    // first photo with that path.
                    if (mOCRPhotoPaths.contains(tag)) {
                        int position = mOCRPhotoPaths.indexOf(tag);
                        mOCRPhotos.get(position).setOCRResult(result);
                        LogUtils.tag(LogTag.SYS).i("百度OCR识别成功：" + result);
                    }
                    // The count-down comes after the result is stored, so the last callback sees
                    // every stored result when it builds the paragraph.
                    mCounter.onCount(tag);
                }

                @Override
                public void onError(String error, GeneralBasicParams params) {
                    String tag = params.getStringParams().get("tag");
                    // A failure still counts down, so one failed image does not block the
                    // analysis; it only adds no text.
                    mCounter.onCount(tag);
                    LogUtils.tag(LogTag.SYS).i("百度OCR识别失败：" + error);
                }
            });
        }

    }

    /**
     * Sends the file name and image hashes. On success the view gets back the same fileName given
     * here, paired with the PDF hash from the response.
     */
    @Override
    public void imageToPDF(final String fileName, List<String> hashs) {
        ImageToPDFReqBean imageToPDFReqBean = new ImageToPDFReqBean();
        imageToPDFReqBean.setFileName(fileName);
        imageToPDFReqBean.setHashs(hashs);
        mModel.imageToPDF(mContext, imageToPDFReqBean, new AppModel.AppModelCallback.imageToPDFListener() {
            @Override
            public void onImageToPDFSuccess(ImageToPDFResBean resBean) {
                //在这里获取PDF的七牛hash
                mView.onImageToPDFSuccess(fileName, resBean.getPdfHash());
            }

            @Override
            public void onImageToPDFFail(String errorMsg) {
                mView.onImageToPDFFail(errorMsg);
            }
        });
    }

    /**
     * Chains three steps: get an upload token, upload every file with it, then register the
     * uploaded files through addFiles. Only the last step's file list reaches onQiNiuTokenSuccess,
     * and any failed step reports a fixed message.
     */
    @Override
    public void getQiNiuToken(final List<File> files) {
        mModel.getQiNiuToken(mContext, new AppModel.AppModelCallback.getUpLoadFileQiNiuListener() {
            @Override
            public void onUpLoadFileQiNiuSuccess(GetQiNiuTokenResBean resBean) {
                // Each file is described by its name and absolute path for the upload utility.
                List<QiNiuUtils.QiNiuUploadFileBean> uploadFileBeans = new ArrayList<>();
                for (File file : files) {
                    QiNiuUtils.QiNiuUploadFileBean qiNiuUploadFileBean = new QiNiuUtils.QiNiuUploadFileBean();
                    qiNiuUploadFileBean.setFileName(file.getName());
                    qiNiuUploadFileBean.setFilePath(file.getAbsolutePath());
                    uploadFileBeans.add(qiNiuUploadFileBean);
                }
                // The upload is tied to the current account id taken from the application
                // instance.
                QiNiuUtils.uploadFiles(resBean.getToken(), uploadFileBeans, AppApplication.getInstance().getAccountId(), new QiNiuUtils.QiNiuUploadFilesListener() {

                    @Override
                    public void onSuccess(List<QiNiuUtils.QiNiuUploadFileBean> uploadFileBeans) {
                        // Each uploaded file becomes one entry, with its QiNiu hash as the path
                        // and a fixed parent id of -1.
                        AddFilesReqBean addFileReqBean = new AddFilesReqBean();
                        for (QiNiuUtils.QiNiuUploadFileBean bean : uploadFileBeans) {
                            AddFilesReqBean.AddFileReqBean add = new AddFilesReqBean.AddFileReqBean();
                            add.setFileName(bean.getFileName());
                            add.setFilePath(bean.getQiNiuHash());
                            add.setpId((long) -1);
                            addFileReqBean.getFileBeans().add(add);
                        }

                        mModel.addFiles(mContext, addFileReqBean, new AppModel.AppModelCallback.AddFilesListener() {
                            @Override
                            public void onAddFilesSuccess(AddFilesResBean resBean) {
                                mView.onQiNiuTokenSuccess(resBean.getFile());
                            }

                            // The server's message is dropped and replaced by the fixed
                            // upload-failed text.
                            @Override
                            public void onAddFilesFail(String message) {
                                mView.onQiNiuTokenFail("本地图片上传失败");
                            }
                        });
                    }

                    // An upload error reports the same fixed text as an addFiles failure, so the
                    // view cannot tell the two apart.
                    @Override
                    public void onError(QiNiuUtils.QiNiuUploadFileBean uploadFileBean, int errorCode, String msg) {
                        mView.onQiNiuTokenFail("本地图片上传失败");
                    }

                    // Per-file and overall progress are ignored, so the view gets no progress
                    // during the upload.
                    @Override
                    public void onProgress(QiNiuUtils.QiNiuUploadFileBean uploadFileBean, int percent) {

                    }

                    @Override
                    public void onFileProgress(int upCount, int allCount) {

                    }
                });
            }

            // A token failure stops the chain before any file is uploaded.
            @Override
            public void onUpLoadFileQiNiuFail() {
                mView.onQiNiuTokenFail("本地图片上传获取token失败");
            }
        });
    }
}
