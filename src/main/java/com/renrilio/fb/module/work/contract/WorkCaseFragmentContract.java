/*
 * Contract for the case axis screen: the View builds the GetCaseAxisReqBean, the Presenter's
 * getCaseAxis sends it, and the outcome returns through the View's success or fail callback.
 */
package com.renrilio.fb.module.work.contract;

import com.renrilio.lib.data.http.bean.lawcase.GetCaseAxisReqBean;
import com.renrilio.lib.data.http.bean.lawcase.GetCaseAxisResBean;

public interface WorkCaseFragmentContract {
    interface Model {

    }

    interface View {
        void onGetCaseAxisSuccess(GetCaseAxisResBean resBean);

        void onGetCaseAxisFail(String reason);

        GetCaseAxisReqBean contractGetCaseAxisReqBean();
    }

    interface Presenter {
        void getCaseAxis(GetCaseAxisReqBean caseAxiReqBean);
    }
}
