// Stand-in for the NetEase NIM SDK: one member of a team.
package com.netease.nimlib.sdk.team.model;

import com.netease.nimlib.sdk.team.constant.TeamMemberType;

public interface TeamMember {
    String getTid();

    String getAccount();

    TeamMemberType getType();

    /** 群昵称，未设置为 null */
    String getTeamNick();

    boolean isInTeam();
}
