/*
 * Contract for a manager that attaches a floating layer to an activity or a frame layout, adds its
 * view layer from a context, and detaches or removes it.
 */
package com.renrilio.fb.v2.view.floatingview;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;

public interface IFloatingViewManager {


    /**
     * 关联浮层和基础类型View
     */
    void attach(FrameLayout view);

    /**
     * 关联浮层和Activity
     */
    void attach(Activity activity);

    /**
     * 删除浮层
     */
    void remove();

    /**
     * 移除浮层
     */
    void detach(FrameLayout view);

    /**
     * 删除浮层
     */
    void detach(Activity activity);

    /**
     * 往浮层中添加View图层
     */
    void add(Context context);
}
