/*
 * Sends a delete request for a list of ids to an AppModel and passes the asynchronous outcome back
 * to the view given at construction. Success hands over the raw response object, and failure hands
 * over a result string. The presenter creates its own AppModel in the constructor, and the model
 * is never replaced afterwards.
 */
package com.renrilio.fb.module.wenshu;

import android.app.Activity;
import android.content.Context;

import com.renrilio.fb.data.model.AppModel;

import java.util.List;

public class WenshuActivityPresenter implements WenshuActivityContract.Presenter {

    private final AppModel mModel;
    private WenshuActivityContract.View mView;

    private Activity mActivity;
    private Context mContext;


    public WenshuActivityPresenter(Activity activity, Context context, WenshuActivityContract.View view) {
        this.mActivity = activity;
        this.mContext = context;
        this.mView = view;
        this.mModel = new AppModel();
    }

    @Override
    public void deleteWenshuContract(List<Integer> ids) {
        // With no view there is nobody to receive the outcome, so no request is sent to the model.
        if (mView == null) {
            return;
        }

        mModel.deleteWenshu(mContext, ids, new AppModel.AppModelCallback.DeleteWenshuListener() {

            @Override
            public void onDeleteWenshuSuccess(Object response) {
                // The view field is read when the callback fires, not when the request is made.
                mView.deleteSuccessWenshuContractView(response);
            }

            @Override
            public void onDeleteWenshuFail(String result) {
                mView.deleteFailWenshuContractView(result);
            }
        });
    }
}
