/*
 * Presenter for the base file-selection Activity. The constructor passes the activity and context
 * to LibBasePresenter, keeps the given view and creates its own model, and the class declares no
 * other methods.
 */
package com.renrilio.imkit.session.presenter;

import android.app.Activity;
import android.content.Context;

import com.brirofen.base.LibBasePresenter;
import com.renrilio.imkit.session.contract.IMBaseSelectFileActivityContract;
import com.renrilio.imkit.session.model.IMBaseSelectFileActivityModel;

/**
 * 基础的选择文件Activity Presenter
 */
public class IMBaseSelectFileActivityPresenter extends LibBasePresenter implements IMBaseSelectFileActivityContract.Presenter {

    private IMBaseSelectFileActivityContract.View mView;

    private IMBaseSelectFileActivityContract.Model model;

    public IMBaseSelectFileActivityPresenter(Activity activity, Context context, IMBaseSelectFileActivityContract.View view){
        super(activity, context);
        mView = view;

        // Each presenter builds its own model instead of receiving one from the caller.
        model = new IMBaseSelectFileActivityModel();
    }
}
