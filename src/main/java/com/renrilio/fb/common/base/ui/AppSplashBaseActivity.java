/*
 * App-level abstract splash base adding nothing to LibSplashBaseActivity.
 */
package com.renrilio.fb.common.base.ui;

import com.brirofen.base.LibSplashBaseActivity;

public abstract class AppSplashBaseActivity extends LibSplashBaseActivity {
}
