/*
 * Shows the IM recent-contact list for a bottom navigation tab, together with a login status bar
 * and a multi-device bar. Lists and flags such as recentContacts, loadedRecentContacts, msgLoaded
 * and onlineClients are inherited. This class fills recentContacts from the first query and from
 * change observers, and every list change goes through refreshMessages, which refreshes the
 * base-class data, redraws the adapter and shows or hides the empty page. The adapter is built in
 * initObj over that same list and attached in setCallBack, and the first load is requested in
 * UpdateUIInitializeState. Profile, team and friend events only redraw rows, and the presenter
 * contract methods only log.
 */
package com.renrilio.fb.module.im.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.apkfuns.logutils.LogUtils;
import com.renrilio.fb.R;
import com.renrilio.fb.common.base.BottomNavigationTab;
import com.renrilio.fb.common.base.ui.AppBaseIMSessionListFragment;
import com.renrilio.fb.module.im.contract.TabIMFragmentContract;
import com.renrilio.fb.module.im.presenter.TabIMFragmentPresenter;
import com.renrilio.im.main.activity.GlobalSearchActivity;
import com.renrilio.im.session.SessionHelper;
import com.renrilio.imkit.recent.adapter.RecentContactAdapter;
import com.renrilio.imkit.session.SessionCaseInfo;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.ClientType;
import com.netease.nimlib.sdk.auth.OnlineClient;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.List;

/**
 * 消息标签页：云信最近会话列表（置顶优先、按时间倒序）和未读数，
 * 登录状态提示条、多端登录提示条，搜索、添加好友，点击会话进入聊天
 */
public class TabIMFragment extends AppBaseIMSessionListFragment implements TabIMFragmentContract.View {

    @BindView(R.id.search_iv)
    ImageView searchIv;
    @BindView(R.id.status_notify_bar)
    LinearLayout statusNotifyBar;
    @BindView(R.id.multiport_notify_bar)
    LinearLayout multiportNotifyBar;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.message_list_empty_hint)
    TextView messageListEmptyHint;
    @BindView(R.id.emptyBg)
    RelativeLayout emptyBg;
    @BindView(R.id.status_desc_label)
    TextView statusDescLabel;

    /**
     * Created once in initObj and set to null in destroyObj; no method here calls it.
     */
    private TabIMFragmentPresenter mPresenter;

    /**
     * Unlike the presenter, it is kept across destroyObj, so a later initObj reuses the same
     * instance.
     */
    private RecentContactAdapter mAdapter;

    @Override
    protected int getContentViewRes() {
        // The layout comes from the navigation tab entry returned for reminder id 3, so the tab
        // and this fragment use one layout id.
        return BottomNavigationTab.fromReminderId(3).layoutId;
    }

    @Override
    protected int getOptionsMenuViewRes() {
        return 0;
    }

    @Override
    protected void initActionBar() {

    }

    @Override
    protected void initView() {
        // The recycler gets its default item setup here, before setCallBack attaches the adapter;
        // the hint text belongs to the empty page that refreshMessages shows.
        setRecyclerViewDefaultItem(mContext, recyclerView);
        messageListEmptyHint.setText("还没有会话，在通讯录中找个人聊聊吧");
    }

    @Override
    protected void decodeArguments() {

    }

    @Override
    protected void restoreInstanceState(Bundle savedInstanceState) {

    }

    @Override
    protected void initObj() {
        // The base setup runs first; the null checks keep a repeated call from replacing a
        // presenter or adapter that already exists.
        super.initObj();
        if (mPresenter == null) {
            mPresenter = new TabIMFragmentPresenter(mActivity, mContext, this);
        }
        if (mAdapter == null) {
            // 适配器直接使用 recentContacts，列表变化后只需通知刷新
            mAdapter = new RecentContactAdapter(recyclerView, recentContacts);
        }
    }

    @Override
    protected void destroyObj() {
        super.destroyObj();
        mPresenter = null;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setCallBack() {
        super.setCallBack();
        // mAdapter must already exist at this point, so initObj has to run before this method.
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new RecentContactAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecentContact recent) {
                // 进入聊天界面
                SessionCaseInfo sessionInfo = new SessionCaseInfo();
                sessionInfo.setSessionId(recent.getContactId());
                sessionInfo.setSessionType(recent.getSessionType());
                // Only the contact id and session type go to the chat screen, which is opened from
                // the activity.
                SessionHelper.startCaseChatting(mActivity, sessionInfo);
            }
        });
    }

    @Override
    protected void UpdateUIInitializeState() {
        // 延迟加载最近会话，让界面先显示出来
        requestMessages(true);
    }

    @Override
    protected void UpdateUIResumeState() {
        // 从聊天界面返回后刷新未读数
        if (msgLoaded) {
            // Guarded by msgLoaded because recentContacts is still empty before the first query
            // returns, and a refresh then would show the empty page even though contacts may
            // exist.
            refreshMessages(true);
        }
    }

    @OnClick({R.id.search_iv, R.id.multiport_notify_bar, R.id.addFriend_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.search_iv:
                GlobalSearchActivity.start(mActivity);
                break;
            case R.id.addFriend_iv:
                AddFriendActivity.start(mActivity);
                break;
            case R.id.multiport_notify_bar:
                // The dialog names only the first online client; with no clients the tap does
                // nothing.
                if (onlineClients != null && onlineClients.size() > 0) {
                    new MaterialDialog.Builder(mActivity)
                            .title("多端登录")
                            .content("你的账号正在" + getClientName(onlineClients.get(0).getClientType()) + "登录")
                            .positiveText("知道了")
                            .show();
                }
                break;
            default:
                break;
        }
    }

    //=============================== 列表数据 ===============================

    /**
     * 排序、刷新列表和空页面；unreadChanged 时同时更新未读总数
     */
    private void refreshMessages(boolean unreadChanged) {
        // The base-class refresh runs first, so the adapter redraw and the empty-page check both
        // see its result.
        refreshRecentContactsData(unreadChanged);
        mAdapter.notifyDataSetChanged();
        emptyBg.setVisibility(recentContacts.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * A linear search that returns the first row whose contact id equals contactId and whose
     * session type equals recent's, or -1. The same id under a different session type does not
     * match. Example: with rows [a/P2P, a/Team], searching for a with Team returns 1.
     */
    private int getItemIndex(String contactId, RecentContact recent) {
        for (int i = 0; i < recentContacts.size(); i++) {
            RecentContact item = recentContacts.get(i);
            if (item.getContactId().equals(contactId) && item.getSessionType() == recent.getSessionType()) {
                return i;
            }
        }
        return -1;
    }

    @Override
    protected void onQueryRecentContactsResultCallBack(int code, List<RecentContact> recents, Throwable e) {
        // A failed code or a null list is only logged; the current rows and msgLoaded stay as they
        // were.
        if (code != ResponseCode.RES_SUCCESS || recents == null) {
            LogUtils.tag("IM").e("最近会话加载失败：" + code);
            return;
        }
        // The result and the loaded flag are stored before the isAdded check, so they are kept
        // even when the fragment is detached and its views are left alone.
        loadedRecentContacts = recents;
        msgLoaded = true;
        if (!isAdded()) {
            return;
        }
        // The list is replaced, not merged, and in place, because the adapter holds this same list
        // object.
        recentContacts.clear();
        recentContacts.addAll(loadedRecentContacts);
        refreshMessages(true);
    }

    @Override
    protected void onRecentContactsObserver(List<RecentContact> recents) {
        // 已有的会话更新，新会话加入
        for (RecentContact recent : recents) {
            // Each changed contact replaces its old row: the old row is removed and the new one
            // appended at the end. A contact not yet in the list is simply appended.
            int index = getItemIndex(recent.getContactId(), recent);
            if (index >= 0) {
                recentContacts.remove(index);
            }
            recentContacts.add(recent);
        }
        refreshMessages(true);
    }

    @Override
    protected void onRecentContactDelObserver(RecentContact recent) {
        // recent 为空表示删除全部会话
        if (recent == null) {
            recentContacts.clear();
        } else {
            // A contact that is not in the list is ignored, and the list is still refreshed.
            int index = getItemIndex(recent.getContactId(), recent);
            if (index >= 0) {
                recentContacts.remove(index);
            }
        }
        refreshMessages(true);
    }

    @Override
    protected void onMsgStatusObserver(IMMessage message) {
        // 最后一条消息的发送状态变化
        for (int i = 0; i < recentContacts.size(); i++) {
            RecentContact item = recentContacts.get(i);
            // A row matches only when session id and type agree and the changed message is that
            // contact's latest message, so status changes on older messages redraw nothing. Only
            // the first matching row is redrawn.
            if (item.getContactId().equals(message.getSessionId()) && item.getSessionType() == message.getSessionType()
                    && message.getUuid().equals(item.getRecentMessageId())) {
                mAdapter.notifyItemChanged(i);
                break;
            }
        }
    }

    @Override
    protected void onMsgReceiveObserver(List<IMMessage> imMessages) {
        // 新消息会同时更新最近会话，由 onRecentContactsObserver 刷新列表
    }

    //=============================== 云信状态 ===============================

    @Override
    protected void onClientsObserver(List<OnlineClient> onlineClients) {
        // A null or empty list hides the bar; otherwise only the first client's type goes into the
        // text.
        if (onlineClients == null || onlineClients.size() == 0) {
            multiportNotifyBar.setVisibility(View.GONE);
        } else {
            multiportNotifyBar.setVisibility(View.VISIBLE);
            TextView desc = (TextView) multiportNotifyBar.findViewById(R.id.multiport_desc_label);
            desc.setText("正在使用" + getClientName(onlineClients.get(0).getClientType()) + "登录律呗");
        }
    }

    private String getClientName(int clientType) {
        // Windows and Mac map to the desktop label, Web to the web label, iOS and Android to the
        // mobile label, and any other type to the other-devices label.
        switch (clientType) {
            case ClientType.Windows:
            case ClientType.MAC:
                return "电脑版";
            case ClientType.Web:
                return "网页版";
            case ClientType.iOS:
            case ClientType.Android:
                return "手机版";
            default:
                return "其他设备";
        }
    }

    @Override
    protected void onUserStatusObserver(StatusCode code) {
        // Only the not-logged-in and logging-in codes show the bar; every other status code hides
        // it.
        if (code == StatusCode.UNLOGIN) {
            statusNotifyBar.setVisibility(View.VISIBLE);
            statusDescLabel.setText("未登录，消息无法接收");
        } else if (code == StatusCode.LOGINING) {
            statusNotifyBar.setVisibility(View.VISIBLE);
            statusDescLabel.setText("正在登录...");
        } else {
            statusNotifyBar.setVisibility(View.GONE);
        }
    }

    //=============================== 资料变化时刷新名称和头像 ===============================

    @Override
    protected void onTeamRemoveObserver(Team team) {
        // These team and friend handlers change no list data; they only redraw every row.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onTeamsUpdateObserver(List<Team> teams) {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onTeamMemberUpdateObserver(List<TeamMember> members) {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onTeamMemberRemoveObserver(List<TeamMember> members) {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onFriendsUpdatedObserver(List<String> accounts) {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onFriendsDeletedObserver(List<String> accounts) {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onFriendsAdded2BlackListObserver(List<String> accounts) {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onFriendsRemovedFromBlackListObserver(List<String> accounts) {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onUserInfoChangedObserver(List<String> accounts) {
        mAdapter.notifyDataSetChanged();
    }

    //=============================== TabIMFragmentContract.View ===============================

    /**
     * 客服消息没有单独的入口，未读数已计入消息标签的总未读数
     */
    @Override
    public void updateCustomerServiceMsgUnReadNum(int count) {
        // Only logged; nothing on screen changes for this count.
        LogUtils.tag("IM").i("客服消息未读：" + count);
    }

    /**
     * 好友验证消息没有单独的入口，未读数已计入消息标签的总未读数
     */
    @Override
    public void updateVerifyMsgUnReadNum(int count) {
        // Only logged, like the customer-service count.
        LogUtils.tag("IM").i("验证消息未读：" + count);
    }

    @Override
    public void switchVerificationVisibility(boolean isExistFriendRequest) {
        // Only logged; nothing on screen changes.
        LogUtils.tag("IM").i("好友请求：" + isExistFriendRequest);
    }
}
