/*
 * Wraps ZXing decoding behind string format names, along two paths: launching CaptureActivity for
 * a camera scan, or decoding a Bitmap directly, either on the caller's thread or on a new thread.
 * The camera path keeps its listener in one static field. showBarcodeScanner must run first to
 * store that listener; then onScannerBarcodeScanned or onScannerCancelled calls it once and clears
 * it. Format names go through convertStringToZXingFormt on the way in and come back out through
 * convertZXingFormtToString, so callers only ever see the names listed in the switch tables.
 */
package com.brirofen.widget.libxzing.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.brirofen.widget.libxzing.activity.CaptureActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.mingle.entity.MenuEntity;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

/**
 * 提供封装条形码/二维码扫描功能的集成方法
 */
public class BarcodeUtil {
    /**
     * Request code given to startActivityForResult, so the result that comes back to the launching
     * activity carries this value.
     */
    public static final int Activity_result_CaptureActivity = 11001;
    public static final String EventBus_Close_Scanner = "EventBus_Close_Scanner";
    /**
     * Holds one listener at a time. A second showBarcodeScanner call before a result arrives
     * replaces the earlier listener, and that earlier listener then gets no callback.
     */
    private static OnScanListener onScanerResultListener;

    private static class BarcodeMenuEntity extends MenuEntity {
        //barcodeType, Aztec Codabar Code39 Code93 Code128 DataMatrix EAN-8 EAN-13 ITF MaxiCode PDF417 QRCode RSS14 UPC-A UPC-E UPCEANExtension
        public String barcodeType;
        public String barcodeData;
    }

    /**
     * An abstract class rather than an interface, so onCancel can have an empty default body while
     * onScanned and onError must be implemented.
     */
    public abstract static class OnScanListener {
        /**
         * 扫描完成的回调
         * @param barcodeType         条码类型，见 {@link BarcodeUtil#convertZXingFormtToString(BarcodeFormat)}
         * @param barCode             扫描拿到的原始数据
         */
        public abstract void onScanned(String barcodeType, String barCode);
        /**
         * 发生错误的回调
         * @param errorMsg            错误描述
         * @param throwable           实际拿到的异常
         */
        public abstract void onError(String errorMsg, Throwable throwable);
        /**
         * 返回事件回调，默认不做任何处理
         */
        public void onCancel(){};
    }

    /*************************  扫描器扫描条码  ****************************/
    /**
     * 启动条形码扫描器
     * @param activity                  调用该方法进行扫描的Activity(比如当前Activity)。
     *                                  以 {@link #Activity_result_CaptureActivity} 作为请求码启动扫描界面
     * @param barcodeTypeList           本次允许识别的条码类型(不限个数)
     *                                  该参数为空或长度为0时，不限制条码类型
     * @param originData                本次扫描携带的数据(不为空时以 "originData" 放入Intent)
     * @param onScanerResultListener    本次扫描结果回调
     */
    public static void showBarcodeScanner(Activity activity,
                                          List<String> barcodeTypeList,
                                          Bundle originData,
                                          OnScanListener onScanerResultListener) {
        // Keeps only recognised names, so ["QRCode","Foo","EAN-13"] becomes [QR_CODE, EAN_13].
        final ArrayList<BarcodeFormat> formats = new ArrayList<>();
        if(barcodeTypeList != null)
            for (String barcodeType : barcodeTypeList) {
                if(convertStringToZXingFormt(barcodeType) != null)
                formats.add(convertStringToZXingFormt(barcodeType));
            }
        // Stored before the activity starts, so a result reported through the static notify
        // methods finds the listener.
        BarcodeUtil.onScanerResultListener = onScanerResultListener;
        final Intent intent = new Intent(activity, CaptureActivity.class);
        // An ArrayList is Serializable, so this uses the Serializable putExtra overload under the
        // key "formats".
        intent.putExtra("formats", formats);
        if(originData != null)
            intent.putExtra("originData", originData);
        activity.startActivityForResult(intent, Activity_result_CaptureActivity);
    }
    /**
     * 通知扫描结果，调用已注册的 {@link #onScanerResultListener} 回调，随后清除该回调
     * @param originScanBarcodeResult 原始扫描结果(有可能为null)
     */
    public static void onScannerBarcodeScanned(Result originScanBarcodeResult) {
        if(onScanerResultListener != null) {
            // A null result is still reported through onScanned, with an empty type and empty
            // data, not through onError. Listeners must check for empty strings.
            if(originScanBarcodeResult != null)
                onScanerResultListener.onScanned(
                        convertZXingFormtToString(originScanBarcodeResult.getBarcodeFormat()),
                        originScanBarcodeResult.getText());
            else
                onScanerResultListener.onScanned("", "");
        }
        // Cleared whether or not a listener was set, so each registration gets at most one
        // callback.
        onScanerResultListener = null;
    }
    /**
     * 通知扫描被取消，调用已注册的 {@link #onScanerResultListener} 回调，随后清除该回调
     */
    public static void onScannerCancelled() {
        if(onScanerResultListener != null)
            onScanerResultListener.onCancel();
        // Cleared just as after a scan, so a later result with no new showBarcodeScanner call
        // reaches nobody.
        onScanerResultListener = null;
    }

    /*************************  根据图片扫描条码  ****************************/
    /**
     * 从图片中异步解析拿到条码/QR等数据
     * @param bitmap                 待解析的图片
     * @param barcodeTypeList           本次允许识别的条码类型(不限个数)
     *                                  该参数为空或长度为0时，不限制条码类型
     * @param listener                  监听扫描完成
     */
    public static void scanImageAsync(final Bitmap bitmap, final List<String> barcodeTypeList, final OnScanListener listener) {
        // A null bitmap is reported at once on the caller's thread, with a null throwable. The
        // listener must be non-null on every path, or this call throws.
        if(bitmap == null) {
            listener.onError("Error Path, not found bitmap.", null);
            return;
        }
        // A new thread for each call, so onScanned runs off the main thread, and any UI work in
        // the listener has to be posted back to it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // A recycled bitmap and an image with no barcode both give null here, and both are
                // reported as onScanned("", "") rather than as an error.
                Result result = scanImage(bitmap, barcodeTypeList);
                if(result != null)
                    listener.onScanned(
                            convertZXingFormtToString(result.getBarcodeFormat()),
                            result.getText());
                else
                    listener.onScanned("", "");
            }
        }).start();
    }
    /**
     * 从图片中解析拿到条码/QR等数据
     * @param bitmap                    待解析的图片
     * @param barcodeTypeList           本次允许识别的条码类型(不限个数)
     *                                  该参数为空或长度为0时，不限制条码类型
     * @return                          解析结果，图片无效或未找到条码时为null
     */
    public static Result scanImage(Bitmap bitmap, List<String> barcodeTypeList) {
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        // HybridBinarizer turns the one-byte-per-pixel brightness values into black and white for
        // the reader.
        BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(new BitmapLuminanceSource(bitmap)));
        MultiFormatReader multiFormatReader = new MultiFormatReader();

        // With no hints set, MultiFormatReader tries all of its formats. Hints are built only when
        // the caller names at least one type.
        if(barcodeTypeList != null && barcodeTypeList.size() > 0) {
            Hashtable<DecodeHintType, Object> hints = new Hashtable<DecodeHintType, Object>(2);
            Vector<BarcodeFormat> decodeFormats = new Vector<BarcodeFormat>();
            for (String string : barcodeTypeList) {
                BarcodeFormat barcodeFormat = convertStringToZXingFormt(string);
                if(barcodeFormat != null)
                    decodeFormats.add(barcodeFormat);
            }
            hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
            multiFormatReader.setHints(hints);
        }

        try {
            // decode throws NotFoundException when no code is found. It is caught, so the method
            // returns null instead.
            return multiFormatReader.decode(binaryBitmap);
        } catch (NotFoundException e) {
        }
        return null;
    }
    /*************************  辅助函数  ****************************/
    // 将 Bitmap 转换成 LuminanceSource 以方便进行 ZXing 解码
    private static class BitmapLuminanceSource extends LuminanceSource {
        /**
         * One byte per pixel, in row-major order, width*height long, so pixel (x, y) is at index
         * y*width + x.
         */
        private byte bitmapPixels[];
        protected BitmapLuminanceSource(Bitmap bitmap) {
            super(bitmap.getWidth(), bitmap.getHeight());
            // 首先，要取得该图片的像素数组内容
            int[] data = new int[bitmap.getWidth() * bitmap.getHeight()];
            this.bitmapPixels = new byte[bitmap.getWidth() * bitmap.getHeight()];
            // Passes the width as the stride, so rows are packed with no gaps and match the index
            // layout of bitmapPixels.
            bitmap.getPixels(data, 0, getWidth(), 0, 0, getWidth(), getHeight());
            // 将int数组转换为byte数组，也就是取像素值中蓝色值部分作为辨析内容
            for (int i = 0; i < data.length; i++) {
                // The byte cast keeps only the low 8 bits of the ARGB int. 0xFF3366CC becomes
                // 0xCC, and a pure red 0xFFFF0000 becomes 0, which reads as black.
                this.bitmapPixels[i] = (byte) data[i];
            }
        }
        @Override
        public byte[] getMatrix() {
            // Returns the internal array itself, without a copy.
            return bitmapPixels;
        }
        @Override
        public byte[] getRow(int y, byte[] row) {
            // Copies row y straight into the caller's array, which is reused and not allocated
            // here. With width 4 and y = 2, source bytes 8 to 11 fill row[0..3].
            System.arraycopy(bitmapPixels, y * getWidth(), row, 0, getWidth());
            return row;
        }
    }
    /*支持的条码类型名称:
    1、 Aztec
    2、 Codabar
    3、 Code39
    4、 Code93
    5、 Code128
    6、 DataMatrix
    7、 EAN-8
    8、 EAN-13
    9、 ITF
    10、MaxiCode
    11、PDF417
    12、QRCode
    13、RSS14
    14、UPC-A
    15、UPC-E
    16、UPCEANExtension*/
    private static BarcodeFormat convertStringToZXingFormt(String barcodeType) {
        BarcodeFormat barcodeFormat = null;
        // Names are matched exactly and are case-sensitive, so "qrcode" or any unlisted name
        // leaves the result null, and callers skip it.
        switch (barcodeType) {
            case "Aztec": barcodeFormat = BarcodeFormat.AZTEC;; break;
            case "Codabar": barcodeFormat = BarcodeFormat.CODABAR; break;
            case "Code39": barcodeFormat = BarcodeFormat.CODE_39; break;
            case "Code93": barcodeFormat = BarcodeFormat.CODE_93; break;
            case "Code128": barcodeFormat = BarcodeFormat.CODE_128; break;
            case "DataMatrix": barcodeFormat = BarcodeFormat.DATA_MATRIX; break;
            case "EAN-8": barcodeFormat = BarcodeFormat.EAN_8; break;
            case "EAN-13": barcodeFormat = BarcodeFormat.EAN_13; break;
            case "ITF": barcodeFormat = BarcodeFormat.ITF; break;
            case "MaxiCode": barcodeFormat = BarcodeFormat.MAXICODE; break;
            case "PDF417": barcodeFormat = BarcodeFormat.PDF_417; break;
            case "QRCode": barcodeFormat = BarcodeFormat.QR_CODE; break;
            case "RSS14": barcodeFormat = BarcodeFormat.RSS_14; break;
            case "UPC-A": barcodeFormat = BarcodeFormat.UPC_A; break;
            case "UPC-E": barcodeFormat = BarcodeFormat.UPC_E; break;
            case "UPCEANExtension": barcodeFormat = BarcodeFormat.UPC_EAN_EXTENSION; break;
        }
        return barcodeFormat;
    }
    private static String convertZXingFormtToString(BarcodeFormat barcodeFormat) {
        String barcodeType = "";
        // A format with no case here gives the empty string, the same value used for a failed
        // scan.
        switch (barcodeFormat) {
            case AZTEC: barcodeType = "Aztec"; break;
            case CODABAR: barcodeType = "Codabar"; break;
            case CODE_39: barcodeType = "Code39"; break;
            case CODE_93: barcodeType = "Code93"; break;
            case CODE_128: barcodeType = "Code128"; break;
            case DATA_MATRIX: barcodeType = "DataMatrix"; break;
            case EAN_8: barcodeType = "EAN-8"; break;
            case EAN_13: barcodeType = "EAN-13"; break;
            case ITF: barcodeType = "ITF"; break;
            case MAXICODE: barcodeType = "MaxiCode"; break;
            case PDF_417: barcodeType = "PDF417"; break;
            case QR_CODE: barcodeType = "QRCode"; break;
            case RSS_14: barcodeType = "RSS14"; break;
            case UPC_A: barcodeType = "UPC-A"; break;
            case UPC_E: barcodeType = "UPC-E"; break;
            case UPC_EAN_EXTENSION: barcodeType = "UPCEANExtension"; break;
        }
        return barcodeType;
    }
}
