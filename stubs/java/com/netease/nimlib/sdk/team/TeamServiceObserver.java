// Stand-in for the NetEase NIM SDK: changes of the logged-in account's teams and their members.
package com.netease.nimlib.sdk.team;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.List;

public interface TeamServiceObserver {
    /** 群新建或群资料变化 */
    void observeTeamUpdate(Observer<List<Team>> observer, boolean register);

    void observeMemberUpdate(Observer<List<TeamMember>> observer, boolean register);
}
