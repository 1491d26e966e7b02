// Stand-in for the NetEase NIM SDK: a team notification that team fields (name, icon) changed.
package com.netease.nimlib.sdk.team.model;

import com.netease.nimlib.sdk.msg.attachment.NotificationAttachment;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps changed team fields as a JSON object keyed by enum name; parse replaces the map and throws
 * on an unknown key.
 */
public class UpdateTeamAttachment extends NotificationAttachment {
    private static final String TAG_FIELDS = "fields";

    private Map<TeamFieldEnum, Object> updatedFields = new LinkedHashMap<>();

    public Map<TeamFieldEnum, Object> getUpdatedFields() {
        return updatedFields;
    }

    @Override
    public void parse(JSONObject jsonObject) {
        updatedFields = new LinkedHashMap<>();
        JSONObject fields = jsonObject.optJSONObject(TAG_FIELDS);
        if (fields != null) {
            Iterator<String> keys = fields.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                updatedFields.put(TeamFieldEnum.valueOf(key), fields.opt(key));
            }
        }
    }

    @Override
    protected void pack(JSONObject jsonObject) throws JSONException {
        JSONObject fields = new JSONObject();
        for (Map.Entry<TeamFieldEnum, Object> field : updatedFields.entrySet()) {
            fields.put(field.getKey().name(), field.getValue());
        }
        jsonObject.put(TAG_FIELDS, fields);
    }
}
