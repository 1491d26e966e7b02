/*
 * Fixed set of five bottom-navigation tabs. Each tab ties together a position, a reminder number,
 * the fragment class to show, a title string, an icon selector and an optional layout. Callers map
 * a position or a reminder number back to a tab with the two lookup methods, which scan values()
 * in declaration order.
 */
package com.renrilio.fb.common.base;

import androidx.fragment.app.Fragment;

import com.renrilio.fb.R;
import com.renrilio.fb.module.im.ui.TabIMFragment;
import com.renrilio.fb.module.news.ui.TabNewsFragment;
import com.renrilio.fb.module.tools.ui.TabToolsFragment;
import com.renrilio.fb.module.work.ui.TabWorkFragment;
import com.renrilio.fb.v2.activity.analyse.AnalyseHomeFragment;

public enum BottomNavigationTab {
    TAB_WORK(0, 8, TabWorkFragment.class, R.string.bar_case,
            R.drawable.selector_bottom_case, R.layout.fb_main_work_fragment),

    /**
     * This tab and TAB_TOOLS pass 0 as layoutId instead of a layout resource.
     */
    TAB_ANALYSE(1,10,AnalyseHomeFragment.class,R.string.bar_analyse,
            R.drawable.selector_bottom_analyse,0),

    TAB_TOOLS(2,2,
            TabToolsFragment.class,
            R.string.bar_tool,
            R.drawable.selector_bottom_tools,0),

    TAB_NEWS(3, 9, TabNewsFragment.class, R.string.bar_news,
            R.drawable.selector_bottom_news,R.layout.fb_main_news_fragment),

    TAB_IM(4,3,TabIMFragment.class,R.string.bar_info,
            R.drawable.selector_bottom_info,R.layout.fb_main_im_fragment);

    public final int tabIndex;

    public final int reminderId;

    public final Class<? extends Fragment> clazz;

    public final int resId;

    public final int iconId;

    public final int fragmentId;

    public final int layoutId;

    /**
     * Returns the first tab whose reminderId matches, so 9 gives TAB_NEWS; an unknown id such as 5
     * gives null, so callers must check the result.
     */
    public static final BottomNavigationTab fromReminderId(int reminderId) {
        for (BottomNavigationTab tab : BottomNavigationTab.values()) {
            if (tab.reminderId == reminderId) {
                return tab;
            }
        }
        return null;
    }

    public static final BottomNavigationTab fromTabIndex(int tabIndex) {
        for (BottomNavigationTab tab : BottomNavigationTab.values()) {
            if (tab.tabIndex == tabIndex) {
                return tab;
            }
        }
        return null;
    }

    private BottomNavigationTab(int tabIndex, int reminderId, Class<? extends Fragment> clazz,
                                int resId, int iconId, int layoutId) {
        this.tabIndex = tabIndex;
        this.reminderId = reminderId;
        this.clazz = clazz;
        this.resId = resId;
        this.iconId = iconId;
        // fragmentId is not a constructor argument and always equals tabIndex, so TAB_IM gets 4
        // for both.
        this.fragmentId = tabIndex;
        this.layoutId = layoutId;
    }

}
