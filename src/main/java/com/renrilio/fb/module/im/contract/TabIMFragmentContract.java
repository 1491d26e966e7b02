/*
 * MVP contract for the IM tab, whose View shows unread counts for customer-service and
 * verification messages and switches the friend-request entry on or off. Model and Presenter
 * declare no methods.
 */
package com.renrilio.fb.module.im.contract;

public interface TabIMFragmentContract {

    interface Model {}

    interface View {

        /**
         * 更新客服消息未读数量
         * @param count
         */
        void updateCustomerServiceMsgUnReadNum(int count);

        /**
         * 更新消息验证未读数量
         * @param count
         */
        void updateVerifyMsgUnReadNum(int count);

        /**
         * 更新好友请求索引可见性
         * @param isExistFriendRequest
         */
        void switchVerificationVisibility(boolean isExistFriendRequest);
    }

    interface Presenter {}
}
