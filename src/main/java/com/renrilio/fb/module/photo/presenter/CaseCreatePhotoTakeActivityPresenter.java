/*
 * Runs OCR on a batch of photo paths and reports the batch to the view as one outcome.
 * recognizePhoto starts one BaiDuOCRUtils request per path. Each success callback appends its text
 * to the shared mOCRResult list. The view is told of success once that list is as long as the
 * input, and of failure on every error callback.
 */
package com.renrilio.fb.module.photo.presenter;

import android.app.Activity;
import android.content.Context;

import com.baidu.ocr.sdk.model.GeneralBasicParams;
import com.renrilio.fb.common.base.presenter.AppBasePresenter;
import com.renrilio.fb.common.uitls.ocr.BaiDuOCRUtils;
import com.renrilio.fb.module.photo.contract.CaseCreatePhotoTakeActivityContract;

import java.util.ArrayList;
import java.util.List;

public class CaseCreatePhotoTakeActivityPresenter extends AppBasePresenter implements CaseCreatePhotoTakeActivityContract.Presenter {
    /**
     * View
     */
    private CaseCreatePhotoTakeActivityContract.View mView;

    public CaseCreatePhotoTakeActivityPresenter(Activity mActivity, Context mContext, CaseCreatePhotoTakeActivityContract.View view) {
        super(mActivity, mContext);
        this.mView = view;
    }

    /**
     * Shared by every callback of the current batch and cleared when a new batch starts. Entries
     * follow the order in which callbacks run, not the index of the path in photoPathList.
     */
    private List<String> mOCRResult = new ArrayList<>();

    @Override
    public void recognizePhoto(final List<String> photoPathList) {
        mOCRResult.clear();
        // All requests start in this loop before any result is counted. An empty list starts none,
        // so the view gets neither callback.
        for (int i = 0; i < photoPathList.size(); i++) {
            BaiDuOCRUtils.recGeneralBasic(mContext, photoPathList.get(i), new BaiDuOCRUtils.OCRResultListener() {
                @Override
                public void onSuccess(String result, GeneralBasicParams params) {
                    mOCRResult.add(result);
                    // Success is reported once a result has arrived for every path in photoPathList.
                    if (mOCRResult.size() == photoPathList.size()) {
                        mView.dismissUploadFilesDialog();
                        mView.recognizeSuccess(mOCRResult);
                    }
                }

                // Each failing photo closes the dialog and calls recognizeFail on its own, so two
                // failures mean two fail calls. A failed photo adds nothing to mOCRResult, so the
                // size check for success cannot be met in that batch.
                @Override
                public void onError(String error, GeneralBasicParams params) {
                    mView.dismissUploadFilesDialog();
                    mView.recognizeFail(error);
                }
            });


        }

    }
}
