/*
 * Presenter for the IM tab built on AppIMPresenter. Its constructor keeps the View and creates an
 * empty TabIMFragmentModel, and it declares no methods of its own.
 */
package com.renrilio.fb.module.im.presenter;

import android.app.Activity;
import android.content.Context;

import com.renrilio.fb.common.base.presenter.AppIMPresenter;
import com.renrilio.fb.module.im.contract.TabIMFragmentContract;
import com.renrilio.fb.module.im.model.TabIMFragmentModel;

public class TabIMFragmentPresenter extends AppIMPresenter implements TabIMFragmentContract.Presenter {

    private TabIMFragmentContract.View mView;
    private TabIMFragmentModel mModel;

    public TabIMFragmentPresenter(Activity activity, Context context, TabIMFragmentContract.View view) {
        super(activity, context);
        mView = view;
        mModel = new TabIMFragmentModel();
    }
}
