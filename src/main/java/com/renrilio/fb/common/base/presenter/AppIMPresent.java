/*
 * Contract for three checks that classify a recent IM conversation as a platform order notice,
 * judged by its team name or its message content.
 */
package com.renrilio.fb.common.base.presenter;

import com.netease.nimlib.sdk.msg.model.RecentContact;

public interface AppIMPresent {
    //判断是不是来自平台订单提醒,新增咨询订单建群
    boolean isLawConsultationCreateTeamSession(RecentContact recent);

    //判断是不是来自平台订单提醒，新增咨询订单下发
    boolean isLawConsultationOrderDistributeSession(RecentContact recent);

    //判断电话咨询订单是不是来自平台电话咨询订单下发
    public boolean isTelConsultationOrderDistributeSession(RecentContact recent);
}
