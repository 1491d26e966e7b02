/*
 * Carries one visibility flag, fixed by the constructor and read through isShow.
 */
package com.renrilio.lib.event;

/**
 * @desc: 显示tab的事件
 */

public class ShowTabHostEvent {
    private boolean visible;

    public ShowTabHostEvent(boolean show) {
        visible = show;
    }

    public boolean isShow() {
        return visible;
    }
}
