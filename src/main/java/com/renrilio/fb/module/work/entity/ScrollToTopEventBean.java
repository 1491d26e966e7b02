/*
 * Event holding one boolean, fixed at construction and read through isScrollToTop.
 */
package com.renrilio.fb.module.work.entity;

/**
 * 滑动到顶部
 */
public class ScrollToTopEventBean {

    private boolean scrollToTop;
    public ScrollToTopEventBean(boolean scrolTop){
        this.scrollToTop=scrolTop;
    }

    public boolean isScrollToTop() {
        return scrollToTop;
    }
}
