/*
 * Base activity that, after the library setup, asks for dark status-bar icons and lets the layout
 * extend under the status bar.
 */
package com.renrilio.fb.common.base.ui;

import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.brirofen.base.LibBaseActivity;

/**
 * activity基类 , 主要用于状态栏的颜色状态
 */

public abstract class AppBaseActivity extends LibBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Window window = getWindow();
		// 状态栏浅色模式(深色字体)，布局延伸到状态栏下
		int visibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
		// ORing keeps both flags, whereas a plain assignment would drop the light-status-bar flag.
		visibility |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
		window.getDecorView().setSystemUiVisibility(visibility);
	}
}
