/*
 * Searches law offices page by page through the IAppModel interface and relays the resulting bean,
 * or a bare failure, to the view. The request is sent only while the activity exists, is not
 * destroyed, and the view is set.
 */
package com.renrilio.fb.module.mine.presenter;

import android.app.Activity;
import android.content.Context;

import com.renrilio.fb.data.model.AppModel;
import com.renrilio.fb.data.model.IAppModel;
import com.renrilio.fb.module.mine.contract.OperationOrganizationContract;
import com.renrilio.lib.data.http.bean.LawyerOfficeBean;

/**
 * 执业机构选择 Presenter
 */
public class OperationOrganizationPresenter implements OperationOrganizationContract.Presenter {
    /**
     * Declared as the interface but built as AppModel, and the anonymous listener below still uses
     * AppModel's nested callback type.
     */
    private final IAppModel mModel;
    private OperationOrganizationContract.View mView;
    private Activity mActivity;
    private Context mContext;


    public OperationOrganizationPresenter(Activity activity, Context context, OperationOrganizationContract.View view) {
        mActivity = activity;
        mContext = context;
        mView = view;
        mModel = new AppModel();
    }

    @Override
    public void getLawyerOffice(String officeName, String city, int pageIndex, int pageSize, String businessState) {
        // Filters and paging values pass straight through unchecked, and a null or destroyed
        // activity skips the request with no callback.
        if (null != mActivity && !mActivity.isDestroyed()) {

            if (mView == null) {
                return;
            }

            mModel.getLawyerOfficeSearch(mContext, officeName, city, pageIndex, pageSize, businessState,
                    new AppModel.AppModelCallback.getLawyerOfficeSearchListener() {

                        @Override
                        public void onGetLawyerOfficeSearchSuccess(LawyerOfficeBean officeBean) {

                            mView.onGetLawyerOfficeSuccess(officeBean);
                        }

                        @Override
                        public void onGetLawyerOfficeSearchFail(String errorMsg) {
                            // The error message is dropped, so the view only learns that the
                            // search failed.
                            mView.onGetLawyerOfficeFail();
                        }
                    });
        }
    }
}
