/*
 * Uploads a batch of local files for the newer photo screen, settling the target folder first and
 * then sending the files to QiNiu and recording them on the server. uploadFiles picks the route
 * from the parent folder's type. Case reuses or creates the evidence subfolder, Root creates a new
 * folder from the view's request, and V2_Image and all other types use the parent folder itself.
 * V2_Image goes through upload_image_v2, which records the files via the AppModel singleton's V2
 * add call and reports with onUploadFilesSuccess_v2. Every other route goes through upload, which
 * registers them through the view-built add request and reports with onUploadFilesSuccess. The
 * upload bean is the shared state: each route writes the target id and type into it before the
 * upload methods read it.
 */
package com.renrilio.fb.module.photo.presenter;

import android.app.Activity;
import android.content.Context;

import com.renrilio.fb.common.base.AppApplication;
import com.renrilio.fb.common.base.presenter.AppBasePresenter;
import com.renrilio.fb.data.cache.AppCache;
import com.renrilio.fb.data.model.AppModel;
import com.renrilio.fb.module.photo.contract.TakePhotoMainNewActivityContract;
import com.renrilio.fb.module.photo.entity.TakePhotoActivityUploadFilesBean;
import com.renrilio.fb.module.photo.model.TabDirFragmentModel;
import com.renrilio.lib.config.AppVariable;
import com.renrilio.lib.data.http.bean.AddFileReqV2Bean;
import com.renrilio.lib.data.http.bean.AddFileResV2Bean;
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
 * Presenter for the newer take-photo view; it holds only the model and the view, and each upload's
 * data lives in the bean passed to uploadFiles.
 */
public class TakePhotoMainNewActivityPresenter extends AppBasePresenter implements TakePhotoMainNewActivityContract.Presenter {

    /**
     * Model used for listing, folder creation, the QiNiu token and the first-version add-files
     * call; the V2 add call goes through AppModel.getInstance() instead.
     */
    private final TabDirFragmentModel mModel;
    /**
     * View that receives dialog, success and failure calls and supplies the folder-creation and
     * per-file add requests.
     */
    private TakePhotoMainNewActivityContract.View mView;

    /**
     * The view must be set here because every asynchronous callback below reports through it.
     */
    public TakePhotoMainNewActivityPresenter(Activity mActivity, Context mContext, TakePhotoMainNewActivityContract.View view) {
        super(mActivity, mContext);
        this.mView = view;
        mModel = new TabDirFragmentModel();
    }

    @Override
    public void uploadFiles(final TakePhotoActivityUploadFilesBean mUploadFilesBean) {
        // The dialog is shown before any branch, so a failure in any later step still reaches the
        // view through onUploadFilesFail.
        mView.showUploadFilesDialog();
        //查看当前文件夹是否包含证据文件夹，有就使用，没有就新建
        if (mUploadFilesBean.getTargetPFolderType() == AppVariable.FolderType.Case) { // 案件文件夹下
            GetDirsReqBean bean = new GetDirsReqBean();
            // The listing asks for the case folder's children, with the logged-in user's id from
            // the cache passed through Long.valueOf.
            bean.setUserId(Long.valueOf(AppCache.getInstance().getLoginUserId()));
            bean.setpId(mUploadFilesBean.getTargetFolderPID());
            mModel.getDirs(mContext, bean, new AppModel.AppModelCallback.getDirsListener() {
                @Override
                public void onGetDirsSuccess(GetDirsResBean mGetDirsResBean) {
                    // A null or empty child listing skips only the search below.
                        //1、判断是否存在证据文件夹
                        //2、不存在新建证据文档
                        long evidenceId = AppVariable.Dir_Default_Id;
                        if (mGetDirsResBean.getFile() != null) {
                            for (GetDirsResBean.CatalogsBean file : mGetDirsResBean.getFile()) {
                                // The first child whose name equals the fixed literal wins and the
                                // loop stops; two matches give the earlier child's id.
                                if (file.getName().equals("\u8bc1\u636e")) {
                                    evidenceId = file.getId();
                                    break;
                                }
                            }
                        }
                        // Still holding the sentinel means no child matched, so a folder is
                        // created from the view's evidence request.
                        if (evidenceId == AppVariable.Dir_Default_Id) {
                            CreateFolderReqBean mCreateFolderReqBean = mView.constructEvidenceUploadFolderReqBean();
                            mModel.createFolder(mContext, mCreateFolderReqBean, new AppModel.AppModelCallback.createFolderListener() {
                                @Override
                                public void onCreateFolderSuccess(CreateFolderResBean mCreateFolderResBean) {
                                    mUploadFilesBean.setNewFolder(mCreateFolderResBean);
                                    // The target id must be set before upload runs, since upload
                                    // reads getTargetFolderID when building the add requests.
                                    mUploadFilesBean.setTargetFolderID(mCreateFolderResBean.getFile().getId());
                                    mUploadFilesBean.setTargetFolderType(AppVariable.FolderType.Evidence);
                                    mUploadFilesBean.setTargetFolderPName("\u8bc1\u636e");
                                    upload(mUploadFilesBean);
                                }

                                @Override
                                public void onCreateFolderFail(String msg) {
                                    // A creation failure stops the upload before any file is sent.
                                    mView.onUploadFilesFail("\u4e0a\u4f20\u5931\u8d25\uff0c\u521b\u5efa\u6587\u4ef6\u5939\u5931\u8d25");
                                }
                            });
                        } else {
                            // An existing folder is reused, so no folder is created and
                            // setNewFolder is not called.
                            mUploadFilesBean.setTargetFolderID(evidenceId);
                            mUploadFilesBean.setTargetFolderType(AppVariable.FolderType.Evidence);
                            mUploadFilesBean.setTargetFolderPName("\u8bc1\u636e");
                            upload(mUploadFilesBean);
                        }
                }

                @Override
                public void onGetDirsFail(String msg) {
                    // The listing failure reuses the creation-failure message and stops before any
                    // upload.
                    mView.onUploadFilesFail("\u4e0a\u4f20\u5931\u8d25\uff0c\u521b\u5efa\u6587\u4ef6\u5939\u5931\u8d25");
                }
            });
        } else if (mUploadFilesBean.getTargetPFolderType() == AppVariable.FolderType.Root) {
            // 根目录下
            final CreateFolderReqBean mCreateFolderReqBean = mView.constructNewUploadFolderReqBean();
            // The request is final so the callback can read it, and the new folder's name comes
            // from the request rather than the response.
            mModel.createFolder(mContext, mCreateFolderReqBean, new AppModel.AppModelCallback.createFolderListener() {
                @Override
                public void onCreateFolderSuccess(CreateFolderResBean mCreateFolderResBean) {
                    mUploadFilesBean.setNewFolder(mCreateFolderResBean);
                    mUploadFilesBean.setTargetFolderID(mCreateFolderResBean.getFile().getId());
                    // Root folders are typed Normal, unlike the Evidence type of the Case route.
                    mUploadFilesBean.setTargetFolderType(AppVariable.FolderType.Normal);
                    mUploadFilesBean.setTargetFolderPName(mCreateFolderReqBean.getFolderName());
                    upload(mUploadFilesBean);
                }

                @Override
                public void onCreateFolderFail(String msg) {
                    mView.onUploadFilesFail("\u4e0a\u4f20\u5931\u8d25\uff0c\u521b\u5efa\u6587\u4ef6\u5939\u5931\u8d25");
                }
            });
        } else if(mUploadFilesBean.getTargetPFolderType() == AppVariable.FolderType.V2_Image) {
            // V2_Image uploads into the parent folder itself, like the last branch, but through
            // upload_image_v2; the parent name is left as the bean holds it.
            mUploadFilesBean.setTargetFolderID(mUploadFilesBean.getTargetFolderPID());
            mUploadFilesBean.setTargetFolderType(mUploadFilesBean.getTargetPFolderType());
            upload_image_v2(mUploadFilesBean);
        } else {
            // Other parent types upload straight into the parent, keeping its type as the target
            // type.
            mUploadFilesBean.setTargetFolderID(mUploadFilesBean.getTargetFolderPID());
            mUploadFilesBean.setTargetFolderType(mUploadFilesBean.getTargetPFolderType());
            upload(mUploadFilesBean);
        }
    }


    /**
     * Same token-then-QiNiu sequence as upload, but each file is recorded as a V2 image entry
     * through addFiles instead of the view-built add request.
     */
    private void upload_image_v2(TakePhotoActivityUploadFilesBean mUploadFilesBean) {
        mModel.getQiNiuToken(mContext, new AppModel.AppModelCallback.getUpLoadFileQiNiuListener() {
            @Override
            public void onUpLoadFileQiNiuSuccess(GetQiNiuTokenResBean mGetQiNiuTokenResBean) {
                // Unlike upload, each QiNiu bean also carries the file size, later copied into the
                // V2 entry.
                List<QiNiuUtils.QiNiuUploadFileBean> files = new ArrayList<>();
                for (File file : mUploadFilesBean.getUploadFiles()) {
                    QiNiuUtils.QiNiuUploadFileBean bean = new QiNiuUtils.QiNiuUploadFileBean();
                    bean.setFileName(file.getName());
                    bean.setFilePath(file.getAbsolutePath());
                    // File.length() returns 0 for a file that does not exist, so such an entry is
                    // recorded with size 0.
                    bean.setSize(file.length());
                    files.add(bean);
                }
                //文件上传七牛
                QiNiuUtils.uploadFiles(mGetQiNiuTokenResBean.getToken(), files, AppApplication.getInstance().getAccountId(), new QiNiuUtils.QiNiuUploadFilesListener() {
                    @Override
                    public void onProgress(QiNiuUtils.QiNiuUploadFileBean bean, int progress) {
                        //一个文件上传进度
                    }

                    // An error for a file reports the service message with the fixed prefix;
                    // addFiles runs only from onSuccess.
                    @Override
                    public void onError(QiNiuUtils.QiNiuUploadFileBean bean, int errorCode, String msg) {
                        //一个文件上传错误
                        mView.onUploadFilesFail("\u4e0a\u4f20\u5931\u8d25\uff0c" + msg);
                    }

                    // Builds one V2 entry per completed file, in the order the uploader returns
                    // them, all under the bean's target folder id.
                    @Override
                    public void onSuccess(List<QiNiuUtils.QiNiuUploadFileBean> completedFiles) {
                        //七牛返回上传成功
                        List<AddFileReqV2Bean> list = new ArrayList<>();
                        for (QiNiuUtils.QiNiuUploadFileBean file : completedFiles) {
                            AddFileReqV2Bean bean = new AddFileReqV2Bean();
                            bean.parentId = mUploadFilesBean.getTargetFolderID();
                            bean.name = file.getFileName();
                            // The stored content is the preview URL derived from the file's QiNiu
                            // hash, not the hash itself.
                            bean.content = QiNiuUtils.getImgPreviewUrl(file.getQiNiuHash());
                            bean.level = 1;
                            bean.size = file.getSize();
                            // Every entry is typed IMAGE with level 1, whatever the original file
                            // was.
                            bean.type = "IMAGE";
                            list.add(bean);
                        }
                        // The whole list is sent in one call; an empty completion list still sends
                        // an empty list.
                        addFiles(list);
                    }

                    @Override
                    public void onFileProgress(int _index, int _all) {
                        //文件上传进度
                    }
                });
            }

            @Override
            public void onUpLoadFileQiNiuFail() {
                // Without a token nothing is uploaded and the failure ends the flow.
                mView.onUploadFilesFail("\u4e0a\u4f20\u5931\u8d25\uff0c\u83b7\u53d6token\u5931\u8d25");
            }
        });
    }

    /**
     * Records the V2 entries on the server for the logged-in user through the AppModel singleton.
     */
    private void addFiles(List<AddFileReqV2Bean> list) {
        AppModel.getInstance().addFiles_V2(mContext, AppCache.getInstance().getLoginUserId(), list, new AppModel.AppModelCallback.apiCallback<List<AddFileResV2Bean>>() {
            @Override
            public void onSuccess(List<AddFileResV2Bean> addFileResV2Beans) {
                // The returned records are not used and the bean is not updated; the view is only
                // told that the upload succeeded.
                mView.onUploadFilesSuccess_v2();
            }

            @Override
            public void onFail(String msg) {
                // The server's message goes to the view as is, without the prefix.
                mView.onUploadFilesFail(msg);
            }
        });
    }


    /**
     * First-version path: token, QiNiu upload of each file by name and path, then one add request
     * built by the view and sent through the model.
     */
    private void upload(final TakePhotoActivityUploadFilesBean mUploadFilesBean) {
        mModel.getQiNiuToken(mContext, new AppModel.AppModelCallback.getUpLoadFileQiNiuListener() {
            @Override
            public void onUpLoadFileQiNiuSuccess(GetQiNiuTokenResBean mGetQiNiuTokenResBean) {
                List<QiNiuUtils.QiNiuUploadFileBean> files = new ArrayList<>();
                // Only name and absolute path are set here; size is not, since this path never
                // reads it.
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

                    // An error for a file reports the service message with the fixed prefix and
                    // never reaches the add step.
                    @Override
                    public void onError(QiNiuUtils.QiNiuUploadFileBean bean, int errorCode, String msg) {
                        //一个文件上传错误
                        mView.onUploadFilesFail("\u4e0a\u4f20\u5931\u8d25\uff0c" + msg);
                    }

                    // All completed files go into one AddFilesReqBean, each built by the view from
                    // name, hash and the target folder id.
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
                                // The response is kept on the bean so the view receives the new
                                // file records along with any folder created earlier.
                                mUploadFilesBean.setNewFiles(mAddFilesResBean);
                                mView.onUploadFilesSuccess(mUploadFilesBean);
                            }

                            @Override
                            public void onAddFilesFail(String msg) {
                                // Server failures pass their message through unchanged.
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
                // A token failure ends the flow before any file is sent.
                mView.onUploadFilesFail("\u4e0a\u4f20\u5931\u8d25\uff0c\u83b7\u53d6token\u5931\u8d25");
            }
        });
    }
}
