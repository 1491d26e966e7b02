/*
 * Presenter for the add-friend screen. searchFriend passes the request to AddFriendActivityModel
 * and turns the callback into exactly one View call. It reports success only when the response
 * code is 200 and the data list is non-empty; every other outcome becomes a failure message.
 */
package com.renrilio.fb.module.im.presenter;

import android.app.Activity;
import android.content.Context;

import com.renrilio.fb.common.base.presenter.AppBasePresenter;
import com.renrilio.fb.data.model.AppModel;
import com.renrilio.fb.module.im.contract.AddFriendActivityContract;
import com.renrilio.fb.module.im.model.AddFriendActivityModel;
import com.renrilio.lib.data.http.bean.sys.SearchFriendReqBean;
import com.renrilio.lib.data.http.bean.sys.SearchFriendResBean;

public class AddFriendActivityPresenter extends AppBasePresenter implements AddFriendActivityContract.Presenter {

    private AddFriendActivityModel model;
    private AddFriendActivityContract.View mView;

    public AddFriendActivityPresenter(Activity activity, Context context, AddFriendActivityContract.View view) {
        super(activity, context);
        mView = view;
        // A new model is made for each presenter, and the request context comes from the base
        // presenter's mContext.
        model = new AddFriendActivityModel();
    }

    @Override
    public void searchFriend(final SearchFriendReqBean searchFriendReqBean) {
        model.searchFriend(mContext, searchFriendReqBean, new AppModel.AppModelCallback.SearchFriendListener() {
            @Override
            public void onSearchFriendSuccess(SearchFriendResBean searchFriendResBean) {
                // A null response or any code other than 200 is reported as a query failure, not
                // as an empty result.
                if(searchFriendResBean != null && searchFriendResBean.getCode() == 200){
                    // Code 200 with null or empty data means no user matched, so the View gets a
                    // not-found message and onSearchFriendSuccess always receives at least one
                    // entry.
                    if(searchFriendResBean.getData() != null && searchFriendResBean.getData().size() > 0){

                        mView.onSearchFriendSuccess(searchFriendResBean);

                    } else {
                        mView.onSearchFriendFail("未查询到该用户...");
                    }
                } else {
                    mView.onSearchFriendFail("查询该用户失败...");
                }
            }

            @Override
            public void onSearchFriendFail(String message) {
                // Failure reported by the model itself; its message is appended after a fixed
                // search-failed prefix.
                mView.onSearchFriendFail("搜索该用户失败，" + message);
            }
        });
    }
}
