/*
 * Static wrappers over the process-wide default EventBus, so every caller shares one bus. A
 * subscriber receives posts only between register and unRegister.
 */
package com.renrilio.lib.utils;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述: EventBus 工具类
 */
public class EventBusUtils {


    private static EventBus getEventBus() {
        return EventBus.getDefault();
    }

    public static void register(Object subscriber) {
        getEventBus().register(subscriber);
    }

    public static void unRegister(Object subscriber) {
        getEventBus().unregister(subscriber);
    }

    public static void post(Object event) {
        getEventBus().post(event);
    }

    public static void postSticky(Object event) {
        getEventBus().postSticky(event);
    }


    /**
     * 改变选中的Tab
     * @param tabIndex
     */
    public static void postChangeTab(Object tabIndex){
        // Delivered like post, to subscribers whose event type matches the runtime class of
        // tabIndex.
        getEventBus().post(tabIndex);
    }
}
