/*
 * A photo-taking screen that uploads the captured photos into a target folder and then reports the
 * result to other screens. onParseIntent fills the folder, case and refresh-tag fields from
 * whichever start variant launched it. The construct* builders read those fields when the
 * presenter asks for request beans. The presenter calls back to show or dismiss the dialog and to
 * report success or failure. Back and Next set mNextPage before starting an upload, so
 * onUploadFilesSuccess knows whether to open the edit preview.
 */
package com.renrilio.fb.module.photo.ui.takephoto;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.afollestad.materialdialogs.MaterialDialog;
import com.renrilio.fb.common.base.ui.AppTakePhotoStyleOneBaseActivity;
import com.renrilio.fb.common.uitls.jsbridge.AndroidToJs;
import com.renrilio.fb.data.cache.AppCache;
import com.renrilio.fb.module.photo.contract.TakePhotoActivityContract;
import com.renrilio.fb.module.photo.entity.PhotoEditPreviewActivityEnterBean;
import com.renrilio.fb.module.photo.entity.TakePhotoActivityEnterBean;
import com.renrilio.fb.module.photo.entity.TakePhotoActivityUploadFilesBean;
import com.renrilio.fb.module.photo.presenter.TakePhotoActivityPresenter;
import com.renrilio.fb.module.photo.ui.edit.PhotoEditPreviewActivity;
import com.renrilio.fb.utils.DateUtil;
import com.renrilio.lib.config.AppVariable;
import com.renrilio.lib.data.http.bean.AddFilesReqBean;
import com.renrilio.lib.data.http.bean.AddFilesResBean;
import com.renrilio.lib.data.http.bean.CreateFolderReqBean;
import com.renrilio.lib.data.http.bean.FilePreviewEditBean;
import com.renrilio.lib.event.UploadPhotoEvent;
import com.renrilio.lib.utils.EventBusUtils;
import com.renrilio.lib.utils.QiNiuUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class TakePhotoActivity extends AppTakePhotoStyleOneBaseActivity implements TakePhotoActivityContract.View {

    private static final String INTENT_KEY_UPLOAD_PHOTOS_REFRESH_TAG = "intent_key_upload_photos_refresh_tag";

    public static final String EXTRA_ENTER_IN_BEAN = "extra_enter_in_bean";
    public static final String EXTRA_IS_CASE = "extra_is_case";
    private static final String Intent_Key_CaseId = "Intent_Key_CaseId";
    private static final String Intent_Key_PId = "Intent_Key_PId";

    /**
     * The refresh tag is fixed at 1 here, so a successful upload is reported only through
     * AndroidToJs.refreshEvidence.
     */
    public static void start(Activity activity, long enterActivityInFolderId, long caseId) {
        Intent intent = new Intent(activity, TakePhotoActivity.class);
        intent.putExtra(Intent_Key_CaseId, caseId);
        intent.putExtra(Intent_Key_PId, enterActivityInFolderId);
        intent.putExtra(INTENT_KEY_UPLOAD_PHOTOS_REFRESH_TAG, 1);
        activity.startActivity(intent);
    }

    /**
     * The caller's uploadDoneRefreshTag picks the branch taken in the switch in
     * onUploadFilesSuccess.
     */
    public static void start(Activity activity, long enterActivityInFolderId,
                             boolean isCase, int uploadDoneRefreshTag) {
        Intent intent = new Intent(activity, TakePhotoActivity.class);
        intent.putExtra(Intent_Key_PId, enterActivityInFolderId);
        intent.putExtra(Intent_Key_CaseId, isCase);
        intent.putExtra(INTENT_KEY_UPLOAD_PHOTOS_REFRESH_TAG, uploadDoneRefreshTag);
        intent.putExtra(EXTRA_IS_CASE, isCase);
        activity.startActivity(intent);
    }

    /**
     * Passes everything in one parcelable bean, which onParseIntent unpacks field by field.
     */
    public static void start(Activity activity, TakePhotoActivityEnterBean bean) {
        Intent intent = new Intent(activity, TakePhotoActivity.class);
        intent.putExtra(EXTRA_ENTER_IN_BEAN, bean);
        activity.startActivity(intent);
    }

    /**
     * -1 marks "no case": the folder and file builders only set a case id when this differs from
     * -1.
     */
    private long mCaseId = -1;
    private long mFolderId = AppVariable.Dir_Default_Id;
    private AppVariable.FolderType mFolderType;

    private boolean mIsCaseFolder = false;
    private int mUploadDoneRefreshTag = -1;

    private TakePhotoActivityPresenter mPresenter;

    private MaterialDialog mUploadFilesDialog;

    @Override
    protected void initObj(Bundle savedInstanceState) {
        super.initObj(savedInstanceState);

        if (mPresenter == null)
            mPresenter = new TakePhotoActivityPresenter(mActivity, mContext, this);
    }

    @Override
    protected void destroyObj() {
        super.destroyObj();

        if (mPresenter != null)
            mPresenter = null;
    }

    @Override
    protected void UpdateUIResumeState() {
    }

    @Override
    protected void setOnNewIntentAction() {
    }

    @Override
    protected void onParseIntent() {
        // The bean is read first, and any loose extras read after it override the bean's values.
        // For example, the first start variant leaves mIsCaseFolder false and mFolderType null
        // while setting the case id, the folder id and tag 1.
        if (getIntent() != null && getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey(EXTRA_ENTER_IN_BEAN)) {
                TakePhotoActivityEnterBean bean;
                bean = getIntent().getParcelableExtra(EXTRA_ENTER_IN_BEAN);
                if (bean != null) {
                    mCaseId = bean.getCaseId();
                    // This is true only for a non-null Case type, so a missing type counts as not
                    // a case folder.
                    mIsCaseFolder = (bean.getEnterInFolderType() != null && bean.getEnterInFolderType() == AppVariable.FolderType.Case);
                    mFolderId = bean.getEnterInFolderId();
                    mUploadDoneRefreshTag = bean.getRefreshTag();
                    // The type is replaced only when non-null, so mFolderType stays null when the
                    // bean has no type.
                    if (bean.getEnterInFolderType() != null)
                        mFolderType = bean.getEnterInFolderType();
                }
            }
            if (getIntent().getExtras().containsKey(Intent_Key_CaseId)) {
                mCaseId = getIntent().getLongExtra(Intent_Key_CaseId, -1);
            }
            if (getIntent().getExtras().containsKey(EXTRA_IS_CASE)) {
                mIsCaseFolder = getIntent().getBooleanExtra(EXTRA_IS_CASE, false);
            }
            if (getIntent().getExtras().containsKey(Intent_Key_PId)) {
                mFolderId = getIntent().getLongExtra(Intent_Key_PId, AppVariable.Dir_Default_Id);
            }
            if (getIntent().getExtras().containsKey(INTENT_KEY_UPLOAD_PHOTOS_REFRESH_TAG)) {
                mUploadDoneRefreshTag = getIntent().getIntExtra(INTENT_KEY_UPLOAD_PHOTOS_REFRESH_TAG, -1);
            }
        }
    }

    @Override
    public void onClickedBack() {
        // With photos and no pending action, the photos are uploaded before leaving. mNextPage
        // becomes Back first, so a later press while it is no longer None calls finish() directly.
        if (mNextPage == NextPage.None && mPhotos.size() > 0) {
            mNextPage = NextPage.Back;
            mPresenter.uploadFiles(constructUploadFilesReqBean());
        } else {
            finish();
        }
    }

    @Override
    public void onClickedModelChange() {

    }

    @Override
    public void onClickedNext() {
        // With no photos, Next does nothing and mNextPage is left unchanged.
        if (mPhotos.size() > 0) {
            mNextPage = NextPage.Edit;
            mPresenter.uploadFiles(constructUploadFilesReqBean());
        }
    }

    @Override
    public TakePhotoActivityUploadFilesBean constructUploadFilesReqBean() {
        TakePhotoActivityUploadFilesBean reqBean = new TakePhotoActivityUploadFilesBean();
        reqBean.setTargetFolderPID(mFolderId);
        reqBean.setTargetPFolderType(mFolderType);
        List<File> uploadFiles = new ArrayList<>();
        for (String s : mPhotos) {
            uploadFiles.add(new File(s));
        }
        reqBean.setUploadFiles(uploadFiles);
        return reqBean;
    }

    @Override
    public CreateFolderReqBean constructNewUploadFolderReqBean() {
        // The folder name is the current time formatted as a 14-digit string down to the second.
        String now = DateUtil.getStringByFormat(System.currentTimeMillis(), "yyyyMMddHHmmss");
        CreateFolderReqBean reqBean = new CreateFolderReqBean();
        reqBean.setUserId(Long.valueOf(AppCache.getInstance().getLoginUserId()));
        reqBean.setpId(mFolderId);
        // The case id is sent only when one was passed in; otherwise the field is left unset.
        if (mCaseId != -1)
            reqBean.setCaseId(mCaseId);
        reqBean.setIsDir(1);
        reqBean.setFolderName(now);
        return reqBean;
    }

    @Override
    public CreateFolderReqBean constructEvidenceUploadFolderReqBean() {
        // Unlike the timestamped folder, this one has a fixed name, sets type 2 and never carries
        // a case id.
        CreateFolderReqBean reqBean = new CreateFolderReqBean();
        reqBean.setUserId(Long.valueOf(AppCache.getInstance().getLoginUserId()));
        reqBean.setpId(mFolderId);
        reqBean.setIsDir(1);
        reqBean.setFolderName("证据");
        reqBean.setType(2);
        return reqBean;
    }

    @Override
    public AddFilesReqBean.AddFileReqBean constructAddFilesReqBean(String fileName, String qiNiuFileKey, long targetPFolderId) {
        AddFilesReqBean.AddFileReqBean addFileReqBean = new AddFilesReqBean.AddFileReqBean();
        addFileReqBean.setUserId(Long.valueOf(AppCache.getInstance().getLoginUserId()));
        addFileReqBean.setpId(targetPFolderId);
        if (mCaseId != -1)
            addFileReqBean.setCaseId(mCaseId);
        addFileReqBean.setType(3);
        addFileReqBean.setFileName(fileName);
        addFileReqBean.setFilePath(qiNiuFileKey);
        return addFileReqBean;
    }

    @Override
    public void showUploadFilesDialog() {
        // The dialog is built once, cannot be dismissed by touching outside it, and shows
        // indeterminate progress. Later calls just re-show the same instance.
        if (mUploadFilesDialog == null) {
            mUploadFilesDialog = new MaterialDialog.Builder(TakePhotoActivity.this)
                    .content("上传中...")
                    .canceledOnTouchOutside(false)
                    .progress(true, 0)
                    .progressIndeterminateStyle(false)
                    .show();
        } else {
            mUploadFilesDialog.show();
        }
    }

    @Override
    public void dismissUploadFilesDialog() {
        if (mUploadFilesDialog != null)
            mUploadFilesDialog.dismiss();
    }

    @Override
    public void onUploadFilesSuccess(TakePhotoActivityUploadFilesBean filesBean) {
        dismissUploadFilesDialog();

        // Tag 1 passes the whole bean to the JS bridge, and tags 2 and 3 post an UploadPhotoEvent.
        // Any other value, including the default -1, notifies nobody.
        switch (mUploadDoneRefreshTag) {
            case 1: {
                AndroidToJs.refreshEvidence(filesBean);
            }
            break;
            case 2:
            case 3: {
                // The event is posted only when the upload produced a new folder or new files.
                if (filesBean.getNewFolder() != null || filesBean.getNewFiles() != null) {
                    UploadPhotoEvent photoEvent = new UploadPhotoEvent();
                    // When the parent is a Case or Root folder, the new folder is reported; under
                    // any other parent type, the new files are reported.
                    if (filesBean.getTargetPFolderType() == AppVariable.FolderType.Case ||
                            filesBean.getTargetPFolderType() == AppVariable.FolderType.Root) {
                        if (filesBean.getNewFolder() != null)
                            photoEvent.setNewFolder(filesBean.getNewFolder().getFile());
                    } else {
                        if (filesBean.getNewFiles() != null)
                            photoEvent.setNewFiles(filesBean.getNewFiles().getFile());
                    }
                    photoEvent.setRefreshTag(mUploadDoneRefreshTag);
                    EventBusUtils.post(photoEvent);
                }
            }
            break;
        }

        // For Next, the edit preview is started before goBack runs; for Back, only goBack runs.
        if (mNextPage == NextPage.Edit) {
            toEditPage(filesBean);
        }
        goBack();
    }

    @Override
    public void onUploadFilesFail(String errorMsg) {
        // mNextPage keeps the value it had before the upload, so after a failed Back upload the
        // next back press goes straight to finish().
        dismissUploadFilesDialog();
        showErrorSnackBar(errorMsg, -1);
    }

    @Override
    public void toEditPage(TakePhotoActivityUploadFilesBean filesBean) {
        List<FilePreviewEditBean> list = new ArrayList<>();
        // When the upload yielded no files, the list stays empty and the preview still opens.
        if (filesBean != null
                && filesBean.getNewFiles() != null
                && filesBean.getNewFiles().getFile() != null
                && filesBean.getNewFiles().getFile().size() > 0) {
            for (AddFilesResBean.FileBean dataFile : filesBean.getNewFiles().getFile()) {

                // Each uploaded file becomes a remote preview entry: a QiNiu preview URL built
                // from its storage key, its name, and its numeric id as a string.
                FilePreviewEditBean previewFile = new FilePreviewEditBean();
                previewFile.setPreviewFileUrl(QiNiuUtils.getImgPreviewUrl(dataFile.getFilePath()));
                previewFile.setPreviewFileName(dataFile.getFileName());
                previewFile.setPreviewFileId(String.valueOf(dataFile.getId()));
                previewFile.setLocal(false);
                list.add(previewFile);
            }
        }

        PhotoEditPreviewActivityEnterBean enterBean = new PhotoEditPreviewActivityEnterBean();
        enterBean.setEditPhotoPFolderId(filesBean.getTargetFolderID());
        enterBean.setEditPhotoPPFolderID(filesBean.getTargetFolderPID());
        enterBean.setEditPhotoPFolderType(filesBean.getTargetFolderType());
        // The cast holds because list was created as an ArrayList above.
        enterBean.setEditPhotos((ArrayList<FilePreviewEditBean>) list);
        enterBean.setEditPhotoPPFolderID(filesBean.getTargetFolderPID());
        enterBean.setEditPhotoPPFolderName(filesBean.getTargetFolderPName());
        enterBean.setEditPhotoPPFolderType(filesBean.getTargetPFolderType());

        PhotoEditPreviewActivity.start(mContext, enterBean, true);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }
}
