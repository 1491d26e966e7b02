/*
 * MVP contract for listing business organizations page by page: the presenter fetches a page by
 * customer id, security token, page number, page size and search key. The view receives the page,
 * a failure with no text, a no-more-data signal or a no-match signal.
 */
package com.renrilio.fb.module.mine.contract;

import com.renrilio.lib.data.http.bean.LawyerOfficeBean;

/**
 * @description:经营机构界面的Contract
 **/
public interface OperationOrganizationContract {
    interface Model {

    }

    interface View {
        //获取经营机构成功
        void onGetLawyerOfficeSuccess(LawyerOfficeBean lawyerOfficeBean);

        //获取经营机构失败
        void onGetLawyerOfficeFail();


        //没有更多数据了
        void onNoMoreDate();

        //没有匹配的机构
        void onNoMatchedLawyerOffice();
    }

    interface Presenter {
        void getLawyerOffice(String custId, String securityToken,int pageNo, int pageSize,String key);
    }
}
