/*
 * Runs the membership purchase screen: it asks the presenter for prices, then reacts to presenter
 * results and to third-party payment callbacks delivered over EventBus. initObj creates the
 * presenter, and UpdateUIInitializeState requests prices with an empty request bean. A payment
 * callback with state 0 makes the presenter query the recharge status for the logged-in user. A
 * successful status posts a sticky MemberRechargeRefreshEventBean, which subscribers receive even
 * if they register later. The order progress dialog is dismissed on order results and in
 * destroyObj.
 */
package com.renrilio.fb.module.mine.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import com.afollestad.materialdialogs.MaterialDialog;
import com.brirofen.base.ToolBarOptions;
import com.renrilio.fb.R;
import com.renrilio.fb.common.base.ui.AppBaseActivity;
import com.renrilio.fb.data.cache.AppCache;
import com.renrilio.fb.module.mine.contract.MemberActivityContract;
import com.renrilio.fb.module.mine.presenter.MemberActivityPresenter;
import com.renrilio.lib.data.http.bean.member.GetMemberPriceReqBean;
import com.renrilio.lib.data.http.bean.member.GetMemberPriceResBean;
import com.renrilio.lib.data.http.bean.member.GetMemberRechargeOrderReqBean;
import com.renrilio.lib.data.http.bean.member.GetMemberRechargeOrderResBean;
import com.renrilio.lib.data.http.bean.member.GetMemberRechargeStatusReqBean;
import com.renrilio.lib.data.http.bean.member.GetMemberRechargeStatusResBean;
import com.renrilio.lib.event.MemberRechargeRefreshEventBean;
import com.renrilio.lib.event.ThirdPartPaymentEventBusBean;
import com.renrilio.lib.utils.EventBusUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 开通会员页面
 */

public class MemberActivity extends AppBaseActivity implements MemberActivityContract.View  {

    /**
     * Progress dialog for order creation; every use checks it for null first, because it may never
     * have been created.
     */
    private MaterialDialog mGetOrderProgressDialog;

    private MemberActivityPresenter mPresenter;

    private String mPayType="";

    private String memberRechargeOrderId;
    private int memberRechargeId;

    public static void start(Activity activity){
        // Uses the calling activity as the context, so the screen opens on that activity's task
        // stack.
        Intent intent =new Intent(activity,MemberActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected int getContentViewRes() {
        return R.layout.fb_sys_member_activity;
    }

    @Override
    protected int getOptionsMenuViewRes() {
        return 0;
    }

    @Override
    protected void onParseIntent() {

    }

    @Override
    protected void initActionBar() {
        ToolBarOptions option = new ToolBarOptions();
        option.titleString="成为会员";
        option.navigateId = R.drawable.lib_arrow_back_dark_ic;
        option.titleTextColor= Color.BLACK;
        setToolBar(R.id.toolbar,option);
    }

    @Override
    protected void removeCallBack() {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initObj(Bundle savedInstanceState) {
        // The null guard keeps a single presenter if initObj runs again.
        if (mPresenter==null){
            mPresenter=new MemberActivityPresenter(mActivity,mContext,this);
        }
    }

    @Override
    protected void destroyObj() {
        // A dialog still showing when the activity is destroyed leaks its window, so it is
        // dismissed before the reference is dropped.
        if(mGetOrderProgressDialog!=null){
            if (mGetOrderProgressDialog.isShowing()){
                mGetOrderProgressDialog.dismiss();
            }
            mGetOrderProgressDialog=null;
        }
    }

    @Override
    protected void setCallBack() {

    }

    @Override
    protected void UpdateUIInitializeState() {
        // mPresenter is created only in initObj, so that hook must already have run or this call
        // fails with a NullPointerException.
        mPresenter.getMemberPrices(contractGetMemberPriceReqBean());
    }

    @Override
    protected void UpdateUIResumeState() {

    }

    @Override
    protected void setOnNewIntentAction() {

    }

    @Override
    public GetMemberPriceReqBean contractGetMemberPriceReqBean() {
        // The price request is sent with no fields set.
        GetMemberPriceReqBean reqBean=new GetMemberPriceReqBean();
        return reqBean;
    }

    @Override
    public void onGetMemberPricesSuccess(GetMemberPriceResBean bean) {

    }

    @Override
    public void onGetMemberPricesFail(String msg) {

    }

    @Override
    public GetMemberRechargeOrderReqBean contractGetMemberRechargeOrderReqBean() {
        GetMemberRechargeOrderReqBean reqBean=new GetMemberRechargeOrderReqBean();

        return reqBean;
    }

    @Override
    public void onGetMemberRechargeOrderSuccess(GetMemberRechargeOrderResBean bean) {
        // The dialog is dismissed on both success and failure, so it never stays up after the
        // order request returns.
        if(mGetOrderProgressDialog!=null){
            if(mGetOrderProgressDialog.isShowing()){
                mGetOrderProgressDialog.dismiss();
            }
        }

    }

    @Override
    public void onGetMemberRechargeOrderFail(String msg) {
        if(mGetOrderProgressDialog!=null){
            if(mGetOrderProgressDialog.isShowing()){
                mGetOrderProgressDialog.dismiss();
            }
        }
        showInfoSnackBar("支付失败，生成订单错误...",-1);

    }

    @Override
    public GetMemberRechargeStatusReqBean contractGetMemberRechargeStatusReqBean() {
        GetMemberRechargeStatusReqBean bean = new GetMemberRechargeStatusReqBean();
        // The status query identifies the payer by the cached login user id, not by an order id.
        bean.setUserId(AppCache.getInstance().getLoginUserId());
        return bean;
    }

    @Override
    public void onGetMemberRechargeStatusSuccess(GetMemberRechargeStatusResBean bean) {
        showSuccessSnackBar("支付成功！",-1);
        MemberRechargeRefreshEventBean refreshEventBean = new MemberRechargeRefreshEventBean();
        refreshEventBean.setRefresh(true);
        // postSticky keeps this event as the latest of its type, so a screen that subscribes
        // afterwards still gets the refresh flag.
        EventBusUtils.postSticky(refreshEventBean);
    }

    @Override
    public void onGetMemberRechargeStatusFail(String msg) {
        showErrorSnackBar("支付失败，系统错误...",-1);
    }

    /**
     * 第三方支付的回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN )
    public void onPayCallBack(final ThirdPartPaymentEventBusBean bean){
        // A null event is ignored.
        if(bean!=null){
            // State 0 is confirmed against the app's own server before success is shown. States 1
            // and 2 share the failure message, and 3 means cancelled. Any other value falls
            // through the switch and does nothing, because there is no default branch.
            switch (bean.getPaymentRequestCallBackState()){
                case 0:
                    //调用自身的接口确认支付状态
                    mPresenter.getMemberRechargeStatus(contractGetMemberRechargeStatusReqBean());
                    break;
                case 1:
                case 2:
                    showErrorSnackBar("支付失败...",-1);


                    break;
                case 3:
                    showInfoSnackBar("已取消支付",-1);
                    break;
            }
        }

    }
}
