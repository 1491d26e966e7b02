/*
 * Presenter for the writ-selection Activity. Its constructor passes the activity and context to
 * LibBasePresenter, stores the view and builds a SelectWritActivityModel, and this class declares
 * no request methods.
 */
package com.renrilio.imkit.session.presenter;

import android.app.Activity;
import android.content.Context;

import com.brirofen.base.LibBasePresenter;
import com.renrilio.imkit.session.contract.SelectWritActivityContract;
import com.renrilio.imkit.session.model.SelectWritActivityModel;

public class SelectWritActivityPresenter extends LibBasePresenter implements SelectWritActivityContract.Presenter {

    private SelectWritActivityContract.View mView;

    private SelectWritActivityContract.Model mModel;

    public SelectWritActivityPresenter(Activity activity, Context context, SelectWritActivityContract.View view){
        super(activity, context);
        mView = view;

        mModel = new SelectWritActivityModel();
    }
}
