/*
 * Groups three empty Model, View and Presenter interfaces, none declaring methods.
 */
package com.renrilio.fb.module.sys.contract;

/**
 * @description: 启动界面Contract
 **/
public interface SplashActivityContract {

    interface Model {

    }

    interface View {

    }

    interface Presenter {

    }
}
