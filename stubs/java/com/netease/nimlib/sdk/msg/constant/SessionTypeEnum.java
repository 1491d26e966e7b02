// Stand-in for the NetEase NIM SDK: the kinds of conversation.
package com.netease.nimlib.sdk.msg.constant;

public enum SessionTypeEnum {
    P2P(0),
    Team(1),
    System(10001);

    private final int value;

    SessionTypeEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * The type with this value (as carried in a push payload); P2P when none matches.
     */
    public static SessionTypeEnum typeOfValue(int value) {
        for (SessionTypeEnum type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return P2P;
    }
}
