/*
 * Abstract presenter implementing the three conversation checks: two compare the conversation's
 * cached team name with one fixed notification-team name, and the third parses the latest message
 * as JSON.
 */
package com.renrilio.fb.common.base.presenter;

import android.app.Activity;
import android.content.Context;

import com.brirofen.utils.string.StringUtils;
import com.renrilio.imkit.cache.TeamDataCache;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 判断 云信会话 是否 来自平台订单
 */
public abstract   class AppIMPresenter extends AppBasePresenter implements AppIMPresent {
    public AppIMPresenter(Activity mActivity, Context mContext) {
        super(mActivity, mContext);
    }

    /**
     * 判断是不是来自平台订单提醒,新增咨询订单建群
     */
    @Override
    public boolean isLawConsultationCreateTeamSession(RecentContact recent) {

        // Only an exact match of the whole name counts, with the contact id used as the team id.
        String teamName = TeamDataCache.getInstance().getTeamName(recent.getContactId());
        if (teamName.equals("0000接单系统通知0000")) {
            return true;
        }
        return false;
    }

    /**
     * 判断是不是来自平台订单提醒，新增咨询订单下发
     */
    @Override
    public boolean isLawConsultationOrderDistributeSession(RecentContact recent) {
        String teamName = TeamDataCache.getInstance().getTeamName(recent.getContactId());
        String content = recent.getContent();

        // Also requires the latest content to be non-empty and not the fixed placeholder text, so
        // a group with that name whose last message is the placeholder gives false.
        if (teamName.equals("0000接单系统通知0000") && StringUtils.noEmpty(content) && !content.equals("[通知消息]")) {
            return true;
        }
        return false;
    }

    /**
     * 判断电话咨询订单是不是来自平台电话咨询订单下发
     */
    @Override
    public boolean isTelConsultationOrderDistributeSession(RecentContact recent) {
        String content = recent.getContent();
        try {
            JSONObject jsonObject = new JSONObject(content);
            // True only when the JSON has a "source" key whose value is "1"; content that is not a
            // JSON object ends in the catch and gives false.
            if (jsonObject.has("source") && jsonObject.getString("source").equals("1")) {
                return true;
            }
        } catch (JSONException e) {

            e.printStackTrace();
        }
        return false;
    }
}
