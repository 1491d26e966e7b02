/*
 * Temp-file picking roles; only View gains members, inheriting the base count and title callbacks.
 */
package com.renrilio.imkit.session.contract;

/**
 * 选择临时文件的activity合同
 */
public interface SelectTempFileActivityContract {
    interface Model {

    }

    interface View extends IMBaseSelectFileActivityContract.View{

    }

    interface Presenter {

    }
}
