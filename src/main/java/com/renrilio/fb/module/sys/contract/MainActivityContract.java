/*
 * Groups three empty Model, View and Presenter interfaces, none declaring methods.
 */
package com.renrilio.fb.module.sys.contract;

/**
 * @description: 主界面Contract
 **/
public interface MainActivityContract {

    interface Model {

    }

    interface View {

    }

    interface Presenter {

    }
}
