/*
 * Configures a plain group chat session. The constructor fills the inherited actions list with
 * writ, case and temporary-file entries and adds one button that opens the team info screen. The
 * writ and case actions are built without case info. When a result returns with request code 4 and
 * RESULT_OK, the session activity closes if the reason reports that the team was dismissed or
 * quit.
 */
package com.renrilio.im.session;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.renrilio.imkit.NimUIKit;
import com.renrilio.imkit.R;
import com.renrilio.imkit.cache.TeamDataCache;
import com.renrilio.imkit.session.SessionCaseInfo;
import com.renrilio.imkit.session.SessionCustomization;
import com.renrilio.imkit.session.actions.CaseAction;
import com.renrilio.imkit.session.actions.TemporaryFileAction;
import com.renrilio.imkit.session.actions.WritAction;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.ArrayList;

public class NormalTeamSessionCustomization extends SessionCustomization {
    public SessionCaseInfo mCaseInfo;
    public NormalTeamSessionCustomization(SessionCaseInfo info) {
        mCaseInfo = info;

        // 定制+号点开后可以包含的按钮
        actions = new ArrayList<>();
        // The no-argument constructors are used, so these actions do not receive the stored case
        // info.
        actions.add(new WritAction());
        actions.add(new CaseAction());
        actions.add(new TemporaryFileAction());// 临时文件

        // 定制其他按钮和点击事件：查看群资料
        buttons = new ArrayList<>();
        OptionsButton teamInfo = new OptionsButton() {
            @Override
            public void onClick(Context context, View view, SessionCaseInfo caseInfo) {
                // The team is read from the local cache by session id on every click. The result
                // reflects the cache at click time, not at session start.
                Team team = TeamDataCache.getInstance()
                        .getTeamById(caseInfo.getSessionId());
                if (team != null && team.isMyTeam()) {
                    NimUIKit.startTeamInfo(context, caseInfo.getSessionId());
                } else {
                    // This toast covers two cases: no cached team, and a team for which isMyTeam
                    // is false.
                    Toast.makeText(context, R.string.team_invalid_tip, Toast.LENGTH_SHORT)
                            .show();
                }
            }
        };

        // This icon comes from the imkit R, unlike the phone icon of the one-to-one sessions.
        teamInfo.iconId = R.drawable.nim_ic_message_actionbar_team;
        buttons.add(teamInfo);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode,
            int resultCode, Intent data) {
        // 群资料页返回：群已解散或已退出时关闭会话
        if (requestCode == 4 && resultCode == Activity.RESULT_OK) {
            String reason = data.getStringExtra("RESULT_EXTRA_REASON");
            // Only these two exact strings close the session. A null or any other reason leaves it
            // open. Other request codes and non-OK results do nothing, and the base class is not
            // called.
            boolean performFinish = (reason != null
                    && (reason.equals("RESULT_EXTRA_REASON_DISMISS")
                    || reason.equals("RESULT_EXTRA_REASON_QUIT")));
            if (performFinish) {
                activity.finish();
            }
        }
    }
}
