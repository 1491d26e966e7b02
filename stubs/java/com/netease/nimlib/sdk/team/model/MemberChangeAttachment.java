// Stand-in for the NetEase NIM SDK: a team notification that members joined (are invited).
package com.netease.nimlib.sdk.team.model;

import com.netease.nimlib.sdk.msg.attachment.NotificationAttachment;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Keeps member accounts as a JSON array under "targets"; parse replaces the list, empty when
 * absent.
 */
public class MemberChangeAttachment extends NotificationAttachment {
    private static final String TAG_TARGETS = "targets";

    private ArrayList<String> targets = new ArrayList<>();

    /** 变动的成员账号 */
    public ArrayList<String> getTargets() {
        return targets;
    }

    @Override
    public void parse(JSONObject jsonObject) {
        targets = new ArrayList<>();
        JSONArray array = jsonObject.optJSONArray(TAG_TARGETS);
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                targets.add(array.optString(i));
            }
        }
    }

    @Override
    protected void pack(JSONObject jsonObject) throws JSONException {
        jsonObject.put(TAG_TARGETS, new JSONArray(targets));
    }
}
