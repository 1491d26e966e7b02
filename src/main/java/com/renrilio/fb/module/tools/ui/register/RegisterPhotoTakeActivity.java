/*
 * Photo-capture screen that hands the captured photo paths back to the screen that opened it, plus
 * three static helpers that redraw a bitmap through a color filter into a new bitmap of the same
 * size. start launches it for a result, and both the next and back buttons run goPreviousPage,
 * which puts mPhotos under EXTRA_DATA_PHOTOS and finishes with RESULT_CODE_TAKE_PHOTO. The bitmap
 * helpers share no state with the activity and only read the source bitmap.
 */
package com.renrilio.fb.module.tools.ui.register;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.renrilio.fb.common.base.ui.AppTakePhotoStyleOneBaseActivity;
import com.renrilio.fb.module.tools.contract.RegisterPhotoTakeActivityContract;

import java.util.ArrayList;

/**
 * description：拍照预览
 */

public class RegisterPhotoTakeActivity extends AppTakePhotoStyleOneBaseActivity
        implements RegisterPhotoTakeActivityContract.View {

    /**
     * Equals 1, the value of Activity.RESULT_FIRST_USER, so callers must test the resultCode in
     * onActivityResult against this constant, not RESULT_OK (-1).
     */
    public static final int RESULT_CODE_TAKE_PHOTO = 0x0001;
    public static final String EXTRA_DATA_PHOTOS = "extra_data_photos";

    public static void start(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, RegisterPhotoTakeActivity.class), requestCode);
    }

    @Override
    protected void onParseIntent() {

    }

    @Override
    protected void onClickedNext() {
        goPreviousPage();
    }

    @Override
    protected void onClickedBack() {
        goPreviousPage();
    }

    @Override
    protected void onClickedModelChange() {

    }

    @Override
    protected void UpdateUIResumeState() {

    }

    @Override
    protected void setOnNewIntentAction() {

    }


    /**
     * Next and back both deliver this same result, so the caller gets the photo list whichever
     * button was pressed.
     */
    private void goPreviousPage() {
        Intent intent = new Intent();
        // The cast requires mPhotos to be an ArrayList at runtime; any other List type throws
        // ClassCastException here.
        intent.putStringArrayListExtra(EXTRA_DATA_PHOTOS, (ArrayList<String>) mPhotos);
        setResult(RESULT_CODE_TAKE_PHOTO, intent);
        goBack();
    }

    public static Bitmap ChangeBitmapContrastBrightness(Bitmap bmp, float contrast, float brightness) {
        // Each color channel becomes contrast × input + brightness on the 0–255 scale, with alpha
        // unchanged; for contrast 1.2 and brightness 10, red 100 becomes 130, and results past 255
        // are clamped.
        ColorMatrix cMatrix = new ColorMatrix(new float[]
                {
                        contrast, 0, 0, 0, brightness,
                        0, contrast, 0, 0, brightness,
                        0, 0, contrast, 0, brightness,
                        0, 0, 0, 1, 0
                });

        Bitmap resultBitmap = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(), bmp.getConfig());
        Canvas canvas = new Canvas(resultBitmap);
        Paint paint = new Paint();
        ColorMatrixColorFilter filter = new ColorMatrixColorFilter(cMatrix);
        paint.setColorFilter(filter);
        canvas.drawBitmap(bmp, 0, 0, paint);

        return resultBitmap;
    }

    public static Bitmap getContrastBitmap(Bitmap src) {
        ColorMatrix cMatrix = new ColorMatrix();
        // Every color channel becomes 0.95 × value + 50, so 0 becomes 50 and 200 becomes 240, and
        // alpha is scaled by 0.95, so opaque 255 becomes about 242.
        cMatrix.set(new float[]{
                0.95f, 0, 0, 0, 50,
                0, 0.95f, 0, 0, 50,
                0, 0, 0.95f, 0, 50,
                0, 0, 0, 0.95f, 0});

        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(cMatrix));

        Matrix matrix = new Matrix();
        Bitmap dstbmp = Bitmap.createBitmap(src.getWidth(), src.getHeight(), src.getConfig());
        //设置了颜色过滤器。
        Canvas canvas = new Canvas(dstbmp);
        canvas.drawBitmap(src, matrix, paint);

        return dstbmp;
    }

    public static Bitmap getGrayBitmap(Bitmap bitmap) {
        // RGB_565 stores no alpha, so the gray result keeps no transparency from the source.
        Bitmap grayBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(grayBitmap);
        Paint paint = new Paint();
        ColorMatrix colorMatrix = new ColorMatrix();
        // Saturation 0 sets R, G and B to one weighted brightness value, which gives gray.
        colorMatrix.setSaturation(0);
        paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
        canvas.drawBitmap(bitmap, 0, 0, paint);
        return grayBitmap;
    }
}
