/*
 * Loads data for the work tab. getDailyRemindTODOs chains two model requests for the signed-in
 * account and delivers both results to the view in a single callback. The two filter methods hand
 * their request straight to the model. Every view call happens only while mView is set and the
 * activity is not destroyed.
 */
package com.renrilio.fb.module.work.presenter;

import android.app.Activity;
import android.content.Context;

import com.renrilio.fb.common.base.AppApplication;
import com.renrilio.fb.common.base.presenter.AppBasePresenter;
import com.renrilio.fb.data.model.AppModel;
import com.renrilio.fb.module.work.contract.TabWorkFragmentContract;
import com.renrilio.fb.module.work.model.TabWorkFragmentModel;
import com.renrilio.lib.data.http.bean.todo.GetDailyRemindTODOReqBean;
import com.renrilio.lib.data.http.bean.todo.GetDailyRemindTODOResBean;
import com.renrilio.lib.data.http.bean.todo.GetFullDailyRemindTODOReqBean;
import com.renrilio.lib.data.http.bean.todo.GetFullDailyRemindTODOResBean;
import com.renrilio.lib.data.http.bean.todo.GetTODOCaseFilterReqBean;
import com.renrilio.lib.data.http.bean.todo.GetTODOCaseFilterResBean;
import com.renrilio.lib.data.http.bean.todo.GetTODOLabelFilterReqBean;
import com.renrilio.lib.data.http.bean.todo.GetTODOLabelFilterResBean;

public class TabWorkFragmentPresenter extends AppBasePresenter implements TabWorkFragmentContract.Presenter {


    private TabWorkFragmentModel mModel;
    private TabWorkFragmentContract.View mView;

    public TabWorkFragmentPresenter(Activity activity, Context mContext, TabWorkFragmentContract.View view) {
        super(activity, mContext);
        this.mView = view;
        this.mModel = new TabWorkFragmentModel();
    }

    @Override
    public void getDailyRemindTODOs(String selectDay) {

        // Both requests take the account id from the application singleton, so both describe the
        // same user.
        String accountId = AppApplication.getInstance().getAccountId();
        final GetDailyRemindTODOReqBean bean = new GetDailyRemindTODOReqBean(accountId);

        // Built before the first request and declared final so that the nested callback can send
        // it; selectDay goes only into this second request.
        final GetFullDailyRemindTODOReqBean fullDailyRemindTODOBean = new GetFullDailyRemindTODOReqBean(accountId, selectDay);

        mModel.getDailyRemindTODOs(mContext, bean, new AppModel.AppModelCallback.getDailyRemindTODOsListener() {

            @Override
            public void onGetDailyRemindTODOsSuccess(final GetDailyRemindTODOResBean DailyRemindTODOResBean) {

                // The second request is sent only after the first succeeds with a non-null bean,
                // so the view never receives one result without the other.
                if (DailyRemindTODOResBean != null) {

                    mModel.getFullDailyRemindTODOs(mContext, fullDailyRemindTODOBean, new AppModel.AppModelCallback.getFullDailyRemindTODOsListener() {

                        @Override
                        public void onGetFullDailyRemindTODOsSuccess(GetFullDailyRemindTODOResBean getFullDailyRemindTODOResBean) {
                            if (mView != null && !isActivityDestroy()) {
                                // Both beans arrive together; the first is captured from the outer
                                // callback.
                                mView.onGetDailyRemindTODOsSuccess(DailyRemindTODOResBean, getFullDailyRemindTODOResBean);
                            }
                        }

                        @Override
                        public void onGetFullDailyRemindTODOsFail(String error) {
                            if (mView != null && !isActivityDestroy()) {
                                // A failure of the second request is reported the same way as a
                                // failure of the first, so the view cannot tell which step failed.
                                mView.onGetDailyRemindTODOsFail(error);
                            }
                        }
                    });

                } else if (mView != null && !isActivityDestroy()) {
                    // A null first result counts as a failure and is reported with an empty
                    // message.
                    mView.onGetDailyRemindTODOsFail("");
                }
            }

            @Override
            public void onGetDailyRemindTODOsFail(String error) {
                if (mView != null && !isActivityDestroy()) {
                    mView.onGetDailyRemindTODOsFail(error);
                }
            }
        });


    }

    @Override
    public void getTODOLabelFilterLabels(GetTODOLabelFilterReqBean getTODOLabelFilterReqBean) {
        // The label filter result is forwarded unchanged to the view's onGetTODOFiltersSuccess.
        mModel.getTODOLabelFilters(mContext, getTODOLabelFilterReqBean, new AppModel.AppModelCallback.getTODOLabelFiltersListener() {
            @Override
            public void onGetTODOLabelFiltersSuccess(GetTODOLabelFilterResBean getTODOLabelFilterResBean) {
                if (mView != null && !isActivityDestroy()) {
                    mView.onGetTODOFiltersSuccess(getTODOLabelFilterResBean);
                }
            }

            @Override
            public void onGetTODOLabelFiltersFail(String error) {
                if (mView != null && !isActivityDestroy()) {
                    mView.onGetTODOFiltersFail(error);
                }
            }
        });
    }

    @Override
    public void getTODOCaseFilterLabels(GetTODOCaseFilterReqBean getTODOCaseFilterReqBean) {
        // The case filter result is forwarded unchanged, with the same lifecycle gate as the label
        // filters.
        mModel.getTODOCaseFilters(mContext, getTODOCaseFilterReqBean, new AppModel.AppModelCallback.getTODOCaseFiltersListener() {
            @Override
            public void onGetTODOCaseFiltersSuccess(GetTODOCaseFilterResBean getTODOCaseFilterResBean) {
                if (mView != null && !isActivityDestroy()) {
                    mView.onGetCaseFiltersSuccess(getTODOCaseFilterResBean);
                }
            }

            @Override
            public void onGetTODOCaseFiltersFail(String error) {
                if (mView != null && !isActivityDestroy()) {
                    mView.onGetCaseFiltersFail(error);
                }
            }
        });
    }
}
