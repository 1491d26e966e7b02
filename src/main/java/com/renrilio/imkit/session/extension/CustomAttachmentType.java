package com.renrilio.imkit.session.extension;

public interface CustomAttachmentType {
    int Guess = 1; //猜拳
    int SnapChat = 2; //阅后即焚
    int Sticker = 3; //贴图
    int RTS = 4; //白板
    int RedPacket=5;//红包
    int OpenedRedPacket=6;//打开过的红包
    int LawDoc = 7; //律证文书
    int LawWrit = 8;//律文文书
    int LawEvidence=9;//律证调查
    int LawTelConsultationOrderAccept = 11;//律师接单了的，导诊_电话电子问卷咨询
    int LawCommonConsultationOrderAccept = 13;//律师接单了的，通用咨询订单
    //咨询订单
    int LawTelConsultationOrderSend = 110;//订单（律师对普通客户）导诊_电话电子问卷咨询
    int LawCommonConsultationOrderSend = 111;//订单（律师或案件负责人/协办对普通客户）通用咨询
    //系统消息
    int Sys_NormalRemind = 101; //案件概论
    /**
     * Same value as Sys_NormalRemind. A switch can use only one of the two as a case label, and
     * the parser maps 101 to CaseRemindAttachment.
     */
    int Sys_CaseRemind = 101; //案件概论
    int Sys_TODORemind = 102; //系统提醒 -> 待办提醒
    int Sys_RegisterStatusRemind = 103;//注册状态
    int Sys_Schedule_Update = 121;//日程状态更新
}
