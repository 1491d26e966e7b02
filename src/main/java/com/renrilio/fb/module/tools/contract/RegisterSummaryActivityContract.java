/*
 * Declares the summary contract: load a case summary by id, submit the case registration, and
 * create or fetch a register account. The view builds every request bean itself. It also shows or
 * hides a progress bar, can show account input, and reports the step through stepProgress.
 */
package com.renrilio.fb.module.tools.contract;

import com.renrilio.lib.data.http.bean.GetRegisterAccountReqBean;
import com.renrilio.lib.data.http.bean.GetRegisterAccountResBean;
import com.renrilio.lib.data.http.bean.RegisterCaseReqBean;
import com.renrilio.lib.data.http.bean.RegisterCaseResBean;
import com.renrilio.lib.data.http.bean.RegisterSummaryBean;
import com.renrilio.lib.data.http.bean.UpdateRegisterAccountReqBean;
import com.renrilio.lib.data.http.bean.UpdateRegisterAccountResBean;

public interface RegisterSummaryActivityContract {
    interface View {

        void getCaseSummarySuccess(RegisterSummaryBean bean);

        void getCaseSummaryFail(String message);

        void onRegisterSuccess(RegisterCaseResBean resBean);

        /**
         * Registration failure passes a numeric code along with the message.
         */
        void onRegisterFail(int code, String msg);

        /**
         * The view gets a flag saying whether an account is present and builds the register
         * request with it.
         */
        RegisterCaseReqBean constructRegisterCaseReqBean(boolean isHaveAccount);

        UpdateRegisterAccountReqBean constructCreateRegisterAccountReqBean();

        void onCreateRegisterAccountSuccess(UpdateRegisterAccountResBean resBean);

        void onCreateRegisterAccountFail(String msg);

        void showProgressBar();

        void hideProgressBar();

        void showInputRegisterAccountView();

        void onGetRegisterAccountSuccess(GetRegisterAccountResBean resBean);

        GetRegisterAccountReqBean constructGetRegisterAccountReqBean();

        void stepProgress(int step);
    }

    interface Model {

    }

    interface Presenter {
        void getCaseSummery(String caseId);

        void registerCase(RegisterCaseReqBean reqBean);

        void createRegisterAccount(UpdateRegisterAccountReqBean reqBean);

        void getRegisterAccount(GetRegisterAccountReqBean reqBean);
    }
}
