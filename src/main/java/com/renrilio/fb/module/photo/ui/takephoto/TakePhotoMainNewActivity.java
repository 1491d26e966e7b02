/*
 * Runs a photo-capture screen whose hint text, visible views and "next" action depend on which
 * page launched it. The static start overloads pack extras into an Intent, and onParseIntent
 * copies them into the case id, folder id, case-folder flag, refresh tag and inherited enter bean.
 * onClickedNext reads the inherited comeFromPage and mPhotos to decide the outcome: return the
 * photos as a result, broadcast them, run OCR, or upload them through the presenter. During an
 * upload the presenter calls back the construct methods for request beans, then
 * onUploadFilesSuccess, onUploadFilesFail or toEditPage. The presenter is created in initObj, and
 * uploads need it.
 */
package com.renrilio.fb.module.photo.ui.takephoto;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.afollestad.materialdialogs.MaterialDialog;
import com.brirofen.utils.ui.ScreenUtil;
import com.renrilio.fb.common.base.ui.photo.TakePhotosBaseNewActivity;
import com.renrilio.fb.common.uitls.jsbridge.AndroidToJs;
import com.renrilio.fb.data.cache.AppCache;
import com.renrilio.fb.module.photo.contract.TakePhotoMainNewActivityContract;
import com.renrilio.fb.module.photo.entity.PhotoEditPreviewActivityEnterBean;
import com.renrilio.fb.module.photo.entity.TakePhotoActivityEnterBean;
import com.renrilio.fb.module.photo.entity.TakePhotoActivityUploadFilesBean;
import com.renrilio.fb.module.photo.presenter.TakePhotoMainNewActivityPresenter;
import com.renrilio.fb.module.photo.ui.edit.PhotoEditPreviewActivity;
import com.renrilio.fb.utils.DateUtil;
import com.renrilio.fb.utils.ToastUtil;
import com.renrilio.lib.config.AppVariable;
import com.renrilio.lib.data.http.bean.AddFilesReqBean;
import com.renrilio.lib.data.http.bean.AddFilesResBean;
import com.renrilio.lib.data.http.bean.CreateFolderReqBean;
import com.renrilio.lib.data.http.bean.FilePreviewEditBean;
import com.renrilio.lib.event.UploadPhotoEvent;
import com.renrilio.lib.utils.EventBusUtils;
import com.renrilio.lib.utils.QiNiuUtils;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 拍照主界面
 */
public class TakePhotoMainNewActivity
        extends TakePhotosBaseNewActivity
        implements TakePhotoMainNewActivityContract.View {
    /**
     * Serves as the request code in the comeFromPage start overloads and as the result code set in
     * onClickedNext.
     */
    public static final int RESULT_CODE_TAKE_PHOTO = 0x01;


    /**
     * Holds the same text as one of the comeFromPage values matched in onParseIntent and
     * onClickedNext.
     */
    public static final String ENTER_TYPE_ANALYSE = "comeFromAnalyseActivity";


    /********************* 启动参数 *******************/
    public static final String EXTRA_ENTER_IN_BEAN = "extra_enter_in_bean";
    public static final String EXTRA_DATA_PHOTOS = "extra_data_photos";
    public static final String EXTRA_IS_CASE = "extra_is_case";

    /**
     * Selects the branch in onUploadFilesSuccess: 1 calls the JS bridge, 2 or 3 post an event, and
     * any other value only closes the page.
     */
    private static final String INTENT_KEY_UPLOAD_PHOTOS_REFRESH_TAG = "intent_key_upload_photos_refresh_tag";


    /********************* Presenter *******************/
    private TakePhotoMainNewActivityPresenter mPresenter;

    //进入的文件夹类型
    private AppVariable.FolderType mFolderType;

    //上传文件弹框
    private MaterialDialog mUploadFilesDialog;


    /******************** 上传信息 ****************/
    //案件ID
    private long mCaseId = -1;

    //是否为案件文件夹
    private boolean mIsCaseFolder = false;

    //上传完成后的刷新标识
    private int mUploadDoneRefreshTag = -1;

    /**
     * These keys are private, so only the start overloads below write them and only onParseIntent
     * reads them.
     */
    private static final String Intent_Key_CaseId = "Intent_Key_CaseId";
    private static final String Intent_Key_PId = "Intent_Key_PId";

    /**
     * Fixes the refresh tag at 0x01. For example, start(activity, 10, 5) gives mFolderId 10 and
     * mCaseId 5, and a successful upload then goes to AndroidToJs.refreshEvidence.
     */
    public static void start(Activity activity, long pId, long caseId) {
        Intent intent = new Intent(activity, TakePhotoMainNewActivity.class);
        intent.putExtra(Intent_Key_CaseId, caseId);
        intent.putExtra(Intent_Key_PId, pId);
        intent.putExtra(INTENT_KEY_UPLOAD_PHOTOS_REFRESH_TAG, 0x01);
        activity.startActivityForResult(intent, 0);
    }

    /**
     * Writes isCase twice: under the case-id key and under EXTRA_IS_CASE. onParseIntent reads
     * EXTRA_IS_CASE as the case-folder flag.
     */
    public static void start(Activity activity, long pId, boolean isCase, int refreshTag) {
        Intent intent = new Intent(activity, TakePhotoMainNewActivity.class);
        intent.putExtra(Intent_Key_PId, pId);
        intent.putExtra(Intent_Key_CaseId, isCase);
        intent.putExtra(INTENT_KEY_UPLOAD_PHOTOS_REFRESH_TAG, refreshTag);
        intent.putExtra(EXTRA_IS_CASE, isCase);
        activity.startActivityForResult(intent, 0);
    }

    /**
     * 提供一种启动方式的重载
     */
    public static void start(Activity activity, TakePhotoActivityEnterBean enterBean) {
        // Sends only the enter bean, so case, folder and refresh tag all come from the bean's
        // getters in onParseIntent. No comeFromPage extra is set.
        Intent intent = new Intent(activity, TakePhotoMainNewActivity.class);
        intent.putExtra(EXTRA_ENTER_IN_BEAN, enterBean);
        activity.startActivityForResult(intent, 0);
    }


    /**
     * The caller gets the result through its own onActivityResult with request code
     * RESULT_CODE_TAKE_PHOTO. comeFromPage chooses the UI and the "next" action.
     */
    public static void start(Activity activity, TakePhotoActivityEnterBean enterBean, String comeFromPage) {
        Intent intent = new Intent(activity, TakePhotoMainNewActivity.class);
        intent.putExtra(EXTRA_ENTER_IN_BEAN, enterBean);
        intent.putExtra("comeFromPage", comeFromPage);
        activity.startActivityForResult(intent, RESULT_CODE_TAKE_PHOTO);
    }

    /**
     * fragment启动拍照页面
     */
    public static void start(Activity activity, Fragment fragment, TakePhotoActivityEnterBean enterBean, String comeFromPage) {
        // Launches through the fragment, so the result goes to the fragment's onActivityResult
        // rather than the activity's.
        Intent intent = new Intent(activity, TakePhotoMainNewActivity.class);
        intent.putExtra(EXTRA_ENTER_IN_BEAN, enterBean);
        intent.putExtra("comeFromPage", comeFromPage);
        fragment.startActivityForResult(intent, RESULT_CODE_TAKE_PHOTO);
    }


    @Override
    protected void initObj(Bundle savedInstanceState) {
        // Calls super first so base-class setup runs before the presenter is built. The null check
        // keeps an existing presenter if initObj runs again.
        super.initObj(savedInstanceState);
        if (mPresenter == null) {
            mPresenter = new TakePhotoMainNewActivityPresenter(mActivity, mContext, this);
        }
    }

    @Override
    protected void destroyObj() {
        super.destroyObj();
        // After this the upload branch of onClickedNext has no presenter to call.
        if (mPresenter != null)
            mPresenter = null;
    }

    @Override
    protected void setOnNewIntentAction() {

    }

    @Override
    protected void UpdateUIResumeState() {

    }
    /**
     * 设定界面请求来源，配置页面UI
     */
    @Override
    protected void onParseIntent() {
        // Either guard returning early leaves every field at its default: case id -1, not a case
        // folder, refresh tag -1.
        if (getIntent() == null) {
            return;
        }

        if (getIntent().getExtras() == null) {
            return;
        }

        /** 根据请求的页面来源，设置当前页面UI */
        if (getIntent().getExtras().containsKey("comeFromPage")) {
            // Unknown values match no case and keep the default layout, but comeFromPage is still
            // stored and used later by onClickedNext.
            comeFromPage = getIntent().getStringExtra("comeFromPage");
            switch (comeFromPage) {
                case "LawyerIdentificationNewActivity":
                    /** 来自律师身份认证 */
                    textShowTipImages.setVisibility(View.VISIBLE);
                    // Every known source shows "完成" on the next button. Most of them also hide the
                    // action bar, the photo strip, or both.
                    textShowTipImages.setText("请拍摄律师证、法律工作者证");
                    horScrollViewPhotos.setVisibility(View.GONE);
                    next_tv.setText("完成");
                    break;
                case "comeFromCreateCaseActivity":
                    /** 来自创建Case界面，需要提取起诉原告和起诉被告信息*/
                    textShowTipImages.setVisibility(View.VISIBLE);
                    textShowTipImages.setText("请拍摄起诉书");
                    horScrollViewPhotos.setVisibility(View.GONE);
                    layoutAllActions.setVisibility(View.GONE);
                    next_tv.setText("完成");
                    break;
                case "comeFromAnalyseActivity":
                case "AnalyseHomeFragment":
                    /** 来自分析界面或AnalyseHomeFragment*/
                    textShowTipImages.setVisibility(View.VISIBLE);
                    textShowTipImages.setText("请拍摄需要分析的文字");
                    horScrollViewPhotos.setVisibility(View.GONE);
                    layoutAllActions.setVisibility(View.GONE);
                    next_tv.setText("完成");
                    break;
                case "comeFromTODOEditActivity":
                    //来自创建TODO的文档上传
                    textShowTipImages.setVisibility(View.GONE);

                    layoutAllActions.setVisibility(View.GONE);
                    horScrollViewPhotos.setVisibility(View.VISIBLE);
                    next_tv.setText("完成");
                    break;
                case "MessageFragment_TakePhotoAction":
                    /** 来自聊天界面的，直接回去 */
                    textShowTipImages.setVisibility(View.VISIBLE);
                    textShowTipImages.setText("请拍摄");
                    layoutAllActions.setVisibility(View.GONE);
                    horScrollViewPhotos.setVisibility(View.VISIBLE);

                    next_tv.setText("完成");
                    break;
                case "MessageFragment_SelectImageAction":
                    /** 来自聊天界面的，组图发送,默认直接进相册 */
                    textShowTipImages.setVisibility(View.VISIBLE);
                    textShowTipImages.setText("请拍摄");
                    layoutAllActions.setVisibility(View.GONE);
                    horScrollViewPhotos.setVisibility(View.VISIBLE);

                    next_tv.setText("完成");
                    //默认启动相册
                    Matisse.from(mActivity)
                            .choose(MimeType.ofImage())
                            .countable(true)
                            .maxSelectable(maxPhotoSelect)
                            .gridExpectedSize(ScreenUtil.dip2px(120.0F))
                            .restrictOrientation(-1)
                            .thumbnailScale(0.85F)
                            .imageEngine(new GlideEngine())
                            .forResult(23);
                    break;
                case "MessageFragment_SelectImageAction_WinXin":

                    /** 来自聊天界面的，组图发送,默认直接进相册 */
                    textShowTipImages.setVisibility(View.VISIBLE);
                    textShowTipImages.setText("请拍摄");
                    layoutAllActions.setVisibility(View.GONE);
                    horScrollViewPhotos.setVisibility(View.VISIBLE);

                    next_tv.setText("完成");
                    //默认启动相册
                    Matisse.from(mActivity)
                            .choose(MimeType.ofImage())
                            .countable(true)
                            .maxSelectable(maxPhotoSelect)
                            .gridExpectedSize(ScreenUtil.dip2px(120.0F))
                            .restrictOrientation(-1)
                            .thumbnailScale(0.85F)
                            .imageEngine(new GlideEngine())
                            .forResult(23);
                    break;

            }
        }

        // The enter bean is read before the loose extras, so any of the keys below that are
        // present override the values taken from the bean.
        if (getIntent().getExtras().containsKey(EXTRA_ENTER_IN_BEAN)) {
            TakePhotoActivityEnterBean enterBean =
                    getIntent().getParcelableExtra(EXTRA_ENTER_IN_BEAN);

            // Reads the same parcelable a second time into the inherited field, so both references
            // come from the same extra.
            mEnterBeanFather = getIntent().getParcelableExtra(EXTRA_ENTER_IN_BEAN);
            if (enterBean != null) {
                mCaseId = enterBean.getCaseId();
                // True only when the bean gives a non-null folder type equal to Case. A null type
                // leaves mFolderType unchanged.
                mIsCaseFolder =
                        enterBean.getEnterInFolderType() != null && enterBean.getEnterInFolderType() == AppVariable.FolderType.Case;

                mFolderId = enterBean.getEnterInFolderId();
                mUploadDoneRefreshTag = enterBean.getRefreshTag();

                if (enterBean.getEnterInFolderType() != null) {
                    mFolderType = enterBean.getEnterInFolderType();
                }

            }
        }

        if (getIntent().getExtras().containsKey(Intent_Key_CaseId)) {
            // A key missing from the Intent leaves the value set from the bean; -1 is used only
            // when the key exists but cannot be read as a long.
            mCaseId = getIntent().getLongExtra(Intent_Key_CaseId, -1);
        }

        if (getIntent().getExtras().containsKey(EXTRA_IS_CASE)) {
            mIsCaseFolder = getIntent().getBooleanExtra(EXTRA_IS_CASE, false);
        }

        if (getIntent().getExtras().containsKey(Intent_Key_PId)) {
            // Falls back to the app's default directory id when the stored value cannot be read as
            // a long.
            mFolderId = getIntent().getLongExtra(Intent_Key_PId, AppVariable.Dir_Default_Id);
        }

        if (getIntent().getExtras().containsKey(INTENT_KEY_UPLOAD_PHOTOS_REFRESH_TAG)) {
            mUploadDoneRefreshTag =
                    getIntent().getIntExtra(INTENT_KEY_UPLOAD_PHOTOS_REFRESH_TAG, -1);
        }


    }

    @Override
    public void changePreviewPageSelectedIndex() {

    }

    @Override
    public void changePreviewPageSelectedView() {

    }

    @Override
    public void changePageTitle(String pageTitle) {

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void onClickedModelChange() {

    }

    @Override
    public void onSelectedPhotoChanged(int index) {

    }

    @Override
    public void rotatePhoto() {

    }

    @Override
    public void deletePhoto() {

    }

    /***************************** OCR 接口回调 *******************************/
    @Override
    public void onOCRRecognizeSuccess() {
    }

    @Override
    public void onOCRRecognizeError() {

    }

    /** 后台自动OCR识别成功，返回 */
    @Override
    public void onAutoIntelligenceRecognizeSuccess() {

    }

    /** 后台自动OCR识别失败 */
    @Override
    public void onAutoIntelligenceRecognizeFail() {

    }


    /***************************** 上传文件流程 *******************************/
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A child screen that finishes with 1002 makes this page finish too, reporting 1003 to its
        // own caller, so the result passes up through both screens.
        if (resultCode == 1002) {
            setResult(1003);
            finish();
        }
    }

    /**
     * 文件要上传的信息
     */
    @Override
    public TakePhotoActivityUploadFilesBean constructUploadFilesReqBean() {
        // Every photo path becomes a File under the current folder id, with the parent type always
        // V2_Image. An empty mPhotos gives an empty list, which onClickedNext guards against.
        TakePhotoActivityUploadFilesBean uploadFilesBean = new TakePhotoActivityUploadFilesBean();
        uploadFilesBean.setTargetFolderPID(mFolderId);
        uploadFilesBean.setTargetPFolderType(AppVariable.FolderType.V2_Image);
        List<File> uploadFiles = new ArrayList<>();
        for (String path : mPhotos) {
            uploadFiles.add(new File(path));
        }
        uploadFilesBean.setUploadFiles(uploadFiles);
        return uploadFilesBean;
    }

    /**
     * 构造上传文件的文件夹上传数据
     */
    @Override
    public CreateFolderReqBean constructNewUploadFolderReqBean() {
        //以当前时间作为文件夹名
        String newFolderName = DateUtil.getStringByFormat(System.currentTimeMillis(),
                "yyyyMMddHHmmss");
        // The folder is named from the current time in yyyyMMddHHmmss form (14 digits), so two
        // folders made within the same second get the same name.
        CreateFolderReqBean createFolderReqBean = new CreateFolderReqBean();
        createFolderReqBean.setUserId(Long.valueOf(AppCache.getInstance().getLoginUserId()));
        createFolderReqBean.setpId(mFolderId);
        // -1 means no case, and the case id is left off the request.
        if (mCaseId != -1) {
            createFolderReqBean.setCaseId(mCaseId);
        }
        createFolderReqBean.setIsDir(1);
        createFolderReqBean.setFolderName(newFolderName);
        return createFolderReqBean;
    }

    /**
     * 作为 证据组件 构造上传文件的文件夹上传数据
     */
    @Override
    public CreateFolderReqBean constructEvidenceUploadFolderReqBean() {
        // 建一层文件夹"证据"
        CreateFolderReqBean evidenceFodler = new CreateFolderReqBean();
        // Makes a fixed-name subfolder with type 2 under the current folder. Unlike the timestamp
        // folder it never carries a case id.
        evidenceFodler.setUserId(Long.valueOf(AppCache.getInstance().getLoginUserId()));
        evidenceFodler.setpId(mFolderId);
        evidenceFodler.setIsDir(1);
        evidenceFodler.setFolderName("证据");
        evidenceFodler.setType(2);

        return evidenceFodler;
    }


    @Override
    public AddFilesReqBean.AddFileReqBean constructAddFilesReqBean(String fileName, String serverPath
            , long finalPId) {
        // The parent id comes from the caller, not mFolderId, so files can go into a folder
        // created during the same upload. The type is always 3, and the case id is added only when
        // it is not -1.
        AddFilesReqBean.AddFileReqBean addFileReqBean = new AddFilesReqBean.AddFileReqBean();
        addFileReqBean.setUserId(Long.valueOf(AppCache.getInstance().getLoginUserId()));
        addFileReqBean.setpId(finalPId);
        if (mCaseId != -1) {
            addFileReqBean.setCaseId(mCaseId);
        }
        addFileReqBean.setType(3);
        addFileReqBean.setFileName(fileName);
        addFileReqBean.setFilePath(serverPath);
        return addFileReqBean;
    }

    @Override
    public void showUploadFilesDialog() {

        // The dialog is built once and reused; later calls only show it again.
        if (mUploadFilesDialog == null) {
            mUploadFilesDialog = new MaterialDialog.Builder(TakePhotoMainNewActivity.this)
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
        // Safe to call before showUploadFilesDialog, because the null check skips the dismiss.
        if (mUploadFilesDialog != null) {
            mUploadFilesDialog.dismiss();
        }
    }

    /**
     * 上传文件完成，返回
     */
    @Override
    public void onUploadFilesSuccess_v2() {
        dismissUploadFilesDialog();
        // Unlike onUploadFilesSuccess, this path posts no event and calls no JS bridge; it shows a
        // fixed notice and closes.
        showLongToast("已上传到律呗网盘-临时文件夹下。");
        goBack();
    }

    @Override
    public void onUploadFilesSuccess(TakePhotoActivityUploadFilesBean uploadFilesBean) {
        dismissUploadFilesDialog();
        // With the default tag -1 no callback runs, and the page only goes back.
        switch (mUploadDoneRefreshTag) {
            case 0x01:
                //回调到jsbridge
                AndroidToJs.refreshEvidence(uploadFilesBean);
                break;
            case 2:
            case 3:
                //回调到外层界面
                if (uploadFilesBean.getNewFolder() != null || uploadFilesBean.getNewFiles() != null) {
                    UploadPhotoEvent uploadPhotoEvent = new UploadPhotoEvent();
                    //3.传递
                    if (uploadFilesBean.getTargetPFolderType() == AppVariable.FolderType.Case ||
                            uploadFilesBean.getTargetPFolderType() == AppVariable.FolderType.Root) {
                        if (uploadFilesBean.getNewFolder() != null) {
                            uploadPhotoEvent.setNewFolder(uploadFilesBean.getNewFolder().getFile());
                        }
                    } else {
                        if (uploadFilesBean.getNewFiles() != null) {
                            uploadPhotoEvent.setNewFiles(uploadFilesBean.getNewFiles().getFile());
                        }
                    }
                    //4.标识符
                    uploadPhotoEvent.setRefreshTag(mUploadDoneRefreshTag);
                    EventBusUtils.post(uploadPhotoEvent);
                }
                break;
            default:
                break;
        }
        // Runs for every refresh tag, so the page always closes after a successful upload.
        goBack();
    }

    @Override
    public void onUploadFilesFail(String errorMsg) {
        dismissUploadFilesDialog();
        // The dialog is closed but the page stays open and mPhotos is kept, so the user can retry.
        showErrorSnackBar(errorMsg, -1);
    }

    /**
     * 上传完成后进入编辑页面
     */
    @Override
    public void toEditPage(TakePhotoActivityUploadFilesBean uploadFilesBean) {
        //1.组装上传的图片
        List<FilePreviewEditBean> previewEditBeans = new ArrayList<>();
        // Each guard step avoids a null or empty file list, in which case the edit page opens with
        // no photos.
        if (uploadFilesBean != null && uploadFilesBean.getNewFiles() != null
                && uploadFilesBean.getNewFiles().getFile() != null
                && uploadFilesBean.getNewFiles().getFile().size() > 0) {
            for (AddFilesResBean.FileBean fileBean : uploadFilesBean.getNewFiles().getFile()) {
                FilePreviewEditBean filePreviewEditBean = new FilePreviewEditBean();
                // Marks each entry as remote and builds its preview URL from the server file path
                // returned by the upload, not from the local photo.
                filePreviewEditBean.setPreviewFileUrl(QiNiuUtils.getImgPreviewUrl(fileBean.getFilePath()));
                filePreviewEditBean.setPreviewFileName(fileBean.getFileName());
                filePreviewEditBean.setPreviewFileId(String.valueOf(fileBean.getId()));
                filePreviewEditBean.setLocal(false);
                previewEditBeans.add(filePreviewEditBean);
            }
        }

        /****** 2.设置UI上，图片显示在哪个位置，页面标题 *******/
        PhotoEditPreviewActivityEnterBean enterBean = new PhotoEditPreviewActivityEnterBean();


        // The uploaded-to folder becomes the edit page's parent, and its own parent becomes the
        // grandparent, given by id, name and type.
        enterBean.setEditPhotoPFolderId(uploadFilesBean.getTargetFolderID());
        enterBean.setEditPhotoPPFolderID(uploadFilesBean.getTargetFolderPID());
        enterBean.setEditPhotoPFolderType(uploadFilesBean.getTargetFolderType());
        // The cast holds because previewEditBeans was created as an ArrayList above.
        enterBean.setEditPhotos((ArrayList<FilePreviewEditBean>) previewEditBeans);



        enterBean.setEditPhotoPPFolderID(uploadFilesBean.getTargetFolderPID());
        enterBean.setEditPhotoPPFolderName(uploadFilesBean.getTargetFolderPName());
        enterBean.setEditPhotoPPFolderType(uploadFilesBean.getTargetPFolderType());
        PhotoEditPreviewActivity.start(mContext, enterBean, true);
    }

    /**
     * 删除文件/文件夹请求失败
     */
    @Override
    public void onDeleteDirFail(String errorMsg) {

    }

    /**
     * 删除文件/文件夹请求成功
     */
    @Override
    public void onDeleteDirSuccess() {

    }

    /**
     * 文件修改名称成功
     */
    @Override
    public void onModifyFileNameSuccess(String modifyFilesName) {

    }

    /**
     * 文件修改名称，请求失败
     */
    @Override
    public void onModifyFileNameFail(String errorMsg) {

    }


    /********************************* 点击事件 *********************************/
    @Override
    public void onClickedBack() {
        // Finishes without setting a result, so the caller gets its default result.
        finish();
    }


    /**
     * 点击下一步时的入口
     * 根据页面来源执行不同操作
     */
    @Override
    public void onClickedNext() {
        // The first switch maps comeFromPage to an action code, and the second acts on it. Sources
        // not listed, such as the gallery message actions, keep -1 and reach the upload step at
        // the bottom.
        Intent intent = new Intent();
        int type = -1;
        switch (comeFromPage) {
            case "comeFromAnalyseActivity":
            case "AnalyseHomeFragment":
                type = 3;
                break;
            case "comeFromCreateCaseActivity":
                type = 2;
                break;
            case "LawyerIdentificationNewActivity":
                type = 5;
                break;
            case "comeFromTODOEditActivity":
                type = 1;
                break;
            case "MessageFragment_TakePhotoAction":
                type = 0;
                break;


        }

        switch (type) {
            case 1:
                //将照片返回给上个页面
                intent.putStringArrayListExtra(EXTRA_DATA_PHOTOS, (ArrayList<String>) mPhotos);
                setResult(RESULT_CODE_TAKE_PHOTO, intent);
                finish();
                return;
            case 0:
                //聊天消息界面
                setResult(RESULT_CODE_TAKE_PHOTO, intent);
                intent.putStringArrayListExtra(EXTRA_DATA_PHOTOS, (ArrayList<String>) mPhotos);
                //发送广播到聊天界面
                String action = "come_from_TakePhotoAction";
                intent.setAction(action);
                sendBroadcast(intent);
                finish();
                return;
            case 5:
                // The check uses mPhotos, but OCR runs on mRecognizePhotos, so both must be filled
                // for recognition to have input.
                if (mPhotos.size() > 0) {
                    initAnalysisFuncion();
                    ocrRequest(mRecognizePhotos);
                } else {
                    ToastUtil.showToast(mContext, "请先拍照");
                }
                return;
            case 2:
            case 3:
                // Case, analyse and identification sources do the same thing: OCR after
                // initAnalysisFuncion, or a "take a photo first" toast when there are no photos.
                if (mPhotos.size() > 0) {
                    initAnalysisFuncion();
                    ocrRequest(mRecognizePhotos);
                } else {
                    ToastUtil.showToast(mContext, "请先拍照");
                }
                return;
        }

        //上传图片
        if (mPhotos.size() > 0) {
            mPresenter.uploadFiles(constructUploadFilesReqBean());
        }
    }

    /***************************** 界面展示loading *******************************/
    @Override
    public void showDialog(String title) {
        // The title applies only when the dialog is first built. Later calls show the existing
        // dialog with its first title.
        if (mOCRDRecognizeProgressDialog == null) {
            mOCRDRecognizeProgressDialog = new MaterialDialog.Builder(mActivity)
                    .title(title)
                    .content("请耐心等待...")
                    .progress(true, 0).show();
        } else {
            this.mOCRDRecognizeProgressDialog.show();
        }
    }

    @Override
    public void dismissDialog() {
        // Dismisses only a dialog that exists and is showing, so calling it again or before
        // showDialog does nothing.
        if (mOCRDRecognizeProgressDialog != null && this.mOCRDRecognizeProgressDialog.isShowing()) {
            this.mOCRDRecognizeProgressDialog.dismiss();
        }
    }
}
