/*
 * Runs the same paged law-office search as OperationOrganizationPresenter, but reports to
 * OperationOrganizationContract2.View through its getLawyerOfficeSearchSuccess and
 * getLawyerOfficeSearchFail methods. Nothing is sent unless the activity exists, is not destroyed,
 * and the view is non-null.
 */
package com.renrilio.fb.module.mine.presenter;

import android.app.Activity;
import android.content.Context;

import com.renrilio.fb.data.model.AppModel;
import com.renrilio.fb.data.model.IAppModel;
import com.renrilio.fb.module.mine.contract.OperationOrganizationContract2;
import com.renrilio.lib.data.http.bean.LawyerOfficeBean;

/**
 * 执业机构选择 Presenter
 */
public class OperationOrganizationPresenter2 implements OperationOrganizationContract2.Presenter {
    /**
     * Only interface methods are used through this field; the constructor supplies an AppModel.
     */
    private final IAppModel mModel;
    private OperationOrganizationContract2.View mView;
    private Activity mActivity;
    private Context mContext;


    public OperationOrganizationPresenter2(Activity activity, Context context, OperationOrganizationContract2.View view) {
        mActivity = activity;
        mContext = context;
        mView = view;
        mModel = new AppModel();
    }

    @Override
    public void getLawyerOfficeSearch(String officeName, String city, int pageIndex, int pageSize, String businessState) {
        // A null or destroyed activity skips the request silently, and the view receives no
        // callback at all.
        if (null != mActivity && !mActivity.isDestroyed()) {
            if (mView == null) {
                return;
            }
            mModel.getLawyerOfficeSearch(mContext, officeName, city, pageIndex, pageSize, businessState,
                    new AppModel.AppModelCallback.getLawyerOfficeSearchListener() {

                        @Override
                        public void onGetLawyerOfficeSearchSuccess(LawyerOfficeBean officeBean) {
                            mView.getLawyerOfficeSearchSuccess(officeBean);
                        }

                        @Override
                        public void onGetLawyerOfficeSearchFail(String errorMsg) {
                            // errorMsg is ignored, and the view gets a failure notice without any
                            // text.
                            mView.getLawyerOfficeSearchFail();
                        }
                    });
        }
    }
}
