/*
 * Empty implementation of the splash screen's Model contract, with no state or behavior.
 */
package com.renrilio.fb.module.sys.model;

import com.renrilio.fb.module.sys.contract.SplashActivityContract;

public class SplashActivityModel implements SplashActivityContract.Model {
}
