/*
 * Lets code outside a chat screen push a message into whatever chat lists are open. The shared
 * instance keeps a list of registered observers. notifyAddMessage hands the message to each of
 * them in registration order.
 */
package com.renrilio.imkit.session.helper;

import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * 通知打开的聊天列表：在别处发出、需要显示在列表中的消息
 */
public class MessageListPanelHelper {

    public interface LocalMessageObserver {
        void onAddMessage(IMMessage message);
    }

    private static MessageListPanelHelper instance;

    private final List<LocalMessageObserver> observers = new ArrayList<>();

    public static synchronized MessageListPanelHelper getInstance() {
        if (instance == null) {
            instance = new MessageListPanelHelper();
        }
        return instance;
    }

    /**
     * Registering twice adds the observer once, and a null observer is ignored. register=false
     * removes the observer if present.
     */
    public void registerObserver(LocalMessageObserver observer, boolean register) {
        if (observer == null) {
            return;
        }
        if (register) {
            if (!observers.contains(observer)) {
                observers.add(observer);
            }
        } else {
            observers.remove(observer);
        }
    }

    /**
     * Each open chat list decides itself whether the message belongs to its session.
     */
    public void notifyAddMessage(IMMessage message) {
        // Iterates a copy, so an observer may unregister itself during the callback without
        // breaking the loop.
        for (LocalMessageObserver observer : new ArrayList<>(observers)) {
            observer.onAddMessage(message);
        }
    }
}
