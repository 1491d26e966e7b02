/*
 * Presenter for the writ preview Activity that fetches a writ's HTML through the model and hands
 * it to the view. getWritPreviewHtml returns early when the base presenter's activity is null or
 * destroyed, or when no view is set. Otherwise it calls getWritPreviewHtml2 and reports either the
 * HTML or an error message.
 */
package com.renrilio.imkit.session.presenter;

import android.app.Activity;
import android.content.Context;

import com.brirofen.base.LibBasePresenter;
import com.brirofen.utils.string.StringUtils;
import com.renrilio.imkit.common.http.bean.IMWritPreviewReqBean;
import com.renrilio.imkit.common.http.bean.IMWritPreviewResBean2;
import com.renrilio.imkit.common.http.model.IIMModel;
import com.renrilio.imkit.session.contract.WritPreviewActivityContract;
import com.renrilio.imkit.session.model.WritPreviewActivityModel;

public class WritPreviewActivityPresenter extends LibBasePresenter implements WritPreviewActivityContract.Presenter {

    private WritPreviewActivityContract.View mView;

    private WritPreviewActivityModel mModel;

    public WritPreviewActivityPresenter(Activity activity, Context context, WritPreviewActivityContract.View view) {
        super(activity, context);
        mView = view;

        mModel = new WritPreviewActivityModel();
    }

    @Override
    public void getWritPreviewHtml(IMWritPreviewReqBean req) {

        // This check runs once before the request; the callbacks do not repeat it, so a view whose
        // activity is destroyed mid-request still receives the result.
        if (mActivity == null || mActivity.isDestroyed() || mView == null) {
            return;
        }

        // Uses the mContext held by LibBasePresenter rather than a caller-supplied context.
        mModel.getWritPreviewHtml2(mContext, req, new IIMModel.getWritPreviewHtmlListener2() {
            @Override
            public void onGetWritPreviewHtmlSuccess(IMWritPreviewResBean2 bean) {
                // A null bean, or HTML that StringUtils.noEmpty rejects, is reported as a failure
                // with a fixed message, so success only carries HTML that passed that check.
                if (bean != null && StringUtils.noEmpty(bean.getHtml())) {
                    mView.onGetWritPreviewHtmlSuccess(bean.getHtml());
                } else {
                    mView.onGetWritPreviewHtmlFail("没有对应文书文件...");
                }
            }

            @Override
            public void onGetWritPreviewHtmlFail(String message) {
                mView.onGetWritPreviewHtmlFail(message);
            }
        });

    }

}
