/*
 * Pairs a view that receives a case-reason result or a failure message with a presenter that
 * starts the lookup from typed text.
 */
package com.renrilio.fb.module.tools.contract;

import com.renrilio.lib.data.http.bean.CaseReasonResBean;

public interface CaseReasonDialogFragmentContract {
    interface View {
        void caseReasonSuccess(CaseReasonResBean bean);

        void caseReasonFail(String message);
    }

    interface Presenter {
        void setInputCaseName(String str);
    }
}
