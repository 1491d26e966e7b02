/*
 * MVP contract for the organization search results screen, using the same paged request shape as
 * the listing screen; the view is told of results, failure, no more pages or no data at all.
 */
package com.renrilio.fb.module.mine.contract;

import com.renrilio.lib.data.http.bean.LawyerOfficeBean;

/**
 * @description:经营机构搜索结果界面Contract
 **/
public interface OperationOrganizationContract2 {

    interface Model {

    }

    interface View {

        void getLawyerOfficeSearchSuccess(LawyerOfficeBean lawyerOfficeBean);

        void getLawyerOfficeSearchFail();

        //没有更多数据了
        void onNoMoreDate();

        //没有数据
        void onNoDate();
    }

    interface Presenter {
        /**
         * Takes the same parameters, in the same order, as getLawyerOffice in the listing
         * contract.
         */
        void getLawyerOfficeSearch(String custId,String securityToken,int pageNo, int pageSize,String key);
    }
}
