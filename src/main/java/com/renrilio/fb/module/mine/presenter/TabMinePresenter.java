/*
 * Presenter for the mine tab. It passes the activity and context to AppBasePresenter and holds a
 * view and an AppModel, but defines no operations of its own.
 */
package com.renrilio.fb.module.mine.presenter;

import android.app.Activity;
import android.content.Context;

import com.renrilio.fb.common.base.presenter.AppBasePresenter;
import com.renrilio.fb.data.model.AppModel;
import com.renrilio.fb.module.mine.contract.TabMineContract;

/**
 * Tab Mine 模块实现
 */
public class TabMinePresenter extends AppBasePresenter implements TabMineContract.Presenter {

    private final AppModel mModel;
    private TabMineContract.View mView;

    public TabMinePresenter(Activity activity, Context context, TabMineContract.View view) {
        super(activity, context);
        mView = view;
        mModel = new AppModel();
    }

}
