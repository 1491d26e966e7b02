/*
 * Keeps one AlarmTipView per process and moves it between activity content roots. attach weakly
 * records a container and, when the view exists, moves it there from any earlier parent; add
 * creates the view once from the application context and adds it to the recorded container if that
 * is still alive. If add runs with no live container, the view stays detached until the next
 * attach. detach takes the view off a container and forgets it if it was the recorded one, and
 * remove drops the view so the next add builds a new one.
 */
package com.renrilio.fb.v2.view.floatingview;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;

import java.lang.ref.WeakReference;

/**
 * 浮层管理：持有唯一的警告浮层(AlarmTipView)，随当前界面挂到其内容根布局上
 */
public class FloatingViewManager implements IFloatingViewManager {

    /**
     * volatile makes the double-checked locking in getInstance see a fully built instance.
     */
    private static volatile FloatingViewManager mInstance;

    private AlarmTipView mAlarmTipView;

    /**
     * 当前挂载浮层的容器
     */
    private WeakReference<FrameLayout> mContainer;

    private FloatingViewManager() {
    }

    public static FloatingViewManager getInstance() {
        if (mInstance == null) {
            synchronized (FloatingViewManager.class) {
                if (mInstance == null) {
                    mInstance = new FloatingViewManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * 浮层View，未 add 时为 null
     */
    public AlarmTipView getView() {
        return mAlarmTipView;
    }

    @Override
    public void add(Context context) {
        // Guards against two concurrent add calls both seeing null and creating two views.
        synchronized (this) {
            // 只创建一次，创建后默认隐藏
            if (mAlarmTipView != null) {
                return;
            }
            // Built from the application context, so the view does not keep a reference to any one
            // activity.
            mAlarmTipView = new AlarmTipView(context.getApplicationContext());
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.TOP;
            mAlarmTipView.setLayoutParams(params);
            addViewToWindow(mAlarmTipView);
        }
    }

    @Override
    public void remove() {
        if (mAlarmTipView == null) {
            return;
        }
        // Removes the view only from the recorded container; the field is cleared either way.
        if (ViewCompat.isAttachedToWindow(mAlarmTipView) && getContainer() != null) {
            getContainer().removeView(mAlarmTipView);
        }
        mAlarmTipView = null;
    }

    @Override
    public void attach(Activity activity) {
        attach(getActivityRoot(activity));
    }

    @Override
    public void attach(FrameLayout container) {
        if (container == null) {
            return;
        }
        // Held weakly so a finished activity's layout can still be collected while the manager
        // lives on.
        mContainer = new WeakReference<>(container);
        // 浮层还没创建时只记下容器，add 时再挂上
        if (mAlarmTipView == null || mAlarmTipView.getParent() == container) {
            // Also returns when the view is already in this container, since adding a child that
            // already has a parent throws.
            return;
        }
        // 浮层同一时间只挂在一个界面上，先从原界面移除
        if (mAlarmTipView.getParent() != null) {
            ((ViewGroup) mAlarmTipView.getParent()).removeView(mAlarmTipView);
        }
        container.addView(mAlarmTipView);
    }

    @Override
    public void detach(Activity activity) {
        detach(getActivityRoot(activity));
    }

    @Override
    public void detach(FrameLayout container) {
        if (mAlarmTipView != null && container != null && ViewCompat.isAttachedToWindow(mAlarmTipView)) {
            container.removeView(mAlarmTipView);
        }
        // The record is cleared only when the detached container is the one attach last stored.
        if (getContainer() == container) {
            mContainer = null;
        }
    }

    private void addViewToWindow(AlarmTipView view) {
        if (getContainer() == null) {
            return;
        }
        getContainer().addView(view);
    }

    private FrameLayout getContainer() {
        if (mContainer == null) {
            return null;
        }
        return mContainer.get();
    }

    private FrameLayout getActivityRoot(Activity activity) {
        if (activity == null) {
            return null;
        }
        try {
            // The content root is expected to be a FrameLayout; if the cast or lookup fails, null
            // is returned and attach does nothing.
            return (FrameLayout) activity.getWindow().getDecorView().findViewById(android.R.id.content);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
