/*
 * Declares the register status contract with three presenter calls: fetch status, cancel the
 * registration and update the register account. Each call takes a request bean that the view
 * builds through one of its construct methods. The view then receives the matching success or
 * failure callback.
 */
package com.renrilio.fb.module.tools.contract;

import com.renrilio.lib.data.http.bean.CancelRegisterReqBean;
import com.renrilio.lib.data.http.bean.CancelRegisterResBean;
import com.renrilio.lib.data.http.bean.GetRegisterStatusReqBean;
import com.renrilio.lib.data.http.bean.GetRegisterStatusResBean;
import com.renrilio.lib.data.http.bean.UpdateRegisterAccountReqBean;
import com.renrilio.lib.data.http.bean.UpdateRegisterAccountResBean;

public interface RegisterStatusActivityContract {
    interface View {
        void onCancelRegisterSuccess(CancelRegisterResBean resBean);

        /**
         * A failed cancel carries neither an error code nor a message.
         */
        void onCancelRegisterFail();

        void onGetRegisterStatusSuccess(GetRegisterStatusResBean resBean);

        /**
         * A failed status fetch passes an error code together with the message, unlike the other
         * failures here.
         */
        void onGetRegisterStatusFail(int errCode,String message);

        CancelRegisterReqBean constructCancelRegisterReqBean();

        GetRegisterStatusReqBean constructGetRegisterStatusReqBean();

        UpdateRegisterAccountReqBean constructUpdateRegisterAccountReqBean();

        void onUpdateRegisterAccountSuccess(UpdateRegisterAccountResBean resBean);

        void onUpdateRegisterAccountFail(String message);
    }

    interface Model {

    }

    interface Presenter {
        void getRegisterStatus(GetRegisterStatusReqBean reqBean);

        void cancelRegister(CancelRegisterReqBean reqBean);

        void updateRegisterAccount(UpdateRegisterAccountReqBean reqBean);
    }

}
