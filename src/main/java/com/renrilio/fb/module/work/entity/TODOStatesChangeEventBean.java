package com.renrilio.fb.module.work.entity;

/**
 * 待办状态改变
 */
public class TODOStatesChangeEventBean {
    /**
     * Unlike the constructor-set events beside it, this string starts null and is set afterwards
     * through setStatute.
     */
    private String statute;

    public String getStatute() {
        return statute;
    }

    public void setStatute(String statute) {
        this.statute = statute;
    }
}
