/*
 * Presenter for the evidence-selection Fragment that loads the evidences to preview for the
 * current selection. getCurrentSelectPreviewEvidences passes the request to the model's
 * getEvidences and turns the model's success and failure callbacks into the view's
 * preview-specific callbacks.
 */
package com.renrilio.imkit.session.presenter;

import android.app.Activity;
import android.content.Context;

import com.renrilio.imkit.common.IMBasePresenter;
import com.renrilio.imkit.common.http.IMDirInfo;
import com.renrilio.imkit.common.http.bean.IMDirsReqBean;
import com.renrilio.imkit.session.contract.SelectEvidencesFragmentContract;
import com.renrilio.imkit.session.model.SelectEvidencesFragmentModel;

import java.util.List;

public class SelectEvidencesFragmentPresenter extends IMBasePresenter  implements SelectEvidencesFragmentContract.Presenter  {

    private SelectEvidencesFragmentContract.View mView;
    /**
     * Declared with the concrete class type, through which getEvidences and its nested
     * onGetEvidencesListener are referenced.
     */
    private SelectEvidencesFragmentModel mModel;

    public SelectEvidencesFragmentPresenter(Activity activity, Context context, SelectEvidencesFragmentContract.View view){
        super(activity, context);
        mView = view;

        mModel = new SelectEvidencesFragmentModel();
    }

    @Override
    public void getCurrentSelectPreviewEvidences(Context context, IMDirsReqBean reqBody) {
        // The list or message goes to the view unchanged, with no filtering of null or empty
        // results.
        mModel.getEvidences(context, reqBody, new SelectEvidencesFragmentModel.onGetEvidencesListener() {
            @Override
            public void onGetEvidencesSuccess(List<IMDirInfo> list) {
                mView.onGetCurrentSelectPreviewEvidencesSuccess(list);
            }

            @Override
            public void onGetEvidencesFail(String message) {
                mView.onGetCurrentSelectPreviewEvidencesFail(message);
            }
        });
    }

}
