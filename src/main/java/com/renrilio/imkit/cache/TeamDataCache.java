/*
 * Keeps an in-memory map from team id to Team. buildCache fills it from the SDK's blocking team
 * list query, and getTeamById tops it up on a miss. After registerObservers(true) hooks the SDK's
 * team and member update streams, each updated team is written into the map or removed from it
 * according to isMyTeam, and the two lists are passed to the registered TeamDataChangedObserver
 * listeners. Member updates are not cached; they are only split by isInTeam and forwarded. All
 * callers share one instance through getInstance.
 */
package com.renrilio.imkit.cache;

import android.text.TextUtils;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.TeamServiceObserver;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 群资料缓存：登录后载入所在的群，并随 SDK 的群、群成员变更通知更新。A team update in which the
 * user is no longer a member is reported to observers as a removal.
 */
public class TeamDataCache {

    /**
     * The instance is created when InstanceHolder is first used, and class initialization runs
     * that only once.
     */
    public static TeamDataCache getInstance() {
        return InstanceHolder.instance;
    }

    public interface TeamDataChangedObserver {
        void onUpdateTeams(List<Team> teams);

        void onRemoveTeam(Team team);
    }

    public interface TeamMemberDataChangedObserver {
        void onUpdateTeamMember(List<TeamMember> members);

        void onRemoveTeamMember(List<TeamMember> members);
    }

    /**
     * A ConcurrentHashMap lets getAllTeams iterate the values while an update puts or removes
     * entries, without a ConcurrentModificationException.
     */
    private final Map<String, Team> id2TeamMap = new ConcurrentHashMap<>();

    /**
     * Listeners are notified in registration order; the register methods refuse null and
     * duplicates.
     */
    private final List<TeamDataChangedObserver> teamObservers = new ArrayList<>();

    private final List<TeamMemberDataChangedObserver> memberObservers = new ArrayList<>();

    /**
     * Clearing first drops teams from an earlier build. A null result from the SDK leaves the map
     * empty.
     */
    public void buildCache() {
        id2TeamMap.clear();
        List<Team> teams = NIMClient.getService(TeamService.class).queryTeamListBlock();
        if (teams != null) {
            for (Team team : teams) {
                id2TeamMap.put(team.getId(), team);
            }
        }
    }

    public void clear() {
        id2TeamMap.clear();
    }

    /**
     * A team missing from the cache is read from the SDK and cached; null if it does not exist.
     */
    public Team getTeamById(String id) {
        if (TextUtils.isEmpty(id)) {
            return null;
        }
        // A map hit skips the blocking SDK query below.
        Team team = id2TeamMap.get(id);
        if (team == null) {
            // A null result is not cached, so the next call for the same id queries the SDK again.
            // A team found here is cached even if isMyTeam is false.
            team = NIMClient.getService(TeamService.class).queryTeamBlock(id);
            if (team != null) {
                id2TeamMap.put(id, team);
            }
        }
        return team;
    }

    /**
     * 群名称，群未知或没有名称时为群 id
     */
    public String getTeamName(String teamId) {
        Team team = getTeamById(teamId);
        // Example: team "123" with an empty name returns "123". A null or empty id returns the id
        // itself, because getTeamById returns null for it.
        return team == null || TextUtils.isEmpty(team.getName()) ? teamId : team.getName();
    }

    /**
     * 当前账号所在的群
     */
    public List<Team> getAllTeams() {
        List<Team> teams = new ArrayList<>();
        for (Team team : id2TeamMap.values()) {
            // The map can hold teams cached by getTeamById that the user is not in, so they are
            // filtered out here.
            if (team.isMyTeam()) {
                teams.add(team);
            }
        }
        return teams;
    }

    public void registerTeamDataChangedObserver(TeamDataChangedObserver o) {
        if (o != null && !teamObservers.contains(o)) {
            teamObservers.add(o);
        }
    }

    public void unregisterTeamDataChangedObserver(TeamDataChangedObserver o) {
        teamObservers.remove(o);
    }

    public void registerTeamMemberDataChangedObserver(TeamMemberDataChangedObserver o) {
        if (o != null && !memberObservers.contains(o)) {
            memberObservers.add(o);
        }
    }

    public void unregisterTeamMemberDataChangedObserver(TeamMemberDataChangedObserver o) {
        memberObservers.remove(o);
    }

    /**
     * 监听群和群成员变更
     */
    public void registerObservers(boolean register) {
        // The register flag is passed to both subscriptions, so the team and member streams are
        // hooked or unhooked together.
        TeamServiceObserver service = NIMClient.getService(TeamServiceObserver.class);
        service.observeTeamUpdate(teamUpdateObserver, register);
        service.observeMemberUpdate(memberUpdateObserver, register);
    }

    private final Observer<List<Team>> teamUpdateObserver = new Observer<List<Team>>() {
        @Override
        public void onEvent(List<Team> teams) {
            List<Team> updated = new ArrayList<>();
            List<Team> removed = new ArrayList<>();
            for (Team team : teams) {
                // Teams with isMyTeam false are dropped from the map and reported as removals
                // rather than updates.
                if (team.isMyTeam()) {
                    id2TeamMap.put(team.getId(), team);
                    updated.add(team);
                } else {
                    id2TeamMap.remove(team.getId());
                    removed.add(team);
                }
            }
            // Iterates over a copy, so a listener can unregister itself during a callback. Each
            // listener gets one onUpdateTeams call with the whole updated batch, then one
            // onRemoveTeam call per removed team. Example: a batch of [A mine, B not mine] gives
            // onUpdateTeams([A]) and then onRemoveTeam(B).
            for (TeamDataChangedObserver o : new ArrayList<>(teamObservers)) {
                if (!updated.isEmpty()) {
                    o.onUpdateTeams(updated);
                }
                for (Team team : removed) {
                    o.onRemoveTeam(team);
                }
            }
        }
    };

    private final Observer<List<TeamMember>> memberUpdateObserver = new Observer<List<TeamMember>>() {
        @Override
        public void onEvent(List<TeamMember> members) {
            List<TeamMember> updated = new ArrayList<>();
            List<TeamMember> removed = new ArrayList<>();
            for (TeamMember member : members) {
                // Unlike teams, members are never stored in the cache; they are only sorted into
                // the two lists.
                if (member.isInTeam()) {
                    updated.add(member);
                } else {
                    removed.add(member);
                }
            }
            // Iterates over a copy, like the team callback. An empty list is skipped, so a batch
            // with only removals calls only onRemoveTeamMember.
            for (TeamMemberDataChangedObserver o : new ArrayList<>(memberObservers)) {
                if (!updated.isEmpty()) {
                    o.onUpdateTeamMember(updated);
                }
                if (!removed.isEmpty()) {
                    o.onRemoveTeamMember(removed);
                }
            }
        }
    };

    static class InstanceHolder {
        final static TeamDataCache instance = new TeamDataCache();
    }
}
