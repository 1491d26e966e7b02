/*
 * Empty implementation of the main screen's Presenter contract, with no state or logic.
 */
package com.renrilio.fb.module.sys.presenter;

import com.renrilio.fb.module.sys.contract.MainActivityContract;

public class MainActivityPresenter implements MainActivityContract.Presenter {

}
