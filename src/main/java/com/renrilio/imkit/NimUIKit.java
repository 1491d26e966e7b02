/*
 * Holds the kit's global state in static fields and ties it to the SDK's login lifecycle. init
 * stores the application context, installs the default providers and registers the cache
 * observers. A successful doLogin or an online status of LOGINED then rebuilds the friend, user
 * and team caches, and logout clears them along with the account. Setters let the app plug in its
 * own providers and listeners, which screens read back through the getters. View holder classes
 * are resolved per message from a class-keyed registry. startChatting parks each chat's
 * customization in a map that the chat page reads by session id.
 */
package com.renrilio.imkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.renrilio.imkit.cache.FriendDataCache;
import com.renrilio.imkit.cache.NimUserInfoCache;
import com.renrilio.imkit.cache.TeamDataCache;
import com.renrilio.imkit.common.util.storage.StorageUtil;
import com.renrilio.imkit.common.util.sys.ScreenUtil;
import com.renrilio.imkit.contact.ContactEventListener;
import com.renrilio.imkit.contact.ContactProvider;
import com.renrilio.imkit.custom.DefaultContactProvider;
import com.renrilio.imkit.custom.DefaultUserInfoProvider;
import com.renrilio.imkit.location.LocationProvider;
import com.renrilio.imkit.plugin.OnlineStateContentProvider;
import com.renrilio.imkit.session.CustomPushContentProvider;
import com.renrilio.imkit.session.SessionCaseInfo;
import com.renrilio.imkit.session.SessionCustomization;
import com.renrilio.imkit.session.SessionEventListener;
import com.renrilio.imkit.session.activity.MessageActivity;
import com.renrilio.imkit.session.viewholder.MsgViewHolderBase;
import com.renrilio.imkit.session.viewholder.MsgViewHolderPicture;
import com.renrilio.imkit.session.viewholder.MsgViewHolderText;
import com.renrilio.imkit.team.activity.TeamInfoActivity;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.UserInfoProvider;

import java.util.HashMap;
import java.util.Map;

/**
 * 云信 UI 组件入口：登录、当前账号、资料缓存、各类提供者、消息 ViewHolder 注册和打开聊天界面
 */
public final class NimUIKit {

    /**
     * Request code of the team info page; CaseTeamSessionCustomization reads its result.
     */
    public static final int REQUEST_CODE_TEAM_INFO = 4;

    /**
     * Application context only, set by init; null until init runs.
     */
    private static Context context;

    /**
     * Current account: null before login and after logout. init builds the caches only when it is
     * non-empty.
     */
    private static String account;

    private static UserInfoProvider userInfoProvider;

    private static ContactProvider contactProvider;

    private static LocationProvider locationProvider;

    private static CustomPushContentProvider customPushContentProvider;

    private static OnlineStateContentProvider onlineStateContentProvider;

    private static SessionEventListener sessionListener;

    private static ContactEventListener contactEventListener;

    /**
     * Keyed by the exact attachment class; getViewHolderClass walks up superclasses to find a
     * match.
     */
    private static final Map<Class<? extends MsgAttachment>, Class<? extends MsgViewHolderBase>> viewHolders = new HashMap<>();

    /**
     * Customization of each open chat, by session id. A customization holds actions and buttons
     * that cannot go through an Intent, so the chat page takes it from here.
     */
    private static final Map<String, SessionCustomization> customizations = new HashMap<>();

    /**
     * Sets up storage, screen metrics, the default providers and the data caches. When an account
     * is already set (automatic login), the caches are built now; they are built again each time
     * the client is logged in.
     */
    public static void init(Context context) {
        // Taking the application context keeps a passed-in Activity from being held by this static
        // field.
        NimUIKit.context = context.getApplicationContext();

        StorageUtil.init(NimUIKit.context, null);
        ScreenUtil.init(NimUIKit.context);

        userInfoProvider = new DefaultUserInfoProvider(NimUIKit.context);
        contactProvider = new DefaultContactProvider();

        // The caches listen to SDK change notices from init onward, whatever the login state.
        // logout clears their contents but not these registrations.
        NimUserInfoCache.getInstance().registerObservers(true);
        FriendDataCache.getInstance().registerObservers(true);
        TeamDataCache.getInstance().registerObservers(true);
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(onlineStatusObserver, true);

        if (!TextUtils.isEmpty(account)) {
            buildDataCache();
        }
    }

    /**
     * Rebuilds the caches each time the SDK reports LOGINED, including logins not made through
     * doLogin.
     */
    private static final Observer<StatusCode> onlineStatusObserver = new Observer<StatusCode>() {
        @Override
        public void onEvent(StatusCode code) {
            if (code == StatusCode.LOGINED) {
                buildDataCache();
            }
        }
    };

    /**
     * 手动登录。On success the account is taken as the current one and the caches are built before
     * the caller's callback runs.
     */
    public static AbortableFuture<LoginInfo> doLogin(LoginInfo loginInfo, final RequestCallback<LoginInfo> callback) {
        AbortableFuture<LoginInfo> loginRequest = NIMClient.getService(AuthService.class).login(loginInfo);
        loginRequest.setCallback(new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo param) {
                // The account is set before the caches are built because
                // NimUserInfoCache.buildCache reads NimUIKit.getAccount to include the user's own
                // profile.
                setAccount(param.getAccount());
                buildDataCache();
                if (callback != null) {
                    // The caller's callback runs only after the caches are filled, so it can read
                    // friends and profiles straight away.
                    callback.onSuccess(param);
                }
            }

            @Override
            public void onFailed(int code) {
                if (callback != null) {
                    callback.onFailed(code);
                }
            }

            @Override
            public void onException(Throwable exception) {
                if (callback != null) {
                    callback.onException(exception);
                }
            }
        });
        // Returned so the caller can abort the pending login.
        return loginRequest;
    }

    /**
     * 注销时清空缓存
     */
    public static void logout() {
        // Open chats' customizations are cleared too, so a later account does not reuse them.
        account = null;
        customizations.clear();
        FriendDataCache.getInstance().clear();
        NimUserInfoCache.getInstance().clear();
        TeamDataCache.getInstance().clear();
    }

    /**
     * Friends are built first because NimUserInfoCache.buildCache asks FriendDataCache for the
     * friend accounts whose profiles it loads.
     */
    private static void buildDataCache() {
        FriendDataCache.getInstance().buildCache();
        NimUserInfoCache.getInstance().buildCache();
        TeamDataCache.getInstance().buildCache();
    }

    public static Context getContext() {
        return context;
    }

    public static String getAccount() {
        return account;
    }

    public static void setAccount(String account) {
        NimUIKit.account = account;
    }

    public static UserInfoProvider getUserInfoProvider() {
        return userInfoProvider;
    }

    public static ContactProvider getContactProvider() {
        return contactProvider;
    }

    public static void setLocationProvider(LocationProvider locationProvider) {
        NimUIKit.locationProvider = locationProvider;
    }

    public static LocationProvider getLocationProvider() {
        return locationProvider;
    }

    /**
     * 设置自定义推送文案提供者
     */
    public static void CustomPushContentProvider(CustomPushContentProvider provider) {
        // Unlike the other setters, this one is named after the interface. It is the only method
        // here that sets the push provider.
        customPushContentProvider = provider;
    }

    public static CustomPushContentProvider getCustomPushContentProvider() {
        return customPushContentProvider;
    }

    public static void setOnlineStateContentProvider(OnlineStateContentProvider provider) {
        onlineStateContentProvider = provider;
    }

    public static OnlineStateContentProvider getOnlineStateContentProvider() {
        return onlineStateContentProvider;
    }

    public static void setSessionListener(SessionEventListener listener) {
        sessionListener = listener;
    }

    public static SessionEventListener getSessionListener() {
        return sessionListener;
    }

    public static void setContactEventListener(ContactEventListener listener) {
        contactEventListener = listener;
    }

    public static ContactEventListener getContactEventListener() {
        return contactEventListener;
    }

    /**
     * 注册自定义消息附件的展示 ViewHolder
     */
    public static void registerMsgItemViewHolder(Class<? extends MsgAttachment> attach, Class<? extends MsgViewHolderBase> viewHolder) {
        // Registering the same attachment class again replaces its holder.
        viewHolders.put(attach, viewHolder);
    }

    /**
     * ViewHolder of a message: text and image messages have their own; a custom message uses the
     * holder registered for its attachment class (or a superclass of it); anything else is shown
     * by its text content.
     */
    public static Class<? extends MsgViewHolderBase> getViewHolderClass(IMMessage message) {
        // Only image is tested here; text messages and every other type fall through to
        // MsgViewHolderText.
        if (message.getMsgType() == MsgTypeEnum.image) {
            return MsgViewHolderPicture.class;
        }
        if (message.getMsgType() == MsgTypeEnum.custom && message.getAttachment() != null) {
            Class<?> clazz = message.getAttachment().getClass();
            // Example: an attachment whose own class has no entry but whose parent class is
            // registered gets the parent's holder. The walk ends after Object, whose superclass is
            // null.
            while (clazz != null) {
                Class<? extends MsgViewHolderBase> holder = viewHolders.get(clazz);
                if (holder != null) {
                    return holder;
                }
                clazz = clazz.getSuperclass();
            }
        }
        // Also reached by a custom message with no attachment, or with no registered class in its
        // chain.
        return MsgViewHolderText.class;
    }

    /**
     * 打开聊天界面。customization may be null (no panel actions or buttons).
     */
    public static void startChatting(Context context, SessionCaseInfo caseInfo, SessionCustomization customization) {
        // Stored before the page starts so that MessageActivity can fetch it by session id. A null
        // customization overwrites any earlier one for that id.
        customizations.put(caseInfo.getSessionId(), customization);
        MessageActivity.start(context, caseInfo);
    }

    /**
     * Returns null when no chat of that id has been opened through startChatting since the last
     * logout, or when it was opened without a customization.
     */
    public static SessionCustomization getSessionCustomization(String sessionId) {
        return customizations.get(sessionId);
    }

    /**
     * 打开群资料页。From an Activity it is started for a result (REQUEST_CODE_TEAM_INFO), so the chat
     * can close when the user has left the team.
     */
    public static void startTeamInfo(Context context, String teamId) {
        Intent intent = TeamInfoActivity.makeIntent(context, teamId);
        // Only an Activity can start a page for a result. Other contexts, such as the application
        // context, need FLAG_ACTIVITY_NEW_TASK to start a page outside a task.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, REQUEST_CODE_TEAM_INFO);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
