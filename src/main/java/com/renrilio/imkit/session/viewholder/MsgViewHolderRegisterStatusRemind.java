/*
 * Shows a chat message carrying a case status reminder. Binding casts the message attachment,
 * keeps it in a field, and writes the case name and submit status into two text views. A tap reads
 * that same field to request detail info by the attachment's online id, with a waiting dialog
 * shown. On success it opens the status screen with the court name from the response; on failure
 * it shows a snackbar. onItemClick therefore relies on bindContentView having run for the current
 * message.
 */
package com.renrilio.imkit.session.viewholder;

import android.app.Activity;
import android.widget.TextView;

import com.brirofen.common.network.RtHttp;
import com.brirofen.common.network.subscriber.ApiSubscriber;
import com.brirofen.utils.ui.UIHelper;
import com.brirofen.widget.snackbar.bottom.Snacky;
import com.renrilio.fb.module.tools.ui.register.RegisterStatusActivity;
import com.renrilio.imkit.R;
import com.renrilio.imkit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.renrilio.imkit.session.extension.RegisterStatusRemindAttachment;
import com.renrilio.lib.data.http.api.AppMobileApi;
import com.renrilio.lib.data.http.bean.GetRegisterDetailInfoReqBean;
import com.renrilio.lib.data.http.bean.GetRegisterDetailInfoResBean;

/**
 * 案件信息提醒
 */
public class MsgViewHolderRegisterStatusRemind extends MsgViewHolderBase {

    private TextView caseName_tv;
    private TextView caseStatus_tv;

    private RegisterStatusRemindAttachment msgAttachment;

    public MsgViewHolderRegisterStatusRemind(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_case_remind;
    }

    @Override
    protected void inflateContentView() {
        caseName_tv=(TextView)view.findViewById(R.id.caseName_tv);
        caseStatus_tv=(TextView)view.findViewById(R.id.caseStatus_tv);
    }

    @Override
    protected void bindContentView() {

        // The cast throws ClassCastException if the message carries any other attachment type. The
        // field is kept so the click handler can read the online id later.
        msgAttachment = (RegisterStatusRemindAttachment) message.getAttachment();

        initDisplay();

    }

    private void initDisplay() {

        caseName_tv.setText(msgAttachment.getCaseName());

        caseStatus_tv.setText(msgAttachment.getCaseSubmitStatus());

    }

    @Override
    protected void onItemClick() {

        GetRegisterDetailInfoReqBean reqBean = new GetRegisterDetailInfoReqBean();
        reqBean.setOnlineId(msgAttachment.getOnlineId());

        // Both callbacks cast context to Activity, so this holder must be created with an Activity
        // context.
        RtHttp.with(context).setShowWaitingDialog(true).setFlowable(AppMobileApi.getRegisterDetailInfo(reqBean))
                .subscriber(new ApiSubscriber<GetRegisterDetailInfoResBean>() {

                    @Override
                    public void onNext(GetRegisterDetailInfoResBean resBean) {
                        // The online id comes from the bound attachment, not from the response;
                        // only the court name is taken from resBean.
                        RegisterStatusActivity.start((Activity) context, msgAttachment.getOnlineId(), resBean.getCourtName());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // super.onError runs before the snackbar, so any handling in the base
                        // subscriber happens first.
                        super.onError(e);

                        Snacky.builder().setBackgroundColor(UIHelper.getResourceColor(com.brirofen.R.color.colorPrimary))
                                .setActivty((Activity) MsgViewHolderRegisterStatusRemind.this.context).setText("获取案件信息失败...").setDuration(-1)
                                .setActionText(android.R.string.ok).info().show();
                    }
                });

    }

    @Override
    protected boolean isMiddleItem() {
        return true;
    }

}
