// Stand-in for the NetEase NIM SDK: lets the app drop received messages before they are stored,
// counted or announced.
package com.netease.nimlib.sdk.team.model;

import com.netease.nimlib.sdk.msg.model.IMMessage;

public interface IMMessageFilter {
    boolean shouldIgnore(IMMessage message);
}
