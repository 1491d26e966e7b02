/*
 * Renders a consultation-order message with ignore and accept buttons, keeping the order's state
 * in the attachment's isAccept value (0 open, 1 accepted or pending, 2 lost, 3 ignored). Accept
 * posts a receive-order request for the current account. When the response code is 200, it sends a
 * new accept attachment to the customer in a P2P session and adds that message to the list;
 * otherwise it marks the order lost. Every state change is written back onto the message and saved
 * with updateIMMessageStatus. changeAcceptOrderBtn and updateAcceptButton then redraw the button
 * from isAccept. The click handlers read msgAttachment, so bindContentView must have run before
 * they fire.
 */
package com.renrilio.imkit.session.viewholder;

import android.view.View;
import android.widget.TextView;

import com.brirofen.base.BaseOnClickListener;
import com.brirofen.base.LibBaseApplication;
import com.brirofen.common.network.RtHttp;
import com.brirofen.common.network.gson.GsonUtil;
import com.brirofen.common.network.subscriber.ApiSubscriber;
import com.brirofen.utils.ui.UIHelper;
import com.renrilio.imkit.R;
import com.renrilio.imkit.common.http.api.IMModelApi;
import com.renrilio.imkit.common.http.bean.IMLawOrderAcceptReqBean;
import com.renrilio.imkit.common.http.bean.IMLawOrderAcceptResBean;
import com.renrilio.imkit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.renrilio.imkit.session.extension.CommonConsultationOrderAcceptAttachment;
import com.renrilio.imkit.session.extension.CommonConsultationOrderSendAttachment;
import com.renrilio.imkit.session.helper.MessageListPanelHelper;
import com.google.gson.JsonObject;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * desc   :普通咨询单-发送
 */
public class MsgViewHolderLawCommonConsultationOrderSend extends MsgViewHolderBase {
    private TextView orderTitleTv;
    private TextView orderTimeTv;
    private TextView orderContentTv;
    private TextView orderIgnoreTv;
    private TextView orderAcceptTv;

    /**
     * Attachment of the bound message. The handlers change it in place and set this same object
     * back on the message before saving, so the saved state and the on-screen state stay in step.
     */
    private CommonConsultationOrderSendAttachment msgAttachment;

    public MsgViewHolderLawCommonConsultationOrderSend(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_law_order;
    }

    @Override
    protected void inflateContentView() {
        orderTitleTv = (TextView) view.findViewById(R.id.orderTitle_tv);
        orderTimeTv = (TextView) view.findViewById(R.id.orderTime_tv);
        orderContentTv = (TextView) view.findViewById(R.id.orderContent_tv);
        orderIgnoreTv = (TextView) view.findViewById(R.id.orderIgnore_tv);
        orderAcceptTv = (TextView) view.findViewById(R.id.orderAccept_tv);

        // Ignore only takes effect while the order is open; onGrabOrderIgnore checks this.
        orderIgnoreTv.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onClick(View v) {
                super.onClick(v);
                onGrabOrderIgnore();
            }
        });

        orderAcceptTv.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onClick(View v) {
                super.onClick(v);
                // Only an open order (0) starts a request. Taps in states 1, 2 or 3 do nothing.
                if (msgAttachment.getIsAccept() == 0) {
                    IMLawOrderAcceptReqBean bean = new IMLawOrderAcceptReqBean();
                    // The lawyer id is the logged-in account id, and the customer accid is turned
                    // into a string for the request bean.
                    bean.setLawyerId(LibBaseApplication.getInstance().getAccountId());
                    bean.setOutTradeNo(msgAttachment.getOut_trade_no());
                    bean.setCustomerAccid(String.valueOf(msgAttachment.getCustomerAccid()));
                    // This sets isAccept to 1 before the request, so taps while it is pending fail
                    // the check above.
                    onGrabOrderReady();
                    // The request shows a waiting dialog while it runs. The JSON reply is handled
                    // in onNext, and failures are handled in onError.
                    RtHttp.with(context)
                            .setShowWaitingDialog(true)
                            .setFlowable(IMModelApi.receiveOrder(bean))
                            .subscriber(new ApiSubscriber<JsonObject>() {
                                @Override
                                public void onNext(JsonObject o) {
                                    // The bean is parsed from the JSON text. A null bean and a
                                    // code other than 200 both count as a failed grab.
                                    IMLawOrderAcceptResBean b = GsonUtil.GsonToBean(o.toString(), IMLawOrderAcceptResBean.class);
                                    if (b != null && b.getCode() == 200) {
                                        String strBefore = "抢单成功 ";
                                        String orderNo = "订单号：" + msgAttachment.getOut_trade_no();
                                        // For out_trade_no "A1", res is "抢单成功 订单号：A1"; this
                                        // becomes the text content of the outgoing message.
                                        String res = strBefore + orderNo;
                                        CommonConsultationOrderAcceptAttachment attachment = new CommonConsultationOrderAcceptAttachment();
                                        // isAccept is already 1 here because onGrabOrderReady ran
                                        // before the request, so the new attachment records the
                                        // accepted state. The remaining fields copy the original
                                        // order unchanged.
                                        attachment.setIsAccept(msgAttachment.getIsAccept());
                                        attachment.setAccept_id(LibBaseApplication.getInstance().getAccountId());
                                        attachment.setAccept_accid(LibBaseApplication.getInstance().getSPUtils().get("NIM_Account", ""));
                                        attachment.setContent(msgAttachment.getContent());
                                        attachment.setTrade_no(msgAttachment.getTrade_no());
                                        attachment.setCreateTime(msgAttachment.getCreateTime());
                                        attachment.setSource(msgAttachment.getSource());
                                        attachment.setOut_trade_no(msgAttachment.getOut_trade_no());
                                        attachment.setIsPay(msgAttachment.getIsPay());
                                        attachment.setUpdateTime(msgAttachment.getUpdateTime());
                                        attachment.setId(msgAttachment.getId());
                                        attachment.setIsDelete(msgAttachment.getIsDelete());
                                        attachment.setMoney_source(msgAttachment.getMoney_source());
                                        attachment.setCustomerId(msgAttachment.getCustomerId());
                                        attachment.setCustomerAccid(msgAttachment.getCustomerAccid());
                                        attachment.setTeamID(msgAttachment.getTeamID());
                                        // The accept message goes to the customer's accid as a
                                        // one-to-one session, using a default CustomMessageConfig.
                                        IMMessage msgTmp = MessageBuilder.createCustomMessage(attachment.getCustomerAccid(),
                                                SessionTypeEnum.P2P, attachment);
                                        msgTmp.setContent(res);
                                        msgTmp.setConfig(new CustomMessageConfig());
                                        NIMClient.getService(MsgService.class).sendMessage(msgTmp, false); //执行发送消息操作

                                        //update UI
                                        getMsgAdapter().notifyDataSetChanged();
                                        MessageListPanelHelper.getInstance().notifyAddMessage(msgTmp);

                                        // Keeps isAccept at 1 and saves it, so the order stays
                                        // accepted after a rebind.
                                        onGrabOrderSuccess();
                                    } else {
                                        onGrabOrderFail();
                                    }
                                }

                                @Override
                                public void onError(Throwable t) {
                                    super.onError(t);
                                    // Network and subscription errors also end in state 2, so a
                                    // failed request never leaves the order stuck at the pending
                                    // value 1.
                                    onGrabOrderFail();
                                }
                            });
                }
            }
        });
    }

    @Override
    protected void bindContentView() {
        // Same cast rule as the other order holders: the attachment must be a
        // CommonConsultationOrderSendAttachment.
        msgAttachment = (CommonConsultationOrderSendAttachment) message.getAttachment();
        initDisplay();
    }

    private void initDisplay() {
        orderContentTv.setText(msgAttachment.getContent());
        // Both helpers read isAccept. One sets clickability and colour, the other sets the label,
        // so a recycled holder is fully reset from the newly bound message.
        changeAcceptOrderBtn();
        updateAcceptButton();
    }

    private void changeAcceptOrderBtn() {
        // A null attachment takes the else branch, giving an unclickable button in the ignore
        // colour.
        if (msgAttachment != null && msgAttachment.getIsAccept() == 0) {
            orderAcceptTv.setClickable(true);
            orderAcceptTv.setBackgroundColor(UIHelper.getResourceColor(R.color.color_order_accept));
        } else {
            orderAcceptTv.setClickable(false);
            orderAcceptTv.setBackgroundColor(UIHelper.getResourceColor(R.color.color_order_ignore));
        }
    }

    private void onGrabOrderReady() {
        // Setting 1 and redrawing before the network call disables the button at once.
        msgAttachment.setIsAccept(1);
        changeAcceptOrderBtn();
    }

    private void onGrabOrderSuccess() {
        orderAcceptTv.setText(UIHelper.getResourceString(R.string.order_accepted));
        changeAcceptOrderBtn();
        // Storing the changed attachment on the message and updating its status saves the state.
        // Scrolling away and back, or reopening the session, then shows the stored result instead
        // of an open order.
        message.setAttachment(msgAttachment);
        NIMClient.getService(MsgService.class).updateIMMessageStatus(message);
        updateAcceptButton();
    }

    private void onGrabOrderFail() {
        // State 2 leaves the accept button unclickable with the lost label.
        msgAttachment.setIsAccept(2);
        orderAcceptTv.setText(UIHelper.getResourceString(R.string.order_lost));
        changeAcceptOrderBtn();
        message.setAttachment(msgAttachment);
        NIMClient.getService(MsgService.class).updateIMMessageStatus(message);
        updateAcceptButton();
    }

    private void onGrabOrderIgnore() {
        // Ignoring is allowed only from the open state; after accept, loss or an earlier ignore,
        // the tap is dropped.
        if (msgAttachment.getIsAccept() != 0) {
            return;
        }
        // State 3 makes the accept button unclickable and grey, and saves that choice the same way
        // as accept and loss.
        msgAttachment.setIsAccept(3);
        changeAcceptOrderBtn();
        message.setAttachment(msgAttachment);
        NIMClient.getService(MsgService.class).updateIMMessageStatus(message);
        updateAcceptButton();
    }

    private void updateAcceptButton() {
        // A null attachment, or a value outside 0 to 3, leaves the current label as it is, because
        // the switch has no default branch.
        if (msgAttachment != null) {
            // 0 and 3 (ignored) show "accept", 1 "accepted" and 2 "lost".
            switch (msgAttachment.getIsAccept()) {
                case 0:
                case 3:
                    orderAcceptTv.setText(UIHelper.getResourceString(R.string.order_accept));
                    break;
                case 1:
                    orderAcceptTv.setText(UIHelper.getResourceString(R.string.order_accepted));
                    break;
                case 2:
                    orderAcceptTv.setText(UIHelper.getResourceString(R.string.order_lost));
                    break;
            }
        }
    }

    @Override
    protected boolean isMiddleItem() {
        return true;
    }
}
