/*
 * Empty implementation of the splash screen's Presenter contract, with no state or logic.
 */
package com.renrilio.fb.module.sys.presenter;

import com.renrilio.fb.module.sys.contract.SplashActivityContract;

public class SplashActivityPresenter implements SplashActivityContract.Presenter {
}
