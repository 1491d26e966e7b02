/*
 * Loads one page of cases for a case-picking dialog through AppModel.getCases and hands the page,
 * or the error message, to the view.
 */
package com.renrilio.fb.module.photo.presenter;

import android.content.Context;

import com.renrilio.fb.data.model.AppModel;
import com.renrilio.fb.module.photo.contract.RelevanceCaseDialogContract;
import com.renrilio.lib.data.http.bean.RelevanceCaseBean;

public class RelevanceCaseDialogPresenter implements RelevanceCaseDialogContract.Presenter {


    /**
     * View
     */
    private RelevanceCaseDialogContract.View mView;

    /**
     * Model
     **/
    private final AppModel mModel;
    private Context mContext;

    public RelevanceCaseDialogPresenter(Context mContext, RelevanceCaseDialogContract.View view) {
        this.mView = view;
        this.mContext = mContext;
        this.mModel = new AppModel();
    }

    /**
     * pageNum and pageSize go to the model unchanged. The view is called without a null check, so
     * it must stay attached until the callback runs.
     */
    @Override
    public void getCases(int pageNum, int pageSize) {
        mModel.getCases(mContext, pageNum, pageSize, new AppModel.AppModelCallback.GetCaseListener() {
            @Override
            public void onGetCasesSuccess(RelevanceCaseBean m) {
                mView.onGetCasesSuccess(m);
            }

            @Override
            public void onGetCasesFail(String message) {
                mView.onGetCasesFail(message);
            }
        });

    }
}
