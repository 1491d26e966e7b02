/*
 * Sends a writ-activity request through a model and passes the asynchronous result back to the
 * view. The constructor creates one model for each presenter. onWrit gives the model the inherited
 * context and the request bean. The model's listener then forwards success to onWritSuccess and
 * failure to onWritFail on the stored view.
 */
package com.renrilio.fb.module.mine.presenter;

import android.app.Activity;
import android.content.Context;

import com.renrilio.fb.common.base.presenter.AppBasePresenter;
import com.renrilio.fb.data.model.AppModel;
import com.renrilio.fb.module.mine.contract.WritActivityContract;
import com.renrilio.fb.module.mine.model.WritActivityModel;
import com.renrilio.lib.data.http.bean.writ.GetWritActivityReqBean;
import com.renrilio.lib.data.http.bean.writ.GetWritActivityResBean;

public class WritActivityPresenter extends AppBasePresenter implements WritActivityContract.Presenter {

    private WritActivityContract.View view;
    private WritActivityModel model;

    public WritActivityPresenter(Activity mActivity, Context mContext, WritActivityContract.View view) {
        super(mActivity, mContext);
        this.view = view;
        model = new WritActivityModel();
    }

    @Override
    public void onWrit(GetWritActivityReqBean bean) {
        // The anonymous listener captures the view field, so a result that arrives later still
        // goes to whichever view was stored.
        model.getWritActivity(mContext, bean, new AppModel.AppModelCallback.GetWritActivityListener() {
            @Override
            public void onGetWritActivitySuccess(GetWritActivityResBean resBean) {
                view.onWritSuccess(resBean);
            }

            @Override
            public void onGetWritActivityFail(String errorMsg) {
                view.onWritFail(errorMsg);
            }
        });
    }
}
