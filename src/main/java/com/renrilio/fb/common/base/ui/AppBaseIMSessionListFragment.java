/*
 * Abstract base for fragments that show the recent IM conversation list. initObj builds one
 * wrapper per NetEase IM event and per team or friend cache change, and each wrapper forwards to
 * an abstract hook that a subclass implements. setCallBack and removeCallBack hand the same set of
 * wrappers to registerObservers with true or false. requestMessages queries the recent contacts
 * until msgLoaded is set, while sortRecentContacts and refreshRecentContactsData order
 * recentContacts with sticky conversations first and newest next, and report the total unread
 * count.
 */
package com.renrilio.fb.common.base.ui;

import com.brirofen.common.network.gson.GsonUtil;
import com.apkfuns.logutils.LogUtils;
import com.renrilio.imkit.cache.FriendDataCache;
import com.renrilio.imkit.cache.TeamDataCache;
import com.renrilio.imkit.recent.RecentContactsCallback;
import com.renrilio.imkit.uinfo.UserInfoHelper;
import com.renrilio.imkit.uinfo.UserInfoObservable;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.OnlineClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public abstract   class AppBaseIMSessionListFragment extends AppBaseFragment {

    //************************************* nim sdk **************************************
    protected Observer<List<OnlineClient>> clientsObserver;

    protected Observer<CustomNotification> customNotificationObserver;

    protected Observer<StatusCode> userStatusObserver;

    // ***************************** recent contacts  ***********************************
    protected List<RecentContact> recentContacts = new ArrayList<>();

    /**
     * Kept apart from recentContacts, which is the list that refreshRecentContactsData sorts.
     */
    protected List<RecentContact> loadedRecentContacts = new ArrayList<>(); // 显示数据列表

    // ***************************** msg  ***********************************

    protected boolean msgLoaded = false;

    protected Observer<List<RecentContact>> recentContactsObserver;

    protected Observer<IMMessage> msgStatusObserver;

    protected Observer<RecentContact> recentContactDelObserver;

    protected Observer<List<IMMessage>> msgReceiverObserver;

    /**
     * Used by registerObservers for the four message observers; while it is null those four are
     * neither registered nor unregistered.
     */
    protected MsgServiceObserve service;

    /**
     * Holds the last list pushed by clientsObserver and stays null until the first event.
     */
    protected List<OnlineClient> onlineClients;

    /**
     * Optional; refreshRecentContactsData reports unread counts to it only when it is set.
     */
    protected RecentContactsCallback recentContactsCallback;

    /**
     * Unlike the other observers, this one is created in registerObservers(true) rather than in
     * initObj.
     */
    protected UserInfoObservable.UserInfoObserver userInfoObserver;

    // ***************************** team  ***********************************

    protected TeamDataCache.TeamDataChangedObserver teamDataChangedObserver;

    protected TeamDataCache.TeamMemberDataChangedObserver teamMemberDataChangedObserver;

    // ***************************** friend  ***********************************

    protected FriendDataCache.FriendDataChangedObserver friendDataChangedObserver;

    // ***************************** sort  ***********************************

    protected Comparator<RecentContact> recentContactsSortComparator = new Comparator<RecentContact>() {
        // Sticky conversations (bit 0 of the tag set) sort first, and ties fall back to time,
        // newest first. For example, tags 1 and 0 give sticky = 1, so o1 goes first; equal tags
        // with times 2000 and 1000 give 1000 > 0, so o1 again goes first. Differences are judged
        // by sign rather than cast to int, so a large gap cannot flip the order.
        public int compare(RecentContact o1, RecentContact o2) {
            // 先比较置顶tag
            long sticky = (o1.getTag() & 1L)
                    - (o2.getTag() & 1L);
            if (sticky != 0) {
                return sticky > 0 ? -1 : 1;
            } else {
                long time = o1.getTime() - o2.getTime();
                return time == 0 ? 0 : (time > 0 ? -1 : 1);
            }
        }
    };

    /**
     * Each field is filled only while it is null, so calling initObj again keeps the existing
     * instances and registerObservers(false) later receives the same objects that were registered.
     */
    @Override
    protected void initObj() {
        if (service == null) {
            service = NIMClient.getService(MsgServiceObserve.class);
        }

        if (clientsObserver == null) {
            clientsObserver = new Observer<List<OnlineClient>>() {
                @Override
                public void onEvent(List<OnlineClient> onlineClient) {
                    // Stored before the hook runs, so the hook and later code read the same latest
                    // list.
                    onlineClients = onlineClient;
                    onClientsObserver(onlineClient);
                }
            };
        }

        if (customNotificationObserver == null) {
            // Only logs the notification as JSON under the IM tag; there is no subclass hook for
            // this event.
            customNotificationObserver = new Observer<CustomNotification>() {
                @Override
                public void onEvent(CustomNotification customNotification) {
                    // 自定义通知
                    LogUtils.tag("IM").i("自定义通知" + GsonUtil.GsonString(customNotification));
                }
            };
        }

        if (userStatusObserver == null) {
            userStatusObserver = new Observer<StatusCode>() {
                @Override
                public void onEvent(StatusCode code) {
                    // Codes for which the SDK will not log in again go to kickOut, which does
                    // nothing unless overridden; all other codes go to onUserStatusObserver, so
                    // each status reaches exactly one of the two.
                    if (code.wontAutoLogin()) {
                        kickOut(code);
                    } else {
                        onUserStatusObserver(code);
                    }
                }
            };
        }

        if (recentContactsObserver == null) {
            recentContactsObserver = new Observer<List<RecentContact>>() {
                @Override
                public void onEvent(List<RecentContact> messages) {
                    onRecentContactsObserver(messages);
                }
            };
        }

        if (msgStatusObserver == null) {
            msgStatusObserver = new Observer<IMMessage>() {
                @Override
                public void onEvent(IMMessage message) {
                    onMsgStatusObserver(message);
                }
            };
        }

         // 最近会话删除
        if (recentContactDelObserver == null) {
            recentContactDelObserver = new Observer<RecentContact>() {
                @Override
                public void onEvent(RecentContact messages) {
                    onRecentContactDelObserver(messages);
                }
            };
        }

        // 新的消息接收
        if (msgReceiverObserver == null) {
            msgReceiverObserver = new Observer<List<IMMessage>>() {
                @Override
                public void onEvent(List<IMMessage> imMessages) {
                    onMsgReceiveObserver(imMessages);
                }
            };
        }

        // 群数据更新
        if (teamDataChangedObserver == null) {
            // Both team-cache events are forwarded: updates arrive as a list, removal as a single
            // team.
            teamDataChangedObserver = new TeamDataCache.TeamDataChangedObserver() {

                @Override
                public void onUpdateTeams(List<Team> teams) {
                    onTeamsUpdateObserver(teams);
                }

                @Override
                public void onRemoveTeam(Team team) {
                    onTeamRemoveObserver(team);
                }
            };

        }

        // 群成员更新
        if (teamMemberDataChangedObserver == null) {
            teamMemberDataChangedObserver = new TeamDataCache.TeamMemberDataChangedObserver() {
                @Override
                public void onUpdateTeamMember(List<TeamMember> members) {
                    onTeamMemberUpdateObserver(members);
                }

                @Override
                public void onRemoveTeamMember(List<TeamMember> members) {
                    onTeamMemberRemoveObserver(members);
                }
            };
        }

        // 好友资料变更
        if (friendDataChangedObserver == null) {
            // The four friend-cache events map one to one onto four subclass hooks.
            friendDataChangedObserver = new FriendDataCache.FriendDataChangedObserver() {
                @Override
                public void onAddedOrUpdatedFriends(List<String> accounts) {
                    onFriendsUpdatedObserver(accounts);

                }

                @Override
                public void onDeletedFriends(List<String> accounts) {
                    onFriendsDeletedObserver(accounts);
                }

                @Override
                public void onAddUserToBlackList(List<String> account) {
                    onFriendsAdded2BlackListObserver(account);
                }

                @Override
                public void onRemoveUserFromBlackList(List<String> account) {
                    onFriendsRemovedFromBlackListObserver(account);
                }
            };
        }
    }

    /**
     * Only drops the references and does not unregister anything. Because registerObservers skips
     * null fields, removeCallBack must run before this method for unregistration to reach the SDK
     * and the caches.
     */
    @Override
    protected void destroyObj() {
        if (recentContactsObserver != null) {
            recentContactsObserver = null;
        }

        if (recentContactDelObserver != null) {
            recentContactDelObserver = null;
        }

        if (msgReceiverObserver != null) {
            msgReceiverObserver = null;
        }

        if (msgStatusObserver != null) {
            msgStatusObserver = null;
        }

        if (clientsObserver != null) {
            clientsObserver = null;
        }

        if (userStatusObserver != null) {
            userStatusObserver = null;
        }

        if (teamDataChangedObserver != null) {
            teamDataChangedObserver = null;
        }

        if (teamMemberDataChangedObserver != null) {
            teamMemberDataChangedObserver = null;
        }

        if (friendDataChangedObserver != null) {
            friendDataChangedObserver = null;
        }
    }

    /**
     * Registers every observer that initObj has already built; any that are still null are
     * skipped.
     */
    @Override
    protected void setCallBack() {
        //  订阅 事件观察
        registerObservers(true);
    }

    @Override
    protected void removeCallBack() {
        registerObservers(false);
    }

    // ***************************** 最近会话列表数据加载和更新 ***********************************

    // 已登录完成 去请求消息会话
    protected void requestMessages(boolean delay) {
        // Nothing in this class sets msgLoaded, so a subclass has to set it to true to stop
        // further queries.
        if (msgLoaded) {
            return;
        }

        // With delay true the query waits 250 ms; with false it is posted with 0 ms, which still
        // runs later on the handler rather than inline.
        getHandler().postDelayed(new Runnable() {

            @Override
            public void run() {
                // Checked again because msgLoaded may have turned true while the runnable was
                // waiting.
                if (msgLoaded) {
                    return;
                }

                NIMClient.getService(MsgService.class).queryRecentContacts()
                        .setCallback(new RequestCallbackWrapper<List<RecentContact>>() {
                            @Override
                            public void onResult(int code, List<RecentContact> recents, Throwable e) {
                                // The result code, the list and any error are passed unchanged to
                                // the subclass.
                                onQueryRecentContactsResultCallBack(code,recents,e);
                            }
                        });
            }
        }, delay ? 250 : 0);
    }

    // 消息列表排序
    protected void sortRecentContacts(List<RecentContact> list) {
        // The list must be non-null; an empty list is left as it is.
        if (list.size() == 0) {
            return;
        }
        // Sorts in place, so anyone holding this list sees the new order.
        Collections.sort(list, recentContactsSortComparator);
    }

    // 刷新最近会话数据
    protected void refreshRecentContactsData(boolean needCallback) {
        // recentContacts is sorted even when needCallback is false; only the unread-count report
        // depends on the flag.
        sortRecentContacts(recentContacts);
        if (needCallback) {
            // The count is the SDK's total across all conversations and is not derived from
            // recentContacts.
            int unreadCount = NIMClient.getService(MsgService.class).getTotalUnreadCount();
            if (recentContactsCallback != null) {
                recentContactsCallback.onUnreadCountChange(unreadCount);
            }
        }
    }

    // ***************************** 观察者 ***********************************
    /**
     * 注册观察者
     */
    protected void registerObservers(boolean register) {
        // Called with true to subscribe and false to unsubscribe. The SDK services take the flag
        // directly, while TeamDataCache needs separate register and unregister calls, which is why
        // the branches below exist.
        if (clientsObserver != null) {
            NIMClient.getService(AuthServiceObserver.class).observeOtherClients(clientsObserver, register);
        }

        if (customNotificationObserver != null) {
            NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(customNotificationObserver, register);
        }

        if (userStatusObserver != null) {
            NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(userStatusObserver, register);
        }

        // The four message observers depend on service from initObj; when it is null, none of them
        // is touched.
        if (service != null) {
            if (msgStatusObserver != null) {
                service.observeMsgStatus(msgStatusObserver, register);
            }
            if (recentContactDelObserver != null) {
                service.observeRecentContactDeleted(recentContactDelObserver, register);
            }
            if (recentContactsObserver != null) {
                service.observeRecentContact(recentContactsObserver, register);
            }

            if (msgReceiverObserver != null) {
                service.observeReceiveMessage(msgReceiverObserver, register);
            }
        }

        if (friendDataChangedObserver != null) {
            FriendDataCache.getInstance().registerFriendDataChangedObserver(friendDataChangedObserver, register);
        }

        if (register) {
            if (teamDataChangedObserver != null) {
                TeamDataCache.getInstance().registerTeamDataChangedObserver(teamDataChangedObserver);
            }
        } else {
            if (teamDataChangedObserver != null) {
                TeamDataCache.getInstance().unregisterTeamDataChangedObserver(teamDataChangedObserver);
            }
        }

        if (register) {
            if (teamMemberDataChangedObserver != null) {
                TeamDataCache.getInstance().registerTeamMemberDataChangedObserver(teamMemberDataChangedObserver);
            }
        } else {
            if (teamMemberDataChangedObserver != null) {
                TeamDataCache.getInstance().unregisterTeamMemberDataChangedObserver(teamMemberDataChangedObserver);
            }
        }

        if (register) {
            // Built on the first registration and reused afterwards, so unregistering hands back
            // the same instance.
            if (userInfoObserver == null) {
                userInfoObserver = new UserInfoObservable.UserInfoObserver() {
                    @Override
                    public void onUserInfoChanged(List<String> accounts) {
                        onUserInfoChangedObserver(accounts);
                    }
                };
            }
            UserInfoHelper.registerObserver(userInfoObserver);
        } else {
            // When no observer was ever built, unregistering does nothing.
            if (userInfoObserver != null) {
                UserInfoHelper.unregisterObserver(userInfoObserver);
            }
        }
    }

    /**
     * Each hook below is called by its matching observer from initObj, except
     * onQueryRecentContactsResultCallBack, which requestMessages calls.
     */
    protected abstract void onClientsObserver(List<OnlineClient> onlineClients);

    /**
     * Empty by default; override it to react to status codes that will not log in again
     * automatically.
     */
    protected void kickOut(StatusCode code) {
    }

    protected abstract void onUserStatusObserver(StatusCode code);

    protected abstract void onRecentContactsObserver(List<RecentContact> imMessages);

    protected abstract void onQueryRecentContactsResultCallBack(int code, List<RecentContact> recents, Throwable e);

    protected abstract void onRecentContactDelObserver(RecentContact recent);

    protected abstract void onMsgStatusObserver(IMMessage message);

    protected abstract void onTeamRemoveObserver(Team team);

    protected abstract void onTeamsUpdateObserver(List<Team> teams);

    protected abstract void onTeamMemberUpdateObserver(List<TeamMember> members);

    protected abstract void onTeamMemberRemoveObserver(List<TeamMember> members);

    protected abstract void onFriendsUpdatedObserver(List<String> accounts);

    protected abstract void onFriendsDeletedObserver(List<String> accounts);

    protected abstract void onFriendsAdded2BlackListObserver(List<String> accounts);

    protected abstract void onFriendsRemovedFromBlackListObserver(List<String> accounts);

    protected abstract void onUserInfoChangedObserver(List<String> accounts);

    protected abstract void onMsgReceiveObserver(List<IMMessage> imMessages);
}
