/*
 * Writ-picking roles; View inherits the base count and title callbacks, Model and Presenter
 * declare nothing.
 */
package com.renrilio.imkit.session.contract;

/**
 * 选择书状的activity合同
 */
public interface SelectWritActivityContract extends IMBaseSelectFileActivityContract{
    interface Model {

    }

    interface View extends IMBaseSelectFileActivityContract.View {

    }

    interface Presenter {

    }
}
