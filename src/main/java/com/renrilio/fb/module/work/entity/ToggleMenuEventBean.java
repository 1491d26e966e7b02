/*
 * Event with one opened flag set at construction, telling listeners whether to open or hide the
 * menu.
 */
package com.renrilio.fb.module.work.entity;

/**
 * 打开隐藏菜单
 */
public class ToggleMenuEventBean {
    private boolean opened;
    public ToggleMenuEventBean(boolean opened){
        this.opened=opened;
    }

    public boolean isOpened() {
        return opened;
    }
}
