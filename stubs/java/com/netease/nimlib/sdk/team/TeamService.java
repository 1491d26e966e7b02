// Stand-in for the NetEase NIM SDK: the teams of the logged-in account and their members.
package com.netease.nimlib.sdk.team;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.List;

public interface TeamService {
    /** 当前账号所在的群 */
    InvocationFuture<List<Team>> queryTeamList();

    List<Team> queryTeamListBlock();

    /** 群不存在时以 404 失败 */
    InvocationFuture<Team> queryTeam(String tid);

    /** 群不存在时为 null */
    Team queryTeamBlock(String tid);

    InvocationFuture<List<TeamMember>> queryMemberList(String tid);
}
