/*
 * Sends typed case-reason text to the model and passes its result bean or failure message straight
 * on to the view. It keeps the context and view given at construction and builds its own model,
 * which inherits caseReason from AppModel.
 */
package com.renrilio.fb.module.tools.presenter;

import android.content.Context;

import com.renrilio.fb.data.model.AppModel;
import com.renrilio.fb.module.tools.contract.CaseReasonDialogFragmentContract;
import com.renrilio.fb.module.tools.model.CaseReasonDialogFragmentModel;
import com.renrilio.lib.data.http.bean.CaseReasonResBean;

public class CaseReasonDialogFragmentPresenter implements CaseReasonDialogFragmentContract.Presenter {
    /**
     * Created once in the constructor and reused for every lookup.
     */
    private final CaseReasonDialogFragmentModel mModel;
    private Context mContext;

    private CaseReasonDialogFragmentContract.View mView;

    public CaseReasonDialogFragmentPresenter(Context context, CaseReasonDialogFragmentContract.View view) {
        this.mContext = context;
        this.mView = view;

        mModel = new CaseReasonDialogFragmentModel();
    }

    @Override
    public void setInputCaseName(String content) {
        // Each call starts a separate request. Nothing here cancels or orders earlier requests, so
        // replies reach the view in whatever order the model delivers them.
        mModel.caseReason(mContext, content, new AppModel.AppModelCallback.caseReasonListener() {
            @Override
            public void onCaseReasonSuccess(CaseReasonResBean resBean) {
                mView.caseReasonSuccess(resBean);
            }

            @Override
            public void onCaseReasonFail(String message) {
                mView.caseReasonFail(message);
            }
        });
    }
}
