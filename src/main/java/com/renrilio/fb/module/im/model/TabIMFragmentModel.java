/*
 * Empty model for the IM tab, present only to satisfy the contract.
 */
package com.renrilio.fb.module.im.model;

import com.renrilio.fb.module.im.contract.TabIMFragmentContract;

public class TabIMFragmentModel implements TabIMFragmentContract.Model  { }
