/*
 * Shows a to-do reminder in the same layout the case status reminder uses. The title goes in the
 * case name view, the reminder content goes in the view with id caseStatus_tv, and the message's
 * own timestamp is shown as yyyy-MM-dd HH:mm:ss. Tapping the item does nothing.
 */
package com.renrilio.imkit.session.viewholder;

import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import com.renrilio.imkit.R;
import com.renrilio.imkit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.renrilio.imkit.common.util.sys.TimeUtil;
import com.renrilio.imkit.session.extension.TODORemindAttachment;

/**
 * 待办提醒
 */
public class MsgViewHolderTODORemind extends MsgViewHolderBase {

    private TextView caseName_tv;
    private TextView remindContent_tv;
    private TextView orderTime_tv;

    private TODORemindAttachment msgAttachment;

    public MsgViewHolderTODORemind(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_case_remind;
    }

    @Override
    protected void inflateContentView() {
        caseName_tv=(TextView)view.findViewById(R.id.caseName_tv);
        // The shared layout's status view holds the reminder content here.
        remindContent_tv=(TextView)view.findViewById(R.id.caseStatus_tv);
        // The layout must contain orderTime_tv, or the time is written to a null view when
        // binding.
        orderTime_tv=(TextView)view.findViewById(R.id.orderTime_tv);

    }

    @Override
    protected void bindContentView() {

        // Any other attachment type makes this cast throw ClassCastException.
        msgAttachment = (TODORemindAttachment) message.getAttachment();

        initDisplay();

    }

    private void initDisplay() {

        caseName_tv.setText(msgAttachment.getRemindTitle());

        remindContent_tv.setText(msgAttachment.getRemindContent());

        // The message's own time, so it does not change on every rebind.
        orderTime_tv.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(message.getTime())));

    }

    @Override
    protected boolean isMiddleItem() {
        return true;
    }

    /**
     * Left empty, so taps on a to-do reminder have no effect.
     */
    @Override
    protected void onItemClick() {


    }
}
