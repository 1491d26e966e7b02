/*
 * MVP contract for buying a membership, covering three requests: fetching prices, creating a
 * recharge order and querying the recharge status. For each request the view builds the request
 * bean through its contract...ReqBean method and the presenter sends it. The result comes back
 * through a matching success callback with the response bean, or a fail callback with an error
 * string.
 */
package com.renrilio.fb.module.mine.contract;

import com.renrilio.lib.data.http.bean.member.GetMemberPriceReqBean;
import com.renrilio.lib.data.http.bean.member.GetMemberPriceResBean;
import com.renrilio.lib.data.http.bean.member.GetMemberRechargeOrderReqBean;
import com.renrilio.lib.data.http.bean.member.GetMemberRechargeOrderResBean;
import com.renrilio.lib.data.http.bean.member.GetMemberRechargeStatusReqBean;
import com.renrilio.lib.data.http.bean.member.GetMemberRechargeStatusResBean;

/**
 * @description: 会员功能界面Contract
 **/
public interface MemberActivityContract {
    interface Model {
    }

    interface View {
        //请求会员价格的参数
        GetMemberPriceReqBean contractGetMemberPriceReqBean();

        //请求会员价格成功
        void onGetMemberPricesSuccess(GetMemberPriceResBean getMemberPriceResBean);

        //请求会员价格失败
        void onGetMemberPricesFail(String error);


        //请求生成订单的参数
        GetMemberRechargeOrderReqBean contractGetMemberRechargeOrderReqBean();

        //生成订单成功
        void onGetMemberRechargeOrderSuccess(GetMemberRechargeOrderResBean getMemberRechargeOrderResBean);

        //生成订单失败
        void onGetMemberRechargeOrderFail(String error);


        //查询充值状态的参数
        GetMemberRechargeStatusReqBean contractGetMemberRechargeStatusReqBean();

        //查询充值状态成功
        void onGetMemberRechargeStatusSuccess(GetMemberRechargeStatusResBean getMemberRechargeStatusResBean);

        //查询充值状态失败
        void onGetMemberRechargeStatusFail(String error);
    }

    interface Presenter {
        /**
         * Answered by onGetMemberPricesSuccess or onGetMemberPricesFail.
         */
        void getMemberPrices(GetMemberPriceReqBean getMemberPriceReqBean);

        /**
         * Answered by onGetMemberRechargeOrderSuccess or onGetMemberRechargeOrderFail.
         */
        void getMemberRechargeOrder(GetMemberRechargeOrderReqBean getMemberRechargeOrderReqBean);

        /**
         * Answered by onGetMemberRechargeStatusSuccess or onGetMemberRechargeStatusFail.
         */
        void getMemberRechargeStatus(GetMemberRechargeStatusReqBean getMemberRechargeStatusReqBean);

    }
}
