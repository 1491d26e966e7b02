/*
 * Renders a case-reminder custom message as a middle item in the message list. The base class gets
 * the layout from getContentResId and calls inflateContentView to look up the three text views.
 * For each bound message it calls bindContentView, which casts the attachment and fills the texts;
 * a click does nothing.
 */
package com.renrilio.imkit.session.viewholder;

import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import com.renrilio.imkit.R;
import com.renrilio.imkit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.renrilio.imkit.session.extension.CaseRemindAttachment;

/**
 * desc   :案件提醒
 */
public class MsgViewHolderCaseRemind extends MsgViewHolderBase {
    /**
     * 案件名称
     */
    private TextView caseName_tv;
    /**
     * 提醒内容
     */
    private TextView remindContent_tv;

    private TextView orderTime_tv;

    private CaseRemindAttachment msgAttachment;

    public MsgViewHolderCaseRemind(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_case_remind;
    }

    @Override
    protected void inflateContentView() {
        caseName_tv = (TextView) view.findViewById(R.id.caseName_tv);
        remindContent_tv = (TextView) view.findViewById(R.id.caseStatus_tv);
        orderTime_tv = (TextView) view.findViewById(R.id.orderTime_tv);
    }

    @Override
    protected void bindContentView() {
        // The cast only succeeds when the message's attachment is a CaseRemindAttachment; any
        // other attachment type throws ClassCastException here.
        msgAttachment = (CaseRemindAttachment) message.getAttachment();
        initDisplay();
    }

    private void initDisplay() {
        caseName_tv.setText("提醒：" + msgAttachment.getCaseName());
        remindContent_tv.setText(msgAttachment.getRemindContent());
        // The time shown is the message's own millisecond timestamp, not a field of the
        // attachment. A new formatter is built on every bind, using the device's default locale
        // and 24-hour time.
        orderTime_tv.setText("内容：" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(message.getTime())));
    }

    @Override
    protected boolean isMiddleItem() {
        return true;
    }

    @Override
    protected void onItemClick() {

    }
}
