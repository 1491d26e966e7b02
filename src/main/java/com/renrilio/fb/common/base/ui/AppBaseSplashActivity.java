package com.renrilio.fb.common.base.ui;

import com.brirofen.base.LibSplashBaseActivity;

/**
 * launch启动页 activity 基类
 */
public abstract class AppBaseSplashActivity extends LibSplashBaseActivity {
}
