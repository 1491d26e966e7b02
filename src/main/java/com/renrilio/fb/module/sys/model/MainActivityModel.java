/*
 * Empty implementation of the main screen's Model contract, with no state or behavior.
 */
package com.renrilio.fb.module.sys.model;

import com.renrilio.fb.module.sys.contract.MainActivityContract;

public class MainActivityModel implements MainActivityContract.Model {
}
