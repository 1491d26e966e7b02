/*
 * Extends the NIM team member-change attachment so that, when its JSON has a "custom" key, that
 * value is read as a string and turned into an OrderCustom by GsonUtil. getCustom returns that
 * object, or null when the key was absent or reading it failed.
 */
package com.renrilio.fb.module.im;

import com.brirofen.common.network.gson.GsonUtil;
import com.netease.nimlib.sdk.team.model.MemberChangeAttachment;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderNotificationAttachment extends MemberChangeAttachment {

    private OrderCustom custom;

    private static final String TAG_CUSTOM = "custom";

    public OrderCustom getCustom() {
        return custom;
    }

    @Override
    public void parse(JSONObject jsonObject) {
        // Without the key, parse leaves custom untouched, so getCustom returns null for ordinary
        // member-change notices.
        if(jsonObject.has(TAG_CUSTOM)){
            try {
                custom =  GsonUtil.GsonToBean(jsonObject.getString(TAG_CUSTOM), OrderCustom.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


}
