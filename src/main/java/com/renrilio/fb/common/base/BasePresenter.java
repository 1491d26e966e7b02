/*
 * Presenter contract: four lifecycle callbacks plus attachView, which binds an AppBaseView.
 */
package com.renrilio.fb.common.base;

public interface BasePresenter {

    void onCreate();

    void onResume();

    void onStop();

    void onDestroy();

    void attachView(AppBaseView mvpView);
}
