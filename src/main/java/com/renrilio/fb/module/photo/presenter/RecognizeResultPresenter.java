/*
 * Holds the recognition-result view and a context from the constructor and defines no operations,
 * so it never calls back into the view.
 */
package com.renrilio.fb.module.photo.presenter;

import android.content.Context;

import com.renrilio.fb.module.photo.contract.RecognizeResultContract;

public class RecognizeResultPresenter implements RecognizeResultContract.Presenter {

    /**
     * View
     */
    private RecognizeResultContract.View mView;

    private Context mContext;


    public RecognizeResultPresenter(Context mContext, RecognizeResultContract.View view) {
        this.mContext = mContext;
        this.mView = view;

    }

}
