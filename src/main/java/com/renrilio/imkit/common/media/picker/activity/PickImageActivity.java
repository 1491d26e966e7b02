/*
 * On a fresh create, starts the system camera or content picker once and decodes the returned
 * picture into a Bitmap. It can center-crop and scale the picture, then writes it as JPEG at the
 * caller's path. It finishes with RESULT_OK and that path, or with RESULT_CANCELED if any step
 * fails. Callers use start, which packs every option into the intent; onCreate and
 * onActivityResult read them back from getIntent, so no other state is kept.
 */
package com.renrilio.imkit.common.media.picker.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 选图：拍照（from = 2）或从相册选取（from = 1）一张图片，保存为 JPEG 到指定路径，结果以 "file_path"
 * 返回。The platform camera and picker do the work; this page has no view of its own.
 */
public class PickImageActivity extends Activity {

    public static final int FROM_LOCAL = 1;
    public static final int FROM_CAMERA = 2;

    public static final String INTENT_FROM = "from";
    public static final String INTENT_FILE_PATH = "file_path";
    public static final String INTENT_MULTI_SELECT = "multi_select";
    public static final String INTENT_MAX_SELECT_NUM = "max_select_num";
    public static final String INTENT_SUPPORT_ORIGINAL = "support_original";
    public static final String INTENT_CROP = "crop";
    public static final String INTENT_OUTPUT_X = "outputX";
    public static final String INTENT_OUTPUT_Y = "outputY";

    /**
     * Request code for the one child activity; results carrying any other code are ignored.
     */
    private static final int REQUEST_PICK = 1;

    /**
     * One picture is saved to outPath, so multiSelect, maxSelectNum and supportOriginal do not
     * change the result; they are kept in the intent. With crop, the picture is cut to the
     * outputX:outputY shape from its centre and scaled to outputX x outputY.
     */
    public static void start(Activity activity, int requestCode, int from, String outPath, boolean multiSelect, int maxSelectNum,
                             boolean supportOriginal, boolean crop, int outputX, int outputY) {
        Intent intent = new Intent(activity, PickImageActivity.class);
        intent.putExtra(INTENT_FROM, from);
        intent.putExtra(INTENT_FILE_PATH, outPath);
        intent.putExtra(INTENT_MULTI_SELECT, multiSelect);
        intent.putExtra(INTENT_MAX_SELECT_NUM, maxSelectNum);
        intent.putExtra(INTENT_SUPPORT_ORIGINAL, supportOriginal);
        intent.putExtra(INTENT_CROP, crop);
        intent.putExtra(INTENT_OUTPUT_X, outputX);
        intent.putExtra(INTENT_OUTPUT_Y, outputY);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs only on a fresh create. After recreation the child is already open and its result
        // still arrives in onActivityResult, so launching again would open a second picker.
        if (savedInstanceState == null) {
            Intent intent;
            // Any value other than FROM_CAMERA, including a missing extra, opens the album.
            if (getIntent().getIntExtra(INTENT_FROM, FROM_LOCAL) == FROM_CAMERA) {
                // 不指定输出文件，相机返回预览图 Bitmap
                intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            } else {
                intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
            }
            startActivityForResult(intent, REQUEST_PICK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK) {
            return;
        }
        String outPath = getIntent().getStringExtra(INTENT_FILE_PATH);
        // A cancel, missing data or an undecodable picture all give null here, which leads to
        // RESULT_CANCELED.
        Bitmap bitmap = resultCode == RESULT_OK && data != null ? readResult(data) : null;
        // The path is returned only after the file has been written.
        if (bitmap != null && save(bitmap, outPath)) {
            Intent result = new Intent();
            result.putExtra(INTENT_FILE_PATH, outPath);
            setResult(RESULT_OK, result);
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    /**
     * The camera hands back a Bitmap in "data"; the album hands back the picture's Uri.
     */
    private Bitmap readResult(Intent data) {
        Bitmap bitmap = null;
        // The camera returns a Bitmap extra; otherwise the Uri in getData is opened through the
        // content resolver.
        if (data.getExtras() != null && data.getExtras().get("data") instanceof Bitmap) {
            bitmap = (Bitmap) data.getExtras().get("data");
        } else if (data.getData() != null) {
            try {
                InputStream in = getContentResolver().openInputStream(data.getData());
                // decodeStream returns null for content it cannot decode, which ends as a canceled
                // result.
                bitmap = BitmapFactory.decodeStream(in);
                in.close();
            } catch (IOException e) {
                bitmap = null;
            }
        }
        // Cropping happens only when the crop flag was passed to start.
        if (bitmap != null && getIntent().getBooleanExtra(INTENT_CROP, false)) {
            bitmap = crop(bitmap, getIntent().getIntExtra(INTENT_OUTPUT_X, 0), getIntent().getIntExtra(INTENT_OUTPUT_Y, 0));
        }
        return bitmap;
    }

    private static Bitmap crop(Bitmap source, int outputX, int outputY) {
        // Non-positive sizes, including the default 0 for a missing extra, skip cropping and
        // return the picture unchanged.
        if (outputX <= 0 || outputY <= 0) {
            return source;
        }
        int w = source.getWidth();
        int h = source.getHeight();
        // 按输出宽高比取中间部分
        int cropW = w;
        // The crop first takes the full width with a height matching the output ratio, and narrows
        // the width if that height is too tall. Example: a 1000x800 source with 100x100 output
        // gives cropH 1000 > 800, so cropH is 800 and cropW is 800. The x offset is 100, and the
        // 800x800 square is scaled to 100x100. With 200x100 output, cropH is 500 at a y offset of
        // 150.
        int cropH = w * outputY / outputX;
        if (cropH > h) {
            cropH = h;
            cropW = h * outputX / outputY;
        }
        Bitmap cut = Bitmap.createBitmap(source, (w - cropW) / 2, (h - cropH) / 2, cropW, cropH);
        // The filter flag smooths the scaling.
        return Bitmap.createScaledBitmap(cut, outputX, outputY, true);
    }

    private static boolean save(Bitmap bitmap, String path) {
        File file = new File(path);
        // Creates missing parent folders. If that fails, the FileOutputStream below throws and
        // save returns false.
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try {
            OutputStream out = new FileOutputStream(file);
            // JPEG at quality 90, whatever the source format was.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
