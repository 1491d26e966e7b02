/*
 * Runs OCR on the marked regions of edited photos and writes each recognized text back onto its
 * dauber. recognizePhotos collects each dauber that has a local marker image into two parallel
 * lists, one of daubers and one of their paths. It then sends one OCR request per path, tagged
 * with that path. Each callback finds its dauber by tag, stores the text on success, and ticks a
 * counter list. The dialog closes and success is reported when the counter is empty. The view must
 * be attached, because showDialog is called first without a check.
 */
package com.renrilio.fb.module.photo.presenter;

import android.app.Activity;
import android.content.Context;

import com.brirofen.utils.log.LogTag;
import com.brirofen.utils.string.StringUtils;
import com.apkfuns.logutils.LogUtils;
import com.baidu.ocr.sdk.model.GeneralBasicParams;
import com.renrilio.fb.common.base.presenter.AppBasePresenter;
import com.renrilio.fb.common.uitls.ocr.BaiDuOCRUtils;
import com.renrilio.fb.module.photo.contract.PhotoOCRActivityContract;
import com.renrilio.fb.module.photo.model.PhotoOCREditActivityModel;
import com.renrilio.fb.module.photo.ui.edit.RenrilioEditPhoto;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhotoOCRActivityPresenter extends AppBasePresenter implements PhotoOCRActivityContract.Presenter {
    /**
     * View
     */
    private PhotoOCRActivityContract.View mView;

    /**
     * Model
     **/
    private PhotoOCREditActivityModel mModel;


    public PhotoOCRActivityPresenter(Activity activity, Context mContext, PhotoOCRActivityContract.View pView) {
        super(activity, mContext);
        this.mView = pView;
        mModel = new PhotoOCREditActivityModel();
    }

    /**
     * The waiting dialog is shown before any work, and every exit path below dismisses it.
     */
    @Override
    public void recognizePhotos(ArrayList<RenrilioEditPhoto> list) {
        mView.showDialog();//显示等待框
        // mDaubers and mOCRPhotoPaths are kept in step: index i of the paths is the marker image
        // of the dauber at index i. The callbacks depend on this pairing.
        final List<RenrilioEditPhoto.Dauber> mDaubers = new ArrayList<>();
        final List<String> mOCRPhotoPaths = new ArrayList<>();
        // A copy of the paths that the callbacks shrink one entry at a time; once it is empty, the
        // batch is over.
        final List<String> mOCRPhotoPathCounter = new ArrayList<>();
        //统计照片标注
        for (RenrilioEditPhoto renrilioEditPhoto : list) {
            for (RenrilioEditPhoto.Dauber d : renrilioEditPhoto.getDaubs()) {
                // Null daubers and daubers without a marker image path are skipped. They get no
                // OCR request and their result is never set.
                if (d != null && StringUtils.noEmpty(d.getMarkerImgLocalPath())) {
                    mDaubers.add(d);
                    mOCRPhotoPaths.add(d.getMarkerImgLocalPath());
                }
            }
        }

        mOCRPhotoPathCounter.addAll(mOCRPhotoPaths);
        if (mOCRPhotoPaths.isEmpty()) {
            mView.dismissDialog();
            mView.onOCRRecognizeSuccess();
            return;
        }

// 监听百度OCR识别结果的计数
        final OCRResultCountListener mCounter = new OCRResultCountListener() {


            // Removes one matching entry per finished request. With paths [A, B], the A callback
            // leaves [B], and the B callback leaves [], which closes the dialog and reports
            // success once.
            @Override
            public void onCount(String tag) {
                if (mOCRPhotoPathCounter.size() > 0) {
                    mOCRPhotoPathCounter.remove(tag);
                }
                // Failures also count, so success is reported once all requests end, even if some
                // failed. With no marked daubs, success is reported before any request is sent.
                if (mOCRPhotoPathCounter.size() == 0) {
                    //所有图片接下百度OCR识别的最终回调
                    mView.dismissDialog();
                    mView.onOCRRecognizeSuccess();
                }
            }
        };

        // One request per collected path, all started before any callback is counted.
        for (String mOCRPhotoPath : mOCRPhotoPaths) {
            GeneralBasicParams param = new GeneralBasicParams();
            // Asks the OCR service to detect text direction, so the image is read in its detected
            // orientation.
            param.setDetectDirection(true);
            param.setImageFile(new File(mOCRPhotoPath));
            // The path is stored under "tag" and read back in the callback to find the request's
            // dauber. Paths are the only key, so two daubers that share a path both resolve to the
            // first one through indexOf.
            param.getStringParams().put("tag", mOCRPhotoPath);
            BaiDuOCRUtils.recGeneralBasic(mContext, param, new BaiDuOCRUtils.OCRResultListener() {
                @Override
                public void onSuccess(String result, GeneralBasicParams params) {
                    String tag = params.getStringParams().get("tag");
                    // The contains check keeps indexOf away from a tag outside the batch. That
                    // would return -1 and make mDaubers.get throw.
                    if (mOCRPhotoPaths.contains(tag)) {
                        int mTagIndex = mOCRPhotoPaths.indexOf(tag);
                        RenrilioEditPhoto.Dauber dauber = mDaubers.get(mTagIndex);
                        dauber.setMarkerOCRResult(result);//给dauber设置ocr识别的结果
                        LogUtils.tag(LogTag.SYS).i("百度OCR识别成功：" + result);
                    }
                    mCounter.onCount(tag);

                }

                @Override
                public void onError(String error, GeneralBasicParams params) {
                    // A failed request still ticks the counter with its tag, and the dauber's
                    // result stays unset.
                    String tag = params.getStringParams().get("tag");
                    mCounter.onCount(tag);
                    LogUtils.tag(LogTag.SYS).i("百度OCR识别失败：" + error);
                }
            });
        }
    }

    /**
     * Implemented by the batch counter; onCount is called once per finished OCR request, success
     * or failure, with that request's tag.
     */
    public interface OCRResultCountListener {
        void onCount(String tag);
    }
}
