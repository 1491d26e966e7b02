/*
 * Lets the user pick an image through a content chooser and reads a barcode from it with ZXing's
 * MultiFormatReader. onCreate reads the allowed formats and a pass-through bundle from the intent,
 * and it opens the chooser only on a fresh creation. The chosen URI is decoded on a worker thread,
 * and the result is handled back on the UI thread. A found code finishes with the text, the bundle
 * and a BarcodeUtil callback. A cancelled pick or back press finishes through cancel, while a
 * failed decode keeps the screen open for another pick.
 */
package com.brirofen.widget.libxzing.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.brirofen.R;
import com.brirofen.widget.libxzing.utils.BarcodeUtil;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * 条码/二维码扫描页：选择一张含条码的图片，用 ZXing 识别后通过 BarcodeUtil 回调结果并关闭
 * Intent 参数："formats"（ArrayList&lt;BarcodeFormat&gt;，为空时不限类型），"originData"（Bundle，原样带回）
 * 返回：RESULT_OK，data 中 "barcode"（识别出的文本）与 "originData"；取消为 RESULT_CANCELED
 */
public class CaptureActivity extends Activity {

    public static final String INTENT_EXTRA_FORMATS = "formats";
    public static final String INTENT_EXTRA_ORIGIN_DATA = "originData";
    public static final String INTENT_RESULT_BARCODE = "barcode";

    private static final int REQUEST_PICK_IMAGE = 1;
    /**
     * 解码前把图片缩小到边长不超过该值
     */
    private static final int MAX_DECODE_SIZE = 1600;

    private TextView mTipTv;
    private ArrayList<BarcodeFormat> mFormats;
    private Bundle mOriginData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lib_capture_activity);
        mTipTv = (TextView) findViewById(R.id.captureTip_tv);
        findViewById(R.id.capturePick_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickImage();
            }
        });

        Intent intent = getIntent();
        mFormats = (ArrayList<BarcodeFormat>) intent.getSerializableExtra(INTENT_EXTRA_FORMATS);
        mOriginData = intent.getBundleExtra(INTENT_EXTRA_ORIGIN_DATA);

        mTipTv.setText("请选择包含条码或二维码的图片");
        // This is skipped when the activity is recreated from saved state, so recreation does not
        // open a second chooser on top of one that may still be pending.
        if (savedInstanceState == null) {
            pickImage();
        }
    }

    private void pickImage() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(Intent.createChooser(intent, "选择图片"), REQUEST_PICK_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK_IMAGE) {
            return;
        }
        // Leaving the chooser without a choice cancels the whole scan rather than returning to the
        // tip screen.
        if (resultCode != RESULT_OK || data == null || data.getData() == null) {
            cancel();
            return;
        }
        final Uri uri = data.getData();
        mTipTv.setText("正在识别...");
        // Loading, sampling and TRY_HARDER decoding of a large image run off the UI thread. Only
        // the result handling goes back to the main thread through runOnUiThread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Result result = decode(uri);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (result == null) {
                            mTipTv.setText("未识别到条码，请重新选择图片");
                            return;
                        }
                        finishWithResult(result);
                    }
                });
            }
        }).start();
    }

    @Override
    public void onBackPressed() {
        cancel();
    }

    private void cancel() {
        BarcodeUtil.onScannerCancelled();
        setResult(RESULT_CANCELED);
        finish();
    }

    private void finishWithResult(Result result) {
        Intent data = new Intent();
        data.putExtra(INTENT_RESULT_BARCODE, result.getText());
        if (mOriginData != null) {
            data.putExtra(INTENT_EXTRA_ORIGIN_DATA, mOriginData);
        }
        setResult(RESULT_OK, data);
        BarcodeUtil.onScannerBarcodeScanned(result);
        finish();
    }

    /**
     * 读取图片并识别，图片无效或未找到条码时返回 null
     */
    private Result decode(Uri uri) {
        Bitmap bitmap = loadBitmap(uri);
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // The array holds one ARGB int per pixel. Because loadBitmap keeps the longer side at or
        // below 1600, a 4:3 image needs at most 1600 x 1200 = 1,920,000 ints.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        // The bitmap is recycled once its pixels are copied, because only the int array is used
        // from here on.
        bitmap.recycle();

        BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
        MultiFormatReader reader = new MultiFormatReader();
        Hashtable<DecodeHintType, Object> hints = new Hashtable<>();
        // A null or empty format list leaves POSSIBLE_FORMATS unset, so the reader tries every
        // format it supports.
        if (mFormats != null && mFormats.size() > 0) {
            List<BarcodeFormat> formats = new ArrayList<>(mFormats);
            hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        }
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        reader.setHints(hints);
        try {
            return reader.decode(binaryBitmap);
        } catch (NotFoundException e) {
            return null;
        }
    }

    private Bitmap loadBitmap(Uri uri) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // A first pass with inJustDecodeBounds reads only the image size. The stream is then
            // opened a second time because the first decode has consumed it.
            options.inJustDecodeBounds = true;
            InputStream in = getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(in, null, options);
            in.close();

            int sampleSize = 1;
            // The sample size doubles until the longer side fits. A 5000 px side is checked as
            // 5000, 2500 and 1250, so the loop stops at sampleSize 4.
            while (Math.max(options.outWidth, options.outHeight) / sampleSize > MAX_DECODE_SIZE) {
                sampleSize *= 2;
            }
            options = new BitmapFactory.Options();
            options.inSampleSize = sampleSize;
            in = getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            in.close();
            return bitmap;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
}
