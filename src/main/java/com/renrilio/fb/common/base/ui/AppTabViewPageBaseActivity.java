/*
 * App-level abstract tab pager base adding nothing to LibTabViewPageBaseActivity.
 */
package com.renrilio.fb.common.base.ui;

import com.brirofen.base.LibTabViewPageBaseActivity;

public abstract class AppTabViewPageBaseActivity extends LibTabViewPageBaseActivity {
}
