/*
 * Offers a back press to the fragments of a FragmentManager from the last in its list to the
 * first. It stops at the first fragment that is visible, has a true user-visible hint, implements
 * FragmentBackHandler and returns true from onBackPressed. Only fragments held directly by the
 * given manager are asked.
 */
package com.brirofen.utils.ui.fragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.List;

/**
 * 把返回键事件分发给页面中可见的、实现了 FragmentBackHandler 的 Fragment
 */
public class BackHandlerHelper {

    /**
     * 分发返回键到 fragmentManager 中的 Fragment
     *
     * @return true 表示已有 Fragment 处理
     */
    public static boolean handleBackPress(FragmentManager fragmentManager) {
        List<Fragment> fragments = fragmentManager.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment child = fragments.get(i);
            if (isFragmentBackHandled(child)) {
                return true;
            }
        }
        return false;
    }

    public static boolean handleBackPress(FragmentActivity fragmentActivity) {
        return handleBackPress(fragmentActivity.getSupportFragmentManager());
    }

    /**
     * 可见且实现了 FragmentBackHandler 的 Fragment 是否处理了返回键
     */
    public static boolean isFragmentBackHandled(Fragment fragment) {
        // The checks short-circuit, so onBackPressed is called only on fragments that pass all
        // earlier checks.
        return fragment != null
                && fragment.isVisible()
                && fragment.getUserVisibleHint()
                && fragment instanceof FragmentBackHandler
                && ((FragmentBackHandler) fragment).onBackPressed();
    }
}
