/*
 * Shows a list of photos from the intent one at a time in a pager that cannot be swiped, steps
 * between them with previous and next buttons, and sends the current photo or all photos to a
 * presenter for OCR. When recognition succeeds, it opens a result screen with the same list. start
 * puts the list into the intent and onParseIntent reads it back into mPhotos.
 * mCurrentSelectPosition is the one index shared by the toolbar title, the visible pager page and
 * current-page export. Each page's touch callback adds a Dauber with a saved image path to that
 * photo's daub list, so marks made here travel with the photo objects.
 */
package com.renrilio.fb.module.photo.ui.edit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.brirofen.base.ToolBarOptions;
import com.brirofen.utils.log.LogTag;
import com.brirofen.utils.string.StringUtils;
import com.brirofen.utils.ui.ScreenUtil;
import com.brirofen.utils.ui.UIHelper;
import com.brirofen.variable.LibVariable;
import com.brirofen.widget.viewpager.NoScrollViewPager;
import com.apkfuns.logutils.LogUtils;
import com.renrilio.fb.R;
import com.renrilio.fb.common.base.AppApplication;
import com.renrilio.fb.common.base.ui.AppBaseActivity;
import com.renrilio.fb.module.photo.contract.PhotoOCRActivityContract;
import com.renrilio.fb.module.photo.presenter.PhotoOCRActivityPresenter;
import com.renrilio.fb.module.photo.widget.daub.daub_one.DaubImageView2;
import com.renrilio.lib.utils.FileUtil;

import java.io.File;
import java.util.ArrayList;

public class PhotoOCRActivity extends AppBaseActivity implements PhotoOCRActivityContract.View {


    /**
     * Key for a parcelable ArrayList of RenrilioEditPhoto, filled by start().
     */
    public static final String INTENT_EXTRA_KEY_PHOTOS = "intent_extra_key_photos";

    /* 当前导出 */
    private static final int CURRENT_EXPORT = 0;
    /* 全部导出 */
    private static final int ALL_EXPORT = 1;

    /**
     * Filled in by PhotoOCRActivity_ViewBinding; changePageTitle writes the photo's file name
     * here.
     */
    @BindView(R.id.toolbarTitle_tv)
    TextView toolbarTitleTv;


    /**
     * viewpager
     */
    @BindView(R.id.viewpager)
    NoScrollViewPager viewpager;
    /**
     * Created once in initObj and attached to the pager in setCallBack.
     */
    private OCRPagerAdapter mViewPagerAdapter;
    /**
     * Starts empty and is replaced by the intent's list in onParseIntent. The adapter's page count
     * and every index lookup read from it.
     */
    private ArrayList<RenrilioEditPhoto> mPhotos = new ArrayList<>();
    /**
     * Holds the single photo for a current-page export. It is replaced with a fresh list for each
     * current-page export and is emptied in onOCRRecognizeSuccess.
     */
    private ArrayList<RenrilioEditPhoto> mCurrentPhoto = new ArrayList<>();
    /**
     * Created in initObj with this activity as its view; the export dialog calls its
     * recognizePhotos.
     */
    private PhotoOCRActivityPresenter mPresenter;
    /**
     * Built on the first showDialog call and reused after that.
     */
    private MaterialDialog mOCRDRecognizeProgressDialog;
    /**
     * Index into mPhotos for the visible photo. onSelectedPhotoChanged keeps it between 0 and
     * size-1.
     */
    private int mCurrentSelectPosition = 0;

    @BindView(R.id.last_tv)
    TextView lastTv;
    @BindView(R.id.next_tv)
    TextView nextTv;
    @BindView(R.id.revocate_imgBtn)
    ImageButton revocateImgBtn;
    @BindView(R.id.reset_imgBtn)
    ImageButton resetImgBtn;
    @BindView(R.id.export_imgBtn)
    ImageButton exportImgBtn;

    /**
     * Set when an export item is picked, before recognizePhotos runs. onOCRRecognizeSuccess reads
     * it to choose which list to pass on.
     */
    private int mExportWay;


    public PhotoOCRActivity() {
    }


    /**
     * Passes the photo list to the new activity under INTENT_EXTRA_KEY_PHOTOS, which is where
     * onParseIntent looks for it.
     */
    public static void start(Context context, ArrayList<RenrilioEditPhoto> photoList) {
        Intent intent = new Intent();
        intent.setClass(context, PhotoOCRActivity.class);
        intent.putParcelableArrayListExtra(INTENT_EXTRA_KEY_PHOTOS, photoList);
        context.startActivity(intent);
    }


    @Override
    protected int getOptionsMenuViewRes() {
        return 0;
    }

    @Override
    protected void initActionBar() {
        ToolBarOptions toolBarOptions = new ToolBarOptions();
        // The toolbar's own title is turned off because the photo name is shown in toolbarTitleTv
        // instead.
        toolBarOptions.isNeedTitle = false;
        toolBarOptions.backgroundColor = UIHelper.getResourceColor(R.color.colorPrimary);
        setToolBar(R.id.toolbar, toolBarOptions);
    }

    @Override
    protected int getContentViewRes() {
        return R.layout.fb_photo_ocr_activity;
    }

    @Override
    protected void initObj(Bundle savedInstanceState) {
        // The null checks keep an existing adapter and presenter if initObj runs again.
        if (mViewPagerAdapter == null) {
            mViewPagerAdapter = new OCRPagerAdapter();
        }
        if (mPresenter == null) {
            mPresenter = new PhotoOCRActivityPresenter(mActivity, mContext, this);
        }

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void setOnNewIntentAction() {

    }

    @Override
    protected void destroyObj() {

    }

    @Override
    protected void removeCallBack() {

    }

    @Override
    protected void setCallBack() {
        // Page changes are not tracked here, because the pager only moves through
        // changePreviewPageSelectedView.
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Once attached, the adapter creates pages from mPhotos, so the list should already be
        // filled.
        viewpager.setAdapter(mViewPagerAdapter);
    }


    @Override
    protected void onParseIntent() {
        // The list is replaced only when the key is present; otherwise mPhotos stays empty.
        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().containsKey(INTENT_EXTRA_KEY_PHOTOS)) {
            mPhotos = getIntent().getParcelableArrayListExtra(INTENT_EXTRA_KEY_PHOTOS);
        }
    }

    @Override
    protected void UpdateUIInitializeState() {
        // Turning scrolling off means only the buttons can change pages, which keeps the visible
        // page matched to mCurrentSelectPosition.
        viewpager.setScrollable(false);
        // Reads the photo at mCurrentSelectPosition, so an empty mPhotos makes this get throw.
        changePageTitle(FileUtil.getFileName(mPhotos.get(mCurrentSelectPosition).getName()));

    }

    @Override
    protected void UpdateUIResumeState() {

    }

    @OnClick({R.id.last_tv, R.id.next_tv, R.id.revocate_imgBtn, R.id.reset_imgBtn, R.id.export_imgBtn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.last_tv:
                onSelectedPhotoChanged(false);
                break;
            case R.id.next_tv:
                onSelectedPhotoChanged(true);
                break;
            case R.id.revocate_imgBtn:
                break;
            case R.id.reset_imgBtn:
                // toggles the stored edit mode between 0 and 1
                if (AppApplication.getInstance().getSPUtils().get("EditMode", 0) == 0) {
                    // The stored value defaults to 0 when absent, so the first press stores 1 and
                    // the next press stores 0 again.
                    AppApplication.getInstance().getSPUtils().put("EditMode", 1);
                } else {
                    AppApplication.getInstance().getSPUtils().put("EditMode", 0);
                }
                break;
            case R.id.export_imgBtn:
                // Item position 0 exports only the visible photo; position 1 exports the whole
                // list.
                new MaterialDialog.Builder(mActivity).title("导出").items("当前文档导出", "多个文档导出")
                        .itemsCallback(new MaterialDialog.ListCallback() {
                            @Override
                            public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                                switch (position) {
                                    case 0:
                                        mExportWay = CURRENT_EXPORT;
                                        RenrilioEditPhoto renrilioEditPhoto = mPhotos.get(mCurrentSelectPosition);
                                        // A fresh one-element list is passed to the presenter, and
                                        // onOCRRecognizeSuccess clears it after handing it to the
                                        // result screen.
                                        mCurrentPhoto = new ArrayList<>();
                                        mCurrentPhoto.add(renrilioEditPhoto);
                                        mPresenter.recognizePhotos(mCurrentPhoto);
                                        dialog.dismiss();
                                        break;
                                    case 1:
                                        mExportWay = ALL_EXPORT;
                                        mPresenter.recognizePhotos(mPhotos);
                                        dialog.dismiss();
                                        break;
                                }
                            }
                        }).show();

                break;
            default:
                break;
        }
    }

    @Override
    public void changePageTitle(String pageTitle) {
        toolbarTitleTv.setText(pageTitle);
    }

    @Override
    public void onSelectedPhotoChanged(boolean isNext) {

        // Example with 3 photos: at index 2, next returns without change; at index 1, it moves to
        // 2 and the title and page update. Previous at index 0 also returns without change.
        if (isNext) {
            // 如果当前是最后一张。则不再滑动
            if (mCurrentSelectPosition == mPhotos.size() - 1) {
                return;
            } else {
                mCurrentSelectPosition += 1;
            }

        } else { // 当前要上一张
            // 如果当前是第一张。则不再滑动
            if (mCurrentSelectPosition == 0) {
                return;
            } else {
                mCurrentSelectPosition -= 1;
            }
        }
        // Runs only when the index actually changed, because both edge cases return early.
        changePageTitle(FileUtil.getFileName(mPhotos.get(mCurrentSelectPosition).getName()));
        changePreviewPageSelectedView();
    }


    @Override
    public void changePreviewPageSelectedView() {
        // Passing false makes the pager jump straight to the page without a smooth-scroll
        // animation.
        viewpager.setCurrentItem(mCurrentSelectPosition, false);
    }

    @Override
    public void showDialog() {
        if (mOCRDRecognizeProgressDialog == null) {
            // progress(true, 0) asks for an indeterminate progress indicator, since the
            // recognition time is unknown.
            mOCRDRecognizeProgressDialog = new MaterialDialog.Builder(mActivity).title("OCR识别中")
                    .content("请耐心等待...").progress(true, 0).show();
        } else {
            mOCRDRecognizeProgressDialog.show();
        }
    }

    @Override
    public void dismissDialog() {
        // Does nothing if the dialog was never built or is already hidden.
        if (mOCRDRecognizeProgressDialog != null && mOCRDRecognizeProgressDialog.isShowing()) {
            mOCRDRecognizeProgressDialog.dismiss();
        }
    }

    @Override
    public void onOCRRecognizeSuccess() {
        // mCurrentPhoto is cleared after start has been called with it. mPhotos is passed as it
        // is, including any daubs added on its pages.
        if (mExportWay == CURRENT_EXPORT) {
            PhotoOCRResultActivity.start(mContext, mCurrentPhoto);
            mCurrentPhoto.clear();
        } else {
            PhotoOCRResultActivity.start(mContext, mPhotos);
        }
        // Closes this screen, so going back from the result screen does not return here.
        finish();
    }

    @Override
    public void onOCRRecognizeError() {

    }


    /**
     * An inner class that reads the enclosing activity's mPhotos for both the page count and each
     * page's image.
     */
    public class OCRPagerAdapter extends PagerAdapter {

        private DaubImageView2 mCurrentDisplayImg;

        public OCRPagerAdapter() {

        }

        @Override
        public int getCount() {
            return mPhotos.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE tells ViewPager that every existing page is out of date, so all pages
            // are rebuilt when the data set changes.
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The page key is the view itself, because instantiateItem returns the view it added.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // Each page's DaubImageView2 is given an OCRCache folder under the external cache
            // directory as its image store. mkdir creates only this last folder level.
            String folderPath = getExternalCacheDir().getAbsolutePath() + File.separator + "OCRCache";
            File folder = new File(folderPath);
            if (!folder.exists()) {
                folder.mkdir();
            }
            // Each page uses the full width and the height left after subtracting 150dp and the
            // status bar.
            DaubImageView2 daubImageView = new DaubImageView2(mContext, LibVariable.WIDTH, LibVariable.HEIGHT - ScreenUtil.dip2px(150.0F) - LibVariable.statusBarHeight);
            daubImageView.setActivity(mActivity);
            daubImageView.setImageStoreFolderPath(folderPath);
            // Tags the view with its page index; the touch callback below uses a position value to
            // index mPhotos.
            daubImageView.setDaubViewTag(position);
            daubImageView.clearCanvas();
            daubImageView.setBitmap(mPhotos.get(position).getRemotePath());
            daubImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            daubImageView.setOnTouchCutListener(new DaubImageView2.TouchCutListener() {
                @Override
                public void touchBackUrl(int position, String url) {
                    LogUtils.tag(LogTag.SYS).i("保存tag前：" + position);
                    // Empty paths and position -1 are ignored. Otherwise the path becomes a new
                    // Dauber added to that photo's daub list.
                    if (StringUtils.noEmpty(url) && position != -1) {
                        RenrilioEditPhoto.Dauber dauber = new RenrilioEditPhoto.Dauber();
                        dauber.setMarkerImgLocalPath(url);
                        mPhotos.get(position).getDaubs().add(dauber);
                        LogUtils.tag(LogTag.SYS).i("保存tag：" + position);
                        LogUtils.tag(LogTag.SYS).i("图片图片地址：" + url);
                    }

                }

                @Override
                public void touchCutError(String errorContent) {

                }

                @Override
                public void onEvent(int i) {

                }
            });

            // The view fills the pager page. It is also returned as the page key that
            // isViewFromObject compares against.
            container.addView(daubImageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return daubImageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The cast works because every page key is the DaubImageView2 added in
            // instantiateItem.
            container.removeView((View) object);
        }


        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            // Records the page the pager currently treats as primary. getCurrentDisplayImg returns
            // null until the first call.
            mCurrentDisplayImg = (DaubImageView2) object;
            super.setPrimaryItem(container, position, object);
        }

        public DaubImageView2 getCurrentDisplayImg() {
            return mCurrentDisplayImg;
        }
    }


}
