/*
 * Shows one editable text page per photo passed in the intent, fills each page with OCR text
 * parsed from stored JSON, and exports the edited text as a PDF through the presenter.
 * onParseIntent builds mOCRResults, whose size is the adapter's page count, so it must be filled
 * before setCallBack attaches the adapter that initObj creates. Each page's EditText writes its
 * current text into mAnalysisData at its own index, and that list is what gets exported. The page
 * listener keeps mCurrentSelectPosition, which drives the toolbar title, the page counter and the
 * PDF file name.
 */
package com.renrilio.fb.module.photo.ui.edit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.brirofen.base.ToolBarOptions;
import com.brirofen.common.network.gson.GsonUtil;
import com.brirofen.utils.ui.UIHelper;
import com.renrilio.fb.R;
import com.renrilio.fb.common.base.ui.AppBaseActivity;
import com.renrilio.fb.common.uitls.ocr.BaiDuOCRResultBean;
import com.renrilio.fb.data.cache.AppCache;
import com.renrilio.fb.module.photo.contract.PhotoOCRResultActivityContract;
import com.renrilio.fb.module.photo.presenter.PhotoOCRResultActivityPresenter;
import com.renrilio.fb.module.photo.ui.ExportFormatDialog;
import com.renrilio.fb.utils.LoggerUtil;
import com.renrilio.lib.event.ExportFileEvent;
import com.renrilio.lib.utils.EventBusUtils;
import com.renrilio.lib.utils.FileUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 此类用于查看和编辑Ocr识别的结果
 */
public class PhotoOCRResultActivity extends AppBaseActivity implements PhotoOCRResultActivityContract.View {

    /**
     * Key for the parcelable photo list that start writes and onParseIntent reads.
     */
    public static final String INTENT_EXTRA_KEY_PHOTOS = "intent_extra_key_photos";

    /**
     * Mode values compared with the mode passed back by ExportFormatDialog; only this one leads to
     * an export.
     */
    private static final int EXPORT_PDF = 0;

    private static final int EXPORT_EXCEL = 1;

    private static final int EXPORT_JPG = 2;

    @BindView(R.id.toolbarTitle_tv)
    TextView toolbarTitleTv;

    @BindView(R.id.viewpagerIndex_tv)
    TextView viewpagerIndexTv;

    @BindView(R.id.viewpager)
    ViewPager viewpager;

    private PhotoOCRResultActivityPresenter mPresenter;

    private PagerAdapter mViewPagerAdapter;

    // 每页输入框中的内容，按页序号保存
    private List<String> mAnalysisData = new ArrayList<>();

    /**
     * Holds only the most recently built page's EditText; each page's watcher captures its own
     * position, so edits never go through this field.
     */
    private EditText mEditText;

    // 待编辑的数据源
    private ArrayList<RenrilioEditPhoto> mPhotos = new ArrayList<>();

    /**
     * One string per photo, in the same order as mPhotos, so page index, photo index and result
     * index line up.
     */
    private List<String> mOCRResults = new ArrayList<>();

    // 当前正在编辑的对象
    private int mCurrentSelectPosition = 0;

    public static void start(Context context, ArrayList<RenrilioEditPhoto> photos) {
        Intent intent = new Intent();
        intent.setClass(context, PhotoOCRResultActivity.class);
        intent.putParcelableArrayListExtra(INTENT_EXTRA_KEY_PHOTOS, photos);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewRes() {
        return R.layout.fb_photo_ocr_results_activity;
    }

    @Override
    protected int getOptionsMenuViewRes() {
        return 0;
    }

    @Override
    protected void initActionBar() {
        ToolBarOptions options = new ToolBarOptions();
        // The title is hidden here because toolbarTitleTv shows the current photo's name instead.
        options.isNeedTitle = false;
        options.backgroundColor = UIHelper.getResourceColor(R.color.colorPrimary);
        setToolBar(R.id.toolbar, options);
    }

    @Override
    protected void initObj(Bundle savedInstanceState) {
        // Guard so the adapter is created only once, even if this runs again.
        if (mViewPagerAdapter == null) {
            mViewPagerAdapter = new PagerAdapter() {

                @Override
                public int getCount() {
                    return mOCRResults.size();
                }

                @Override
                public Object instantiateItem(ViewGroup container, int position) {
                    mEditText = new EditText(mContext);
                    // Copies the container's params and then forces both sizes to MATCH_PARENT so
                    // each EditText fills its page.
                    ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(container.getLayoutParams());
                    params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    mEditText.setLayoutParams(params);
                    // 消除下划线
                    mEditText.setBackground(null);
                    mEditText.setGravity(Gravity.LEFT);
                    mEditText.setText(mOCRResults.get(position));

                    // Reads back the text just set, so the page's first entry in mAnalysisData
                    // equals its OCR text.
                    String photoInputData = mEditText.getText().toString();
                    container.addView(mEditText);
                    // mAnalysisData is written by position, and slots not yet built take their
                    // OCR text. The offscreen limit in setCallBack keeps every page alive so none
                    // is rebuilt.
                    while (mAnalysisData.size() <= position) {
                        // Example: if page 2 is built first with the list empty, this adds OCR
                        // texts 0, 1 and 2, stops at size 3, and the next line overwrites slot 2.
                        mAnalysisData.add(mOCRResults.get(mAnalysisData.size()));
                    }
                    mAnalysisData.set(position, photoInputData);
                    // 输入框中内容发生改变时，更新该页对应的数据
                    mEditText.addTextChangedListener(new TextWatcher() {

                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {


                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            LoggerUtil.e("FAR_BUN", "input:" + s.toString());
                            LoggerUtil.e("FAR_BUN", "position:" + position);
                            String addAnalysisData = s.toString();
                            // position is the captured page index, so each page overwrites only
                            // its own slot.
                            mAnalysisData.set(position, addAnalysisData);
                        }
                    });
                    return mEditText;
                }

                // Pages are never removed from the container; together with the offscreen limit,
                // every page and its text stay alive.
                @Override
                public void destroyItem(ViewGroup container, int position, Object object) {

                }

                @Override
                public int getItemPosition(Object object) {
                    // POSITION_NONE makes ViewPager treat every page as removed and rebuild it
                    // whenever the adapter is notified of a change.
                    return POSITION_NONE;
                }

                @Override
                public boolean isViewFromObject(View view, Object object) {
                    // The page's key object is the EditText itself, as returned by
                    // instantiateItem.
                    return view == object;
                }
            };
        }
    }

    @Override
    protected void setOnNewIntentAction() {

    }

    @Override
    protected void setCallBack() {
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The index is stored first because the title and the counter both read it.
                mCurrentSelectPosition = position;
                onSelectedPhotoChanged();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        viewpager.setAdapter(mViewPagerAdapter);
        // A limit of size minus one keeps all pages loaded; with one photo this is 0, which
        // ViewPager raises to its minimum of 1.
        viewpager.setOffscreenPageLimit(mPhotos.size() - 1);
    }

    @Override
    protected void removeCallBack() {

    }

    @Override
    protected void onParseIntent() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey(INTENT_EXTRA_KEY_PHOTOS)) {
                // Replaces the empty default list with the photos from the intent.
                mPhotos = getIntent().getParcelableArrayListExtra(INTENT_EXTRA_KEY_PHOTOS);
                for (RenrilioEditPhoto photo : mPhotos) {
                    StringBuilder ocrResult = new StringBuilder();
                    // 圈点识别
                    if (photo.getDaubs().size() > 0) {
                        for (int i = 0; i < photo.getDaubs().size(); i++) {
                            // Example: two daubs with one line each give "a\n" + "\n" + "b\n", so
                            // a blank line separates the daubs.
                            if (i > 0) {
                                ocrResult.append("\n");
                            }
                            BaiDuOCRResultBean baiDuOCRResultBean = GsonUtil.GsonToBean((photo.getDaubs().get(i)).getMarkerOCRResult(), BaiDuOCRResultBean.class);
                            // If the JSON fails to parse or has no words list, nothing is
                            // appended, but the page still exists.
                            if (baiDuOCRResultBean != null && baiDuOCRResultBean.getWords_result() != null) {
                                for (BaiDuOCRResultBean.WordsResultBean wordsResultBean : baiDuOCRResultBean.getWords_result()) {
                                    ocrResult.append(wordsResultBean.getWords());
                                    ocrResult.append("\n");
                                }
                            }
                        }
                    } else {
                        BaiDuOCRResultBean baiDuOCRResultBean = GsonUtil.GsonToBean(photo.getOCRResult(), BaiDuOCRResultBean.class);
                        if (baiDuOCRResultBean != null && baiDuOCRResultBean.getWords_result() != null) {
                            for (BaiDuOCRResultBean.WordsResultBean wordsResultBean : baiDuOCRResultBean.getWords_result()) {
                                ocrResult.append(wordsResultBean.getWords());
                                ocrResult.append("\n");
                            }
                        }
                    }
                    // Exactly one entry is added per photo, even an empty one, which keeps indexes
                    // aligned with mPhotos.
                    mOCRResults.add(ocrResult.toString());
                }
            }
        }
    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        if (mPresenter == null) {
            // The presenter is created once and receives this activity as its view for the export
            // callbacks.
            mPresenter = new PhotoOCRResultActivityPresenter(mActivity, mContext, this);
        }
    }

    @Override
    protected void UpdateUIInitializeState() {
        // Shows "1/n" and the first photo's name, since the index starts at 0.
        changePageIndexDisplay();
        changePageTitle();
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void UpdateUIResumeState() {

    }

    @Override
    protected void destroyObj() {

    }

    @OnClick(R.id.export_imgBtn)
    public void onViewClicked() {
        ExportFormatDialog exportFormatDialog = new ExportFormatDialog();
        exportFormatDialog.show(getSupportFragmentManager().beginTransaction(), "photo_ocr_result_activity");
        exportFormatDialog.setListener(new ExportFormatDialog.ExportFormatListener() {
            @Override
            public void getExportFormat(int mode) {
                if (mode == EXPORT_PDF) {//pdf
                    if (mPresenter != null) {
                        String userAccount = AppCache.getInstance().getLoginUserId();
                        // Only the file name comes from the current page's photo; the content is
                        // every page's text.
                        String savePath = FileUtil.getFileName(mPhotos.get(mCurrentSelectPosition).getName()) + ".pdf";
                        // Sends the whole mAnalysisData list, one entry per page in page order.
                        mPresenter.ExportOcrResult(userAccount, savePath, mAnalysisData);
                    }
                } else if (mode == EXPORT_EXCEL) {//excel
                    showToast("暂不支持导出excel");
                } else if (mode == EXPORT_JPG) {//jpg
                    showToast("暂不支持导出jpg");
                }
            }
        });
    }

    @Override
    public void onSelectedPhotoChanged() {
        changePageTitle();
        changePageIndexDisplay();
    }

    @Override
    public void changePageTitle() {
        toolbarTitleTv.setText(mPhotos.get(mCurrentSelectPosition).getName());
    }

    @Override
    public void changePageIndexDisplay() {
        // Evaluated left to right, so the int sum comes first: index 0 of 3 photos shows "1/3",
        // not "01/3".
        viewpagerIndexTv.setText(mCurrentSelectPosition + 1 + "/" + mPhotos.size());
    }

    @Override
    public void onOCRExportSuccess(Object data) {
        showToast("导出成功");
        // Tells event subscribers that a file was exported before this screen closes.
        EventBusUtils.post(new ExportFileEvent());
        finish();
    }

    @Override
    public void onOCRExportFail(String reason) {

    }
}
