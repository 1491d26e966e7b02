// Stand-in for the NetEase NIM SDK: the attachment of a team notification message. Its JSON is
// {"type": <NotificationType value>, ...the fields of the subclass}.
package com.netease.nimlib.sdk.msg.attachment;

import com.netease.nimlib.sdk.msg.constant.NotificationType;
import com.netease.nimlib.sdk.team.model.MemberChangeAttachment;
import com.netease.nimlib.sdk.team.model.UpdateTeamAttachment;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class NotificationAttachment implements MsgAttachment {
    private NotificationType type;

    public NotificationType getType() {
        return type;
    }

    /**
     * Reads the subclass's fields from the whole attachment JSON.
     */
    public abstract void parse(JSONObject jsonObject);

    /**
     * Writes the subclass's fields into the attachment JSON.
     */
    protected abstract void pack(JSONObject jsonObject) throws JSONException;

    @Override
    public String toJson(boolean send) {
        JSONObject json = new JSONObject();
        try {
            json.put("type", type.getValue());
            pack(json);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json.toString();
    }

    /**
     * Rebuilds a received notification's attachment from its JSON: member changes as
     * MemberChangeAttachment, team updates as UpdateTeamAttachment.
     */
    public static NotificationAttachment fromJson(String attach) {
        try {
            JSONObject json = new JSONObject(attach);
            NotificationType type = NotificationType.typeOfValue(json.getInt("type"));
            NotificationAttachment attachment;
            if (type == NotificationType.UpdateTeam) {
                attachment = new UpdateTeamAttachment();
            } else if (type == NotificationType.InviteMember) {
                attachment = new MemberChangeAttachment();
            } else {
                return null;
            }
            attachment.type = type;
            attachment.parse(json);
            return attachment;
        } catch (JSONException e) {
            return null;
        }
    }
}
