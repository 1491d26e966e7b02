/*
 * Contract for the writ screen: the View builds the GetWorkWritReqBean that getWorkWrit sends, and
 * the Presenter's getCaseId fetches a default case id. Each request reports back through its own
 * success and fail pair on the View.
 */
package com.renrilio.fb.module.work.contract;

import com.renrilio.lib.data.http.bean.writ.GetWorkWritReqBean;
import com.renrilio.lib.data.http.bean.writ.GetWorkWritResBean;
import com.renrilio.lib.data.http.bean.writ.GetWritDefCaseIdReqBean;
import com.renrilio.lib.data.http.bean.writ.GetWritDefCaseIdResBean;

public interface WorkWritFragmentContract {

    interface Model {

    }

    interface View {

        void onGetWorkWritSuccess(GetWorkWritResBean resBean);

        void onGetWorkWritFail(String reason);

        GetWorkWritReqBean contractGetWorkWritReqBean();

        void onGetCaseIdSuccess(GetWritDefCaseIdResBean resBean);

        void onGetCaseIdFail(String reason);
    }

    interface Presenter {
        void getWorkWrit(final GetWorkWritReqBean reqBean);

        //get default caseId;
        void getCaseId(final GetWritDefCaseIdReqBean reqBean);
    }
}
