package com.renrilio.fb.module.work.presenter;

import android.app.Activity;
import android.content.Context;

import com.brirofen.utils.string.StringUtils;
import com.renrilio.fb.common.base.AppApplication;
import com.renrilio.fb.common.base.presenter.AppBasePresenter;
import com.renrilio.fb.data.model.AppModel;
import com.renrilio.fb.module.work.contract.TODOEditActivityContract;
import com.renrilio.fb.module.work.entity.TODOEditAttachmentBean;
import com.renrilio.fb.module.work.model.TODOEditActivityModel;
import com.renrilio.lib.data.http.bean.GetCaseInfoReqBean;
import com.renrilio.lib.data.http.bean.GetCaseInfoResBean;
import com.renrilio.lib.data.http.bean.GetQiNiuTokenResBean;
import com.renrilio.lib.data.http.bean.casenode.GetCaseNodeReqBean;
import com.renrilio.lib.data.http.bean.casenode.GetCaseNodeResBean;
import com.renrilio.lib.data.http.bean.todo.edit.CreateTODOReqBean;
import com.renrilio.lib.data.http.bean.todo.edit.CreateTODOResBean;
import com.renrilio.lib.data.http.bean.todo.edit.GetEidtTODOTemplateReqBean;
import com.renrilio.lib.data.http.bean.todo.edit.GetEidtTODOTemplateResBean;
import com.renrilio.lib.data.http.bean.todo.edit.SearchCaseReqBean;
import com.renrilio.lib.data.http.bean.todo.edit.SearchCaseResBean;
import com.renrilio.lib.data.http.bean.todo.edit.SearchLabelReqBean;
import com.renrilio.lib.data.http.bean.todo.edit.SearchLabelResBean;
import com.renrilio.lib.utils.QiNiuUtils;

import java.util.ArrayList;
import java.util.List;

public class TODOEditActivityPresenter extends AppBasePresenter implements TODOEditActivityContract.Presenter {

    /**
     * Receives every result except getCaseInfo's, which goes to a listener the caller supplies.
     */
    private TODOEditActivityContract.View mView;
    /**
     * Created by the constructor and kept for the presenter's lifetime; every network call in this
     * class goes through it.
     */
    private TODOEditActivityModel mModel;

    /**
     * The activity and context go to AppBasePresenter, which provides the mContext field and the
     * isActivityDestroy check that every callback below uses.
     */
    public TODOEditActivityPresenter(Activity activity, Context mContext, TODOEditActivityContract.View view) {
        super(activity, mContext);
        this.mView = view;
        this.mModel = new TODOEditActivityModel();
    }


    /**
     * 获取编辑或者新增日程模版
     *
     * @param GetEidtTODOTemplateReqBean
     */
    @Override
    public void getCreateTODOTemplates(GetEidtTODOTemplateReqBean GetEidtTODOTemplateReqBean) {
        // The template response is passed on unchanged, and a failure hands the view the model's
        // error string.
        mModel.getCreateTODOTemplates(mContext, GetEidtTODOTemplateReqBean, new AppModel.AppModelCallback.GetEditTODOTemplateListener() {
            @Override
            public void onGetEditTODOTemplateSuccess(GetEidtTODOTemplateResBean getEidtTODOTemplateResBean) {
                // This gate is repeated in every callback; without it, a response arriving after
                // the screen closed would reach a view whose activity is already destroyed.
                if (mView != null && !isActivityDestroy()) {
                    mView.onGetCreateTODOTemplatesSuccess(getEidtTODOTemplateResBean);
                }
            }

            @Override
            public void onGetEditTODOTemplateFail(String error) {
                if (mView != null && !isActivityDestroy()) {
                    mView.onGetCreateTODOTemplatesFail(error);
                }
            }
        });

    }


    /**
     * 搜寻案件庫
     *
     * @param SearchCaseReqBean
     */
    @Override
    public void searchCase(SearchCaseReqBean SearchCaseReqBean) {

        // The result list is forwarded as is; because nothing checks its size, an empty list still
        // reaches the view as a success.
        mModel.searchCase(mContext, SearchCaseReqBean, new AppModel.AppModelCallback.SearchCaseListener() {
            @Override
            public void onSearchCaseSuccess(List<SearchCaseResBean> searchCaseList) {
                if (mView != null && !isActivityDestroy()) {
                    mView.onSearchCaseSuccess(searchCaseList);
                }
            }

            @Override
            public void onSearchCaseFail(String error) {
                if (mView != null && !isActivityDestroy()) {
                    mView.onSearchCaseFail(error);
                }
            }
        });

    }

    /**
     * 搜寻案件标签
     *
     * @param SearchLabelReqBean
     */
    @Override
    public void searchLabel(SearchLabelReqBean SearchLabelReqBean) {
        // Forwards the same way as searchCase, except that the label result is a single bean
        // rather than a list.
        mModel.searchLabel(mContext, SearchLabelReqBean, new AppModel.AppModelCallback.SearchLabelListener() {
            @Override
            public void onSearchLabelSuccess(SearchLabelResBean searchLabelResBean) {
                if (mView != null && !isActivityDestroy()) {
                    mView.onSearchLabelSuccess(searchLabelResBean);
                }
            }

            @Override
            public void onSearchLabelFail(String error) {
                if (mView != null && !isActivityDestroy()) {
                    mView.onSearchLabelFail(error);
                }
            }
        });
    }

    /**
     * 创建日程
     *
     * @param photos
     * @param createTODOReqBean
     */
    @Override
    public void createTODO(List<TODOEditAttachmentBean> photos, CreateTODOReqBean createTODOReqBean) {
        // photos must be non-null because size() is called on it. An empty list skips the token
        // request entirely, so a to-do with zero attachments goes straight to
        // createTODO(createTODOReqBean).
        if (photos.size() > 0) {
            uploadPhotos(photos, createTODOReqBean, true);
        } else {
            createTODO(createTODOReqBean);
        }
    }

    /**
     * 更新日程
     *
     * @param photos
     * @param createTODOReqBean
     */
    @Override
    public void updateTODO(List<TODOEditAttachmentBean> photos, CreateTODOReqBean createTODOReqBean) {
        // The bar is shown here, before either branch, because updateTODO(createTODOReqBean) does
        // not show it. On the create path the single-argument createTODO shows its own bar, so
        // when photos are attached it appears only after the uploads finish.
        mView.showProgressBar();
        if (photos.size() > 0) {
            uploadPhotos(photos, createTODOReqBean, false);
        } else {
            updateTODO(createTODOReqBean);
        }
    }

    /**
     * Final create step, reached either directly or after uploadPhotos has filled the file list;
     * it shows the progress bar itself before sending.
     */
    public void createTODO(CreateTODOReqBean createTODOReqBean) {

        mView.showProgressBar();

        mModel.createTODO(mContext, createTODOReqBean, new AppModel.AppModelCallback.CreateTODOListener() {
            @Override
            public void onCreateTODOSuccess(CreateTODOResBean createTODOResBean) {

                if (mView != null && !isActivityDestroy()) {
                    mView.onCreateTODOSuccess(createTODOResBean);
                }
            }

            @Override
            public void onCreateTODOFail(String error) {
                if (mView != null && !isActivityDestroy()) {
                    mView.onCreateTODOFail(error);
                }

            }
        });

    }

    /**
     * Final update step. It relies on the caller having shown the progress bar already, as
     * updateTODO(photos, bean) does.
     */
    public void updateTODO(CreateTODOReqBean createTODOReqBean) {
        mModel.updateTODO(mContext, createTODOReqBean, new AppModel.AppModelCallback.UpdateTODOListener() {

            @Override
            public void onUpdateTODOsSuccess(CreateTODOResBean createTODOResBean) {

                if (mView != null && !isActivityDestroy()) {
                    mView.onUpdateTODOSuccess(createTODOResBean);
                }
            }

            @Override
            public void onUpdateTODOsFail(String error) {
                if (mView != null && !isActivityDestroy()) {
                    mView.onUpdateTODOFail(error);
                }
            }
        });
    }

    /**
     * A photo with a non-empty local path is treated as new and uploaded; any other photo is
     * treated as already stored, and its url is reused. New hashes go into the request before
     * reused urls. The files list is appended to, not replaced, so entries already in it stay.
     * Example: photos A (local), B (url u1) and C (local) queue A and C for upload and keep u1. On
     * success, files gains the hashes for A and C, then u1, and isCreate then picks createTODO or
     * updateTODO.
     */
    public void uploadPhotos(final List<TODOEditAttachmentBean> photos, final CreateTODOReqBean createTODOReqBean, final boolean isCreate) {

        // The token is fetched even when every photo already has a url, because the photos are
        // only split inside this callback.
        mModel.getQiNiuToken(mContext, new AppModel.AppModelCallback.getUpLoadFileQiNiuListener() {
            @Override
            public void onUpLoadFileQiNiuSuccess(GetQiNiuTokenResBean getQiNiuTokenResBean) {
                // Files still to upload, each built from the photo's file name and local path.
                List<QiNiuUtils.QiNiuUploadFileBean> qiNiuFiles = new ArrayList<>();
                // Urls of photos that have no local path; they are reused without uploading.
                List<String> mQiNiuUploadedFiles = new ArrayList<>();

                for (TODOEditAttachmentBean photo : photos) {
                    if (StringUtils.noEmpty(photo.getLocalUrl())) {
                        QiNiuUtils.QiNiuUploadFileBean qiNiuFile = new QiNiuUtils.QiNiuUploadFileBean();
                        qiNiuFile.setFileName(photo.getFileName());
                        qiNiuFile.setFilePath(photo.getLocalUrl());
                        qiNiuFiles.add(qiNiuFile);
                    } else {
                        mQiNiuUploadedFiles.add(photo.getUrl());
                    }
                }

                // At least one new file exists, so all of them are uploaded under the token and
                // the account id, and the request is submitted from onSuccess.
                if (qiNiuFiles.size() > 0) {
                    QiNiuUtils.uploadFiles(getQiNiuTokenResBean.getToken(),
                            qiNiuFiles,
                            AppApplication.getInstance().getAccountId(), new QiNiuUtils.QiNiuUploadFilesListener() {
                                @Override
                                public void onSuccess(List<QiNiuUtils.QiNiuUploadFileBean> qiniuFiles) {

                                    // Each upload result contributes its hash as a file url. The
                                    // list is created the first time it is needed if the request
                                    // had none.
                                    for (QiNiuUtils.QiNiuUploadFileBean qiNiuFile : qiniuFiles) {
                                        CreateTODOReqBean.FileBean fileBean = new CreateTODOReqBean.FileBean();
                                        fileBean.url = qiNiuFile.getQiNiuHash();
                                        if (createTODOReqBean.getFiles() == null) {
                                            createTODOReqBean.setFiles(new ArrayList<CreateTODOReqBean.FileBean>());
                                        }
                                        createTODOReqBean.getFiles().add(fileBean);
                                    }

                                    // Reused urls are appended after the new hashes.
                                    for (String url : mQiNiuUploadedFiles) {
                                        CreateTODOReqBean.FileBean fileBean = new CreateTODOReqBean.FileBean();
                                        fileBean.url = url;
                                        if (createTODOReqBean.getFiles() == null) {
                                            createTODOReqBean.setFiles(new ArrayList<CreateTODOReqBean.FileBean>());
                                        }
                                        createTODOReqBean.getFiles().add(fileBean);
                                    }

                                    // Submission is deferred until the uploads succeed, so the
                                    // server never receives a file list missing the new files.
                                    if (isCreate) {
                                        createTODO(createTODOReqBean);
                                    } else {
                                        updateTODO(createTODOReqBean);
                                    }

                                }

                                @Override
                                public void onProgress(QiNiuUtils.QiNiuUploadFileBean file, int progress) {

                                }

                                @Override
                                public void onFileProgress(int completedNum, int waitUploadCount) {

                                }

                                // A file failure is reported through the create-failure or
                                // update-failure callback, depending on isCreate, and nothing is
                                // submitted.
                                @Override
                                public void onError(QiNiuUtils.QiNiuUploadFileBean file, int errorCode, String error) {
                                    if (mView != null && !isActivityDestroy()) {
                                        if (isCreate) {
                                            mView.onCreateTODOFail("更新日程失败，图片上传错误...");
                                        } else {
                                            mView.onUpdateTODOFail("更新日程失败，图片上传错误...");
                                        }
                                    }
                                }
                            });
                } else {

                    // Nothing new needs uploading, so only the reused urls are added. If there are
                    // none, the request goes out with its file list untouched.
                    if (mQiNiuUploadedFiles.size() > 0) {
                        for (String url : mQiNiuUploadedFiles) {
                            CreateTODOReqBean.FileBean fileBean = new CreateTODOReqBean.FileBean();
                            fileBean.url = url;
                            if (createTODOReqBean.getFiles() == null) {
                                createTODOReqBean.setFiles(new ArrayList<CreateTODOReqBean.FileBean>());
                            }
                            createTODOReqBean.getFiles().add(fileBean);
                        }
                    }

                    if (isCreate) {
                        createTODO(createTODOReqBean);
                    } else {
                        updateTODO(createTODOReqBean);
                    }
                }
            }

            // A token failure is also reported through onCreateTODOFail or onUpdateTODOFail,
            // depending on isCreate.
            @Override
            public void onUpLoadFileQiNiuFail() {
                if (mView != null && !isActivityDestroy()) {
                    if (isCreate) {
                        mView.onCreateTODOFail("创建日程失败，图片上传错误，token无效...");
                    } else {
                        mView.onUpdateTODOFail("创建日程失败，图片上传错误，token无效...");
                    }
                }
            }
        });

    }

    @Override
    public void getCaseNodes(GetCaseNodeReqBean getCaseNodeReqBean) {

        // Case nodes are forwarded to the view unchanged, under the same lifecycle gate as the
        // other requests.
        mModel.getCaseNodes(mContext, getCaseNodeReqBean, new AppModel.AppModelCallback.GetCaseNodeListener() {

            @Override
            public void onGetCaseNodeSuccess(GetCaseNodeResBean getCaseNodeResBean) {
                if (mView != null && !isActivityDestroy()) {
                    mView.onGetCaseNodesSuccess(getCaseNodeResBean);
                }
            }

            @Override
            public void onGetCaseNodeFail(String error) {
                if (mView != null && !isActivityDestroy()) {
                    mView.onGetCaseNodesFail(error);
                }
            }
        });
    }

    /**
     * 获取单个案件信息
     *
     * @param getCaseInfoReqBean
     * @param listener
     */
    @Override
    public void getCaseInfo(GetCaseInfoReqBean getCaseInfoReqBean, final TODOEditActivityContract.GetCaseInfoListener listener) {
        mModel.getCaseInfo(mContext, getCaseInfoReqBean, new AppModel.AppModelCallback.GetCaseInfoListener() {
            @Override
            public void onGetCaseInfoSuccess(GetCaseInfoResBean getCaseInfoResBean) {
                // The result goes to the caller's listener instead of mView, but still only while
                // mView is set and the activity is alive; if the listener is null, the caller
                // simply gets nothing back.
                if (mView != null && !isActivityDestroy()) {
                    if (listener != null) {
                        listener.onGetCaseInfoSuccess(getCaseInfoResBean);
                    }
                }
            }

            @Override
            public void onGetCaseInfoFail(String error) {
                if (mView != null && !isActivityDestroy()) {
                    if (listener != null) {
                        listener.onGetCaseInfoFail(error);
                    }
                }
            }
        });
    }
}
