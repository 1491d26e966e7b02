/*
 * Declares a paged case lookup: the presenter fetches cases by page index and page size, and the
 * view receives a RelevanceCaseBean or a failure message.
 */
package com.renrilio.fb.module.photo.contract;

import com.renrilio.lib.data.http.bean.RelevanceCaseBean;

public interface RelevanceCaseDialogContract {

    interface View {
        void onGetCasesSuccess(RelevanceCaseBean relevanceCaseBean);

        void onGetCasesFail(String msg);
    }

    interface Presenter {
        void getCases(int pageIndex, int pageSize);
    }

}
