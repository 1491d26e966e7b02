// Stand-in for the NetEase NIM SDK (internal): a team held by the in-memory IM server.
package com.netease.nimlib.local;

import com.netease.nimlib.sdk.team.constant.TeamMemberType;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A team whose creator is its first member, as owner; membership is the insertion-ordered members
 * map, which isMyTeam checks against LocalServer's current account.
 */
public class TeamImpl implements Team {
    private final String id;
    private final String creator;
    private String name;
    private String icon;
    final Map<String, TeamMemberImpl> members = new LinkedHashMap<>();

    TeamImpl(String id, String name, String icon, String creator) {
        this.id = id;
        this.name = name;
        this.icon = icon;
        this.creator = creator;
        members.put(creator, new TeamMemberImpl(id, creator, TeamMemberType.Owner));
    }

    void setName(String name) {
        this.name = name;
    }

    void setIcon(String icon) {
        this.icon = icon;
    }

    boolean hasMember(String account) {
        return members.containsKey(account);
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getIcon() {
        return icon;
    }

    @Override
    public String getCreator() {
        return creator;
    }

    @Override
    public int getMemberCount() {
        return members.size();
    }

    @Override
    public boolean isMyTeam() {
        String account = LocalServer.getAccount();
        return account != null && hasMember(account);
    }
}
