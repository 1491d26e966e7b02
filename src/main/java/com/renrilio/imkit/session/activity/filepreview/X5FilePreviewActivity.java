/*
 * Shows a document either from a local path or after downloading it, and lets the user open it in
 * another app. A caller starts it with a FilePreviewBean in the intent. The activity reads that
 * bean and builds the presenter, then at initial UI time either opens the local file directly or
 * asks the presenter which page to show. Taps on the progress bar go to the presenter once storage
 * permissions are held, and its download events come back through updateDownloadProgressView to
 * drive the bar's state. When the bar's success animation ends, the preview page opens the
 * downloaded file. mPreviewFile is the bean the download callback updates in place, so each tap
 * sees the current status.
 */
package com.renrilio.imkit.session.activity.filepreview;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brirofen.base.BaseOnClickListener;
import com.brirofen.base.ToolBarOptions;
import com.brirofen.base.webview.LibX5FilePreviewActivity;
import com.brirofen.common.entity.FileDownloadBean;
import com.brirofen.utils.file.download.FileDownloadUtils;
import com.brirofen.utils.log.LogTag;
import com.brirofen.utils.string.MD5;
import com.brirofen.utils.ui.UIHelper;
import com.apkfuns.logutils.LogUtils;
import com.renrilio.imkit.R;
import com.renrilio.imkit.session.activity.filepreview.entity.FilePreviewBean;
import com.renrilio.lib.utils.FileUtil;
import com.panwrona.downloadprogressbar.library.DownloadProgressBar;

import pub.devrel.easypermissions.EasyPermissions;

public class X5FilePreviewActivity<T extends FileDownloadBean & Parcelable>
  extends LibX5FilePreviewActivity
  implements FilePreviewContract.View {
  private static final int READ_AND_WRITE_EXTERNAL_STORAGE = 0x01;

  public final static String INTENT_EXTRA_KEY_FILE = "intent_extra_key_file";

  private FilePreviewPresenter mPresenter;

  /**
   * Makes the bar's manual-progress animation play only for the first zero progress report.
   */
  protected boolean hasShowedDownloadStartView = false;
  protected RelativeLayout downloadWrapper_rl;
  protected RelativeLayout fileWrapper_rl;
  private ImageView editBtn;
  protected TextView fileNameTv;// 文件名称
  protected TextView toolbarTitleTv;// 标题
  protected DownloadProgressBar mDownloadProgressBarV;
  protected TextView mDownloadProgressPercentsTv;
  protected TextView mDownloadProgressStatueTv;
  private FilePreviewBean mPreviewFile;
  private String mFileName;
  /**
   * Path handed to openFile and to the open-in-app action. It stays null until a local path or a
   * downloaded file is shown, and the open-in-app action does nothing while it is null.
   */
  private String localFilePath;

  /**
   * 在线文件预览
   *
   * @param url      文件下载地址
   * @param fileName 文件名称（由文件名称包含后缀名，可自行控制）
   */
  public static void start(Context context, String url, String fileName) {
    if (context != null) {

      // The URL's MD5 sits between the name part and the suffix. One file name from two URLs
      // therefore yields two different ids, while the same URL and name always yield the same id,
      // so a later visit looks up the same stored path.
      String downloadId = FileUtil.getFileName(fileName) + "_" + MD5.getStringMD5(url) + FileUtil.getFileSuffix(fileName);
      FilePreviewBean file = new FilePreviewBean();
      file.setFileName(fileName);
      file.setDownloadId(downloadId);
      file.setDownloadUrl(url);
      FileDownloadUtils.updateFileDownloadBeanValue(file);
      LogUtils.tag(LogTag.SYS).i("文件预览，文件下载ID：" + downloadId + "\n文件下载url:" + url);
      start(context, file);
    }
  }

  /**
   * 本地文件预览
   *
   * @param filePath 文件路径
   * @param fileName 文件名称（由文件名称包含后缀名，可自行控制）
   */
  public static void startWithLocal(Context context, String filePath, String fileName) {
    if (context != null) {
      // No download id or URL is set here; UpdateUIInitializeState sees the non-empty local path
      // and opens it without asking the presenter.
      FilePreviewBean file = new FilePreviewBean();
      file.setFileName(fileName);
      file.setLocalPath(filePath);
      LogUtils.tag(LogTag.SYS).i("文件预览，本地文件:" + filePath);
      start(context, file);
    }
  }

  /**
   * 文件预览
   *
   * @param previewFile 文件预览bean
   */
  public static void start(Context context, FilePreviewBean previewFile) {
    if (context != null) {
      Intent intent = new Intent();
      intent.setClass(context, X5FilePreviewActivity.class);
      // The bean travels as a parcelable extra and is read back in onParseIntent under the same
      // key.
      intent.putExtra(INTENT_EXTRA_KEY_FILE, previewFile);
      context.startActivity(intent);
    }
  }

  /**
   * 设置布局
   */
  @Override
  protected int getContentViewRes() {
    return R.layout.fb_photo_file_preview_activity;
  }

  /**
   * 设置标题
   */
  @Override
  protected void initActionBar() {

    ToolBarOptions toolBarOptions = new ToolBarOptions();
    toolBarOptions.isNeedTitle = true;
    toolBarOptions.isNeedNavigate = true;
    toolBarOptions.titleString = "文件预览";
    toolBarOptions.navigateId = R.drawable.lib_arrow_back_dark_ic;
    toolBarOptions.titleTextColor = UIHelper.getResourceColor(R.color.color_black_333333);
    setToolBar(R.id.toolbar, toolBarOptions);
  }

  @Override
  protected int getOptionsMenuViewRes() {
    return 0;
  }

  /**
   * 初始化View
   */
  @Override
  protected void initView() {
    super.initView();
    toolbarTitleTv = (TextView) findView(R.id.toolbarTitle_tv);
    mDownloadProgressBarV = (DownloadProgressBar) findView(R.id.downloadProgressBar_v);
    mDownloadProgressPercentsTv = (TextView) findView(R.id.downloadProgressPercents_tv);
    mDownloadProgressStatueTv = (TextView) findView(R.id.downloadProgressStatue_tv);
    downloadWrapper_rl = (RelativeLayout) findView(R.id.downloadWrapper_rl);
    fileWrapper_rl = (RelativeLayout) findView(R.id.fileWrapper_rl);
    fileNameTv = (TextView) findView(R.id.fileName_tv);
    editBtn = (ImageView) findView(R.id.toolbar_edit_btn);
    // Hidden until a file is shown: the preview paths make it visible and download updates hide it
    // again.
    editBtn.setVisibility(View.GONE);
    editBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        openFileByThirdApp();
      }
    });
  }


  private void openFileByThirdApp() {
    // Both the name and the path must be known; otherwise the tap is ignored.
    if (mFileName != null && localFilePath != null) {
      try {
        Intent intent;
        // The file name, not the path, picks the intent. Checks run in this order and the first
        // match wins, with the text intent for any name that no check matches.
        if (FileUtil.checkIsDOCFile(mFileName)) {
          intent = FileUtil.getWordFileIntent(this, localFilePath);
        } else if (FileUtil.checkIsEXCELFile(mFileName)) {
          intent = FileUtil.getExcelFileIntent(this, localFilePath);
        } else if (FileUtil.checkIsPPTFile(mFileName)) {
          intent = FileUtil.getPPTFileIntent(this, localFilePath);
        } else if (FileUtil.checkIsPDFFile(mFileName)) {
          intent = FileUtil.getPdfFileIntent(this, localFilePath);
        } else if (FileUtil.checkIsImageFile(mFileName)) {
          intent = FileUtil.getImageFileIntent(this, localFilePath);
        } else if (FileUtil.checkIsVideoFile(mFileName)) {
          intent = FileUtil.getVideoFileIntent(this, localFilePath);
        } else if (FileUtil.checkIsAudioFile(mFileName)) {
          intent = FileUtil.getAudioFileIntent(this, localFilePath);
        } else if (FileUtil.checkIsAPKFile(mFileName)) {
          intent = FileUtil.getApkFileIntent(this, localFilePath);
        } else {
          intent = FileUtil.getTextFileIntent(this, localFilePath);
        }
        startActivity(intent);
      } catch (Exception e) {
        Log.e("openFileByThirdApp", String.valueOf(e.getLocalizedMessage()), e);
        showToast("没有找到打开该文件的App");
      }
    }
  }

  /**
   * 初始化数据
   */
  @Override
  protected void initData(Bundle savedInstanceState) {
  }

  /**
   * 初始化数据
   */
  @Override
  protected void initObj(Bundle savedInstanceState) {
    // Builds the presenter only once, even if this hook runs again.
    if (mPresenter == null) {
      mPresenter = new FilePreviewPresenter(mActivity, mContext, this);
    }
  }

  @Override
  protected void onParseIntent() {
    // When the extra is missing, mPreviewFile and mFileName stay null. A present but null extra
    // gives a placeholder name while mPreviewFile stays null.
    if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().containsKey(INTENT_EXTRA_KEY_FILE)) {
      mPreviewFile = getIntent().getParcelableExtra(INTENT_EXTRA_KEY_FILE);
      mFileName = mPreviewFile != null ? mPreviewFile.getFileName() : "未知文件名";
    }
  }

  @Override
  protected void setCallBack() {
    mDownloadProgressBarV.setOnProgressUpdateListener(new DownloadProgressBar.OnProgressUpdateListener() {
      @Override
      public void onAnimationStarted() {
        // The bar is disabled while any animation runs, so taps during it are ignored, then
        // re-enabled when the animation ends.
        if (mDownloadProgressBarV != null)
          mDownloadProgressBarV.setEnabled(false);
      }

      @Override
      public void onAnimationEnded() {
        if (mDownloadProgressBarV != null)
          mDownloadProgressBarV.setEnabled(true);
      }

      @Override
      public void onAnimationSuccess() {
        // The success animation, not the completed event itself, switches to the preview page, and
        // the file path comes from the bean's download id.
        onDisplayPreviewPage(mPreviewFile.getDownloadId());
      }

      @Override
      public void onAnimationError() {
        onDisplayErrorPage("");
      }

      @Override
      public void onManualProgressStarted() {

      }

      @Override
      public void onManualProgressEnded() {

      }

      @Override
      public void onProgressUpdate(float progress) {

      }
    });

    mDownloadProgressBarV.setOnClickListener(new BaseOnClickListener() {
      @Override
      public void onClick(View view) {
        super.onClick(view);
        // Both storage permissions must be held before any download action; without them this tap
        // only requests them and leaves the download untouched.
        String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

        if (EasyPermissions.hasPermissions(mContext, permissions)) {
          //有权限
          mPresenter.switchDownloadButtonAction(mPreviewFile);
        } else {
          // Do not have permissions, request them now
          EasyPermissions.requestPermissions(mActivity, getString(R.string.rationale_storage), READ_AND_WRITE_EXTERNAL_STORAGE, permissions);
        }
      }
    });
  }

  @Override
  protected void setOnNewIntentAction() {

  }

  @Override
  protected void removeCallBack() {

  }

  /**
   * 刷新UI初始状态
   */
  @Override
  protected void UpdateUIInitializeState() {
    // Relies on onParseIntent and initObj having run, since it dereferences mPreviewFile and
    // mPresenter without a check.
    fileNameTv.setText(mFileName);
    // A non-empty local path wins over any download id: the file opens at once and the presenter
    // is not consulted. Otherwise the presenter picks the preview page if the downloaded file
    // exists, and the download page if not.
    if (mPreviewFile.getLocalPath() != null && mPreviewFile.getLocalPath().length() > 0) {
      if (fileWrapper_rl != null) {
        fileWrapper_rl.setVisibility(View.VISIBLE);
      }
      if (downloadWrapper_rl != null) {
        downloadWrapper_rl.setVisibility(View.GONE);
      }
      editBtn.setVisibility(View.VISIBLE);
      localFilePath = mPreviewFile.getLocalPath();
      openFile(localFilePath);
    } else {
      mPresenter.displayLocalFile(mPreviewFile.getDownloadId());
    }
  }

  /**
   * 刷新UI恢复状态
   */
  @Override
  protected void UpdateUIResumeState() {

  }

  @Override
  protected void destroyObj() {

  }

  @Override
  public void showNoCheckFilePermission(String msg) {

  }

  @Override
  public void onDisplayErrorPage(String msg) {

  }

  @Override
  public void onDisplayDownloadPage() {
    // Skips all view changes once the activity is destroyed.
    if (!mActivity.isDestroyed()) {
      if (downloadWrapper_rl != null) {
        downloadWrapper_rl.setVisibility(View.VISIBLE);
      }
      if (fileWrapper_rl != null) {
        fileWrapper_rl.setVisibility(View.GONE);
      }
      editBtn.setVisibility(View.GONE);
    }
  }

  @Override
  public void onDisplayPreviewPage(String downloadId) {
    if (!mActivity.isDestroyed()) {
      if (fileWrapper_rl != null) {
        fileWrapper_rl.setVisibility(View.VISIBLE);
      }
      if (downloadWrapper_rl != null) {
        downloadWrapper_rl.setVisibility(View.GONE);
      }
      editBtn.setVisibility(View.VISIBLE);
      // Resolves the path from the download id each time, which also records the path the
      // open-in-app action will use.
      localFilePath = FileDownloadUtils.getFilePathById(downloadId);
      openFile(localFilePath);


    }
  }

  @Override
  protected int getFilePreviewWrapperResId() {
    return R.id.fileWrapper_rl;
  }

  /**
   * 显示下载进度状态
   */
  @Override
  public <T extends FileDownloadBean> void showDownloadStateView(String statusText) {
    // The percent label doubles as a free-text status line here.
    if (mDownloadProgressPercentsTv.getVisibility() != View.VISIBLE) {
      mDownloadProgressPercentsTv.setVisibility(View.VISIBLE);
    }
    mDownloadProgressPercentsTv.setText(statusText);
  }

  @Override
  public <T extends FileDownloadBean> void updateDownloadProgressView(T fileBean) {
    // The bean's status text goes to both labels before the switch. Status 1, status 0 and any
    // other unlisted code only update the text.
    showDownloadStateView(fileBean.getStatusText());
    mDownloadProgressStatueTv.setText(fileBean.getStatusText());
    // 3: 下载中, 4: 暂停, 5: 失败, 6: 已完成
    switch (fileBean.getStatus()) {
      case 3:
        showDownloadViewStateOfProgress(fileBean.getProgress());
        editBtn.setVisibility(View.GONE);
        break;
      case 4:
        // Paused passes -1, which tells the bar to abort its animation instead of setting a
        // percent.
        showDownloadViewStateOfProgress(-1);
        editBtn.setVisibility(View.GONE);
        break;
      case 5:
        showDownloadViewStateOfFail();
        editBtn.setVisibility(View.GONE);
        break;
      case 6:
        showDownloadViewStateOfSuccess();
        break;
      default:
        break;
    }

    // After every update, whatever the status, the percent label and the edit button end up
    // hidden.
    mDownloadProgressPercentsTv.setVisibility(View.GONE);
    editBtn.setVisibility(View.GONE);
  }

  /**
   * 展示下载进度view的进度
   *
   * @param progress
   */
  @Override
  public void showDownloadViewStateOfProgress(int progress) {
    // Example: a first report of 0 plays the manual animation and sets the flag, later reports of
    // 0 only set the progress, and 45 just moves the bar to 45; -1 aborts instead.
    if (progress == -1) {
      mDownloadProgressBarV.abortDownload();
    } else {
      if (progress == 0 && !hasShowedDownloadStartView) {
        hasShowedDownloadStartView = true;
        mDownloadProgressBarV.playManualProgressAnimation();
      }
      mDownloadProgressBarV.setProgress(progress);
    }
  }

  /**
   * 展示下载进度view的成功
   */
  @Override
  public void showDownloadViewStateOfSuccess() {
    // Forces the bar to 100 before marking success, whatever the last reported percent was.
    mDownloadProgressBarV.setProgress(100);
    mDownloadProgressBarV.setSuccessResultState();
    mDownloadProgressPercentsTv.setVisibility(View.GONE);
    editBtn.setVisibility(View.GONE);
  }

  /**
   * 展示下载进度view的失败
   */
  @Override
  public void showDownloadViewStateOfFail() {
    // Aborting first stops any progress animation before the bar switches to its error state.
    mDownloadProgressBarV.abortDownload();
    mDownloadProgressBarV.setErrorResultState();
  }


}
