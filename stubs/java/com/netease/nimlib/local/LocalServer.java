// Stand-in for the NetEase NIM SDK (internal): the in-memory IM server (one per process) and the
// state of this app's client. The server holds accounts with their token and profile, friends,
// blacklists, teams and members, each account's messages per session and its recent contacts with
// unread counts. The client is the one account logged in from this app; its observers hear of what
// concerns that account. Every callback and event runs on the main looper.
package com.netease.nimlib.local;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.NimStrings;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.ClientType;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.auth.OnlineClient;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.FriendServiceObserve;
import com.netease.nimlib.sdk.friend.model.BlackListChangedNotify;
import com.netease.nimlib.sdk.friend.model.FriendChangedNotify;
import com.netease.nimlib.sdk.mixpush.MixPushService;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.attachment.NotificationAttachment;
import com.netease.nimlib.sdk.msg.attachment.VideoAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.nos.NosService;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.TeamServiceObserver;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.constant.TeamMemberType;
import com.netease.nimlib.sdk.team.model.IMMessageFilter;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.UserServiceObserve;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class LocalServer {

    /** 广播自定义通知时用的 action 后缀与 extra 名 */
    static final String ACTION_RECEIVE_CUSTOM_NOTIFICATION = ".ACTION.RECEIVE_CUSTOM_NOTIFICATION";
    static final String EXTRA_BROADCAST_MSG = "com.netease.nim.EXTRA.BROADCAST_MSG";

    private static final String CHATTING_ALL = "all";

    /** What the server keeps for one account. */
    static final class Account {
        final String id;
        String token;
        final UserInfoImpl info;
        final Set<String> friends = new LinkedHashSet<>();
        final Set<String> blackList = new LinkedHashSet<>();
        /**
         * Messages and recent contacts live only in this process's memory and are lost when it
         * ends. The SDK, by contrast, also keeps each account's messages in a local database that
         * outlasts a restart.
         */
        final Map<String, List<MessageImpl>> sessions = new HashMap<>();
        final Map<String, RecentContactImpl> recents = new LinkedHashMap<>();
        /** 账号离线时收到的自定义通知，登录后送达 */
        final List<CustomNotification> pendingNotifications = new ArrayList<>();
        boolean pushEnabled = true;
        boolean pushNoDisturb;
        String pushNoDisturbStart;
        String pushNoDisturbEnd;
        boolean pushShowNoDetail;

        Account(String id) {
            this.id = id;
            this.info = new UserInfoImpl(id);
        }
    }

    // ---------------- server ----------------
    private static final Map<String, Account> accounts = new LinkedHashMap<>();
    private static final Map<String, TeamImpl> teams = new LinkedHashMap<>();
    private static long nextTeamId = 1000001;
    private static long lastTime;

    // ---------------- this client ----------------
    private static Context context;
    private static SDKOptions options;
    private static String currentAccount;
    private static StatusCode status = StatusCode.UNLOGIN;
    private static LoginInfo autoLoginInfo;
    private static int kickedClientType;
    private static final List<OnlineClient> otherClients = new ArrayList<>();
    private static MsgAttachmentParser customParser;
    private static IMMessageFilter messageFilter;
    /** null：不在聊天；CHATTING_ALL：在消息列表；否则为正在聊天的会话 key */
    private static String chattingKey;
    private static boolean notificationToggle = true;
    private static StatusBarNotificationConfig statusBarConfig;
    private static NimStrings strings;

    private static final Map<Class<?>, Object> services = new HashMap<>();

    static {
        LocalObservers observers = new LocalObservers();
        services.put(AuthServiceObserver.class, observers);
        services.put(MsgServiceObserve.class, observers);
        services.put(TeamServiceObserver.class, observers);
        services.put(UserServiceObserve.class, observers);
        services.put(FriendServiceObserve.class, observers);
        services.put(AuthService.class, new AuthServiceImpl());
        services.put(MsgService.class, new MsgServiceImpl());
        services.put(TeamService.class, new TeamServiceImpl());
        services.put(UserService.class, new UserServiceImpl());
        services.put(FriendService.class, new FriendServiceImpl());
        services.put(NosService.class, new NosServiceImpl());
        services.put(MixPushService.class, new MixPushServiceImpl());
    }

    private LocalServer() {
    }

    // ======================= client: setup and login =======================

    /**
     * A fresh client: no login, no observers, no parser or filter. With saved login info the
     * client logs in once the main looper runs.
     */
    public static synchronized void init(Context ctx, LoginInfo info, SDKOptions sdkOptions) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        options = sdkOptions;
        statusBarConfig = sdkOptions == null ? null : sdkOptions.statusBarNotificationConfig;
        currentAccount = null;
        status = StatusCode.UNLOGIN;
        kickedClientType = 0;
        otherClients.clear();
        customParser = null;
        messageFilter = null;
        chattingKey = null;
        LocalObservers.clearAll();
        autoLoginInfo = info;
        if (info != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    autoLogin();
                }
            });
        }
    }

    private static synchronized void autoLogin() {
        LoginInfo info = autoLoginInfo;
        autoLoginInfo = null;
        if (info == null) {
            return;
        }
        if (checkLogin(info) == ResponseCode.RES_SUCCESS) {
            enter(info.getAccount());
        } else {
            setStatus(StatusCode.PWD_ERROR);
        }
    }

    @SuppressWarnings("unchecked")
    public static <T> T getService(Class<T> clazz) {
        Object service = services.get(clazz);
        if (service == null) {
            throw new IllegalArgumentException("NIM stand-in has no service " + clazz.getName());
        }
        return (T) service;
    }

    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    static synchronized Context getContext() {
        return context;
    }

    static synchronized SDKOptions getOptions() {
        return options;
    }

    public static synchronized String getAccount() {
        return currentAccount;
    }

    public static synchronized StatusCode getStatus() {
        return status;
    }

    public static synchronized void setNotificationToggle(boolean on) {
        notificationToggle = on;
    }

    public static synchronized void setStatusBarNotificationConfig(StatusBarNotificationConfig config) {
        statusBarConfig = config;
    }

    static synchronized StatusBarNotificationConfig getStatusBarNotificationConfig() {
        return statusBarConfig;
    }

    public static synchronized void setStrings(NimStrings nimStrings) {
        strings = nimStrings;
    }

    static synchronized NimStrings getStrings() {
        return strings;
    }

    private static int checkLogin(LoginInfo info) {
        Account account = accounts.get(info.getAccount());
        if (account == null || account.token == null || !account.token.equals(info.getToken())) {
            return ResponseCode.RES_EPASSWORD;
        }
        return ResponseCode.RES_SUCCESS;
    }

    static synchronized LocalFuture<LoginInfo> login(final LoginInfo info) {
        autoLoginInfo = null;
        int code = checkLogin(info);
        if (code != ResponseCode.RES_SUCCESS) {
            return LocalFuture.failure(code);
        }
        enter(info.getAccount());
        LocalFuture<LoginInfo> future = LocalFuture.success(info);
        future.setOnAbort(new Runnable() {
            @Override
            public void run() {
                synchronized (LocalServer.class) {
                    if (info.getAccount().equals(currentAccount)) {
                        logout();
                    }
                }
            }
        });
        return future;
    }

    private static void enter(String account) {
        currentAccount = account;
        kickedClientType = 0;
        otherClients.clear();
        chattingKey = null;
        setStatus(StatusCode.LOGINED);
        Account me = accounts.get(account);
        for (CustomNotification notification : me.pendingNotifications) {
            announceNotification(notification);
        }
        me.pendingNotifications.clear();
    }

    static synchronized void logout() {
        autoLoginInfo = null;
        currentAccount = null;
        otherClients.clear();
        chattingKey = null;
        status = StatusCode.UNLOGIN;
    }

    static synchronized int getKickedClientType() {
        return kickedClientType;
    }

    private static void setStatus(StatusCode code) {
        status = code;
        LocalObservers.onlineStatus.fire(code);
    }

    private static Account me() {
        return currentAccount == null ? null : accounts.get(currentAccount);
    }

    // ======================= client: messages =======================

    static synchronized void setCustomParser(MsgAttachmentParser parser) {
        customParser = parser;
    }

    static synchronized void setMessageFilter(IMMessageFilter filter) {
        messageFilter = filter;
    }

    /**
     * Rebuilds an attachment from its JSON: custom ones through the app's parser (null while none
     * is registered), the others by their own type.
     */
    static synchronized MsgAttachment parseAttachment(MsgTypeEnum msgType, String attach) {
        switch (msgType) {
            case custom:
                return customParser == null ? null : customParser.parse(attach);
            case image:
                return new ImageAttachment(attach);
            case video:
                return new VideoAttachment(attach);
            case notification:
                return NotificationAttachment.fromJson(attach);
            default:
                return null;
        }
    }

    static synchronized LocalFuture<Void> send(MessageImpl message) {
        if (currentAccount == null) {
            message.setStatus(MsgStatusEnum.fail);
            return LocalFuture.failure(ResponseCode.RES_OFFLINE);
        }
        message.setFromAccount(currentAccount);
        int code = dispatch(message);
        return code == ResponseCode.RES_SUCCESS ? LocalFuture.<Void>success(null) : LocalFuture.<Void>failure(code);
    }

    /**
     * Stores a message from its sender into the sender's session and into each receiver's, with the
     * recent contacts of all of them. A message the server refuses stays only in the sender's session,
     * with status fail.
     */
    private static int dispatch(MessageImpl message) {
        Account sender = accounts.get(message.getFromAccount());
        message.setTime(nextTime());
        message.setDirect(MsgDirectionEnum.Out);
        message.packAttachment();

        List<Account> receivers = new ArrayList<>();
        int code = ResponseCode.RES_SUCCESS;
        if (message.getSessionType() == SessionTypeEnum.P2P) {
            Account peer = accounts.get(message.getSessionId());
            if (peer == null) {
                code = ResponseCode.RES_ENONEXIST;
            } else if (peer != sender && !peer.blackList.contains(sender.id)) {
                receivers.add(peer);
            }
        } else if (message.getSessionType() == SessionTypeEnum.Team) {
            TeamImpl team = teams.get(message.getSessionId());
            if (team == null) {
                code = ResponseCode.RES_ENONEXIST;
            } else if (!team.hasMember(sender.id)) {
                code = ResponseCode.RES_FORBIDDEN;
            } else {
                for (String member : team.members.keySet()) {
                    if (!member.equals(sender.id)) {
                        receivers.add(accounts.get(member));
                    }
                }
            }
        } else {
            code = ResponseCode.RES_EPARAM;
        }

        message.setStatus(code == ResponseCode.RES_SUCCESS ? MsgStatusEnum.success : MsgStatusEnum.fail);
        store(sender, message, false);
        if (code == ResponseCode.RES_SUCCESS) {
            for (Account receiver : receivers) {
                String sessionId = message.getSessionType() == SessionTypeEnum.P2P ? sender.id : message.getSessionId();
                store(receiver, message.copyForReceiver(sessionId), true);
            }
        }
        return code;
    }

    private static void store(Account owner, MessageImpl message, boolean incoming) {
        boolean mine = owner.id.equals(currentAccount);
        if (incoming && mine) {
            // 收到的消息先解析附件（自定义附件经应用注册的解析器），再交给过滤器和观察者
            message.getAttachment();
        }
        if (incoming && mine && messageFilter != null && messageFilter.shouldIgnore(message)) {
            return;
        }
        String key = key(message.getSessionType(), message.getSessionId());
        List<MessageImpl> session = owner.sessions.get(key);
        if (session == null) {
            session = new ArrayList<>();
            owner.sessions.put(key, session);
        }
        session.add(message);

        RecentContactImpl recent = owner.recents.remove(key);
        if (recent == null) {
            recent = new RecentContactImpl(message.getSessionId(), message.getSessionType());
        }
        owner.recents.put(key, recent);
        recent.update(message);
        boolean chatting = mine && key.equals(chattingKey);
        if (incoming && !chatting) {
            recent.addUnread();
        }

        if (mine) {
            if (incoming) {
                LocalObservers.receiveMessage.fire(Collections.<IMMessage>singletonList(message));
                // 在消息列表或正在看这个会话时不弹通知；发送方关闭推送的消息也不弹
                boolean quiet = chatting || CHATTING_ALL.equals(chattingKey);
                boolean enablePush = message.getConfig() == null || message.getConfig().enablePush;
                if (notificationToggle && !quiet && enablePush) {
                    LocalNotifier.notifyLater(message);
                }
            } else {
                LocalObservers.msgStatus.fire(message);
            }
            LocalObservers.recentContact.fire(Collections.<RecentContact>singletonList(recent));
        }
    }

    static synchronized List<RecentContact> queryRecentContacts() {
        List<RecentContact> list = new ArrayList<>();
        Account me = me();
        if (me != null) {
            list.addAll(me.recents.values());
        }
        Collections.sort(list, new Comparator<RecentContact>() {
            @Override
            public int compare(RecentContact o1, RecentContact o2) {
                return Long.compare(o2.getTime(), o1.getTime());
            }
        });
        return list;
    }

    static synchronized int getTotalUnreadCount() {
        int count = 0;
        Account me = me();
        if (me != null) {
            for (RecentContactImpl recent : me.recents.values()) {
                count += recent.getUnreadCount();
            }
        }
        return count;
    }

    /**
     * Sessions with unread messages and the latest message of each (for folded notifications).
     */
    static synchronized List<IMMessage> latestUnreadMessages() {
        List<IMMessage> list = new ArrayList<>();
        Account me = me();
        if (me != null) {
            for (Map.Entry<String, RecentContactImpl> entry : me.recents.entrySet()) {
                List<MessageImpl> session = me.sessions.get(entry.getKey());
                if (entry.getValue().getUnreadCount() > 0 && session != null && !session.isEmpty()) {
                    list.add(session.get(session.size() - 1));
                }
            }
        }
        return list;
    }

    static synchronized void clearUnreadCount(String sessionId, SessionTypeEnum sessionType) {
        Account me = me();
        if (me == null) {
            return;
        }
        RecentContactImpl recent = me.recents.get(key(sessionType, sessionId));
        if (recent != null && recent.getUnreadCount() > 0) {
            recent.clearUnread();
            LocalObservers.recentContact.fire(Collections.<RecentContact>singletonList(recent));
        }
    }

    static synchronized void deleteRecentContact(RecentContact recent) {
        Account me = me();
        if (me != null && me.recents.remove(key(recent.getSessionType(), recent.getContactId())) != null) {
            LocalObservers.recentContactDeleted.fire(recent);
        }
    }

    static synchronized void setChattingAccount(String sessionId, SessionTypeEnum sessionType) {
        if (sessionId == null) {
            chattingKey = null;
        } else if (CHATTING_ALL.equals(sessionId)) {
            chattingKey = CHATTING_ALL;
        } else {
            chattingKey = key(sessionType, sessionId);
            clearUnreadCount(sessionId, sessionType);
        }
    }

    static synchronized List<IMMessage> queryMessages(IMMessage anchor, QueryDirectionEnum direction, int limit, boolean asc) {
        List<IMMessage> result = new ArrayList<>();
        Account me = me();
        if (me == null) {
            return result;
        }
        List<MessageImpl> session = me.sessions.get(key(anchor.getSessionType(), anchor.getSessionId()));
        if (session == null) {
            return result;
        }
        long time = anchor.getTime();
        if (direction == QueryDirectionEnum.QUERY_OLD) {
            for (int i = session.size() - 1; i >= 0 && result.size() < limit; i--) {
                MessageImpl message = session.get(i);
                if ((time == 0 || message.getTime() < time) && !message.isTheSame(anchor)) {
                    result.add(message);
                }
            }
            if (asc) {
                Collections.reverse(result);
            }
        } else {
            for (int i = 0; i < session.size() && result.size() < limit; i++) {
                MessageImpl message = session.get(i);
                if (message.getTime() > time && !message.isTheSame(anchor)) {
                    result.add(message);
                }
            }
            if (!asc) {
                Collections.reverse(result);
            }
        }
        return result;
    }

    static synchronized void updateMessage(IMMessage message) {
        Account me = me();
        if (me == null) {
            return;
        }
        List<MessageImpl> session = me.sessions.get(key(message.getSessionType(), message.getSessionId()));
        if (session == null) {
            return;
        }
        for (MessageImpl stored : session) {
            if (stored.isTheSame(message) && stored != message) {
                stored.takeStateOf((MessageImpl) message);
            }
        }
    }

    // ======================= client: teams, users, friends, push =======================

    static synchronized List<Team> queryTeamList() {
        List<Team> list = new ArrayList<>();
        for (TeamImpl team : teams.values()) {
            if (currentAccount != null && team.hasMember(currentAccount)) {
                list.add(team);
            }
        }
        return list;
    }

    static synchronized Team queryTeam(String tid) {
        return teams.get(tid);
    }

    static synchronized List<TeamMember> queryMemberList(String tid) {
        TeamImpl team = teams.get(tid);
        return team == null ? null : new ArrayList<TeamMember>(team.members.values());
    }

    static synchronized NimUserInfo getUserInfo(String account) {
        Account a = account == null ? null : accounts.get(account);
        return a == null ? null : a.info;
    }

    static synchronized List<NimUserInfo> getUserInfoList(List<String> accountIds) {
        List<NimUserInfo> list = new ArrayList<>();
        for (String id : accountIds) {
            Account a = accounts.get(id);
            if (a != null) {
                list.add(a.info);
            }
        }
        return list;
    }

    static synchronized int updateUserInfo(Map<UserInfoFieldEnum, Object> fields) {
        Account me = me();
        if (me == null) {
            return ResponseCode.RES_OFFLINE;
        }
        for (Map.Entry<UserInfoFieldEnum, Object> field : fields.entrySet()) {
            me.info.set(field.getKey(), field.getValue());
        }
        LocalObservers.userInfoUpdate.fire(Collections.<NimUserInfo>singletonList(me.info));
        return ResponseCode.RES_SUCCESS;
    }

    static synchronized List<String> getFriendAccounts() {
        Account me = me();
        return me == null ? new ArrayList<String>() : new ArrayList<>(me.friends);
    }

    static synchronized boolean isMyFriend(String account) {
        Account me = me();
        return me != null && me.friends.contains(account);
    }

    static synchronized List<String> getBlackList() {
        Account me = me();
        return me == null ? new ArrayList<String>() : new ArrayList<>(me.blackList);
    }

    static synchronized boolean isInBlackList(String account) {
        Account me = me();
        return me != null && me.blackList.contains(account);
    }

    /** A direct add: the server makes both sides friends at once. */
    static synchronized int addFriend(String account) {
        Account me = me();
        if (me == null) {
            return ResponseCode.RES_OFFLINE;
        }
        if (!accounts.containsKey(account)) {
            return ResponseCode.RES_ENONEXIST;
        }
        makeFriends(me.id, account);
        return ResponseCode.RES_SUCCESS;
    }

    static synchronized int setInBlackList(String account, boolean in) {
        Account me = me();
        if (me == null) {
            return ResponseCode.RES_OFFLINE;
        }
        if (!accounts.containsKey(account)) {
            return ResponseCode.RES_ENONEXIST;
        }
        boolean changed = in ? me.blackList.add(account) : me.blackList.remove(account);
        if (changed) {
            List<String> changedAccounts = Collections.singletonList(account);
            List<String> none = Collections.emptyList();
            LocalObservers.blackListChanged.fire(in ? new BlackListChangedNotify(changedAccounts, none)
                    : new BlackListChangedNotify(none, changedAccounts));
        }
        return ResponseCode.RES_SUCCESS;
    }

    static synchronized int setPushEnabled(boolean enable) {
        Account me = me();
        if (me == null) {
            return ResponseCode.RES_OFFLINE;
        }
        me.pushEnabled = enable;
        return ResponseCode.RES_SUCCESS;
    }

    static synchronized boolean isPushEnabled() {
        Account me = me();
        return me != null && me.pushEnabled;
    }

    static synchronized int setPushNoDisturb(boolean open, String start, String end) {
        Account me = me();
        if (me == null) {
            return ResponseCode.RES_OFFLINE;
        }
        if (open && !(isClockTime(start) && isClockTime(end))) {
            return ResponseCode.RES_EPARAM;
        }
        me.pushNoDisturb = open;
        me.pushNoDisturbStart = start;
        me.pushNoDisturbEnd = end;
        return ResponseCode.RES_SUCCESS;
    }

    private static boolean isClockTime(String time) {
        return time != null && time.matches("([01]\\d|2[0-3]):[0-5]\\d");
    }

    static synchronized int setPushShowNoDetail(boolean showNoDetail) {
        Account me = me();
        if (me == null) {
            return ResponseCode.RES_OFFLINE;
        }
        me.pushShowNoDetail = showNoDetail;
        return ResponseCode.RES_SUCCESS;
    }

    static synchronized boolean isPushShowNoDetail() {
        Account me = me();
        return me != null && me.pushShowNoDetail;
    }

    // ======================= the other party (see com.netease.nimlib.NimLocalServer) =======================

    public static synchronized void registerAccount(String account, String token, String name, String avatar) {
        Account a = accounts.get(account);
        if (a == null) {
            a = new Account(account);
            accounts.put(account, a);
        }
        a.token = token;
        a.info.set(UserInfoFieldEnum.Name, name);
        a.info.set(UserInfoFieldEnum.AVATAR, avatar);
        if (currentAccount != null) {
            LocalObservers.userInfoUpdate.fire(Collections.<NimUserInfo>singletonList(a.info));
        }
    }

    /**
     * Sets an account's profile extension (e.g. the role {"role":"1"} the app reads from it).
     */
    public static synchronized void setExtension(String account, String extension) {
        Account a = require(account);
        a.info.set(UserInfoFieldEnum.EXTEND, extension);
        if (currentAccount != null) {
            LocalObservers.userInfoUpdate.fire(Collections.<NimUserInfo>singletonList(a.info));
        }
    }

    public static synchronized void makeFriends(String account1, String account2) {
        Account a = require(account1);
        Account b = require(account2);
        a.friends.add(b.id);
        b.friends.add(a.id);
        if (a.id.equals(currentAccount) || b.id.equals(currentAccount)) {
            String other = a.id.equals(currentAccount) ? b.id : a.id;
            LocalObservers.friendChanged.fire(new FriendChangedNotify(Collections.singletonList(other),
                    Collections.<String>emptyList()));
        }
    }

    public static synchronized String createTeam(String owner, String name, String icon, String... members) {
        require(owner);
        String tid = String.valueOf(nextTeamId++);
        TeamImpl team = new TeamImpl(tid, name, icon, owner);
        for (String member : members) {
            require(member);
            if (!team.hasMember(member)) {
                team.members.put(member, new TeamMemberImpl(tid, member, TeamMemberType.Normal));
            }
        }
        teams.put(tid, team);
        if (currentAccount != null && team.hasMember(currentAccount)) {
            LocalObservers.teamUpdate.fire(Collections.<Team>singletonList(team));
            LocalObservers.memberUpdate.fire(new ArrayList<TeamMember>(team.members.values()));
        }
        return tid;
    }

    public static synchronized void updateTeam(String operator, String tid, TeamFieldEnum field, String value) {
        TeamImpl team = teams.get(tid);
        if (team == null || !team.hasMember(operator)) {
            throw new IllegalArgumentException("no team " + tid + " with member " + operator);
        }
        if (field == TeamFieldEnum.Name) {
            team.setName(value);
        } else {
            team.setIcon(value);
        }
        if (currentAccount != null && team.hasMember(currentAccount)) {
            LocalObservers.teamUpdate.fire(Collections.<Team>singletonList(team));
        }
    }

    /**
     * The owner dismisses the team: it is gone with all its members, who hear of it as a team
     * they are no longer in.
     */
    public static synchronized void dismissTeam(String owner, String tid) {
        TeamImpl team = teams.get(tid);
        if (team == null || !owner.equals(team.getCreator())) {
            throw new IllegalArgumentException("no team " + tid + " owned by " + owner);
        }
        boolean mine = currentAccount != null && team.hasMember(currentAccount);
        teams.remove(tid);
        team.members.clear();
        // A dismissed team reaches this client only through the team-update event, as a team with
        // no members. The SDK has a separate team-remove observer for a dismissed team.
        if (mine) {
            LocalObservers.teamUpdate.fire(Collections.<Team>singletonList(team));
        }
    }

    /**
     * Sends a message from another account: text, or a custom message whose attachment is the JSON
     * attach (what the app's CustomAttachment.toJson gives).
     */
    public static synchronized IMMessage sendFrom(String from, String sessionId, SessionTypeEnum sessionType,
                                                  MsgTypeEnum msgType, String content, String attach) {
        require(from);
        MessageImpl message = MessageImpl.create(sessionId, sessionType, msgType);
        message.setFromAccount(from);
        message.setContent(content);
        message.setAttachStr(attach);
        int code = dispatch(message);
        if (code != ResponseCode.RES_SUCCESS) {
            throw new IllegalArgumentException("message from " + from + " to " + sessionId + " refused: " + code);
        }
        return message;
    }

    /**
     * A custom notification from one account to another. An offline receiver gets it at its next
     * login.
     */
    public static synchronized void sendCustomNotification(String from, String to, String content) {
        require(from);
        Account receiver = require(to);
        CustomNotification notification = new CustomNotification();
        notification.setSessionId(from);
        notification.setSessionType(SessionTypeEnum.P2P);
        notification.setFromAccount(from);
        notification.setContent(content);
        notification.setTime(nextTime());
        if (receiver.id.equals(currentAccount)) {
            announceNotification(notification);
        } else {
            // An offline receiver always gets the notification at its next login, whatever the
            // notification's settings. In the SDK, a custom notification is sent to online users
            // only unless its sender turns that off, so by default an offline receiver never gets
            // it.
            receiver.pendingNotifications.add(notification);
        }
    }

    private static void announceNotification(final CustomNotification notification) {
        LocalObservers.customNotification.fire(notification);
        final Context ctx = context;
        if (ctx != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(ctx.getPackageName() + ACTION_RECEIVE_CUSTOM_NOTIFICATION);
                    intent.setPackage(ctx.getPackageName());
                    intent.putExtra(EXTRA_BROADCAST_MSG, notification);
                    ctx.sendBroadcast(intent);
                }
            });
        }
    }

    /**
     * Another client logs in with this account: a mobile one puts this client offline (KICKOUT), a
     * desktop or web one joins the other clients.
     */
    public static synchronized void loginFromOtherClient(String account, int clientType) {
        require(account);
        if (!account.equals(currentAccount)) {
            return;
        }
        if (clientType == ClientType.Android || clientType == ClientType.iOS) {
            currentAccount = null;
            otherClients.clear();
            kickedClientType = clientType;
            setStatus(StatusCode.KICKOUT);
        } else {
            otherClients.add(new OnlineClientImpl(clientType, System.currentTimeMillis()));
            LocalObservers.otherClients.fire(new ArrayList<>(otherClients));
        }
    }

    /**
     * The messages an account holds in one of its sessions, oldest first.
     */
    public static synchronized List<IMMessage> getMessages(String owner, String sessionId, SessionTypeEnum sessionType) {
        List<MessageImpl> session = require(owner).sessions.get(key(sessionType, sessionId));
        return session == null ? new ArrayList<IMMessage>() : new ArrayList<IMMessage>(session);
    }

    /**
     * Empties the server (accounts, teams, messages) and logs this client out.
     */
    public static synchronized void reset() {
        accounts.clear();
        teams.clear();
        currentAccount = null;
        autoLoginInfo = null;
        otherClients.clear();
        chattingKey = null;
        status = StatusCode.UNLOGIN;
        kickedClientType = 0;
    }

    private static Account require(String account) {
        Account a = account == null ? null : accounts.get(account);
        if (a == null) {
            throw new IllegalArgumentException("no NIM account " + account);
        }
        return a;
    }

    // ======================= helpers =======================

    private static String key(SessionTypeEnum sessionType, String sessionId) {
        return sessionType + "/" + sessionId;
    }

    private static long nextTime() {
        lastTime = Math.max(System.currentTimeMillis(), lastTime + 1);
        return lastTime;
    }
}
