/*
 * Event carrying one selected flag, fixed at construction and read through isSelected.
 */
package com.renrilio.fb.module.work.entity;

/**
 * 选中状态的模式
 */
public class SelectedStatusEventBean {
    private boolean selected;
    public SelectedStatusEventBean(boolean selected){
        this.selected=selected;
    }

    public boolean isSelected() {
        return selected;
    }
}
