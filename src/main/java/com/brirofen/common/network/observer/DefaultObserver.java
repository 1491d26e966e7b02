/*
 * Base RxJava Observer with an empty onNext, so subclasses need not override it. The wait-dialog
 * flag is set only through setShowWaitDialog.
 */
package com.brirofen.common.network.observer;

import android.content.Context;

import io.reactivex.Observer;

public abstract class DefaultObserver<T> implements Observer<T> {

    private Context mCtx;
    private boolean isShowWaitDialog;
    public void setShowWaitDialog(boolean isShowWaitDialog) {
        this.isShowWaitDialog = isShowWaitDialog;
    }
    @Override
    public void onNext(T t) {
    }
}
