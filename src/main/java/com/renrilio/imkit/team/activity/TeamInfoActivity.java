/*
 * Shows one team's icon, name, member count and the names of members still in it. The team comes
 * from TeamDataCache and the members from an asynchronous TeamService query. onParseIntent must
 * set teamId before the first refresh, and initView must run before initObj binds the adapter.
 * UpdateUIInitializeState draws the header and starts the member load, whose callback refills
 * memberNames in place. While registered, the cache observer redraws on changes to this team and
 * finishes the page with a result when the team is removed.
 */
package com.renrilio.imkit.team.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.brirofen.base.LibBaseActivity;
import com.brirofen.base.ToolBarOptions;
import com.brirofen.utils.ui.UIHelper;
import com.renrilio.imkit.R;
import com.renrilio.imkit.cache.TeamDataCache;
import com.renrilio.imkit.common.ui.imageview.HeadImageView;
import com.renrilio.imkit.uinfo.UserInfoHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.ArrayList;
import java.util.List;

/**
 * 群资料：群头像、群名称、成员数和成员列表。When the user stops being a member while the page is
 * open, it closes with the result RESULT_EXTRA_REASON = RESULT_EXTRA_REASON_DISMISS, and the chat
 * that opened it closes too.
 */
public class TeamInfoActivity extends LibBaseActivity {

    /**
     * Key under which makeIntent stores the team id and onParseIntent reads it back.
     */
    public static final String EXTRA_ID = "EXTRA_ID";

    /**
     * Result key; onRemoveTeam puts RESULT_EXTRA_REASON_DISMISS under it together with RESULT_OK.
     */
    public static final String RESULT_EXTRA_REASON = "RESULT_EXTRA_REASON";
    public static final String RESULT_EXTRA_REASON_QUIT = "RESULT_EXTRA_REASON_QUIT";
    public static final String RESULT_EXTRA_REASON_DISMISS = "RESULT_EXTRA_REASON_DISMISS";

    /**
     * Stays null if the intent lacks EXTRA_ID; then no observer callback matches, since
     * team.getId().equals(null) is false.
     */
    private String teamId;

    private HeadImageView teamHeadImg;
    private TextView teamNameTv;
    private TextView memberCountTv;
    private ListView memberListView;

    /**
     * The adapter reads this same list, so it is only ever cleared and refilled, then followed by
     * notifyDataSetChanged.
     */
    private final List<String> memberNames = new ArrayList<>();
    private ArrayAdapter<String> memberAdapter;

    /**
     * The DISMISS result set in onRemoveTeam only reaches a caller that starts this intent with
     * startActivityForResult.
     */
    public static Intent makeIntent(Context context, String teamId) {
        Intent intent = new Intent(context, TeamInfoActivity.class);
        intent.putExtra(EXTRA_ID, teamId);
        return intent;
    }

    @Override
    protected int getContentViewRes() {
        return R.layout.nim_team_info_activity;
    }

    @Override
    protected void initActionBar() {
        ToolBarOptions toolbarOptions = new ToolBarOptions();
        // The toolbar's own title is off; UpdateUIInitializeState writes the title into
        // toolbarTitle_tv instead.
        toolbarOptions.isNeedTitle = false;
        toolbarOptions.isNeedNavigate = true;
        toolbarOptions.backgroundColor = UIHelper.getResourceColor(R.color.colorPrimary);
        setToolBar(R.id.toolbar, toolbarOptions);
    }

    @Override
    protected int getOptionsMenuViewRes() {
        return 0;
    }

    @Override
    protected void initView() {
        teamHeadImg = (HeadImageView) findViewById(R.id.team_head_image);
        teamNameTv = (TextView) findViewById(R.id.team_name);
        memberCountTv = (TextView) findViewById(R.id.team_member_count);
        memberListView = (ListView) findViewById(R.id.team_member_list);
    }

    @Override
    protected void onParseIntent() {
        teamId = getIntent().getStringExtra(EXTRA_ID);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void initObj(Bundle savedInstanceState) {
        // initView must already have run, or memberListView is still null here.
        memberAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, memberNames);
        memberListView.setAdapter(memberAdapter);
    }

    @Override
    protected void setCallBack() {
        // Pairs with removeCallBack; the same final observer instance is passed to both, so
        // unregistering finds it.
        TeamDataCache.getInstance().registerTeamDataChangedObserver(teamDataChangedObserver);
    }

    @Override
    protected void removeCallBack() {
        TeamDataCache.getInstance().unregisterTeamDataChangedObserver(teamDataChangedObserver);
    }

    @Override
    protected void UpdateUIInitializeState() {
        ((TextView) findViewById(R.id.toolbarTitle_tv)).setText("群资料");
        // The cached team can be null; showTeam then leaves the count empty.
        showTeam(TeamDataCache.getInstance().getTeamById(teamId));
        loadMembers();
    }

    @Override
    protected void UpdateUIResumeState() {
    }

    @Override
    protected void destroyObj() {
    }

    @Override
    protected void setOnNewIntentAction() {
    }

    private void showTeam(Team team) {
        teamHeadImg.loadTeamIconByTeam(team);
        // The name is looked up in the cache by teamId, not taken from the team argument, even
        // when onUpdateTeams passes a fresh Team.
        teamNameTv.setText(TeamDataCache.getInstance().getTeamName(teamId));
        // A team of 12 shows "12人"; a null team shows an empty string.
        memberCountTv.setText(team != null ? team.getMemberCount() + "人" : "");
    }

    private void loadMembers() {
        NIMClient.getService(TeamService.class).queryMemberList(teamId).setCallback(new RequestCallbackWrapper<List<TeamMember>>() {
            @Override
            public void onResult(int code, List<TeamMember> members, Throwable exception) {
                // On an error code or a null list, the names already shown stay as they are and no
                // message appears.
                if (code != ResponseCode.RES_SUCCESS || members == null) {
                    return;
                }
                // Clearing first keeps repeated loads from onUpdateTeams from appending
                // duplicates.
                memberNames.clear();
                for (TeamMember member : members) {
                    if (member.isInTeam()) {
                        // A non-null team nickname wins, even an empty one; otherwise the display
                        // name, which falls back to the account.
                        memberNames.add(member.getTeamNick() != null ? member.getTeamNick()
                                : UserInfoHelper.getUserDisplayName(member.getAccount()));
                    }
                }
                memberAdapter.notifyDataSetChanged();
            }
        });
    }

    private final TeamDataCache.TeamDataChangedObserver teamDataChangedObserver = new TeamDataCache.TeamDataChangedObserver() {
        @Override
        public void onUpdateTeams(List<Team> teams) {
            for (Team team : teams) {
                // Updates for other teams are ignored; each matching entry triggers a header
                // redraw and a new member query.
                if (team.getId().equals(teamId)) {
                    showTeam(team);
                    loadMembers();
                }
            }
        }

        @Override
        public void onRemoveTeam(Team team) {
            // Only the removal of this team closes the page; the result tells the caller the
            // reason was a dismissal.
            if (team.getId().equals(teamId)) {
                Intent intent = new Intent();
                intent.putExtra(RESULT_EXTRA_REASON, RESULT_EXTRA_REASON_DISMISS);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    };
}
