/*
 * Shows a list of photo file paths as pages in a pager and lets the user delete photos, switch
 * into a single-photo crop mode, toggle full-image cropping, and confirm a crop that overwrites
 * the photo's file. The back button returns the edited path list as the activity result. The outer
 * fields mCropPhotos, mCurrentDisplayPhotoIndex, isSingleEditModel and isFullImgCrop are shared
 * with the inner pager adapter. Each edit changes that state and then calls notifyDataSetChanged.
 * Because getItemPosition returns POSITION_NONE, that call rebuilds every page, so instantiateItem
 * re-reads the files and the mode flags.
 */
package com.renrilio.fb.module.photo.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.brirofen.utils.file.FileCommonUtil;
import com.brirofen.utils.ui.UIHelper;
import com.brirofen.widget.viewpager.NoScrollViewPager;
import com.renrilio.fb.R;
import com.renrilio.fb.common.base.ui.AppBaseActivity;
import com.renrilio.fb.module.photo.contract.TakePhotoPreviewActivityContract;

import java.util.ArrayList;

import me.pqpo.smartcropperlib.view.CropImageView;

/**
 * <pre>
 *     desc   : 拍照预览页面
 * </pre>
 */
public class TakePhotoPreviewActivity extends AppBaseActivity implements TakePhotoPreviewActivityContract.View {


    /**
     * Extra keys written by start and read back in onParseIntent; both sides must use these
     * constants.
     */
    private static final String INTENT_KEY_PHOTO_PATH = "intent_key_photo_path";
    private static final String INTENT_KEY_PHOTO_INDEX = "intent_key_photo_index";

    /**
     * Result key under which the back button returns the current path list, including any removals
     * and crops.
     */
    public static final String EXTRA_DATA_PATH = "EXTRA_DATA_PATH";

    @BindView(R.id.singlePhotoEditBar_ll)
    RelativeLayout singlePhotoEditBar_ll;
    @BindView(R.id.multiPhotoEditBar_ll)
    RelativeLayout multiPhotoEditBar_ll;

    @BindView(R.id.photos_vp)
    NoScrollViewPager photos_vp;
    @BindView(R.id.back_iv)
    ImageView back_iv;
    @BindView(R.id.fullScreen_iv)
    ImageView fullScreen_iv;
    @BindView(R.id.positive_v)
    ImageView positive_v;
    @BindView(R.id.delete_iv)
    ImageView delete_iv;
    @BindView(R.id.cropMode_iv)
    ImageView cropMode_iv;
    @BindView(R.id.singlePhotoEditModelCancel_iv)
    ImageView singlePhotoEditModelCancel_iv;
    @BindView(R.id.viewPagerIndex_tv)
    TextView viewPagerIndex_tv;


    /**
     * 分页查看适配器
     */
    private CropPageAdapter mCropPhotosViewPagerAdapter;

    /**
     * 默认不是全屏显示
     */
    private boolean isFullImgCrop = false;
    /**
     * 判断是否切换到裁剪模式
     */
    private boolean isSingleEditModel = false;

    /**
     * 裁剪图片路径
     */
    private ArrayList<String> mCropPhotos = new ArrayList<>();
    /**
     * 当前正在显示索引的图片
     */
    private int mCurrentDisplayPhotoIndex = 0;

    /**
     * The caller receives the edited list in onActivityResult with RESULT_OK under
     * EXTRA_DATA_PATH; cropIndex becomes the first page shown.
     */
    public static void start(Activity activity, ArrayList<String> cropPhotos, int cropIndex, int requestCode) {
        Intent intent = new Intent(activity, TakePhotoPreviewActivity.class);
        intent.putStringArrayListExtra(INTENT_KEY_PHOTO_PATH, cropPhotos);
        intent.putExtra(INTENT_KEY_PHOTO_INDEX, cropIndex);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getContentViewRes() {
        return R.layout.fb_photo_take_preview_activity;
    }

    @Override
    protected int getOptionsMenuViewRes() {
        return 0;
    }

    @Override
    protected void initActionBar() {

    }

    @Override
    protected void initObj(Bundle savedInstanceState) {
        // The null check keeps an existing adapter if this hook runs again.
        if (mCropPhotosViewPagerAdapter == null) {
            mCropPhotosViewPagerAdapter = new CropPageAdapter();
        }

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void setCallBack() {
        photos_vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the index used by delete and crop in step with the page the user has
                // swiped to.
                mCurrentDisplayPhotoIndex = position;
                updateIndexView();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        photos_vp.setAdapter(mCropPhotosViewPagerAdapter);
    }

    @Override
    protected void removeCallBack() {

    }

    @Override
    protected void onParseIntent() {
        // Without extras the defaults stay in place: an empty list and index 0.
        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle mBundle = getIntent().getExtras();
            if (mBundle.containsKey(INTENT_KEY_PHOTO_PATH)) {
                mCropPhotos = getIntent().getStringArrayListExtra(INTENT_KEY_PHOTO_PATH);
            }
            if (mBundle.containsKey(INTENT_KEY_PHOTO_INDEX)) {
                mCurrentDisplayPhotoIndex = getIntent().getIntExtra(INTENT_KEY_PHOTO_INDEX, 0);
            }
        }
    }

    @Override
    protected void setOnNewIntentAction() {

    }

    @Override
    protected void UpdateUIInitializeState() {
        photos_vp.setCurrentItem(mCurrentDisplayPhotoIndex);
        updateIndexView();
    }

    @Override
    protected void UpdateUIResumeState() {

    }

    @Override
    public void crop() {

    }

    @Override
    public void updateIndexView() {
        // Shown 1-based, e.g. index 0 of three photos reads "1/3".
        viewPagerIndex_tv.setText((mCurrentDisplayPhotoIndex + 1) + "/" + mCropPhotos.size());
    }

    @Override
    public void onPhotoRemove() {
        if (mCropPhotos.isEmpty()) {
            return;
        }
        // Example: with three photos at index 2, removing one leaves size 2, so the index is
        // clamped to 1. Removing the only photo leaves index 0.
        mCropPhotos.remove(mCurrentDisplayPhotoIndex);
        if (mCurrentDisplayPhotoIndex >= mCropPhotos.size()) {
            mCurrentDisplayPhotoIndex = Math.max(0, mCropPhotos.size() - 1);
        }
        // Rebuilds all pages so the pager drops the removed file.
        mCropPhotosViewPagerAdapter.notifyDataSetChanged();
        updateIndexView();
    }

    @Override
    public void onEditModeChange() {
        // In edit mode pager scrolling is turned off, so the crop always applies to the page that
        // was current when the mode was entered. Rebuilding the pages lets instantiateItem switch
        // each view between plain display and crop setup.
        isSingleEditModel = !isSingleEditModel;
        singlePhotoEditBar_ll.setVisibility(isSingleEditModel ? View.VISIBLE : View.GONE);
        multiPhotoEditBar_ll.setVisibility(isSingleEditModel ? View.GONE : View.VISIBLE);
        photos_vp.setScrollable(!isSingleEditModel);
        mCropPhotosViewPagerAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCropTypeChange() {
        // Only the icon changes here; the new crop behaviour takes effect when the rebuilt pages
        // call setFullImgCrop or setImageToCrop.
        isFullImgCrop = !isFullImgCrop;
        fullScreen_iv.setImageDrawable(UIHelper.getResourcesDrawable(isFullImgCrop ? R.drawable.lib_full_screen_light_ic : R.drawable.lib_cancel_full_screen_light_ic, null));
        mCropPhotosViewPagerAdapter.notifyDataSetChanged();
    }

    /**
     * A single handler serves all six buttons; the click listeners are attached by the generated
     * binding class.
     */
    @OnClick({R.id.back_iv, R.id.cropMode_iv, R.id.delete_iv, R.id.fullScreen_iv, R.id.positive_v, R.id.singlePhotoEditModelCancel_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                //返回是选择已完成
                Intent intent = new Intent();
                // The result is always RESULT_OK, with whatever list remains after deletes and
                // crops.
                intent.putStringArrayListExtra(EXTRA_DATA_PATH, mCropPhotos);
                setResult(RESULT_OK, intent);
                goBack();
                break;
            case R.id.cropMode_iv:
                onEditModeChange();
                break;
            case R.id.delete_iv:
                onPhotoRemove();
                break;
            case R.id.fullScreen_iv:
                onCropTypeChange();
                break;
            case R.id.positive_v:
                // The view comes from setPrimaryItem, so it is the page the pager currently treats
                // as primary, or null before any page has been set.
                CropImageView mCurrentCropImageView = mCropPhotosViewPagerAdapter.getCurrentCropImageView();
                if (mCurrentCropImageView != null && mCurrentCropImageView.canRightCrop()) {
                    // The original file is deleted and the cropped bitmap is saved to the same
                    // path. The rebuilt page then decodes the cropped image. onEditModeChange
                    // flips the mode, so confirming from edit mode returns to browsing.
                    FileCommonUtil.delete(mCropPhotos.get(mCurrentDisplayPhotoIndex));
                    FileCommonUtil.save(mCurrentCropImageView.crop(), mCropPhotos.get(mCurrentDisplayPhotoIndex), true);
                    mCropPhotosViewPagerAdapter.notifyDataSetChanged();
                    onEditModeChange();
                } else {
                    showInfoSnackBar("无法正常剪裁，请重试或重新调整剪裁区域...", -1);
                }
                break;
            case R.id.singlePhotoEditModelCancel_iv:
                onEditModeChange();
                break;
            default:
                break;
        }
    }

    /**
     * An inner (non-static) class so it can read the outer list and mode flags directly.
     */
    public class CropPageAdapter extends PagerAdapter {

        private CropImageView mCurrentCropImageView;

        public CropImageView getCurrentCropImageView() {
            return mCurrentCropImageView;
        }

        @Override
        public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // ViewPager calls this with the object returned by instantiateItem for the current
            // page; that object is the CropImageView itself.
            mCurrentCropImageView = (CropImageView) object;
        }

        @Override
        public int getCount() {
            return mCropPhotos.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // The file is decoded twice. The first pass with inJustDecodeBounds only fills
            // outWidth and outHeight, which calculateSampleSize uses. The second pass decodes the
            // downsampled bitmap.
            CropImageView cropImageView = new CropImageView(mContext);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(mCropPhotos.get(position), options);
            options.inSampleSize = calculateSampleSize(options);
            options.inJustDecodeBounds = false;
            Bitmap bitmap = BitmapFactory.decodeFile(mCropPhotos.get(position), options);
            // Browsing shows the bitmap only. Edit mode either shows it with a full-image crop
            // region or hands it to setImageToCrop.
            if (!isSingleEditModel) {
                cropImageView.setImageBitmap(bitmap);
            } else {
                if (isFullImgCrop) {
                    cropImageView.setImageBitmap(bitmap);
                    cropImageView.setFullImgCrop();
                } else {
                    cropImageView.setImageToCrop(bitmap);
                }
            }
            container.addView(cropImageView);
            return cropImageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // POSITION_NONE makes notifyDataSetChanged destroy and re-create every page rather
            // than reuse them; mode and file changes depend on this.
            return POSITION_NONE;
        }
    }

    /**
     * Divides the longer side by 1000 using integer division. Example: a 3000×4000 image gives
     * 4000/1000 = 4, a 1500×800 image gives 1, and anything up to 1000 on both sides stays 1.
     * BitmapFactory may round the sample size down to a power of two.
     */
    private int calculateSampleSize(BitmapFactory.Options options) {

        int sampleResult = 1;
        final int reqHeight = 1000;
        final int reqWidth = 1000;

        int height = options.outHeight;
        int width = options.outWidth;

        if (height > 1000 || width > 1000) {
            if (height > width) {
                sampleResult = height / reqHeight;
            } else {
                sampleResult = width / reqWidth;
            }
        }

        // Falls back to 1 when both dimensions are at most 1000, or when the bounds decode failed
        // and left them negative.
        return sampleResult >= 1 ? sampleResult : 1;
    }

    @Override
    protected void destroyObj() {

    }

}
