/*
 * Shows a list of edited photos next to their recognized text in two paged views kept on the same
 * page, lets the user edit each page's text, and sends the combined text on when the export button
 * is pressed. onParseIntent fills listBeanRenrilioEditPhoto and copies each photo's OCR result
 * into mOCRResults at the same index. The text pager's editors write changes back into
 * mOCRResults, and every export route reads from it. The route depends on comeFromPage and the
 * chosen dialog item: the text goes to the clipboard, to analysis, to file saving, or through case
 * creation, which first uploads the images, then registers them in the cloud folder, then opens
 * the case screen.
 */
package com.renrilio.fb.module.photo.ui.takephoto;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.brirofen.base.ToolBarOptions;
import com.brirofen.utils.ui.UIHelper;
import com.brirofen.widget.viewpager.NoScrollViewPager;
import com.renrilio.fb.R;
import com.renrilio.fb.common.base.ui.AppBaseActivity;
import com.renrilio.fb.data.cache.AppCache;
import com.renrilio.fb.data.model.AppModel;
import com.renrilio.fb.module.analyse.ui.AnalyseActivity;
import com.renrilio.fb.module.mine.ui.WritActivity;
import com.renrilio.fb.module.photo.contract.PhotoOCRResultActivityContract;
import com.renrilio.fb.module.photo.entity.TakePhotoActivityEnterBean;
import com.renrilio.fb.module.photo.presenter.PhotoOCRResultActivityPresenter;
import com.renrilio.fb.module.photo.ui.edit.RenrilioEditPhoto;
import com.renrilio.fb.utils.LoggerUtil;
import com.renrilio.fb.utils.ToastUtil;
import com.renrilio.fb.v2.activity.about_case.CreateCaseActivity;
import com.renrilio.fb.v2.activity.ocr.PhotoOcrSaveToFileActivity;
import com.renrilio.fb.v2.manager.upload.FileBean;
import com.renrilio.fb.v2.manager.upload.UploadFileManager;
import com.renrilio.lib.config.AppVariable;
import com.renrilio.lib.data.http.bean.AddFileReqV2Bean;
import com.renrilio.lib.data.http.bean.AddFileResV2Bean;
import com.renrilio.lib.event.ExportFileEvent;
import com.renrilio.lib.utils.EventBusUtils;
import com.renrilio.lib.utils.QiNiuUtils;

import java.util.ArrayList;
import java.util.List;

import me.pqpo.smartcropperlib.view.CropImageView;

/**
 * OCR识别
 */

public class PhotoOCRResultNewActivity extends AppBaseActivity implements PhotoOCRResultActivityContract.View {
    /**
     * Shows the current page as "n/total"; changePageIndexDisplay is the only code that writes it.
     */
    @BindView(R.id.toolbarTitle_tv)
    TextView toolbarTitleTv;
    @BindView(R.id.viewpagerIndex_tv)
    TextView viewpagerIndexTv;

    /**
     * Intent key for the photo list; start() writes it and onParseIntent reads it.
     */
    public static final String INTENT_EXTRA_KEY_PHOTOS = "intent_extra_key_photos";
    /**
     * onParseIntent replaces this list with the one from the intent. Its size sets the photo page
     * count, the index display and the text pager's offscreen limit.
     */
    private ArrayList<RenrilioEditPhoto> listBeanRenrilioEditPhoto = new ArrayList<>();
    /**
     * One text per photo, index-aligned with listBeanRenrilioEditPhoto. The text pager's editors
     * overwrite entries in place, so exports always see the edited text.
     */
    private ArrayList<String> mOCRResults = new ArrayList<>();
    /**
     * Shared by both pagers; each pager's selection listener writes it before syncing the other
     * pager.
     */
    private int mCurrentSelectPosition = 0;

    protected CropPageAdapter mPhotosAdapter;
    private PagerAdapter mViewPagerAdapter;
    /**
     * Only the editor from the most recent instantiateItem call; each new text page replaces it.
     */
    private EditText mEditText;
    @BindView(R.id.viewpagerPhoto)
    NoScrollViewPager viewpagerPhoto;
    @BindView(R.id.viewpagerTextContent)
    ViewPager viewpagerTextContent;

    private static final int EXPORT_PDF = 0;
    private static final int EXPORT_EXCEL = 1;
    private static final int EXPORT_JPG = 2;
    private String strSavePath = "";

    /**
     * 返回全景涂抹时的结果码
     */
    public static final int FLAG_BACK_WENSHU = 8000;
    /**
     * 启动参数 key
     */
    public static final String EXTRA_ENTER_IN_BEAN = "extra_enter_in_bean";
    /**
     * Static, so the entry bean set by the latest onParseIntent is shared by every instance of
     * this screen.
     */
    public static TakePhotoActivityEnterBean mEnterBeanFather;

    public long mFolderId = AppVariable.Dir_Default_Id;

    /**
     * When true, pages and uploads use each photo's crop image path; otherwise they use the daub
     * image path. Either falls back to the original image.
     */
    public boolean isCropMode = false;

    /**
     * 导出方式
     */
    private String typeOutput = "";

    /**
     * 跳转到OCRResultActivity的入口
     */
    public String comeFromPage = "TakePhotoPreviewNewActivity";

    /**
     * Single progress dialog reused by showProgressBar; hideProgressBar sets it to null.
     */
    private MaterialDialog mMaterialDialog;
    UploadFileManager uploadFileManager;
    private PhotoOCRResultActivityPresenter mPresenter;

    /**
     * Packs all launch arguments into the intent and starts for a result with request code 0. This
     * screen answers with result codes 1001, 2001 or 8000.
     */
    public static void start(Activity activity, ArrayList<RenrilioEditPhoto> fileBeans,
                             String typeOutput, TakePhotoActivityEnterBean bean,
                             String comeFromPage, boolean isCrop) {
        Intent i = new Intent();
        i.setClass(activity, PhotoOCRResultNewActivity.class);
        i.putParcelableArrayListExtra(INTENT_EXTRA_KEY_PHOTOS, fileBeans);
        i.putExtra("typeOutput", typeOutput);
        i.putExtra("comeFromPage", comeFromPage);
        i.putExtra("isCrop", isCrop);
        i.putExtra(EXTRA_ENTER_IN_BEAN, bean);
        activity.startActivityForResult(i, 0);
    }

    @Override
    protected int getContentViewRes() {
        return R.layout.activity_photo_ocrresult_new;
    }

    @Override
    protected int getOptionsMenuViewRes() {
        return 0;
    }

    @Override
    protected void initView() {

    }

    /**
     * Black toolbar without a built-in title; the page index is shown in toolbarTitleTv instead.
     */
    @Override
    protected void initActionBar() {
        ToolBarOptions toolBarOptions = new ToolBarOptions();
        toolBarOptions.isNeedTitle = false;
        toolBarOptions.backgroundColor = UIHelper.getResourceColor(R.color.black);
        setToolBar(R.id.toolbar, toolBarOptions);
    }

    /**
     * Creates both adapters lazily, so an adapter that already exists is kept.
     */
    @Override
    protected void initObj(Bundle savedInstanceState) {
        if (null == mPhotosAdapter) {
            mPhotosAdapter = new CropPageAdapter();
        }

        if (null == mViewPagerAdapter) {
            mViewPagerAdapter = new PagerAdapter() {
                @Override
                public int getCount() {
                    return mOCRResults.size();
                }

                @Override
                public boolean isViewFromObject(View view, Object object) {
                    return view == object;
                }

                // Builds a full-size borderless editor seeded with this page's text. Its watcher
                // writes every edit back to the same index; for example, typing on the second page
                // updates mOCRResults[1].
                @Override
                public Object instantiateItem(ViewGroup container, int position) {
                    mEditText = new EditText(mContext);
                    ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(container.getLayoutParams());
                    lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    mEditText.setLayoutParams(lp);
                    mEditText.setBackground(null);
                    mEditText.setTextSize(15);
                    mEditText.setGravity(Gravity.LEFT);
                    mEditText.setText(mOCRResults.get(position));

                    String text = mEditText.getText().toString();
                    container.addView(mEditText);

                    // The watcher is added after setText, so seeding the text does not trigger a
                    // write-back.
                    mEditText.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            LoggerUtil.e("OCR_LOG", "input:" + s.toString());
                            LoggerUtil.e("OCR_LOG", "position:" + position);
                            String input = s.toString();
                            // 赋值到list
                            mOCRResults.set(position, input);
                        }
                    });

                    return mEditText;
                }

                @Override
                public void destroyItem(ViewGroup container, int position, Object object) {

                }

                // POSITION_NONE makes the pager treat every page as gone when the data set
                // changes, so pages are rebuilt.
                @Override
                public int getItemPosition(@NonNull Object object) {
                    return POSITION_NONE;
                }
            };
        }
    }

    @Override
    protected void setCallBack() {
        viewpagerTextContent.setAdapter(mViewPagerAdapter);
        // Asks to keep every other text page alive, so each editor and its watcher persists; for 5
        // photos the limit is 4. ViewPager raises values below 1 to its default of 1, which covers
        // one photo or none.
        viewpagerTextContent.setOffscreenPageLimit(listBeanRenrilioEditPhoto.size() - 1);
        // Selecting a text page moves the photo pager to match. The echoed call from the photo
        // pager's listener targets the page already shown, which ends the exchange.
        viewpagerTextContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mCurrentSelectPosition = position;
                onSelectedPhotoChanged();
                viewpagerPhoto.setCurrentItem(mCurrentSelectPosition);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        viewpagerPhoto.setAdapter(mPhotosAdapter);
        // The mirror of the text pager's listener: a photo page change moves the text pager and
        // refreshes the index display.
        viewpagerPhoto.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mCurrentSelectPosition = position;
                onSelectedPhotoChanged();
                viewpagerTextContent.setCurrentItem(mCurrentSelectPosition);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Leaves every field at its default if there is no intent or it has no extras. OCR texts are
     * appended in photo order, so index i in both lists refers to the same photo.
     */
    @Override
    protected void onParseIntent() {
        if (getIntent() == null) {
            return;
        }
        if (getIntent().getExtras() == null) {
            return;
        }
        typeOutput = getIntent().getStringExtra("typeOutput");
        comeFromPage = getIntent().getStringExtra("comeFromPage");
        isCropMode = getIntent().getBooleanExtra("isCrop", false);

        if (getIntent().getExtras().containsKey(EXTRA_ENTER_IN_BEAN)) {
            mEnterBeanFather = getIntent().getParcelableExtra(EXTRA_ENTER_IN_BEAN);
        }
        if (getIntent().getExtras().containsKey(INTENT_EXTRA_KEY_PHOTOS)) {
            listBeanRenrilioEditPhoto = getIntent().getParcelableArrayListExtra(INTENT_EXTRA_KEY_PHOTOS);

            for (int i = 0; i < listBeanRenrilioEditPhoto.size(); i++) {
                mOCRResults.add(listBeanRenrilioEditPhoto.get(i).getOCRResult());
            }
        }
    }

    /**
     * A 2001 result from any child screen closes this one with 1001; the request code is not
     * checked, and other result codes are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == 2001) {
            setResult(1001);
            finish();
        }
    }

    /**
     * The presenter is created once and calls back through the onOCRExport methods.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        if (mPresenter == null) {
            mPresenter = new PhotoOCRResultActivityPresenter(mActivity, mContext, this);
        }
    }

    @Override
    protected void setOnNewIntentAction() {

    }

    @Override
    protected void UpdateUIInitializeState() {
        changePageIndexDisplay();
        changePageTitle();
    }

    @Override
    protected void UpdateUIResumeState() {

    }

    @Override
    protected void destroyObj() {

    }

    @Override
    protected void removeCallBack() {

    }

    @Override
    public void onSelectedPhotoChanged() {
        changePageTitle();
        changePageIndexDisplay();
    }

    /**
     * Converts the zero-based index to one-based; for example, position 0 of 3 photos shows "1/3".
     */
    @Override
    public void changePageIndexDisplay() {
        toolbarTitleTv.setText((mCurrentSelectPosition + 1) + "/" + listBeanRenrilioEditPhoto.size());
    }

    @Override
    public void changePageTitle() {

    }

    /**
     * Builds one image view per photo and remembers the view that the photo pager currently shows.
     */
    public class CropPageAdapter extends PagerAdapter {

        private CropImageView mCurrentCropImageView;

        public CropImageView getCurrentCropImageView() {
            return mCurrentCropImageView;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getCount() {
            return listBeanRenrilioEditPhoto.size();
        }

        /**
         * ViewPager passes the object for the page being shown, so getCurrentCropImageView returns
         * that page's view, or null before the first call.
         */
        @Override
        public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            mCurrentCropImageView = (CropImageView) object;
        }

        /**
         * Uses the crop or daub path depending on isCropMode and falls back to the original image
         * when that path is null or empty. BitmapFactory.decodeFile returns null for an unreadable
         * file, which leaves the view empty.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            CropImageView cropImageView = new CropImageView(mContext);
            String logFilePath = "";
            if (isCropMode) {
                logFilePath = listBeanRenrilioEditPhoto.get(position).getCropImagePath_v2();
            } else {
                logFilePath = listBeanRenrilioEditPhoto.get(position).getDaubImagePath_v2();
            }
            if (null == logFilePath || logFilePath.length() <= 0) {
                logFilePath = listBeanRenrilioEditPhoto.get(position).getOrgImagePath_v2();
            }
            Bitmap bitmap = BitmapFactory.decodeFile(logFilePath);
            cropImageView.setImageBitmap(bitmap);
            cropImageView.setShowGuideLine(false);
            container.addView(cropImageView);
            return cropImageView;
        }

        /**
         * Unlike the text adapter, this adapter removes pages that leave the pager's window.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            return POSITION_NONE;
        }
    }

    /**
     * Only the export button is bound here. The branch depends on which screen opened this one.
     */
    @OnClick({R.id.export_imgBtn})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.export_imgBtn) {
            switch (comeFromPage) {
                // Joins every text with a trailing newline, for example ["a","b"] gives "a\nb\n".
                // It copies the result to the clipboard and returns 2001 without showing the
                // dialog.
                case "clickAcitonAnalysis":
                    typeOutput = "outputText";
                    String contentString = "";
                    for (int i = 0; i < mOCRResults.size(); i++) {
                        contentString += mOCRResults.get(i) + "\n";
                    }

                    ClipboardManager clipboard = (ClipboardManager)
                            getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboard.setText("");
                    clipboard.setPrimaryClip(ClipData.newPlainText("text", contentString));
                    setResult(2001);
                    finish();
                    break;
                default:
                    // Dialog indices map to the items in order: 0 copy/insert, 1 analysis, 2
                    // create case, 3 spreadsheet, 4 PDF.
                    new MaterialDialog.Builder(mActivity)
                            .title("请选择提取文字保存格式")
                            .items("插入", "智能分析", "创建案件", "保存为表格", "保存为PDF")
                            .itemsCallback(new MaterialDialog.ListCallback() {
                                @Override
                                public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                                    switch (which) {
                                        // Both analysis and case creation need the joined text, so
                                        // the two cases share the joining loop.
                                        case 2:
                                        case 1:
                                            String contentString = "";
                                            for (int i = 0; i < mOCRResults.size(); i++) {
                                                contentString += mOCRResults.get(i) + "\n";
                                            }

                                            if (which == 1) {
                                                // finish() does not end this method, so
                                                // AnalyseActivity is still started from this
                                                // activity after the result is set.
                                                setResult(1001);
                                                finish();
                                                AnalyseActivity.start(mActivity, contentString);
                                            } else {
                                                // The screen stays open while the
                                                // upload-then-register chain runs; it closes only
                                                // when that chain succeeds.
                                                uploadImagesForOcr(listBeanRenrilioEditPhoto, contentString);
                                            }
                                            break;
                                        case 3:
                                            typeOutput = "outputExcel";
                                            // Passes the live mOCRResults list with a file
                                            // extension. This screen is not closed here.
                                            PhotoOcrSaveToFileActivity.start(mActivity, ".xls", mOCRResults);
                                            break;
                                        case 4:
                                            typeOutput = "outputPdf";
                                            PhotoOcrSaveToFileActivity.start(mActivity, ".pdf", mOCRResults);
                                            break;
                                        // Copies the joined text to the clipboard, then picks the
                                        // result code and any follow-up screen based on the entry
                                        // page.
                                        case 0:
                                            typeOutput = "outputText";
                                            String contentString0 = "";
                                            for (int i = 0; i < mOCRResults.size(); i++) {
                                                contentString0 += mOCRResults.get(i) + "\n";
                                            }

                                            ClipboardManager clipboard = (ClipboardManager)
                                                    getSystemService(Context.CLIPBOARD_SERVICE);
                                            clipboard.setText("");
                                            clipboard.setPrimaryClip(ClipData.newPlainText("text", contentString0));
                                            ToastUtil.showToast(mContext, "已复制识别内容");

                                            switch (comeFromPage) {
                                                case "TakePhotoPreviewNewActivity":
                                                    // 启动书状编辑
                                                    WritActivity.start(mActivity);
                                                    setResult(1001);
                                                    finish();
                                                    break;
                                                case "TakePhotosBaseNewActivity":
                                                    setResult(2001);
                                                    finish();
                                                    break;
                                                case "TakePhotosBaseNewActivity_createCase":
                                                    CreateCaseActivity.start(mActivity, "https://mobile.lawcase.example/createcase?useDoc=YES&useNativeData=YES");
                                                    setResult(2001);
                                                    finish();
                                                    break;
                                                // Returns 8000, the value of FLAG_BACK_WENSHU.
                                                case "TakePhotoPreviewNewActivity_clickActionPaintAll"://全景涂抹
                                                    setResult(8000);
                                                    finish();
                                                    break;
                                                case "clickAcitonAnalysis":
                                                    setResult(2001);
                                                    finish();
                                                    break;
                                                default:
                                                    setResult(1001);
                                                    finish();
                                                    break;
                                            }
                                            break;
                                    }
                                    // Runs after every branch, including those that have already
                                    // called finish().
                                    dialog.dismiss();
                                }
                            })
                            .show();
                    break;
            }
        }
    }

    /**
     * Presenter success callback. It notifies subscribers through an ExportFileEvent and closes
     * the screen without setting a result.
     */
    @Override
    public void onOCRExportSuccess(Object logFilePaths) {
        showToast("导出成功");
        EventBusUtils.post(new ExportFileEvent());
        finish();
    }

    @Override
    public void onOCRExportFail(String errorMsg) {

    }

    /**
     * First step of case creation. It uploads the chosen local image of each photo, then passes
     * the uploaded file list and the joined text to saveFilesToMyCloudTempFolder. On failure it
     * hides the progress dialog and shows the message.
     */
    private void uploadImagesForOcr(List<RenrilioEditPhoto> listBeanRenrilioEditPhoto, String strContentOCRTotal) {
        showProgressBar("正在保存图片...");
        uploadFileManager = new UploadFileManager();
        uploadFileManager.uploadLocalFiles(this, localPhotos(listBeanRenrilioEditPhoto), new UploadFileManager.OnUploadFileInterface() {
            @Override
            public void onSuccess(List<FileBean> fileList) {
                saveFilesToMyCloudTempFolder(fileList, strContentOCRTotal);
            }

            @Override
            public void onProgress(int total, int current) {
                // Once the screen is closing, no progress dialog is opened on it.
                if (isFinishing()) return;
                showProgressBar(String.format("正在保存图片中(%d/%d)...", total > current ? current + 1 : total, total));
            }

            @Override
            public void onFail(String message) {
                hideProgressBar();
                showToast(message);
            }
        });
    }

    /**
     * 上传到我的云盘
     *
     * @param uploadImgList
     * @param strContentOCRTotal
     */
    private void saveFilesToMyCloudTempFolder(List<FileBean> uploadImgList, String strContentOCRTotal) {
        showProgressBar("正在保存图片到我的云盘...");

        List<AddFileReqV2Bean> fileList = new ArrayList<>();
        for (FileBean fileBean : uploadImgList) {
            AddFileReqV2Bean item = new AddFileReqV2Bean();
            item.parentId = AppVariable.Dir_Default_Id;
            item.name = fileBean.name;
            item.content = QiNiuUtils.getImgPreviewUrl(fileBean.url);
            item.level = 1;
            item.size = fileBean.size;
            item.type = "IMAGE";
            fileList.add(item);
        }

        AppModel.getInstance().addFiles_V2(this, AppCache.getInstance().getLoginUserId(),
                fileList, new AppModel.AppModelCallback.apiCallback<List<AddFileResV2Bean>>() {
                    @Override
                    public void onSuccess(List<AddFileResV2Bean> fileResV2Beans) {
                        hideProgressBar();
                        // Joins the returned ids with commas, for example ids 11 and 12 give
                        // "11,12". A null or empty response gives an empty string.
                        StringBuilder builder = new StringBuilder();
                        if (null != fileResV2Beans && fileResV2Beans.size() > 0) {
                            for (AddFileResV2Bean id : fileResV2Beans) {
                                if (builder.length() > 0) {
                                    builder.append(",");
                                }
                                builder.append(id.id + "");
                            }
                        }

                        String imgUrls = builder.toString();
                        // Result and finish come before starting the case screen from this
                        // activity, as in the analysis branch.
                        setResult(1001);
                        finish();
                        CreateCaseActivity.start(mActivity, "https://mobile.lawcase.example/createcase", strContentOCRTotal, imgUrls);
                    }

                    @Override
                    public void onFail(String errorMsg) {
                        hideProgressBar();
                        showToast(errorMsg);
                    }
                });
    }

    /**
     * Uses the same path priority as the photo pager. Photos with no usable path at all are
     * skipped, so the result can be shorter than the input; a null or empty input gives an empty
     * list.
     */
    private ArrayList<String> localPhotos(List<RenrilioEditPhoto> listBeanRenrilioEditPhoto) {
        ArrayList<String> photos = new ArrayList<>();
        if (listBeanRenrilioEditPhoto == null || listBeanRenrilioEditPhoto.size() <= 0) {
            return photos;
        }

        for (RenrilioEditPhoto photoInfo : listBeanRenrilioEditPhoto) {
            String localFileUrl = null;
            if (isCropMode) {
                localFileUrl = photoInfo.getCropImagePath_v2();
            } else {
                localFileUrl = photoInfo.getDaubImagePath_v2();
            }
            // 没有处理后的图片时使用原图
            if (null == localFileUrl || localFileUrl.length() <= 0) {
                localFileUrl = photoInfo.getOrgImagePath_v2();
            }
            if (null == localFileUrl || localFileUrl.length() <= 0) {
                continue;
            }
            photos.add(localFileUrl);
        }
        return photos;
    }

    /**
     * Builds the dialog on first use; later calls show it again if hidden and replace its text, so
     * progress updates reuse one dialog.
     */
    public void showProgressBar(String text) {
        if (mMaterialDialog == null) {
            mMaterialDialog = new MaterialDialog.Builder(this)
                    .content(text)
                    .canceledOnTouchOutside(false)
                    .progress(true, 0).progressIndeterminateStyle(false)
                    .show();
        } else {
            if (!mMaterialDialog.isShowing()) {
                mMaterialDialog.show();
            }

            mMaterialDialog.setContent(text);
        }
    }

    /**
     * Dismisses the dialog and clears the reference, so the next showProgressBar builds a fresh
     * dialog.
     */
    public void hideProgressBar() {
        if (mMaterialDialog != null) {
            mMaterialDialog.dismiss();
            mMaterialDialog = null;
        }
    }
}
