/*
 * Logs every click under the SYS tag with the view's simple class name and its id in hex, for
 * example id=0x7f0a0012.
 */
package com.brirofen.base;

import android.view.View;

import com.brirofen.utils.log.LogTag;
import com.apkfuns.logutils.LogUtils;

/**
 * 点击事件基类：记录点击日志，子类重写 onClick 时先调用 super.onClick
 */
public class BaseOnClickListener implements View.OnClickListener {

    @Override
    public void onClick(View view) {
        LogUtils.tag(LogTag.SYS).i("onClick:" + view.getClass().getSimpleName()
                + " id=0x" + Integer.toHexString(view.getId()));
    }
}
