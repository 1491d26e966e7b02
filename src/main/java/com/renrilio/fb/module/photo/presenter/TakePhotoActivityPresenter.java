/*
 * Uploads a batch of local files into a cloud folder for the photo screen, first settling which
 * folder they go to, then sending them to QiNiu and registering them with the server. uploadFiles
 * chooses the target from the parent folder's type. Under a Case folder it reuses or creates the
 * evidence subfolder, under Root it creates a new folder from the view's request, and otherwise it
 * uses the parent directly. Each route that reaches upload first writes the target folder id and
 * type into the shared upload bean, which upload later reads. Results and errors return to the
 * view through its success and fail callbacks.
 */
package com.renrilio.fb.module.photo.presenter;

import android.app.Activity;
import android.content.Context;

import com.renrilio.fb.common.base.AppApplication;
import com.renrilio.fb.common.base.presenter.AppBasePresenter;
import com.renrilio.fb.data.cache.AppCache;
import com.renrilio.fb.data.model.AppModel;
import com.renrilio.fb.module.photo.contract.TakePhotoActivityContract;
import com.renrilio.fb.module.photo.entity.TakePhotoActivityUploadFilesBean;
import com.renrilio.fb.module.photo.model.TabDirFragmentModel;
import com.renrilio.lib.config.AppVariable;
import com.renrilio.lib.data.http.bean.AddFilesReqBean;
import com.renrilio.lib.data.http.bean.AddFilesResBean;
import com.renrilio.lib.data.http.bean.CreateFolderReqBean;
import com.renrilio.lib.data.http.bean.CreateFolderResBean;
import com.renrilio.lib.data.http.bean.GetDirsReqBean;
import com.renrilio.lib.data.http.bean.GetDirsResBean;
import com.renrilio.lib.data.http.bean.GetQiNiuTokenResBean;
import com.renrilio.lib.utils.QiNiuUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Presenter for the take-photo view; its only fields are the model and the view, so everything one
 * upload needs travels in the bean passed to uploadFiles.
 */
public class TakePhotoActivityPresenter  extends AppBasePresenter implements TakePhotoActivityContract.Presenter {

    /**
     * Model that issues the folder listing, folder creation, token and add-files requests; one
     * instance is made per presenter.
     */
    private final TabDirFragmentModel mModel;
    /**
     * View that gets the dialog, success and failure calls; the folder-creation requests and the
     * per-file add requests are built by it, not here.
     */
    private TakePhotoActivityContract.View mView;

    /**
     * The view is stored before any upload can start, and every callback below reaches it through
     * mView.
     */
    public TakePhotoActivityPresenter(Activity mActivity, Context mContext, TakePhotoActivityContract.View view) {
        super(mActivity, mContext);
        this.mView = view;
        mModel = new TabDirFragmentModel();
    }

    @Override
    public void uploadFiles(final TakePhotoActivityUploadFilesBean mUploadFilesBean) {
        // The dialog is shown once, before branching; every route then ends in
        // onUploadFilesSuccess or onUploadFilesFail, with no further dialog call here.
        mView.showUploadFilesDialog();
        //查看当前文件夹是否包含证据文件夹，有就使用，没有就新建
        if (mUploadFilesBean.getTargetPFolderType() == AppVariable.FolderType.Case) { // 案件文件夹下
            // The listing asks for the children of the case folder, using the logged-in user's id
            // from the cache passed through Long.valueOf.
            GetDirsReqBean bean = new GetDirsReqBean();
            bean.setUserId(Long.valueOf(AppCache.getInstance().getLoginUserId()));
            bean.setpId(mUploadFilesBean.getTargetFolderPID());
            mModel.getDirs(mContext, bean, new AppModel.AppModelCallback.getDirsListener() {
                @Override
                public void onGetDirsSuccess(GetDirsResBean mGetDirsResBean) {
                    // A null or empty child listing skips the search, so the folder is created
                    // below.
                        //1、判断是否存在证据文件夹
                        //2、不存在新建证据文档
                        long evidenceId = AppVariable.Dir_Default_Id;
                        // Scans the children in order and stops at the first whose name equals the
                        // fixed name literal; for example, if the second and third children both
                        // match, the second child's id is taken. With no match, evidenceId keeps
                        // the sentinel Dir_Default_Id.
                        for (GetDirsResBean.CatalogsBean file : mGetDirsResBean.getFile() != null ? mGetDirsResBean.getFile() : new ArrayList<GetDirsResBean.CatalogsBean>()) {
                            if (file.getName().equals("\u8bc1\u636e")) {
                                evidenceId = file.getId();
                                break;
                            }
                        }
                        // The sentinel still being in place means no match was found, so a folder
                        // is created from the view's evidence request.
                        if (evidenceId == AppVariable.Dir_Default_Id) {
                            CreateFolderReqBean mCreateFolderReqBean = mView.constructEvidenceUploadFolderReqBean();
                            mModel.createFolder(mContext, mCreateFolderReqBean, new AppModel.AppModelCallback.createFolderListener() {
                                @Override
                                public void onCreateFolderSuccess(CreateFolderResBean mCreateFolderResBean) {
                                    // The new folder is recorded on the bean and its id becomes
                                    // the target; this must be done before upload, which reads
                                    // getTargetFolderID when building the add-files request.
                                    mUploadFilesBean.setNewFolder(mCreateFolderResBean);
                                    mUploadFilesBean.setTargetFolderID(mCreateFolderResBean.getFile().getId());
                                    mUploadFilesBean.setTargetFolderType(AppVariable.FolderType.Evidence);
                                    // The parent name is set to the same literal searched for
                                    // above, as the reuse branch does.
                                    mUploadFilesBean.setTargetFolderPName("\u8bc1\u636e");
                                    upload(mUploadFilesBean);
                                }

                                @Override
                                public void onCreateFolderFail(String msg) {
                                    // A creation failure ends the upload here, before any file is
                                    // sent.
                                    mView.onUploadFilesFail("\u4e0a\u4f20\u5931\u8d25\uff0c\u521b\u5efa\u6587\u4ef6\u5939\u5931\u8d25");
                                }
                            });
                        } else {
                            // Reuse path: the found folder's id becomes the target and no folder
                            // is created, so setNewFolder is not called and the bean keeps
                            // whatever it already held there.
                            mUploadFilesBean.setTargetFolderID(evidenceId);
                            mUploadFilesBean.setTargetFolderType(AppVariable.FolderType.Evidence);
                            mUploadFilesBean.setTargetFolderPName("\u8bc1\u636e");
                            upload(mUploadFilesBean);
                        }
                }

                @Override
                public void onGetDirsFail(String msg) {
                    // A failed listing reports the same message as a failed creation and stops
                    // before any upload.
                    mView.onUploadFilesFail("\u4e0a\u4f20\u5931\u8d25\uff0c\u521b\u5efa\u6587\u4ef6\u5939\u5931\u8d25");
                }
            });
        } else if (mUploadFilesBean.getTargetPFolderType() == AppVariable.FolderType.Root) {
            // 根目录下
            final CreateFolderReqBean mCreateFolderReqBean = mView.constructNewUploadFolderReqBean();
            // The request is final so the success callback can read it; the new folder's name is
            // taken from this request, not from the server response.
            mModel.createFolder(mContext, mCreateFolderReqBean, new AppModel.AppModelCallback.createFolderListener() {
                @Override
                public void onCreateFolderSuccess(CreateFolderResBean mCreateFolderResBean) {
                    mUploadFilesBean.setNewFolder(mCreateFolderResBean);
                    mUploadFilesBean.setTargetFolderID(mCreateFolderResBean.getFile().getId());
                    // Folders made under Root are typed Normal, while the Case route types its
                    // target Evidence.
                    mUploadFilesBean.setTargetFolderType(AppVariable.FolderType.Normal);
                    mUploadFilesBean.setTargetFolderPName(mCreateFolderReqBean.getFolderName());
                    upload(mUploadFilesBean);
                }

                @Override
                public void onCreateFolderFail(String msg) {
                    // Creation failure under Root also stops before any file is sent.
                    mView.onUploadFilesFail("\u4e0a\u4f20\u5931\u8d25\uff0c\u521b\u5efa\u6587\u4ef6\u5939\u5931\u8d25");
                }
            });
        } else {
            // Any other parent type uploads straight into the parent: its id and type become the
            // target's, and the parent name on the bean is left unchanged.
            mUploadFilesBean.setTargetFolderID(mUploadFilesBean.getTargetFolderPID());
            mUploadFilesBean.setTargetFolderType(mUploadFilesBean.getTargetPFolderType());
            upload(mUploadFilesBean);
        }
    }


    /**
     * Gets a QiNiu token, sends every file in the bean to QiNiu with it, then registers the
     * uploaded files with the server under the bean's target folder id; nothing is sent unless the
     * token request succeeds.
     */
    private void upload(final TakePhotoActivityUploadFilesBean mUploadFilesBean) {
        mModel.getQiNiuToken(mContext, new AppModel.AppModelCallback.getUpLoadFileQiNiuListener() {
            @Override
            public void onUpLoadFileQiNiuSuccess(GetQiNiuTokenResBean mGetQiNiuTokenResBean) {
                // Each local file becomes a QiNiu bean carrying only its name and absolute path,
                // in the bean's list order.
                List<QiNiuUtils.QiNiuUploadFileBean> files = new ArrayList<>();
                for (File file : mUploadFilesBean.getUploadFiles()) {
                    QiNiuUtils.QiNiuUploadFileBean bean = new QiNiuUtils.QiNiuUploadFileBean();
                    bean.setFileName(file.getName());
                    bean.setFilePath(file.getAbsolutePath());
                    files.add(bean);
                }
                //文件上传七牛
                QiNiuUtils.uploadFiles(mGetQiNiuTokenResBean.getToken(), files, AppApplication.getInstance().getAccountId(), new QiNiuUtils.QiNiuUploadFilesListener() {
                    @Override
                    public void onProgress(QiNiuUtils.QiNiuUploadFileBean bean, int progress) {
                        //一个文件上传进度
                    }

                    // An error reported for a file ends the upload with the service message
                    // appended to the fixed prefix; the add-files step is reached only from
                    // onSuccess.
                    @Override
                    public void onError(QiNiuUtils.QiNiuUploadFileBean bean, int errorCode, String msg) {
                        //一个文件上传错误
                        mView.onUploadFilesFail("\u4e0a\u4f20\u5931\u8d25\uff0c" + msg);
                    }

                    // Each completed file's name and QiNiu hash are turned by the view into an add
                    // request for the target folder id, and all of them are gathered into one
                    // AddFilesReqBean.
                    @Override
                    public void onSuccess(List<QiNiuUtils.QiNiuUploadFileBean> completedFiles) {
                        //七牛返回上传成功
                        AddFilesReqBean bean = new AddFilesReqBean();
                        //所有文件上传完成，添加到数据库
                        for (QiNiuUtils.QiNiuUploadFileBean file : completedFiles) {
                            bean.getFileBeans().add(mView.constructAddFilesReqBean(file.getFileName(),file.getQiNiuHash(),mUploadFilesBean.getTargetFolderID()));
                        }
                        //向服务器添加数据
                        mModel.addFiles(mContext, bean, new AppModel.AppModelCallback.AddFilesListener() {
                            @Override
                            public void onAddFilesSuccess(AddFilesResBean mAddFilesResBean) {
                                // The server response is stored on the bean so the view receives
                                // the new file records together with any folder set earlier.
                                mUploadFilesBean.setNewFiles(mAddFilesResBean);
                                mView.onUploadFilesSuccess(mUploadFilesBean);
                            }

                            @Override
                            public void onAddFilesFail(String msg) {
                                // A server failure passes the server's message through as is,
                                // without the prefix the other failures use.
                                mView.onUploadFilesFail(msg);
                            }
                        });
                    }

                    @Override
                    public void onFileProgress(int _index, int _all) {
                        //文件上传进度
                    }
                });
            }

            @Override
            public void onUpLoadFileQiNiuFail() {
                // A failed token request stops before any file is uploaded.
                mView.onUploadFilesFail("\u4e0a\u4f20\u5931\u8d25\uff0c\u83b7\u53d6token\u5931\u8d25");
            }
        });
    }
}
