/*
 * Lets the user name an OCR export, choose PDF or spreadsheet format and pick a top-level folder,
 * then asks the OCR presenter to export the recognized text pages there. The launch extras carry
 * the default folder id, the format, the photo list, an entry bean and the OCR pages, and the
 * first line of the first page prefills the file name. On entry the directory presenter loads the
 * user's folders; only those with parent id 0 are kept, and the one matching the saved path, or
 * else the first, is preselected. Complete checks permissions, the name and the folder before
 * exporting. On success the activity closes with a result and opens a preview of the returned
 * file.
 */
package com.renrilio.fb.module.photo.ui.takephoto;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brirofen.base.ToolBarOptions;
import com.brirofen.utils.ui.UIHelper;
import com.brirofen.widget.checkbox.smooth.SmoothCheckBox;
import com.renrilio.fb.R;
import com.renrilio.fb.common.base.ui.AppBaseActivity;
import com.renrilio.fb.common.uitls.jsbridge.AndroidToJs;
import com.renrilio.fb.data.cache.AppCache;
import com.renrilio.fb.module.photo.contract.PhotoOCRResultActivityContract;
import com.renrilio.fb.module.photo.contract.TabDirFragmentContract;
import com.renrilio.fb.module.photo.contract.TakePhotoMainNewActivityContract;
import com.renrilio.fb.module.photo.entity.TakePhotoActivityEnterBean;
import com.renrilio.fb.module.photo.entity.TakePhotoActivityUploadFilesBean;
import com.renrilio.fb.module.photo.presenter.PhotoOCRResultActivityPresenter;
import com.renrilio.fb.module.photo.presenter.TabDirFragmentPresenter;
import com.renrilio.fb.module.photo.presenter.TakePhotoMainNewActivityPresenter;
import com.renrilio.fb.module.photo.ui.edit.RenrilioEditPhoto;
import com.renrilio.fb.utils.DateUtil;
import com.renrilio.fb.utils.ToastUtil;
import com.renrilio.imkit.common.ui.widget.ClearableEditTextWithIcon;
import com.renrilio.imkit.common.util.log.LogUtil;
import com.renrilio.imkit.session.activity.filepreview.X5FilePreviewActivity;
import com.renrilio.lib.config.AppVariable;
import com.renrilio.lib.data.RenrilioDirInfo;
import com.renrilio.lib.data.http.bean.AddFilesReqBean;
import com.renrilio.lib.data.http.bean.CreateFolderReqBean;
import com.renrilio.lib.data.http.bean.CreateFolderResBean;
import com.renrilio.lib.data.http.bean.GetDirsReqBean;
import com.renrilio.lib.data.http.bean.GetDirsResBean;
import com.renrilio.lib.data.http.bean.GetUserCollection;
import com.renrilio.lib.event.ExportFileEvent;
import com.renrilio.lib.event.UploadPhotoEvent;
import com.renrilio.lib.utils.EventBusUtils;
import com.renrilio.lib.utils.FileUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class PhotoOcrSaveFilePathActivity
        extends AppBaseActivity
        implements TabDirFragmentContract.View,
        TakePhotoMainNewActivityContract.View,
        PhotoOCRResultActivityContract.View {

    public static final String EXTRA_ENTER_IN_BEAN = "extra_enter_in_bean";
    /**
     * Static, so it outlives this activity and is shared by every instance; onParseIntent
     * overwrites it with the latest entry bean.
     */
    public static TakePhotoActivityEnterBean mEnterBeanFather;

    //当前页码
    private int mCurrentPage = 1;
    private int mPageSize = 20;

    //目录
    private TabDirFragmentPresenter mPresenter;
    private TakePhotoMainNewActivityPresenter mPresenterUpload;
    private PhotoOCRResultActivityPresenter mPresenterOCR;

    /**
     * Extra keys shared by start and onParseIntent; both sides must use the same strings or the
     * extras read back as null.
     */
    private static String FLAG_STR_SAVE_PATH = "strSavePath";
    private static String FLAG_STR_SAVE_TYPE = "saveFileType";

    private List<RenrilioDirInfo> mDirs = new ArrayList<>();
    private CommonAdapter<RenrilioDirInfo> mDirAdapter;

    @BindView(R.id.editFileName)
    ClearableEditTextWithIcon editFileName;
    @BindView(R.id.fileFlagImageView)
    ImageView fileFlagImageView;
    @BindView(R.id.clickButtonComplete)
    TextView clickButtonComplete;

    /**
     * -1 means no case; the request builders below add a case id only when this differs from -1.
     */
    private long mCaseId = -1;
    //上传成功后， 刷新的tag
    private int mUploadDoneRefreshTag = -1;
    //目标文件夹的类型
    private AppVariable.FolderType mFolderType;
    /**
     * Folder id the export and upload requests target. It is overwritten from the entry bean in
     * onParseIntent, by a folder tap and by each folder-list load.
     */
    public long mFolderId = AppVariable.Dir_Default_Id;

    //对应照片详情的实体类对象的集合
    private ArrayList<RenrilioEditPhoto> listBeanRenrilioEditPhoto = new ArrayList<>();
    private MaterialDialog mUploadFilesDialog;

    private static final String INTENT_KEY_PHOTO_PATH = "intent_key_photo_path";
    private static final String INTENT_CONTENT_OCR_RESULTS = "intent_content_ocr_results";
    /**
     * One recognized text string per page; the default file name comes from the first line of
     * element 0.
     */
    private List<String> mAnalysisData = new ArrayList<>();
    @BindView(R.id.recyclerViewRcv)
    RecyclerView recyclerViewRcv;
    /**
     * strSavePath holds a folder id as a decimal string, matched against loaded folder ids to
     * preselect a row. selectDirPosition -1 means no folder chosen. saveFileType is the suffix
     * appended to the name.
     */
    private String strSaveFileName = "";
    private String strSavePath = "";
    int selectDirPosition = -1;
    String saveFileType = ".pdf";


    /**
     * Launches with request code 0 so the caller gets the result set in onOCRExportSuccess. For
     * example, strSavePath "15" preselects the folder whose id is 15, unless the entry bean's
     * folder id replaces it.
     */
    public static void start(Activity context, String strSavePath, String saveFileType, ArrayList<RenrilioEditPhoto> listPath, TakePhotoActivityEnterBean mEnterBeanFather,ArrayList<String> mAnalysisData) {
        Intent intent = new Intent();
        intent.setClass(context, PhotoOcrSaveFilePathActivity.class);
        intent.putExtra(FLAG_STR_SAVE_PATH, strSavePath);
        intent.putExtra(FLAG_STR_SAVE_TYPE, saveFileType);
        intent.putParcelableArrayListExtra(INTENT_KEY_PHOTO_PATH, listPath);
        // This literal equals EXTRA_ENTER_IN_BEAN, the key onParseIntent checks for.
        intent.putExtra("extra_enter_in_bean", mEnterBeanFather);
        intent.putStringArrayListExtra(INTENT_CONTENT_OCR_RESULTS, mAnalysisData);

        context.startActivityForResult(intent, 0);
    }


    @Override
    protected int getContentViewRes() {
        return R.layout.activity_photo_ocr_save_file_path;
    }

    @Override
    protected int getOptionsMenuViewRes() {
        return 0;
    }

    @Override
    protected void setOnNewIntentAction() {

    }

    @Override
    protected void initActionBar() {
        ToolBarOptions options = new ToolBarOptions();
        options.isNeedTitle = false;
        options.backgroundColor = UIHelper.getResourceColor(R.color.black);
        setToolBar(R.id.toolbar, options);
    }

    @Override
    protected void initView() {
        editFileName.setDeleteImage(R.drawable.nim_grey_delete_icon);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initObj(Bundle savedInstanceState) {
        // Each presenter is created once with this activity as its view, so its callbacks arrive
        // in the methods below. The null guards keep a repeated call from replacing them.
        if (null == mPresenter) mPresenter = new TabDirFragmentPresenter(mActivity, mContext, this);
        if (null == mPresenterUpload) mPresenterUpload = new TakePhotoMainNewActivityPresenter(mActivity, mContext,this);
        if (null == mPresenterOCR) mPresenterOCR = new PhotoOCRResultActivityPresenter(mActivity, mContext, this);
        if (null == mDirAdapter) {
            // The adapter wraps mDirs itself, so clearing or filling that list and then notifying
            // redraws the rows.
            mDirAdapter = new CommonAdapter<RenrilioDirInfo>(mContext, R.layout.item_file_takephoto_save_new, mDirs) {
                @Override
                protected void convert(ViewHolder viewHolder, final RenrilioDirInfo renrilioDirInfo, final int position) {
                    if (renrilioDirInfo != null) {
                        final View  imageSelect = viewHolder.getView(R.id.imageSelect);
                        final TextView nameTv = viewHolder.getView(R.id.name_tv);
                        nameTv.setText(FileUtil.getFileName(renrilioDirInfo.getName()));

                        for (int i = 0; i < mDirs.size(); i++) {
                            // Only the row at selectDirPosition shows the check mark. The others
                            // are INVISIBLE rather than GONE, so they keep their space and the row
                            // layout does not shift.
                            if (position == selectDirPosition) {
                                imageSelect.setVisibility(View.VISIBLE);
                            } else {
                                imageSelect.setVisibility(View.INVISIBLE);

                            }
                        }

                        // Tapping a name selects that folder: mFolderId and strSavePath both take
                        // its id, and the position is stored. Every row is then redrawn so the old
                        // mark clears.
                        nameTv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                mFolderId = renrilioDirInfo.getId();
                                strSavePath = mDirs.get(position).getId()+"";
                                selectDirPosition = position;
                                mDirAdapter.notifyDataSetChanged();

                            }
                        });

                    }
                }
            };
        }
    }

    @Override
    protected void destroyObj() {
        if (mPresenter != null) {
            mPresenter = null;
        }
    }

    @Override
    protected void setCallBack() {
        recyclerViewRcv.setAdapter(mDirAdapter);

        fileFlagImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showChooseFileTypeView();
            }
        });

    }

    private void showChooseFileTypeView() {
        new MaterialDialog.Builder(this)
                .title("请选择文件格式")
                .items("表格", "PDF")
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                        // Position follows the item order: 0 (spreadsheet) gives ".xls" and 1
                        // (PDF) gives ".pdf". The icon is refreshed at once.
                        switch (position) {
                            case 0:
                                saveFileType = ".xls";
                                resetFileTypeUI();
                                break;

                            case 1:
                                saveFileType = ".pdf";
                                resetFileTypeUI();
                                break;
                        }
                        dialog.dismiss();
                    }
                }).show();
    }

    @Override
    protected void removeCallBack() {

    }

    @Override
    protected void onParseIntent() {
        // Extras are read only when the intent carries a bundle; otherwise the field defaults
        // stay.
        if (null != getIntent() && null != getIntent().getExtras()) {
            strSavePath = getIntent().getStringExtra(FLAG_STR_SAVE_PATH);
            saveFileType = getIntent().getStringExtra(FLAG_STR_SAVE_TYPE);
            listBeanRenrilioEditPhoto = getIntent().getParcelableArrayListExtra(INTENT_KEY_PHOTO_PATH);
            if (getIntent().getExtras().containsKey(EXTRA_ENTER_IN_BEAN)) {
                mEnterBeanFather = getIntent().getParcelableExtra(EXTRA_ENTER_IN_BEAN);
                // When the entry bean is present, its folder id replaces the path passed under
                // FLAG_STR_SAVE_PATH and also becomes mFolderId below.
                strSavePath = mEnterBeanFather.getEnterInFolderId()+"";
            }
            if (getIntent().getExtras().containsKey(INTENT_CONTENT_OCR_RESULTS)) {
                mAnalysisData = getIntent().getStringArrayListExtra(INTENT_CONTENT_OCR_RESULTS);
                // Default name is the first line of the first page. For example, "Invoice
                // 12\nTotal 30" gives "Invoice 12", with the cursor placed after its 10
                // characters.
                String strCurrentPageText = mAnalysisData.get(0).toString();
                String[] split = strCurrentPageText.split("\n");
                editFileName.setText(split[0]);
                editFileName.setSelection(split[0].length());//光标的位置
            }
            // The target type is fixed to Normal, which makes onUploadFilesSuccess put new files
            // rather than a new folder into its event.
            mFolderType = AppVariable.FolderType.Normal;
            mFolderId = mEnterBeanFather.getEnterInFolderId();
        }
    }

    private void resetFileTypeUI() {
        // Any value other than ".pdf" shows the spreadsheet icon, including null when the format
        // extra was absent.
        if (".pdf".equals(saveFileType)) {
            fileFlagImageView.setImageResource(R.drawable.icon_pdf);
        } else{
            fileFlagImageView.setImageResource(R.drawable.icon_excel);
        }
    }

    @Override
    protected void UpdateUIInitializeState() {
        resetFileTypeUI();
        // The list layout is set before the folders are requested; the answer arrives in
        // onGetDirsV2Success or onGetDirsV2Fail.
        setRecyclerViewDefaultItem(mContext, recyclerViewRcv);

        //获取目录
        mPresenter.getDirs_V2(AppCache.getInstance().getLoginUserId(),"FOLDER");
    }

    @Override
    protected void UpdateUIResumeState() {

    }

    @OnClick({R.id.clickButtonComplete})
    public void onViewClicked(View view) {
        // Checks run in order: storage permissions first (request and return, so the user taps
        // again after granting), then a non-empty name, then a valid folder position. The export
        // starts only after all three pass.
        if (view.getId() == R.id.clickButtonComplete){
            String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE};
            if (!EasyPermissions.hasPermissions(mActivity, perms)) {
                EasyPermissions.requestPermissions(mActivity, "需要开启必要权限才能预览文件！", 1, perms);
                return;
            }

            strSaveFileName = editFileName.getText().toString();
            if (strSaveFileName.isEmpty()) {
                ToastUtil.showToast(mContext, "请输入待保存的文件名");
                return;
            }else if (selectDirPosition == -1 || ((selectDirPosition >= 0) && (selectDirPosition >= mDirs.size()))) {
                ToastUtil.showToast(mContext, "请选择文件夹");
                return;
            }
            // Sends name plus suffix, for example "Report" and ".pdf" give "Report.pdf". The
            // folder id goes as a string. The result comes back through onOCRExportSuccess or
            // onOCRExportFail.
            mPresenterOCR.ExportOcrResultPath(AppCache.getInstance().getLoginUserId(), strSaveFileName + saveFileType, mAnalysisData,mFolderId+"");
        }
    }

    /**********************************************************************************************/
    /*****************************************获取文件夹列表 --- Start******************************************/
    /**********************************************************************************************/

    @Override
    public GetDirsReqBean constructGetDirsReqBean() {
        // Asks for the logged-in user's top level, parent id 0. The user id string must parse as a
        // long, or Long.valueOf throws NumberFormatException.
        GetDirsReqBean bean = new GetDirsReqBean();
        bean.setUserId(Long.valueOf(AppCache.getInstance().getLoginUserId()));
        bean.setpId(0L);
        return bean;
    }

    @Override
    public void onGetDirsSuccess(GetDirsResBean getDirsResBean) {

    }

    @Override
    public void onGetDirsFail(String message) {

    }

    @Override
    public void onGetDirsV2Success(GetUserCollection getUserCollection) {
        // Reset before refilling so an old selection never points into the new list.
        mDirs.clear();
        selectDirPosition = -1;
        // 只保留顶级文件夹（上级目录为0）
        if (getUserCollection != null && getUserCollection.content != null && getUserCollection.content.size() > 0) {
            final List<GetUserCollection.Content> list = getUserCollection.content;
            List<GetUserCollection.Content> removedList = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                // Keeps parent id 0 only; for example, parents 0, 5, 0 keep the first and third
                // entries.
                if (list.get(i).parentId == 0L){
                    removedList.add(list.get(i));
                }
            }
            ((List) mDirs).addAll(removedList);

            for (int i = 0; i < mDirs.size(); i++) {
                // Preselects the folder whose id string equals strSavePath; the first match wins,
                // so "15" selects the first folder with id 15.
                if ((mDirs.get(i).getId()+"").equals(strSavePath)) {
                    selectDirPosition = i;
                    break;
                }
            }

        }

        // A non-empty list ends with the matched folder, or else the first one, selected and
        // targeted; an empty list clears the selection, so Complete then shows the choose-folder toast.
        if (mDirs.size() > 0) {
            if (selectDirPosition == -1) selectDirPosition = 0;
            mFolderId = mDirs.get(selectDirPosition).getId();
        } else {
            selectDirPosition = -1;
        }
        mDirAdapter.notifyDataSetChanged();
    }

    @Override
    public void onGetDirsV2Fail(String message) {
        // The callback can arrive after the activity is gone, so the snackbar is skipped then.
        if (mActivity == null || mActivity.isDestroyed()) {
            return;
        }
        showErrorSnackBar("获取文件失败：" + message, -1);
    }

    @Override
    public void hideSearchBar() {

    }

    @Override
    public void showSearchBar() {

    }

    @Override
    public void showSearchResult() {

    }

    @Override
    public void enableActionMode() {

    }

    @Override
    public void dismissActionMode() {

    }

    @Override
    public void enableSelectMode() {

    }

    @Override
    public void disableSelectMode() {

    }

    @Override
    public void changePageTitle() {

    }

    @Override
    public void changePageIndexDisplay() {

    }

    @Override
    public void onSelectedPhotoChanged() {

    }

    @Override
    public void removeSelectedDateFromOriginalDate() {

    }

    @Override
    public GetDirsReqBean constructSearchDirsReqBean(String query) {
        return null;
    }

    @Override
    public void onRelateCaseSuccess() {

    }

    @Override
    public void onRelateCaseFail(String message) {

    }

    @Override
    public void onFileListItemChecked(RenrilioDirInfo renrilioDirInfo, SmoothCheckBox smoothCheckBox) {

    }

    @Override
    public void onSearchDirsSuccess(GetDirsResBean getDirsResBean) {

    }

    @Override
    public void onSearchDirsFail(String message) {

    }

    @Override
    public void onDeleteDirSuccess() {

    }

    @Override
    public void onDeleteDirFail(String message) {

    }

    @Override
    public void onMoveDirSuccess() {

    }

    @Override
    public void onMoveDirFail(String message) {

    }

    @Override
    public void onCreateFolderSuccess(CreateFolderResBean createFolderResBean) {

    }

    @Override
    public void onCreateFolderFail(String message) {

    }

    @Override
    public CreateFolderReqBean constructCreateFolderReqBean(long pId, String folderName, int isDir, long caseId) {
        return null;
    }

    @Override
    public boolean checkNewFolderName(String newDirName) {
        return false;
    }

    @Override
    public void toEditPage(TakePhotoActivityUploadFilesBean bean) {

    }

    @Override
    public void onUploadFilesSuccess_v2() {

    }

    /**********************************************************************************************/
    /*****************************************上传  --- Start******************************************/
    /**********************************************************************************************/

    @Override
    public void showUploadFilesDialog() {
        // Built and shown on first use, then reused. It shows indeterminate progress and cannot be
        // dismissed by tapping outside.
        if (mUploadFilesDialog == null) {
            mUploadFilesDialog = new MaterialDialog.Builder(this)
                    .content("保存文件中...")
                    .canceledOnTouchOutside(false)
                    .progress(true, 0)
                    .progressIndeterminateStyle(false).show();
        } else {
            mUploadFilesDialog.show();
        }
    }

    @Override
    public void dismissUploadFilesDialog() {
        if (null != mUploadFilesDialog) {
            mUploadFilesDialog.dismiss();
        }
    }

    @Override
    public CreateFolderReqBean constructNewUploadFolderReqBean() {
        // The new folder is named by the current time to the second, a 14-digit name, and created
        // under mFolderId.
        String folderName = DateUtil.getStringByFormat(System.currentTimeMillis(), "yyyyMMddHHmmss");
        CreateFolderReqBean createFolderBean = new CreateFolderReqBean();
        createFolderBean.setUserId(Long.valueOf(AppCache.getInstance().getLoginUserId()));
        createFolderBean.setpId(mFolderId);
        // The case id is set only when one exists; -1 leaves it out.
        if (mCaseId != -1) {
            createFolderBean.setCaseId(mCaseId);
        }
        createFolderBean.setIsDir(1);
        createFolderBean.setFolderName(folderName);
        return createFolderBean;
    }

    @Override
    public CreateFolderReqBean constructEvidenceUploadFolderReqBean() {
        CreateFolderReqBean createFolderBean = new CreateFolderReqBean();
        createFolderBean.setUserId(Long.valueOf(AppCache.getInstance().getLoginUserId()));
        createFolderBean.setpId(mFolderId);
        createFolderBean.setIsDir(1);
        createFolderBean.setFolderName("证据");
        createFolderBean.setType(2);
        return createFolderBean;
    }

    @Override
    public TakePhotoActivityUploadFilesBean constructUploadFilesReqBean() {
        TakePhotoActivityUploadFilesBean fileBean = new TakePhotoActivityUploadFilesBean();
        fileBean.setTargetFolderPID(mFolderId);
        fileBean.setTargetPFolderType(mFolderType);
        List<File> uploadFileList = new ArrayList<>();
        // One File per photo, built from each original image path in listing order.
        for (RenrilioEditPhoto renrilioEditPhoto : listBeanRenrilioEditPhoto) {
            uploadFileList.add(new File(renrilioEditPhoto.getOriginalImagePath()));
        }
        fileBean.setUploadFiles(uploadFileList);
        return fileBean;
    }

    @Override
    public AddFilesReqBean.AddFileReqBean constructAddFilesReqBean(String filePath, String newFolderName, long newFolderId) {
        AddFilesReqBean.AddFileReqBean addFileBean = new AddFilesReqBean.AddFileReqBean();
        addFileBean.setUserId(Long.valueOf(AppCache.getInstance().getLoginUserId()));
        addFileBean.setpId(newFolderId);
        if (mCaseId != -1) {
            addFileBean.setCaseId(mCaseId);
        }
        addFileBean.setType(3);
        addFileBean.setFileName(filePath);
        addFileBean.setFilePath(newFolderName);
        return addFileBean;
    }

    @Override
    public void onUploadFilesSuccess(TakePhotoActivityUploadFilesBean bean) {
        // The tag is set to 2 right here, so the branch that posts an UploadPhotoEvent is the one
        // taken.
        mUploadDoneRefreshTag = 2;
        if (mUploadDoneRefreshTag == 1){
            //使用JsBridge的方式传值
            AndroidToJs.refreshEvidence(bean);
        } else if (mUploadDoneRefreshTag == 2
                || mUploadDoneRefreshTag == 3) {
            // If a new folder exists it decides whether an event is sent, otherwise the new files
            // do. Case or Root targets carry the new folder's file, and other types such as Normal
            // carry the new files.
            Object object = bean.getNewFolder() == null ? bean.getNewFiles() : bean.getNewFolder();
            if (object != null) {
                UploadPhotoEvent uploadPhotoEvent = new UploadPhotoEvent();
                if (bean.getTargetPFolderType() == AppVariable.FolderType.Case || bean.getTargetPFolderType() == AppVariable.FolderType.Root) {
                    if (null != bean.getNewFolder())
                    {
                        uploadPhotoEvent.setNewFolder(bean.getNewFolder().getFile());
                    }
                }else{
                    if (null != bean.getNewFiles())
                    {
                        uploadPhotoEvent.setNewFiles(bean.getNewFiles().getFile());
                    }
                }
                uploadPhotoEvent.setRefreshTag(mUploadDoneRefreshTag);
                EventBusUtils.post(uploadPhotoEvent);
            }
        }

        if (null!=mPresenterOCR){
            // After an upload the export runs again, and the name field is reset to the first line
            // of the first page, replacing any edit.
            String strCurrentPageText = mAnalysisData.get(0).toString();
            String[] split = strCurrentPageText.split("\n");
            editFileName.setText(split[0]);

            String loginUserId = AppCache.getInstance().getLoginUserId();

            // If that first line is empty, both branches give just the suffix; for example, an
            // empty line and ".pdf" give ".pdf".
            String fileName = editFileName.getText().toString();
            if (!fileName.isEmpty()){
                fileName = fileName+saveFileType;
            }else {
                fileName = split[0]+saveFileType;
            }

            // Exports to strSavePath, the folder id string from the intent, the entry bean or the
            // last tap.
            String pid = strSavePath;

            mPresenterOCR.ExportOcrResultPath(loginUserId, fileName, mAnalysisData,pid);
        }
    }

    @Override
    public void onUploadFilesFail(String message) {

    }

    /********************************选择文件 只需要 PhotoOCRResultActivityContract.View 接口中的函数   --- Start*******************************/
    @Override
    public void onOCRExportSuccess(Object object) {
        // Closes the dialog, posts ExportFileEvent, sets result 2001 and finishes. finish only
        // schedules the close, so the preview below still starts.
        dismissUploadFilesDialog();
        ToastUtil.showToast(mContext, "保存成功");
        EventBusUtils.post(new ExportFileEvent());

        setResult(2001);
        finish();

        JSONObject jsonObject = (JSONObject) JSON.toJSON(object);
        // A path without an http or https scheme gets "https:" prepended; for example, one
        // starting with "//" becomes "https:" followed by that path.
        String path = jsonObject.getString("path");
        if (!path.startsWith("http:") && !path.startsWith("https:")) {
            path = "https:"+path;
        }
        X5FilePreviewActivity.start(mContext, path, FileUtil.getFileNameAndSuffix(path));

    }

    @Override
    public void onOCRExportFail(String message) {
        // Shows the server message in a toast and logs it; the activity stays open, so the user
        // can tap Complete again.
        dismissUploadFilesDialog();
        ToastUtil.showToast(mContext, "服务器繁忙:" + message);

        LogUtil.d("onOCRExportFail", message);
    }

}
