// Stand-in for the NetEase NIM SDK (internal): every observer service of the client. Events are
// handed to the observers registered when the main looper runs them.
package com.netease.nimlib.local;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.OnlineClient;
import com.netease.nimlib.sdk.friend.FriendServiceObserve;
import com.netease.nimlib.sdk.friend.model.BlackListChangedNotify;
import com.netease.nimlib.sdk.friend.model.FriendChangedNotify;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.team.TeamServiceObserver;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.netease.nimlib.sdk.uinfo.UserServiceObserve;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocalObservers implements AuthServiceObserver, MsgServiceObserve, TeamServiceObserver,
        UserServiceObserve, FriendServiceObserve {

    static final Registry<StatusCode> onlineStatus = new Registry<>();
    static final Registry<List<OnlineClient>> otherClients = new Registry<>();
    static final Registry<List<IMMessage>> receiveMessage = new Registry<>();
    static final Registry<IMMessage> msgStatus = new Registry<>();
    static final Registry<List<RecentContact>> recentContact = new Registry<>();
    static final Registry<RecentContact> recentContactDeleted = new Registry<>();
    static final Registry<CustomNotification> customNotification = new Registry<>();
    static final Registry<List<Team>> teamUpdate = new Registry<>();
    static final Registry<List<TeamMember>> memberUpdate = new Registry<>();
    static final Registry<List<NimUserInfo>> userInfoUpdate = new Registry<>();
    static final Registry<FriendChangedNotify> friendChanged = new Registry<>();
    static final Registry<BlackListChangedNotify> blackListChanged = new Registry<>();

    static void clearAll() {
        Registry<?>[] all = {onlineStatus, otherClients, receiveMessage, msgStatus, recentContact,
                recentContactDeleted, customNotification, teamUpdate, memberUpdate, userInfoUpdate,
                friendChanged, blackListChanged};
        for (Registry<?> registry : all) {
            registry.observers.clear();
        }
    }

    static final class Registry<T> {
        private final List<Observer<T>> observers = new CopyOnWriteArrayList<>();

        void register(Observer<T> observer, boolean register) {
            if (register) {
                if (!observers.contains(observer)) {
                    observers.add(observer);
                }
            } else {
                observers.remove(observer);
            }
        }

        void fire(final T event) {
            LocalServer.post(new Runnable() {
                @Override
                public void run() {
                    for (Observer<T> observer : observers) {
                        observer.onEvent(event);
                    }
                }
            });
        }
    }

    @Override
    public void observeOnlineStatus(Observer<StatusCode> observer, boolean register) {
        onlineStatus.register(observer, register);
    }

    @Override
    public void observeOtherClients(Observer<List<OnlineClient>> observer, boolean register) {
        otherClients.register(observer, register);
    }

    @Override
    public void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register) {
        receiveMessage.register(observer, register);
    }

    @Override
    public void observeMsgStatus(Observer<IMMessage> observer, boolean register) {
        msgStatus.register(observer, register);
    }

    @Override
    public void observeRecentContact(Observer<List<RecentContact>> observer, boolean register) {
        recentContact.register(observer, register);
    }

    @Override
    public void observeRecentContactDeleted(Observer<RecentContact> observer, boolean register) {
        recentContactDeleted.register(observer, register);
    }

    @Override
    public void observeCustomNotification(Observer<CustomNotification> observer, boolean register) {
        customNotification.register(observer, register);
    }

    @Override
    public void observeTeamUpdate(Observer<List<Team>> observer, boolean register) {
        teamUpdate.register(observer, register);
    }

    @Override
    public void observeMemberUpdate(Observer<List<TeamMember>> observer, boolean register) {
        memberUpdate.register(observer, register);
    }

    @Override
    public void observeUserInfoUpdate(Observer<List<NimUserInfo>> observer, boolean register) {
        userInfoUpdate.register(observer, register);
    }

    @Override
    public void observeFriendChangedNotify(Observer<FriendChangedNotify> observer, boolean register) {
        friendChanged.register(observer, register);
    }

    @Override
    public void observeBlackListChangedNotify(Observer<BlackListChangedNotify> observer, boolean register) {
        blackListChanged.register(observer, register);
    }
}
