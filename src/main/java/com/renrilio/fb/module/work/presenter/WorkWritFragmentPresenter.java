/*
 * Passes two view requests to a model the presenter creates itself: one for the writ list and one
 * for the default case id. Each success or failure comes back to the view. Both calls pass the
 * context held by the base presenter and the caller's request bean, and get the outcome back
 * through an anonymous listener. Every callback first checks that the view reference is non-null
 * and that the activity is not destroyed. Results that arrive after the screen is gone are dropped
 * instead of being delivered.
 */
package com.renrilio.fb.module.work.presenter;

import android.app.Activity;
import android.content.Context;

import com.renrilio.fb.common.base.presenter.AppBasePresenter;
import com.renrilio.fb.data.model.AppModel;
import com.renrilio.fb.module.work.contract.WorkWritFragmentContract;
import com.renrilio.fb.module.work.model.WorkWritFragmentModel;
import com.renrilio.lib.data.http.bean.writ.GetWorkWritReqBean;
import com.renrilio.lib.data.http.bean.writ.GetWorkWritResBean;
import com.renrilio.lib.data.http.bean.writ.GetWritDefCaseIdReqBean;
import com.renrilio.lib.data.http.bean.writ.GetWritDefCaseIdResBean;

public class WorkWritFragmentPresenter extends AppBasePresenter
    implements WorkWritFragmentContract.Presenter {

  /**
   * Set once in the constructor, yet every callback still checks it for null before use.
   */
  private WorkWritFragmentContract.View mView;
  private WorkWritFragmentModel mModel;

  public WorkWritFragmentPresenter(Activity mActivity, Context mContext,
      WorkWritFragmentContract.View mView) {
    super(mActivity, mContext);
    this.mView = mView;
    // The model is owned by this presenter, so both request methods share the same model object.
    mModel = new WorkWritFragmentModel();
  }

  @Override
  public void getWorkWrit(GetWorkWritReqBean getWorkWritReqBean) {
    mModel.getWorkWrit(mContext, getWorkWritReqBean,
        new AppModel.AppModelCallback.getWorkWritListener() {
          @Override
          public void onGetWorkWritSuccess(GetWorkWritResBean getWorkWritResBean) {
            // A network reply can arrive after the activity has closed, and this check keeps such
            // a reply away from a dead UI.
            if (mView != null && !isActivityDestroy()) {
              mView.onGetWorkWritSuccess(getWorkWritResBean);
            }
          }

          @Override
          public void onGetWorkWritFail(String msg) {
            if (mView != null && !isActivityDestroy()) {
              mView.onGetWorkWritFail(msg);
            }
          }
        });
  }

  @Override
  public void getCaseId(GetWritDefCaseIdReqBean getWritDefCaseIdReqBean) {
    mModel.getCaseId(mContext, getWritDefCaseIdReqBean,
        new AppModel.AppModelCallback.GetCaseIdListener() {
          @Override
          public void onGetCaseIdSuccess(GetWritDefCaseIdResBean getWritDefCaseIdResBean) {
            if (mView != null && !isActivityDestroy()) {
              mView.onGetCaseIdSuccess(getWritDefCaseIdResBean);
            }
          }

          @Override
          public void onGetCaseIdFail(String msg) {
            if (mView != null && !isActivityDestroy()) {
              mView.onGetCaseIdFail(msg);
            }
          }
        });
  }
}
