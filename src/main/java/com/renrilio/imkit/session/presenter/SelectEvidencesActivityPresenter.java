/*
 * Presenter for the evidence-selection Activity. The constructor hands the activity and context to
 * LibBasePresenter, stores the view and creates a SelectEvidencesActivityModel, and no other
 * behaviour is declared in this class.
 */
package com.renrilio.imkit.session.presenter;

import android.app.Activity;
import android.content.Context;

import com.brirofen.base.LibBasePresenter;
import com.renrilio.imkit.session.contract.SelectEvidencesActivityContract;
import com.renrilio.imkit.session.model.SelectEvidencesActivityModel;

public class SelectEvidencesActivityPresenter extends LibBasePresenter implements SelectEvidencesActivityContract.Presenter {

    private SelectEvidencesActivityContract.View mView;

    private SelectEvidencesActivityContract.Model mModel;

    public SelectEvidencesActivityPresenter(Activity activity, Context context, SelectEvidencesActivityContract.View view){
        super(activity, context);
        mView = view;

        mModel = new SelectEvidencesActivityModel();
    }
}
