/*
 * Hosts one Fragment per tab and switches tabs by hiding the old fragment and showing the new one,
 * creating a fragment the first time its tab is chosen. setup must run before addTab: it builds or
 * finds the views, stores the context, FragmentManager and container id, and registers the host as
 * its own tab listener. onAttachedToWindow relinks tabs to fragments restored by tag. doTabChanged
 * does the hide, show and add work on attach and on tab changes while mAttached is true, and the
 * caller's listener is called afterwards.
 */
package com.brirofen.widget;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabWidget;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;

/**
 * 以 Fragment 作为标签内容的 TabHost（androidx Fragment）
 * 与平台的 FragmentTabHost 不同，切换标签时只隐藏/显示 Fragment，不销毁其视图，切回时保持原状态
 * <p>
 * 布局中需包含 TabWidget(@android:id/tabs)、FrameLayout(@android:id/tabcontent) 和放 Fragment 的容器，
 * 缺少时 setup 会自动创建
 */
public class CustomFragmentTabHost extends TabHost implements TabHost.OnTabChangeListener {

    private final ArrayList<TabInfo> mTabs = new ArrayList<>();
    private FrameLayout mRealTabContent;
    private Context mContext;
    private FragmentManager mFragmentManager;
    private int mContainerId;
    /**
     * The caller's listener; the host stays registered with TabHost itself and forwards each
     * change here.
     */
    private TabHost.OnTabChangeListener mOnTabChangeListener;
    /**
     * The tab whose fragment is currently shown; null until the first tab is applied.
     */
    private TabInfo mLastTab;
    /**
     * True between attach and detach; fragment transactions run only while it is set.
     */
    private boolean mAttached;

    /**
     * Links a tab tag to the fragment class and arguments used to create it, and to the fragment
     * once one exists.
     */
    static final class TabInfo {
        final String tag;
        final Class<?> clss;
        final Bundle args;
        Fragment fragment;

        TabInfo(String tag, Class<?> clss, Bundle args) {
            this.tag = tag;
            this.clss = clss;
            this.args = args;
        }
    }

    /**
     * TabHost needs content for each tab, so this supplies an empty, zero-size view; the real
     * content lives in the fragments.
     */
    static class DummyTabFactory implements TabHost.TabContentFactory {
        private final Context mContext;

        public DummyTabFactory(Context context) {
            mContext = context;
        }

        @Override
        public View createTabContent(String tag) {
            View v = new View(mContext);
            v.setMinimumWidth(0);
            v.setMinimumHeight(0);
            return v;
        }
    }

    public CustomFragmentTabHost(Context context) {
        super(context, null);
    }

    public CustomFragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void ensureHierarchy(Context context) {
        // 布局中没有 TabWidget 时自动创建：TabWidget + tabcontent + Fragment 容器
        if (findViewById(android.R.id.tabs) == null) {
            LinearLayout ll = new LinearLayout(context);
            ll.setOrientation(LinearLayout.VERTICAL);
            addView(ll, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            TabWidget tw = new TabWidget(context);
            tw.setId(android.R.id.tabs);
            tw.setOrientation(TabWidget.HORIZONTAL);
            ll.addView(tw, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0));

            FrameLayout fl = new FrameLayout(context);
            fl.setId(android.R.id.tabcontent);
            // The platform tabcontent area is kept at zero size so that only the dummy views go
            // there, while the real container below takes all remaining height through weight 1.
            ll.addView(fl, new LinearLayout.LayoutParams(0, 0, 0));

            mRealTabContent = fl = new FrameLayout(context);
            // At this point mContainerId still holds its value from before setup stores the new
            // id, so setup sets the real id on this container afterwards.
            mRealTabContent.setId(mContainerId);
            ll.addView(fl, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        }
    }

    /**
     * @param containerId 放 Fragment 的容器 id
     */
    public void setup(Context context, FragmentManager manager, int containerId) {
        ensureHierarchy(context);
        super.setup();
        mContext = context;
        mFragmentManager = manager;
        mContainerId = containerId;
        ensureContent();
        mRealTabContent.setId(containerId);

        // 没有 id 时，给一个固定 id 以便恢复状态
        if (getId() == View.NO_ID) {
            setId(android.R.id.tabhost);
        }
        // Registers through super because this class's own setOnTabChangedListener only stores the
        // caller's listener.
        super.setOnTabChangedListener(this);
    }

    private void ensureContent() {
        if (mRealTabContent == null) {
            mRealTabContent = (FrameLayout) findViewById(mContainerId);
            if (mRealTabContent == null) {
                // Without a container the fragments have nowhere to be added, so setup fails at
                // once.
                throw new IllegalStateException("No tab content FrameLayout found for id " + mContainerId);
            }
        }
    }

    @Override
    public void setOnTabChangedListener(OnTabChangeListener l) {
        mOnTabChangeListener = l;
    }

    public void addTab(TabHost.TabSpec tabSpec, Class<?> clss, Bundle args) {
        tabSpec.setContent(new DummyTabFactory(mContext));
        String tag = tabSpec.getTag();
        TabInfo info = new TabInfo(tag, clss, args);

        if (mAttached) {
            // 已恢复状态时，取回已存在的 Fragment 并隐藏
            info.fragment = mFragmentManager.findFragmentByTag(tag);
            // A fragment restored by the FragmentManager would otherwise stay visible next to the
            // current tab's fragment.
            if (info.fragment != null && !info.fragment.isHidden()) {
                FragmentTransaction ft = mFragmentManager.beginTransaction();
                ft.hide(info.fragment);
                ft.commitAllowingStateLoss();
            }
        }
        // The TabInfo is stored before super.addTab because adding the first tab may select it and
        // fire onTabChanged, and doTabChanged throws for a tag not yet in mTabs.
        mTabs.add(info);
        addTab(tabSpec);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        String currentTab = getCurrentTabTag();
        FragmentTransaction ft = null;
        for (int i = 0; i < mTabs.size(); i++) {
            TabInfo tab = mTabs.get(i);
            tab.fragment = mFragmentManager.findFragmentByTag(tab.tag);
            if (tab.fragment != null && !tab.fragment.isHidden()) {
                // The current tab's already visible fragment becomes mLastTab, so doTabChanged
                // does not add or show it again.
                if (tab.tag.equals(currentTab)) {
                    mLastTab = tab;
                } else {
                    if (ft == null) {
                        ft = mFragmentManager.beginTransaction();
                    }
                    ft.hide(tab.fragment);
                }
            }
        }
        mAttached = true;
        ft = doTabChanged(currentTab, ft);
        if (ft != null) {
            ft.commitAllowingStateLoss();
            // Running the queued transactions now puts the current tab's fragment in place during
            // attach, rather than whenever the manager next runs its queue.
            mFragmentManager.executePendingTransactions();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // While detached, tab changes skip the fragment work but still reach the caller's
        // listener; the next attach applies the current tab.
        mAttached = false;
    }

    @Override
    public void onTabChanged(String tabId) {
        if (mAttached) {
            FragmentTransaction ft = doTabChanged(tabId, null);
            if (ft != null) {
                ft.commitAllowingStateLoss();
            }
        }
        if (mOnTabChangeListener != null) {
            mOnTabChangeListener.onTabChanged(tabId);
        }
    }

    private FragmentTransaction doTabChanged(String tabId, FragmentTransaction ft) {
        TabInfo newTab = null;
        for (int i = 0; i < mTabs.size(); i++) {
            TabInfo tab = mTabs.get(i);
            // There is no break, so when tags repeat, the last matching tab wins.
            if (tab.tag.equals(tabId)) {
                newTab = tab;
            }
        }
        if (newTab == null) {
            throw new IllegalStateException("No tab known for tag " + tabId);
        }
        // Selecting the tab already shown changes nothing and returns ft as given, which may be
        // null.
        if (mLastTab != newTab) {
            if (ft == null) {
                ft = mFragmentManager.beginTransaction();
            }
            if (mLastTab != null && mLastTab.fragment != null) {
                ft.hide(mLastTab.fragment);
            }
            if (newTab.fragment == null) {
                // The FragmentFactory creates the fragment from its class name; arguments are set
                // before add, and the tag lets findFragmentByTag find it after a restore.
                newTab.fragment = mFragmentManager.getFragmentFactory()
                        .instantiate(mContext.getClassLoader(), newTab.clss.getName());
                newTab.fragment.setArguments(newTab.args);
                ft.add(mContainerId, newTab.fragment, newTab.tag);
            } else {
                ft.show(newTab.fragment);
            }
            mLastTab = newTab;
        }
        return ft;
    }
}
