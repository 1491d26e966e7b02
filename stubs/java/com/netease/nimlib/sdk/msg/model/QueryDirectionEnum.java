// Stand-in for the NetEase NIM SDK: which side of the anchor message a history query reads.
package com.netease.nimlib.sdk.msg.model;

public enum QueryDirectionEnum {
    /** 比锚点更早的消息 */
    QUERY_OLD,
    /** 比锚点更新的消息 */
    QUERY_NEW
}
