/*
 * Declares the presenter contract, built on the shared app presenter, for saving one register case
 * record on the device and reading all saved records back.
 */
package com.renrilio.fb.module.tools.presenter.base;

import com.renrilio.fb.common.base.presenter.AppBasePresent;
import com.renrilio.lib.data.http.bean.GetOnlineRegisterRecordResBean;
import com.renrilio.lib.data.http.bean.RegisterCaseReqBean;

import java.util.List;

public interface AppRegisterBasePresent extends AppBasePresent {

    void saveRegisterInfo2Local(RegisterCaseReqBean registerCaseReqBean);

    List<GetOnlineRegisterRecordResBean.RecordsBean> getLocalRegisterInfos();
}
