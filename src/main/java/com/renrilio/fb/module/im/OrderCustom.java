/*
 * Plain holder for one isOrderGroup flag, filled from JSON by OrderNotificationAttachment.
 */
package com.renrilio.fb.module.im;

public class OrderCustom {

    private boolean isOrderGroup;

    public boolean isOrderGroup() {
        return isOrderGroup;
    }

    public void setOrderGroup(boolean orderGroup) {
        isOrderGroup = orderGroup;
    }
}
