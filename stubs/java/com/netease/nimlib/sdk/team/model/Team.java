// Stand-in for the NetEase NIM SDK: a team (group chat) as the logged-in account sees it.
package com.netease.nimlib.sdk.team.model;

public interface Team {
    String getId();

    String getName();

    String getIcon();

    String getCreator();

    int getMemberCount();

    /** 当前登录账号是否仍在群里 */
    boolean isMyTeam();
}
