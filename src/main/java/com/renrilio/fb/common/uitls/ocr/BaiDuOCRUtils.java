/*
 * Static wrappers around the OCR SDK singleton. One call starts token initialisation from a
 * license file. The recognition calls pass a request to the SDK and forward either the raw JSON
 * result or an error message to the listener, together with the same params object. The file-path
 * overload builds basic params and delegates to the params overload.
 */
package com.renrilio.fb.common.uitls.ocr;

import android.content.Context;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.GeneralBasicParams;
import com.baidu.ocr.sdk.model.GeneralParams;
import com.baidu.ocr.sdk.model.GeneralResult;

import java.io.File;

/**
 * 百度OCR工具类：初始化 token，以及通用文字识别。
 * 识别结果为百度返回的原始 JSON（见 BaiDuOCRResultBean），和请求参数一起回调，
 * 调用方通过参数里的 "tag" 找到对应的图片。
 */
public class BaiDuOCRUtils {

    /**
     * 识别结果回调
     */
    public interface OCRResultListener {
        /**
         * result is the unparsed JSON string. params is the very object the caller passed in, so
         * replies can be matched to requests.
         */
        void onSuccess(String result, GeneralBasicParams params);

        void onError(String error, GeneralBasicParams params);
    }

    /**
     * 以license文件方式初始化 token
     */
    public static void BaiDuOCRInitWithLicenseFile(Context context, OnResultListener<AccessToken> listener) {
        OCR.getInstance(context).initAccessToken(listener, context);
    }

    /**
     * 通用文字识别：识别一张图片（检测朝向）
     */
    public static void recGeneralBasic(Context context, String filePath, OCRResultListener listener) {
        GeneralBasicParams param = new GeneralBasicParams();
        // Also asks the service to detect the image orientation.
        param.setDetectDirection(true);
        param.setImageFile(new File(filePath));
        recGeneralBasic(context, param, listener);
    }

    /**
     * 通用文字识别
     */
    public static void recGeneralBasic(Context context, final GeneralBasicParams param, final OCRResultListener listener) {
        // param is final so the anonymous listener can hand the same instance back on either
        // outcome.
        OCR.getInstance(context).recognizeGeneralBasic(param, new OnResultListener<GeneralResult>() {
            @Override
            public void onResult(GeneralResult result) {
                listener.onSuccess(result.getJsonRes(), param);
            }

            @Override
            public void onError(OCRError error) {
                // Only the localized message is passed on; the OCRError object itself is not
                // forwarded.
                listener.onError(error.getLocalizedMessage(), param);
            }
        });
    }

    /**
     * 通用文字识别（含位置信息版）
     */
    public static void recGeneral(Context context, final GeneralParams param, final OCRResultListener listener) {
        // Same flow as recGeneralBasic; only the SDK method and the params type differ.
        OCR.getInstance(context).recognizeGeneral(param, new OnResultListener<GeneralResult>() {
            @Override
            public void onResult(GeneralResult result) {
                listener.onSuccess(result.getJsonRes(), param);
            }

            @Override
            public void onError(OCRError error) {
                listener.onError(error.getLocalizedMessage(), param);
            }
        });
    }
}
