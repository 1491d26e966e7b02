/*
 * Fetches a case's axis for the case fragment. getCaseAxis hands the request to
 * WorkCaseFragmentModel and passes either the result or the error string to the view, and only
 * while mView is set and the activity is not destroyed.
 */
package com.renrilio.fb.module.work.presenter;

import android.app.Activity;
import android.content.Context;

import com.renrilio.fb.common.base.presenter.AppBasePresenter;
import com.renrilio.fb.data.model.AppModel;
import com.renrilio.fb.module.work.contract.WorkCaseFragmentContract;
import com.renrilio.fb.module.work.model.WorkCaseFragmentModel;
import com.renrilio.lib.data.http.bean.lawcase.GetCaseAxisReqBean;
import com.renrilio.lib.data.http.bean.lawcase.GetCaseAxisResBean;

public class WorkCaseFragmentPresenter extends AppBasePresenter implements WorkCaseFragmentContract.Presenter {


    private WorkCaseFragmentContract.View mView;
    private WorkCaseFragmentModel mModel;

    public WorkCaseFragmentPresenter(Activity activity, Context context, WorkCaseFragmentContract.View view) {
        super(activity, context);
        this.mView = view;
        this.mModel = new WorkCaseFragmentModel();
    }

    @Override
    public void getCaseAxis(GetCaseAxisReqBean bean) {
        // The request bean is passed on unchanged; the presenter adds no fields and keeps no
        // result.
        mModel.getCaseAxis(mContext, bean, new AppModel.AppModelCallback.getCaseAxisListener() {
            @Override
            public void onGetCaseAxisSuccess(GetCaseAxisResBean getCaseAxisResBean) {
                if (mView != null && !isActivityDestroy()) {
                    mView.onGetCaseAxisSuccess(getCaseAxisResBean);
                }
            }

            @Override
            public void onGetCaseAxisFail(String error) {
                if (mView != null && !isActivityDestroy()) {
                    mView.onGetCaseAxisFail(error);
                }
            }
        });
    }
}
