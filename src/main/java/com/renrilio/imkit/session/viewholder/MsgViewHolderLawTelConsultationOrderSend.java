/*
 * Displays a phone-consultation order as a card with its content and an accept button, letting the
 * current lawyer grab or ignore the order. The state lives in the attachment's isAccept field.
 * bindContentView reads it, changeAcceptOrderBtn sets the button's clickability and colour, and
 * updateAcceptButton sets its text. A grab first moves the state to 1 and then calls receiveOrder.
 * On code 200 it sends an order-accepted custom message to the customer, saves the customer's
 * phone and keeps state 1; otherwise the state becomes 2. After the request, and on ignore, the
 * changed attachment is written back through MsgService.
 */
package com.renrilio.imkit.session.viewholder;

import android.view.View;
import android.widget.TextView;

import com.brirofen.base.BaseOnClickListener;
import com.brirofen.base.LibBaseApplication;
import com.brirofen.common.network.RtHttp;
import com.brirofen.common.network.gson.GsonUtil;
import com.brirofen.common.network.subscriber.ApiSubscriber;
import com.brirofen.utils.string.StringUtils;
import com.brirofen.utils.ui.UIHelper;
import com.renrilio.imkit.R;
import com.renrilio.imkit.common.http.api.IMModelApi;
import com.renrilio.imkit.common.http.bean.IMLawOrderAcceptReqBean;
import com.renrilio.imkit.common.http.bean.IMLawOrderAcceptResBean;
import com.renrilio.imkit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.renrilio.imkit.session.extension.TelConsultationOrderAcceptAttachment;
import com.renrilio.imkit.session.extension.TelConsultationOrderSendAttachment;
import com.renrilio.imkit.session.helper.MessageListPanelHelper;
import com.google.gson.JsonObject;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * 自定义消息 -【法篇APP】- 通话订单抢单/接单
 */
public class MsgViewHolderLawTelConsultationOrderSend extends MsgViewHolderBase {

    //消息内容
    private TelConsultationOrderSendAttachment msgAttachment;

    //View
    private TextView orderTitleTv;
    private TextView orderTimeTv;
    private TextView orderContentTv;
    private TextView orderAcceptTv;
    private TextView orderIgnoreTv;

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_law_order;
    }

    @Override
    protected boolean isMiddleItem() {
        return true;
    }

    public MsgViewHolderLawTelConsultationOrderSend(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected void inflateContentView() {
        orderTitleTv = view.findViewById(R.id.orderTitle_tv);
        orderTimeTv = view.findViewById(R.id.orderTime_tv);
        orderContentTv = view.findViewById(R.id.orderContent_tv);
        orderIgnoreTv = view.findViewById(R.id.orderIgnore_tv);
        // Listeners are attached once per holder rather than on each bind. They read msgAttachment
        // when clicked, so they act on whichever message was bound last.
        orderAcceptTv = view.findViewById(R.id.orderAccept_tv);

        // Ignoring sets state 3 only while the order is still unhandled (state 0).
        orderIgnoreTv.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onClick(View v) {
                super.onClick(v);
                //点击忽略抢单
                onGrabOrderIgnore();
            }
        });

        orderAcceptTv.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onClick(View v) {
                super.onClick(v);
                //点击抢单
                if(msgAttachment.getIsAccept() == 0){
                    IMLawOrderAcceptReqBean reqBean = new IMLawOrderAcceptReqBean();
                    // The request carries the logged-in account as the lawyer, plus the order
                    // number and customer account taken from the attachment.
                    reqBean.setLawyerId(LibBaseApplication.getInstance().getAccountId());
                    reqBean.setOutTradeNo(msgAttachment.getOut_trade_no());
                    reqBean.setCustomerAccid(msgAttachment.getCustomerAccid());
                    onGrabOrderReady();
                    RtHttp.with(context)
                            .setShowWaitingDialog(true)
                            .setFlowable(IMModelApi.receiveOrder(reqBean))
                            .subscriber(new ApiSubscriber<JsonObject>() {
                                @Override
                                public void onNext(JsonObject jsonObject) {
                                    // The raw JSON is parsed into IMLawOrderAcceptResBean. A null
                                    // result or any code other than 200 goes to the failure path,
                                    // which marks the order as lost.
                                    IMLawOrderAcceptResBean resBean = GsonUtil.GsonToBean(jsonObject.toString(),IMLawOrderAcceptResBean.class);
                                    if(resBean != null && resBean.getCode() == 200){
                                        //抢单成功后发送一条抢单成功消息
                                        String orderLocal = "抢单成功 订单号：" + msgAttachment.getOut_trade_no();
                                        // Every order field is copied from the send attachment.
                                        // isAccept is copied after onGrabOrderReady has run, so it
                                        // already holds 1.
                                        TelConsultationOrderAcceptAttachment orderAcceptAttachment = new TelConsultationOrderAcceptAttachment();
                                        orderAcceptAttachment.setIsAccept(msgAttachment.getIsAccept());
                                        orderAcceptAttachment.setAccept_id(msgAttachment.getAccept_id());
                                        orderAcceptAttachment.setAccept_accid(msgAttachment.getAccept_accid());
                                        orderAcceptAttachment.setContent(msgAttachment.getContent());
                                        orderAcceptAttachment.setTrade_no(msgAttachment.getTrade_no());
                                        orderAcceptAttachment.setCreateTime(msgAttachment.getCreateTime());
                                        orderAcceptAttachment.setSource(msgAttachment.getSource());
                                        orderAcceptAttachment.setOut_trade_no(msgAttachment.getOut_trade_no());
                                        orderAcceptAttachment.setIsPay(msgAttachment.getIsPay());
                                        orderAcceptAttachment.setUpdateTime(msgAttachment.getUpdateTime());
                                        orderAcceptAttachment.setId(msgAttachment.getId());
                                        orderAcceptAttachment.setIsDelete(msgAttachment.getIsDelete());
                                        orderAcceptAttachment.setMoney(msgAttachment.getMoney());
                                        orderAcceptAttachment.setMoney_source(msgAttachment.getMoney_source());
                                        orderAcceptAttachment.setCustomerId(msgAttachment.getCustomerId());
                                        orderAcceptAttachment.setCustomerAccid(msgAttachment.getCustomerAccid());
                                        orderAcceptAttachment.setTeamID(msgAttachment.getTeamID());
                                        // The message goes P2P to the customer account, with the
                                        // success text as content and a default
                                        // CustomMessageConfig. The false argument to sendMessage
                                        // marks it as a first send, not a resend.
                                        IMMessage orderMessage = MessageBuilder.createCustomMessage(orderAcceptAttachment.getCustomerAccid(), SessionTypeEnum.P2P, orderAcceptAttachment);
                                        orderMessage.setContent(orderLocal);
                                        orderMessage.setConfig(new CustomMessageConfig());
                                        NIMClient.getService(MsgService.class).sendMessage(orderMessage, false);
                                        //刷新UI列表
                                        MessageListPanelHelper.getInstance().notifyAddMessage(orderMessage);
                                        //更新UI按钮
                                        String phoneNumber = "";
                                        // The phone stays empty unless the response data holds a
                                        // non-empty phone; onGrabOrderSuccess saves only a
                                        // non-empty value.
                                        if(resBean.getData() != null && resBean.getData().getPhone() != null && StringUtils.noEmpty(resBean.getData().getPhone())) phoneNumber = resBean.getData().getPhone();
                                        onGrabOrderSuccess(phoneNumber);

                                    }else {
                                        //返回码错误
                                        onGrabOrderFail();
                                    }
                                }

                                @Override
                                public void onError(Throwable t) {
                                    // Network or parsing errors end the same way as a non-200
                                    // code, with state 2 and a lost label.
                                    super.onError(t);
                                    //抢单错误
                                    onGrabOrderFail();
                                }
                            });
                }
            }
        });
    }

    @Override
    protected void bindContentView() {
        msgAttachment = (TelConsultationOrderSendAttachment) message.getAttachment();
        initDisplay();
    }

    /**
     * 初始化订单显示
     */
    private void initDisplay(){
        orderContentTv.setText(msgAttachment.getContent());
        //初始化接单按钮
        changeAcceptOrderBtn();
        //更新接单按钮文字
        updateAcceptButton();
    }

    /**
     * 切换接单按钮内容
     */
    private void changeAcceptOrderBtn(){
        // A null attachment or any state other than 0 disables the button, so states 1, 2 and 3
        // all show the ignore colour.
        if(msgAttachment != null && msgAttachment.getIsAccept() == 0 ){
            orderAcceptTv.setClickable(true);
            orderAcceptTv.setBackgroundColor(UIHelper.getResourceColor(R.color.color_order_accept));
            //可以抢单
        }else{
            //不能抢
            orderAcceptTv.setClickable(false);
            orderAcceptTv.setBackgroundColor(UIHelper.getResourceColor(R.color.color_order_ignore));
            //不可以抢单
        }
    }

    /**
     * 【接单】准备抢单
     */
    private void onGrabOrderReady(){
        //等待接口处理
        msgAttachment.setIsAccept(1);
        changeAcceptOrderBtn();
    }

    /**
     * 【接单】抢单成功
     */
    private void onGrabOrderSuccess(String customerPhone){
        if(StringUtils.noEmpty(customerPhone)){
            // The customer's phone is saved in the app's SPUtils store, keyed by the customer's
            // account id.
            LibBaseApplication.getInstance().getSPUtils().put(msgAttachment.getCustomerAccid(),customerPhone);
        }
        //改变消息状态
        msgAttachment.setIsAccept(1);
        changeAcceptOrderBtn();
        // The attachment is set back on the message before updateIMMessageStatus, so the stored
        // message carries the new state.
        message.setAttachment(msgAttachment);
        NIMClient.getService(MsgService.class).updateIMMessageStatus(message);
        //刷新订单消息显示
        updateAcceptButton();

    }

    /**
     * 【接单】抢单失败
     */
    private void onGrabOrderFail(){
        //改变消息状态
        msgAttachment.setIsAccept(2);
        changeAcceptOrderBtn();
        // State 2 is stored on the message the same way, so later binds of this message read it as
        // taken.
        message.setAttachment(msgAttachment);
        NIMClient.getService(MsgService.class).updateIMMessageStatus(message);
        //刷新订单消息显示
        updateAcceptButton();

    }

    /**
     * 【接单】抢单忽略
     */
    private void onGrabOrderIgnore(){
        if(msgAttachment.getIsAccept() != 0) return;
        //改变消息状态
        msgAttachment.setIsAccept(3);
        changeAcceptOrderBtn();
        message.setAttachment(msgAttachment);
        NIMClient.getService(MsgService.class).updateIMMessageStatus(message);
        //刷新订单消息显示
        updateAcceptButton();

    }

    /**
     * 刷新自身订单状态
     */
    private void updateAcceptButton(){
        // A null attachment, or a state outside 0 to 3, leaves the button text as it was.
        if(msgAttachment != null){
            // 0 is unhandled, 1 grabbed, 2 lost and 3 ignored.
            switch (msgAttachment.getIsAccept()){
                case 0://抢单未处理
                // An ignored order keeps the accept text, even though changeAcceptOrderBtn has
                // already disabled the button.
                case 3:
                    orderAcceptTv.setText(UIHelper.getResourceString(R.string.order_accept));
                    break;
                case 1://已抢到
                    orderAcceptTv.setText(UIHelper.getResourceString(R.string.order_accepted));
                    break;
                case 2://已抢走
                    orderAcceptTv.setText(UIHelper.getResourceString(R.string.order_lost));
                    break;
            }
        }
    }
}
