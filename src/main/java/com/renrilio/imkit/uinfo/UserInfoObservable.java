/*
 * Keeps the observers of user-info changes and hands each change to them on the main thread. All
 * three methods lock the instance, and notify copies the list before posting.
 */
package com.renrilio.imkit.uinfo;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户资料变更的观察者列表。Changes are delivered on the main thread.
 */
public class UserInfoObservable {

    public interface UserInfoObserver {
        void onUserInfoChanged(List<String> accounts);
    }

    private final List<UserInfoObserver> observers = new ArrayList<>();

    private final Handler uiHandler = new Handler(Looper.getMainLooper());

    public synchronized void registerObserver(UserInfoObserver observer) {
        // Null and duplicate observers are ignored, so registering twice still yields one
        // callback.
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public synchronized void unregisterObserver(UserInfoObserver observer) {
        observers.remove(observer);
    }

    /**
     * Every observer registered at the time of the call hears of the changed accounts.
     */
    public synchronized void notifyObservers(final List<String> accounts) {
        // Because of this snapshot, an observer removed after the call still gets this delivery.
        final List<UserInfoObserver> targets = new ArrayList<>(observers);
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                for (UserInfoObserver observer : targets) {
                    observer.onUserInfoChanged(accounts);
                }
            }
        });
    }
}
