/*
 * Carries no data: parseData ignores the payload and packData always returns an empty JSONObject,
 * so only the 121 passed to CustomAttachment distinguishes it.
 */
package com.renrilio.imkit.session.extension;

import com.alibaba.fastjson.JSONObject;

/**
 *  日程提醒更新
 */

public class ScheduleUpdateAttachment extends CustomAttachment {

    public ScheduleUpdateAttachment() {
        super(121);
    }

    @Override
    protected void parseData(JSONObject data) {

    }

    @Override
    protected JSONObject packData() {
        return new JSONObject();
    }
}
