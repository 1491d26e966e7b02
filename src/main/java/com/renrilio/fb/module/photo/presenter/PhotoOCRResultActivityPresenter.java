/*
 * Sends OCR text to be exported for a user and case through AppModel.ExportOCRResult, then passes
 * the outcome to the view. Both methods return early when no view is attached. Both report the
 * model's result object or error message through the same two view methods. They differ only in
 * whether a DirId is passed on to the model.
 */
package com.renrilio.fb.module.photo.presenter;

import android.app.Activity;
import android.content.Context;

import com.renrilio.fb.data.model.AppModel;
import com.renrilio.fb.module.photo.contract.PhotoOCRResultActivityContract;

import java.util.List;

public class PhotoOCRResultActivityPresenter implements PhotoOCRResultActivityContract.Presenter {
    /**
     * View
     */
    private PhotoOCRResultActivityContract.View mView;

    private Activity mActivity;
    private Context mContext;
    /**
     * Model
     **/
    private final AppModel mModel;

    public PhotoOCRResultActivityPresenter(Activity mActivity, Context mContext, PhotoOCRResultActivityContract.View mView) {
        this.mActivity = mActivity;
        this.mContext = mContext;
        this.mView = mView;
        this.mModel = new AppModel();
    }


    /**
     * Calls the model overload that takes no directory id. The success result reaches the view as
     * an untyped Object, just as the model gave it.
     */
    @Override
    public void ExportOcrResult(String userId, String caseId, List<String> ocrResult) {
        if (mView == null) {
            return;
        }
        mModel.ExportOCRResult(mContext, userId, caseId, ocrResult, new AppModel.AppModelCallback.ExportOCRResultListener() {
            @Override
            public void onExportOCRResultSuccess(Object result) {
                mView.onOCRExportSuccess(result);
            }

            @Override
            public void onExportOCRResultFail(String message) {
                mView.onOCRExportFail(message);
            }
        });
    }

    /**
     * Works like ExportOcrResult but calls the overload that also takes DirId. The callbacks are
     * identical, so the view cannot tell which of the two methods was used.
     */
    @Override
    public void ExportOcrResultPath(String userId, String caseId, List<String> ocrResult, String DirId) {
        if (mView == null) {
            return;
        }
        mModel.ExportOCRResult(mContext, userId, caseId, ocrResult, DirId, new AppModel.AppModelCallback.ExportOCRResultListener() {
            @Override
            public void onExportOCRResultSuccess(Object result) {
                mView.onOCRExportSuccess(result);
            }

            @Override
            public void onExportOCRResultFail(String message) {
                mView.onOCRExportFail(message);
            }
        });
    }
}
