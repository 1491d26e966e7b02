/*
 * MVP contract for the add-friend search screen. The View validates the input and builds the
 * request, the Presenter runs the search, and the result comes back through the View's success or
 * fail callback. Model declares no methods.
 */
package com.renrilio.fb.module.im.contract;

import com.renrilio.lib.data.http.bean.sys.SearchFriendReqBean;
import com.renrilio.lib.data.http.bean.sys.SearchFriendResBean;

public interface AddFriendActivityContract {

    /**
     * Empty; the presenter gets its search call from AppModel through AddFriendActivityModel.
     */
    interface Model { }

    interface View {
        /**
         * 验证搜索内容
         * @return
         */
        boolean verifySearchInfo();

        /**
         * 构建搜索参数
         * @return
         */
        SearchFriendReqBean contractSearchFriendReqBean();

        /**
         * 搜索好友成功
         * @param resBean
         */
        void onSearchFriendSuccess(SearchFriendResBean resBean);

        /**
         * 搜索好友失败
         * @param message
         */
        void onSearchFriendFail(String message);

        /**
         * 验证是否添加自己为好友
         */
        boolean verifyIsFriendMyself(String nimAccid);
    }

    /**
     * Its one method takes the request that the View built after a passing verifySearchInfo.
     */
    interface Presenter {
        /**
         * 搜索好友
         * @param searchFriendReqBean
         */
        void searchFriend(SearchFriendReqBean searchFriendReqBean);
    }
}
