/*
 * Loads one photo from the path in its launch intent and shows it in a crop view, either with an
 * auto-detected crop area or as the whole image. On confirm it writes the crop back over the same
 * file. The path is read in onParseIntent, decoded into mBitmap in initData and shown by
 * showCropImage from UpdateUIInitializeState. The full-screen button flips isFullImgCrop and calls
 * showCropImage again.
 */
package com.renrilio.fb.module.photo.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.brirofen.utils.file.FileCommonUtil;
import com.brirofen.utils.ui.UIHelper;
import com.renrilio.fb.R;
import com.renrilio.fb.common.base.ui.AppBaseActivity;

import me.pqpo.smartcropperlib.view.CropImageView;

/**
 * 单张拍照后的裁剪：自动识别文档边框，可拖动调整，也可切换为整张图片。
 * 确定后裁剪结果覆盖原图，以 RESULT_OK 和 "EXTRA_DATA_PATH"（图片路径）返回；返回键不返回结果。
 */
public class CropPhotoActivity extends AppBaseActivity implements View.OnClickListener {

    public static final String EXTRA_DATA_PATH = "EXTRA_DATA_PATH";
    private static final String INTENT_KEY_PHOTO_PATH = "intent_key_photo_path";

    private CropImageView crop_iv;
    private ImageView fullScreen_iv;

    private String mPhotoPath;
    private Bitmap mBitmap;
    /**
     * true 裁剪整张图片，false 裁剪自动识别的区域
     */
    private boolean isFullImgCrop = false;

    /**
     * Started with startActivityForResult, so the result reaches the caller's onActivityResult
     * under requestCode.
     */
    public static void start(Activity activity, String photoPath, int requestCode) {
        Intent intent = new Intent(activity, CropPhotoActivity.class);
        intent.putExtra(INTENT_KEY_PHOTO_PATH, photoPath);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getContentViewRes() {
        return R.layout.fb_photo_crop_activity;
    }

    @Override
    protected int getOptionsMenuViewRes() {
        return 0;
    }

    @Override
    protected void initActionBar() {

    }

    @Override
    protected void onParseIntent() {
        // Without extras, mPhotoPath stays null.
        if (getIntent() != null && getIntent().getExtras() != null) {
            mPhotoPath = getIntent().getStringExtra(INTENT_KEY_PHOTO_PATH);
        }
    }

    @Override
    protected void initView() {
        crop_iv = findView(R.id.crop_iv);
        fullScreen_iv = findView(R.id.fullScreen_iv);
    }

    @Override
    protected void initObj(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The file is decoded once, and both crop modes reuse this bitmap.
        mBitmap = BitmapFactory.decodeFile(mPhotoPath);
    }

    @Override
    protected void setCallBack() {
        findView(R.id.back_iv).setOnClickListener(this);
        findView(R.id.fullScreen_iv).setOnClickListener(this);
        findView(R.id.positive_v).setOnClickListener(this);
    }

    @Override
    protected void removeCallBack() {

    }

    @Override
    protected void setOnNewIntentAction() {

    }

    @Override
    protected void UpdateUIInitializeState() {
        showCropImage();
    }

    @Override
    protected void UpdateUIResumeState() {

    }

    @Override
    protected void destroyObj() {

    }

    private void showCropImage() {
        if (isFullImgCrop) {
            crop_iv.setImageBitmap(mBitmap);
            crop_iv.setFullImgCrop();
        } else {
            crop_iv.setImageToCrop(mBitmap);
        }
        // The button icon reflects the current mode: one drawable while the whole image is used,
        // the other while the detected area is used.
        fullScreen_iv.setImageDrawable(UIHelper.getResourcesDrawable(isFullImgCrop ? R.drawable.lib_full_screen_light_ic : R.drawable.lib_cancel_full_screen_light_ic, null));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                goBack();
                break;
            case R.id.fullScreen_iv:
                isFullImgCrop = !isFullImgCrop;
                showCropImage();
                break;
            case R.id.positive_v:
                // canRightCrop gates the crop; when it fails, the file is left as it was and only
                // a message is shown.
                if (crop_iv.canRightCrop()) {
                    // The cropped bitmap replaces the original at the same path, like
                    // TakePhotoPreviewActivity.
                    Bitmap cropped = crop_iv.crop();
                    // The old file is deleted before the cropped bitmap is saved under the same
                    // path, so the path returned to the caller now points to the cropped image.
                    FileCommonUtil.delete(mPhotoPath);
                    FileCommonUtil.save(cropped, mPhotoPath, true);
                    Intent intent = new Intent();
                    intent.putExtra(EXTRA_DATA_PATH, mPhotoPath);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    showInfoSnackBar("无法正常剪裁，请重试或重新调整剪裁区域...", -1);
                }
                break;
            default:
                break;
        }
    }
}
