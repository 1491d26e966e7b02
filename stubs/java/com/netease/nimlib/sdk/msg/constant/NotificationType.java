// Stand-in for the NetEase NIM SDK: the kinds of team notification message.
package com.netease.nimlib.sdk.msg.constant;

public enum NotificationType {
    InviteMember(0),
    UpdateTeam(3);

    private final int value;

    NotificationType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static NotificationType typeOfValue(int value) {
        for (NotificationType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return null;
    }
}
