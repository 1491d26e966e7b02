/*
 * Presenter wired to the temp-file selection contract and model, despite its PDF name. The
 * constructor passes the activity and context to LibBasePresenter, keeps the view and creates a
 * SelectTempFileActivityModel.
 */
package com.renrilio.imkit.session.presenter;

import android.app.Activity;
import android.content.Context;

import com.brirofen.base.LibBasePresenter;
import com.renrilio.imkit.session.contract.SelectTempFileActivityContract;
import com.renrilio.imkit.session.model.SelectTempFileActivityModel;

public class SelectPDFActivityPresenter extends LibBasePresenter implements SelectTempFileActivityContract.Presenter {

    private SelectTempFileActivityContract.View mView;

    private SelectTempFileActivityModel mModel;

    public SelectPDFActivityPresenter(Activity activity, Context context, SelectTempFileActivityContract.View view){
        super(activity, context);
        mView = view;

        mModel = new SelectTempFileActivityModel();
    }
}
