/*
 * Wires the IM UI kit for this app. init registers a parser that turns custom message payloads
 * into attachment objects, maps each attachment class to the view holder that draws it, and sends
 * avatar taps to the user profile page. The start methods all lead into startCaseChatting. It
 * picks a SessionCustomization from the session type and whether a case id is set, then hands the
 * info and the customization to NimUIKit.startChatting. init must run before a chat opens so that
 * custom messages can be parsed and drawn.
 */
package com.renrilio.im.session;

import android.content.Context;

import com.renrilio.im.contact.activity.UserProfileActivity;
import com.renrilio.imkit.NimUIKit;
import com.renrilio.imkit.session.SessionCaseInfo;
import com.renrilio.imkit.session.SessionCustomization;
import com.renrilio.imkit.session.SessionEventListener;
import com.renrilio.imkit.session.extension.CaseRemindAttachment;
import com.renrilio.imkit.session.extension.CommonConsultationOrderSendAttachment;
import com.renrilio.imkit.session.extension.CustomAttachParser;
import com.renrilio.imkit.session.extension.LawDocAttachment;
import com.renrilio.imkit.session.extension.LawEvidenceAttachment;
import com.renrilio.imkit.session.extension.LawWritAttachment;
import com.renrilio.imkit.session.extension.RegisterStatusRemindAttachment;
import com.renrilio.imkit.session.extension.TODORemindAttachment;
import com.renrilio.imkit.session.extension.TelConsultationOrderSendAttachment;
import com.renrilio.imkit.session.viewholder.MsgViewHolderCaseRemind;
import com.renrilio.imkit.session.viewholder.MsgViewHolderLawCommonConsultationOrderSend;
import com.renrilio.imkit.session.viewholder.MsgViewHolderLawDoc;
import com.renrilio.imkit.session.viewholder.MsgViewHolderLawEvidence;
import com.renrilio.imkit.session.viewholder.MsgViewHolderLawTelConsultationOrderSend;
import com.renrilio.imkit.session.viewholder.MsgViewHolderLawWrit;
import com.renrilio.imkit.session.viewholder.MsgViewHolderRegisterStatusRemind;
import com.renrilio.imkit.session.viewholder.MsgViewHolderTODORemind;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * 会话的定制：自定义消息的解析和展示、头像点击，以及按会话类型和是否关联案件选用的界面定制
 */
public class SessionHelper {

    /**
     * The parser is registered first because view holders are looked up by attachment class.
     * Without it, a custom message would have no attachment object of those classes to match.
     */
    public static void init() {
        // 注册自定义消息附件解析器
        NIMClient.getService(MsgService.class).registerCustomAttachmentParser(new CustomAttachParser());

        // 注册各种自定义消息的展示
        registerViewHolders();

        // 头像点击查看资料
        NimUIKit.setSessionListener(new SessionEventListener() {
            @Override
            public void onAvatarClicked(Context context, IMMessage message) {
                // The profile opened is the sender's account, so tapping one's own avatar opens
                // one's own profile.
                UserProfileActivity.start(context, message.getFromAccount());
            }

            // Long presses do nothing.
            @Override
            public void onAvatarLongClicked(Context context, IMMessage message) {
            }
        });
    }

    /**
     * Each pair replaces any earlier holder for the same attachment class, since NimUIKit keeps
     * them in a map keyed by class.
     */
    private static void registerViewHolders() {
        NimUIKit.registerMsgItemViewHolder(LawDocAttachment.class, MsgViewHolderLawDoc.class);
        NimUIKit.registerMsgItemViewHolder(LawWritAttachment.class, MsgViewHolderLawWrit.class);
        NimUIKit.registerMsgItemViewHolder(LawEvidenceAttachment.class, MsgViewHolderLawEvidence.class);
        NimUIKit.registerMsgItemViewHolder(TelConsultationOrderSendAttachment.class, MsgViewHolderLawTelConsultationOrderSend.class);
        NimUIKit.registerMsgItemViewHolder(CommonConsultationOrderSendAttachment.class, MsgViewHolderLawCommonConsultationOrderSend.class);
        NimUIKit.registerMsgItemViewHolder(CaseRemindAttachment.class, MsgViewHolderCaseRemind.class);
        NimUIKit.registerMsgItemViewHolder(TODORemindAttachment.class, MsgViewHolderTODORemind.class);
        NimUIKit.registerMsgItemViewHolder(RegisterStatusRemindAttachment.class, MsgViewHolderRegisterStatusRemind.class);
    }

    /**
     * Opens the chat of the session described by info. A session tied to a case (case id above 0)
     * gets the case customization of its type, any other one the normal customization; a system
     * session gets none and only shows its messages.
     */
    public static void startCaseChatting(Context context, SessionCaseInfo info) {
        // A case id of 0 or below counts as no case. For example, 0 gives the normal customization
        // and 12 gives the case one.
        boolean withCase = info.getCaseId() > 0;
        SessionCustomization customization = null;
        if (info.getSessionType() == SessionTypeEnum.P2P) {
            customization = withCase ? new CaseP2PSessionCustomization(info) : new NormalP2PSessionCustomization(info);
        } else if (info.getSessionType() == SessionTypeEnum.Team) {
            customization = withCase ? new CaseTeamSessionCustomization(info) : new NormalTeamSessionCustomization(info);
        }
        // customization stays null for any session type other than P2P and Team, and startChatting
        // accepts that.
        NimUIKit.startChatting(context, info, customization);
    }

    /**
     * 打开单聊（不关联案件）
     */
    public static void startP2PSession(Context context, String account) {
        // No case id is set on this info, so startCaseChatting judges it by whatever case id
        // SessionCaseInfo holds by default.
        SessionCaseInfo info = new SessionCaseInfo();
        info.setSessionId(account);
        info.setSessionType(SessionTypeEnum.P2P);
        startCaseChatting(context, info);
    }

    /**
     * 打开群聊（不关联案件）
     */
    public static void startTeamSession(Context context, String teamId) {
        SessionCaseInfo info = new SessionCaseInfo();
        info.setSessionId(teamId);
        info.setSessionType(SessionTypeEnum.Team);
        startCaseChatting(context, info);
    }
}
