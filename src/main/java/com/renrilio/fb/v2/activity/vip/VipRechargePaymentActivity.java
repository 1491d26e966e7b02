/*
 * Shows one recharge product with its struck-through list price and its real price, and lets the
 * user pick WeChat or Alipay and optionally subtract the account balance. It then creates an order
 * through AppModel and hands the result to the chosen payment SDK. curPaymentIndex, isUseAmount
 * and curAmount are shared by resetTotalPrice, which only displays the price, and goPay, which
 * recomputes the same amount for the order. WeChat results come back as an EventBus event, and
 * Alipay results come back through a worker thread and mHandler. Both paths meet in paySuccess,
 * which waits five seconds and then either finishes or checks the group-buy progress.
 */
package com.renrilio.fb.v2.activity.vip;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.renrilio.fb.R;
import com.renrilio.fb.common.base.AppApplication;
import com.renrilio.fb.data.model.AppModel;
import com.renrilio.fb.v2.BaseActivity;
import com.renrilio.fb.v2.Common;
import com.renrilio.fb.v2.activity.help.HelpVideoListActivity;
import com.renrilio.fb.wxapi.WxPayResponseEvent;
import com.renrilio.imkit.common.util.string.StringUtil;
import com.renrilio.lib.data.http.bean.v2.VipGroupInfo;
import com.renrilio.lib.data.http.bean.v2.vip.CreateOrderReq;
import com.renrilio.lib.data.http.bean.v2.vip.CreateOrderRes;
import com.renrilio.lib.data.http.bean.v2.vip.RechargeProductBean;
import com.renrilio.lib.data.http.bean.v2.vip.RechargeProductGroupBuyInfo;
import com.renrilio.lib.utils.EventBusUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements Handler.Callback so that mHandler delivers the Alipay result, produced on a worker
 * thread, back to handleMessage on the thread that created the activity.
 */
public class VipRechargePaymentActivity extends BaseActivity implements Handler.Callback {

    @BindView(R.id.p_titleText)
    TextView p_titleText;
    @BindView(R.id.p_price_unit_text)
    TextView p_price_unit_text;
    @BindView(R.id.p_price_text)
    TextView p_price_text;
    @BindView(R.id.p_discount_price_text)
    TextView p_discount_price_text;
    @BindView(R.id.myAmountLayout)
    View myAmountLayout;
    @BindView(R.id.amountText)
    TextView amountText;
    @BindView(R.id.useAmountCheck)
    AppCompatRadioButton useAmountCheck;
    @BindView(R.id.wxChoose)
    ImageView wxChoose;
    @BindView(R.id.alipayChoose)
    ImageView alipayChoose;
    @BindView(R.id.totalPriceText)
    TextView totalPriceText;

    private RechargeProductBean curProduct;
    private VipGroupInfo curGroupInfo;
    private int curPaymentIndex = 0;//付款类型0:微信，1:支付宝
    /**
     * Account balance from requestMyAmount; it stays 0 until that call succeeds with a positive
     * value, so nothing is subtracted before then.
     */
    private float curAmount = 0.0f;
    private boolean isUseAmount = false;
    /**
     * Recomputed in goPay from the product's pattern (1 means true), then read five seconds after
     * payment to choose between finishing directly and looking up group-buy progress.
     */
    private boolean isPerson = true;

    /**
     * Each extra is added only when it is non-null, and onDidCreate checks hasExtra before reading
     * it. The caller gets back request code 2815, and every successful payment path sets result
     * code 2816.
     */
    public static void start(Activity activity, RechargeProductBean product, VipGroupInfo groupInfo) {
        Intent intent = new Intent();
        if (product != null) {
            intent.putExtra("product", product);
        }
        if (groupInfo != null) {
            intent.putExtra("group", groupInfo);
        }
        intent.setClass(activity, VipRechargePaymentActivity.class);
        activity.startActivityForResult(intent, 2815);
    }

    @Override
    public void onDidCreate(Bundle savedInstanceState) {
        super.onDidCreate(savedInstanceState);

        if (getIntent() != null) {
            if (getIntent().hasExtra("product")) {
                this.curProduct = getIntent().getParcelableExtra("product");
            }
            if (getIntent().hasExtra("group")) {
                this.curGroupInfo = getIntent().getParcelableExtra("group");
            }
        }

        // Masks the group owner's name by keeping the first character and replacing each remaining
        // character with "*", so "abc" becomes "a**". A one-character name is shown unchanged.
        if (this.curGroupInfo != null) {
            String showName = this.curGroupInfo.userName;
            if (!StringUtil.isEmpty(showName)) {
                String first = showName.substring(0, 1);
                String last = showName.substring(1);
                String resultName = first;
                if (!StringUtil.isEmpty(last)) {
                    for (int i = 0; i < last.length(); i++) {
                        resultName += "*";
                    }
                }
                showName = resultName;
            }
            setTitle("参与" + showName + "的拼单");
        } else {
            setTitle("支付");
        }

        if (this.curProduct != null) {
            // The list price gets a strike-through. OR-ing the flag keeps the paint flags that are
            // already set.
            p_price_text.getPaint().setAntiAlias(true);// 抗锯齿
            p_price_text.getPaint().setFlags(p_price_text.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            p_titleText.setText(this.curProduct.name);
            p_price_text.setText("￥" + Common.subZeroAndDot(this.curProduct.bidPrice) + this.curProduct.description);
            p_discount_price_text.setText(Common.subZeroAndDot(this.curProduct.realPrice));
        } else {
            // finish() does not end this method, so the rest of the setup still runs.
            // resetTotalPrice handles the null product by showing "0".
            showToast("参数非法，无法付款");
            finish();
        }

        resetPaymentView();
        requestMyAmount();
        // isUseAmount is the source of truth, and the click listener mirrors it onto the button.
        // This way a second tap can clear the radio button, which would otherwise stay checked.
        useAmountCheck.setChecked(this.isUseAmount);
        useAmountCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isUseAmount = !isUseAmount;
                useAmountCheck.setChecked(isUseAmount);
                resetTotalPrice();
            }
        });
        resetTotalPrice();
        // Registered here and unregistered in onDestroy, so WeChat results are only received while
        // the activity exists.
        EventBusUtils.register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtils.unRegister(this);
    }

    private void resetPaymentView() {
        if (curPaymentIndex == 0) {
            wxChoose.setVisibility(View.VISIBLE);
            alipayChoose.setVisibility(View.GONE);
        } else {
            wxChoose.setVisibility(View.GONE);
            alipayChoose.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Display-only version of the price in goPay. For example, realPrice 99 with a balance of 30
     * in use shows 69. A balance of 120 makes the result negative, and "0" is shown instead.
     */
    private void resetTotalPrice() {
        if (curProduct != null) {
            float resultPrice = curProduct.realPrice;
            if (isUseAmount && curAmount > 0) {
                resultPrice -= curAmount;
            }
            if (resultPrice > 0) {
                totalPriceText.setText(Common.subZeroAndDot(resultPrice));
            } else {
                totalPriceText.setText("0");
            }
        } else {
            totalPriceText.setText("0");
        }
    }

    /**
     * The balance row is hidden on failure, null or a non-positive value, so the toggle is only
     * reachable when there is a balance. On success resetTotalPrice runs again because the toggle
     * may already be on.
     */
    private void requestMyAmount() {
        AppModel.getInstance().getMyAccountAmount_V2(this, AppApplication.getInstance().getAccountId(), new AppModel.AppModelCallback.apiCallback<Float>() {
            @Override
            public void onSuccess(Float response) {
                if (response != null && response > 0) {
                    myAmountLayout.setVisibility(View.VISIBLE);
                    amountText.setText("账户余额：" + response + "元");
                    curAmount = response;
                    resetTotalPrice();
                } else {
                    myAmountLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFail(String msg) {
                myAmountLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Uses the same subtraction as resetTotalPrice but refuses a result of 0 or less. A balance of
     * 60 against a realPrice of 50 gives -10, so no order is created and only a toast is shown.
     */
    private void goPay() {
        if (this.curProduct == null) {
            return;
        }
        float resultPrice = curProduct.realPrice;//最终价格
        if (isUseAmount && curAmount > 0) {
            resultPrice -= curAmount;
        }
        if (resultPrice <= 0) {
            //这里做个校验
            showToast("金额异常，请联系管理员");
            return;
        }
        // Set before the order is created because paySuccess reads it after the payment completes.
        // The group pid is null unless the user is joining someone's group.
        this.isPerson = (this.curProduct.pattern == 1);
        //创建订单
        if (this.curPaymentIndex == 0) {
            //微信支付
            CreateOrderReq req = CreateOrderReq.createVipOrderByWx(curProduct.id, resultPrice, this.isUseAmount, this.curGroupInfo != null ? this.curGroupInfo.pid : null);
            // doPay later compares req.paymentMode with "WECHAT" to decide which SDK receives the
            // server response.
            doPay(req);
        } else {
            //支付宝支付
            CreateOrderReq req = CreateOrderReq.createVipOrderByAli(curProduct.id, resultPrice, this.isUseAmount, this.curGroupInfo != null ? this.curGroupInfo.pid : null);
            doPay(req);
        }
    }

    /**
     * Kept because the Alipay result map handled in handleMessage is paired with the server order
     * id stored here when it is passed to paySuccess.
     */
    private String aliPaymentOrderId;

    /**
     * The progress bar stays up until either callback runs. An order counts as usable only when
     * the response has a non-empty id.
     */
    private void doPay(CreateOrderReq req) {
        //创建订单
        showProgressBar("正在请求...");
        AppModel.getInstance().createVipRechargeOrder_V2(this, AppApplication.getInstance().getAccountId(),
                req, new AppModel.AppModelCallback.apiCallback<CreateOrderRes>() {
                    @Override
                    public void onSuccess(CreateOrderRes response) {
                        hideProgressBar();
                        if (req.paymentMode.equals("WECHAT")) {
                            //微信支付
                            if (response != null && !StringUtil.isEmpty(response.id)) {
                                PayReq request = new PayReq();
                                request.appId = response.platformAppId;
                                request.partnerId = response.platformPartnerId;
                                request.prepayId = response.platformNumber;
                                request.nonceStr = response.platformRandom;
                                request.timeStamp = response.platformTimestamp;
                                request.packageValue = response.platformPackage;
                                request.sign = response.platformSign;
                                // extData carries the server order id alongside the WeChat payment
                                // request.
                                request.extData = response.id;//订单id

                                // Only hands the request to WeChat. The outcome arrives later
                                // through onWxPayResponseEvent.
                                AppApplication.getInstance().getWxApi().sendReq(request);
                            } else {
                                showToast("获取微信token异常，请稍后重试");
                            }
                        } else {
                            //支付宝支付
                            if (response != null && !StringUtil.isEmpty(response.id)) {
                                aliPaymentOrderId = response.id;
                                aliPay(response.platformOrder);
                            } else {
                                showToast("获取支付宝token异常，请稍后重试");
                            }
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        hideProgressBar();
                        showToast("创建订单失败，请检查网络是否正常或联系我们的客服。");
                    }
                });
    }

    private static final int SDK_PAY_FLAG = 1;
    /**
     * payV2 blocks until the Alipay flow ends, so it runs on a separate thread. Its result map is
     * posted to mHandler rather than touching the UI here.
     */
    final Runnable payRunnable = new Runnable() {
        @Override
        public void run() {
            PayTask alipay = new PayTask(VipRechargePaymentActivity.this);
            Map<String, String> result = alipay.payV2(orderString, true);

            Message msg = new Message();
            msg.what = SDK_PAY_FLAG;
            msg.obj = result;
            mHandler.sendMessage(msg);
        }
    };
    /**
     * Set by aliPay before the thread starts, so payRunnable always reads the current order
     * string.
     */
    private String orderString;
    private final Handler mHandler = new Handler(this);

    /**
     * Messages with a null obj are ignored. Returning false lets the Handler continue with its own
     * handleMessage.
     */
    @Override
    public boolean handleMessage(Message msg) {
        if (msg.obj != null) {
            @SuppressWarnings("unchecked")
            PayResult payResult = new PayResult((Map<String, String>) msg.obj);
            String resultInfo = payResult.getResultStatus();
            // 判断resultStatus 为9000则代表支付成功
            if (TextUtils.equals(resultInfo, "9000")) {
                paySuccess(aliPaymentOrderId, false);
            } else {
                showToast("支付失败");
            }
        }
        return false;
    }

    /**
     * Starts a new thread for each payment attempt.
     */
    private void aliPay(String orderInfo) {
        this.orderString = orderInfo;
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Shows a progress bar and, five seconds later, either finishes with result 2816 and opens the
     * help video list for a personal product, or asks the server for group-buy progress.
     */
    private void paySuccess(String orderId, boolean isWx) {
        showProgressBar("正在处理中...", false);
        //延迟5秒后处理
        totalPriceText.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isPerson) {
                    hideProgressBar();
                    showToast("支付成功，您已成功开通或者续费律呗会员");
                    setResult(2816);
                    finish();
                    HelpVideoListActivity.start(VipRechargePaymentActivity.this);
                } else {
                    requestGroupBuyInfo(orderId, isWx);
                }
            }
        }, 1000 * 5);
    }

    /**
     * Every outcome, including failure and a null response, sets result 2816 and finishes.
     * VipShareActivity is opened only when paidNum differs from totalNum.
     */
    private void requestGroupBuyInfo(String orderId, boolean isWx) {
        showProgressBar("正在处理中...");
        AppModel.getInstance().getVipGroupBuyInfo_V2(this, AppApplication.getInstance().getAccountId(), new AppModel.AppModelCallback.apiCallback<RechargeProductGroupBuyInfo>() {
            @Override
            public void onSuccess(RechargeProductGroupBuyInfo response) {
                hideProgressBar();
                if (response != null) {
                    //如果totalNum == paidNum，则成功，否则显示拼团界面
                    if (response.totalNum == response.paidNum) {
                        //支付成功
                        showToast("支付成功，您已成功开通或者续费律呗会员");
                        setResult(2816);
                        finish();
                    } else {
                        showToast("支付成功");
                        setResult(2816);
                        finish();
                        VipShareActivity.start(VipRechargePaymentActivity.this, response);
                    }
                } else {
                    showToast("支付成功");
                    setResult(2816);
                    finish();
                }
            }

            @Override
            public void onFail(String msg) {
                hideProgressBar();
                showToast("支付成功");
                setResult(2816);
                finish();
            }
        });
    }

    /**
     * The payment choice only updates the index and the check marks. goPay reads the index when
     * the pay button is tapped.
     */
    @OnClick({R.id.wxLayout, R.id.aliLayout, R.id.btn_payment})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.wxLayout:
                curPaymentIndex = 0;
                resetPaymentView();
                break;
            case R.id.aliLayout:
                curPaymentIndex = 1;
                resetPaymentView();
                break;
            case R.id.btn_payment:
                //付款
                goPay();
                break;
        }
    }

    @Override
    public int getActivityLayout() {
        return R.layout.activity_vip_recharge_payment;
    }

    /**
     * Delivered on the main thread, so UI calls are allowed here. Code 1 means success and passes
     * the event's order id to paySuccess. Codes 2 and 3 show cancel and reject messages, and 4 and
     * any other code share one failure message.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWxPayResponseEvent(WxPayResponseEvent event) {
        if (event != null) {
            switch (event.error) {
                case 1:
                    paySuccess(event.orderId, true);
                    break;
                case 2:
                    showToast("支付已取消");
                    break;
                case 3:
                    showToast("支付已拒绝");
                    break;
                case 4:
                    showToast("支付失败，请升级微信至最新版本或者联系客服人员");
                    break;
                default:
                    showToast("支付失败，请升级微信至最新版本或者联系客服人员");
                    break;
            }
        }
    }
}
