/*
 * Turns the JSON string of an incoming custom message into an attachment object, and builds that
 * string for outgoing messages. parse reads the outer "type" to pick the attachment class, then
 * hands the inner "data" object to that class's fromJson. packData wraps a type and data in the
 * same outer shape, and CustomAttachment.toJson calls it, so both directions share one format.
 * Errors during parsing are logged, not thrown.
 */
package com.renrilio.imkit.session.extension;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.apkfuns.logutils.LogUtils;
import com.renrilio.lib.event.TODORefreshEventBean;
import com.renrilio.lib.utils.EventBusUtils;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;

/**
 * 自定义消息解析：解析自定义消息JSON
 */
public class CustomAttachParser implements MsgAttachmentParser {

    private static final String KEY_TYPE = "type";
    private static final String KEY_DATA = "data";

    @Override
    public MsgAttachment parse(String json) {
        LogUtils.tag("IM").i("收到自定义消息，\n消息JSON：" + json);
        CustomAttachment attachment = null;
        try {
            // Malformed text makes this throw, and the catch turns that into a null result.
            JSONObject object = JSON.parseObject(json);
            // If "type" is missing, unboxing null throws and the caught, logged exception makes parse
            // return null. Types with no case below, such as 1 to 6, also return null.
            int type = object.getInteger(KEY_TYPE);
            // If "data" is absent this is null. fromJson then skips parsing, and the attachment
            // keeps its default field values.
            JSONObject data = object.getJSONObject(KEY_DATA);
            // Sys_CaseRemind and Sys_NormalRemind are both 101, so one case covers both names.
            switch (type) {
                case CustomAttachmentType.LawDoc://律证文书
                    attachment = new LawDocAttachment();
                    break;
                case CustomAttachmentType.LawWrit:
                    attachment = new LawWritAttachment();
                    break;
                case CustomAttachmentType.LawEvidence:
                    attachment = new LawEvidenceAttachment();
                    break;
                case CustomAttachmentType.LawTelConsultationOrderAccept://律师接单了的，咨询订单
                    attachment = new TelConsultationOrderAcceptAttachment();
                    break;
                case CustomAttachmentType.LawCommonConsultationOrderAccept://律师接单了的，咨询订单
                    attachment = new CommonConsultationOrderAcceptAttachment();
                    break;
                //--------------------
                case CustomAttachmentType.LawTelConsultationOrderSend://订单（律师对普通客户）
                    attachment = new TelConsultationOrderSendAttachment();
                    break;

                case CustomAttachmentType.LawCommonConsultationOrderSend://订单（律师或案件负责人/协办对普通客户）
                    attachment = new CommonConsultationOrderSendAttachment();
                    break;

                //--------------------
                case CustomAttachmentType.Sys_CaseRemind :
                    attachment = new CaseRemindAttachment();
                    break;
                case CustomAttachmentType.Sys_TODORemind :
                    attachment = new TODORemindAttachment();
                    break;
                case CustomAttachmentType.Sys_RegisterStatusRemind :
                    attachment = new RegisterStatusRemindAttachment();
                    break;
                case CustomAttachmentType.Sys_Schedule_Update://日程状态更新
                    EventBusUtils.post(new TODORefreshEventBean());
                    attachment = new ScheduleUpdateAttachment();
                    break;
            }

            if (attachment != null) {
                // If fromJson throws, the exception is caught and logged. attachment is already assigned,
                // so a partly filled object is returned.
                attachment.fromJson(data);
            }
        } catch (Exception e) {
            LogUtils.tag("IM").e(e);
        }

        return attachment;
    }

    /**
     * Builds {"type":type,"data":data} and logs the result. When data is null the "data" key is
     * left out; for example, packData(102, null) gives {"type":102}.
     */
    public static String packData(int type, JSONObject data) {
        JSONObject object = new JSONObject();
        object.put(KEY_TYPE, type);
        if (data != null) {
            object.put(KEY_DATA, data);
        }
        LogUtils.tag("IM").i("发送自定义消息，\n消息JSON：" + object.toJSONString());
        return object.toJSONString();
    }
}
