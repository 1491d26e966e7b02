/*
 * Declares the contract for a list of online register records: the presenter loads the records and
 * deletes one, and the view shows the list and reports each outcome.
 */
package com.renrilio.fb.module.tools.contract;

import com.renrilio.lib.data.http.bean.DeleteRegisterReqBean;
import com.renrilio.lib.data.http.bean.DeleteRegisterResBean;
import com.renrilio.lib.data.http.bean.GetOnlineRegisterRecordResBean;
import com.renrilio.lib.data.http.bean.RegisterCaseReqBean;

import java.util.List;

public interface RegisterRecordActivityContract {


    interface View {
        void onGetOnlineRegisterRecordSuccess(List<GetOnlineRegisterRecordResBean.RecordsBean> recordsBeans);

        void onGetOnlineRegisterRecordFail(String message);

        void toNext(RegisterCaseReqBean bean);

        /**
         * The view builds its own requests: an edit request made from a listed record is passed on
         * through toNext.
         */
        RegisterCaseReqBean constructEditReqBean(GetOnlineRegisterRecordResBean.RecordsBean item);

        /**
         * A delete request needs only the record id.
         */
        DeleteRegisterReqBean constructDeleteRecordReqBean(long id);

        void onDeleteRegisterFail(String message);

        void onDeleteRegisterSuccess(DeleteRegisterResBean resBean);
    }

    interface Model {

    }

    interface Presenter {
        void getOnlineRegisterRecord();

        void deleteOnlineRegisterRecord(DeleteRegisterReqBean bean);
    }
}
