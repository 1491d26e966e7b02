/*
 * Fetches member price lists, creates recharge orders and queries recharge status through a
 * MemberActivityModel, passing each result to the view. None of the three methods checks any state
 * before sending its request. Only the price callbacks check that the activity is present and not
 * destroyed before touching the view; the order and status callbacks call the view directly.
 */
package com.renrilio.fb.module.mine.presenter;

import android.app.Activity;
import android.content.Context;

import com.renrilio.fb.common.base.presenter.AppBasePresenter;
import com.renrilio.fb.data.model.AppModel;
import com.renrilio.fb.module.mine.contract.MemberActivityContract;
import com.renrilio.fb.module.mine.model.MemberActivityModel;
import com.renrilio.lib.data.http.bean.member.GetMemberPriceReqBean;
import com.renrilio.lib.data.http.bean.member.GetMemberPriceResBean;
import com.renrilio.lib.data.http.bean.member.GetMemberRechargeOrderReqBean;
import com.renrilio.lib.data.http.bean.member.GetMemberRechargeOrderResBean;
import com.renrilio.lib.data.http.bean.member.GetMemberRechargeStatusReqBean;
import com.renrilio.lib.data.http.bean.member.GetMemberRechargeStatusResBean;

/**
 * 会员
 */
public class MemberActivityPresenter extends AppBasePresenter implements MemberActivityContract.Presenter {

    private MemberActivityContract.View mView;
    /**
     * Its methods take the AppModel listener types, so results arrive as the same success and fail
     * pairs used elsewhere.
     */
    private MemberActivityModel mModel;

    public MemberActivityPresenter(Activity mActivity, Context mContext, MemberActivityContract.View mView) {
        super(mActivity, mContext);
        this.mView = mView;
        mModel = new MemberActivityModel();
    }

    @Override
    public void getMemberPrices(GetMemberPriceReqBean bean) {
        mModel.getMemberPrices(mContext, bean, new AppModel.AppModelCallback.GetMemberPricesListener() {
            @Override
            public void onGetMemberPricesSuccess(GetMemberPriceResBean resBean) {
                // The response may arrive after the screen has closed, and this guard drops the
                // result when the activity is null or destroyed.
                if (null != mActivity && !mActivity.isDestroyed()) {
                    mView.onGetMemberPricesSuccess(resBean);
                }
            }

            @Override
            public void onGetMemberPricesFail(String errorMsg) {
                if (null != mActivity && !mActivity.isDestroyed()) {
                    mView.onGetMemberPricesFail(errorMsg);
                }
            }
        });
    }

    @Override
    public void getMemberRechargeOrder(GetMemberRechargeOrderReqBean bean) {
        mModel.getMemberRechargeOrder(mContext, bean, new AppModel.AppModelCallback.GetMemberRechargeOrderListener() {
            @Override
            public void onGetMemberRechargeOrderSuccess(GetMemberRechargeOrderResBean resBean) {
                // The order bean is passed straight to the view, which is called even if the
                // activity has been destroyed in the meantime.
                mView.onGetMemberRechargeOrderSuccess(resBean);
            }

            @Override
            public void onGetMemberRechargeOrderFail(String errorMsg) {
                mView.onGetMemberRechargeOrderFail(errorMsg);
            }
        });

    }

    @Override
    public void getMemberRechargeStatus(GetMemberRechargeStatusReqBean bean) {
        mModel.getMemberRechargeStatus(mContext, bean, new AppModel.AppModelCallback.GetMemberRechargeStatusListener() {
            @Override
            public void onGetMemberRechargeStatusSuccess(GetMemberRechargeStatusResBean resBean) {
                // The status bean reaches the view unchanged.
                mView.onGetMemberRechargeStatusSuccess(resBean);
            }

            @Override
            public void onGetMemberRechargeStatusFail(String errorMsg) {
                mView.onGetMemberRechargeOrderFail(errorMsg);

            }
        });
    }
}
