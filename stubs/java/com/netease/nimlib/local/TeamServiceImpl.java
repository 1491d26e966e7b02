// Stand-in for the NetEase NIM SDK (internal): TeamService on the in-memory IM server.
package com.netease.nimlib.local;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.List;

/**
 * Reads teams from LocalServer; the future-based queries fail with RES_ENONEXIST where it returns
 * null.
 */
public class TeamServiceImpl implements TeamService {
    @Override
    public InvocationFuture<List<Team>> queryTeamList() {
        return LocalFuture.success(LocalServer.queryTeamList());
    }

    @Override
    public List<Team> queryTeamListBlock() {
        return LocalServer.queryTeamList();
    }

    @Override
    public InvocationFuture<Team> queryTeam(String tid) {
        Team team = LocalServer.queryTeam(tid);
        return team == null ? LocalFuture.<Team>failure(ResponseCode.RES_ENONEXIST) : LocalFuture.success(team);
    }

    @Override
    public Team queryTeamBlock(String tid) {
        return LocalServer.queryTeam(tid);
    }

    @Override
    public InvocationFuture<List<TeamMember>> queryMemberList(String tid) {
        List<TeamMember> members = LocalServer.queryMemberList(tid);
        return members == null ? LocalFuture.<List<TeamMember>>failure(ResponseCode.RES_ENONEXIST) : LocalFuture.success(members);
    }
}
