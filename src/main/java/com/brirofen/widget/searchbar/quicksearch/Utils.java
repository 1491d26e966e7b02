/*
 * Wraps the application's DaoSession for reading and writing search history, and toggles a search
 * bar against a toolbar. The history helpers fetch the session from LibBaseApplication on each
 * call and return new ArrayList copies, so callers can change the lists freely. handleToolBar
 * picks its direction from the search bar's current visibility, so each call flips the bar. When
 * hiding, it also clears the input and dismisses the keyboard.
 */
package com.brirofen.widget.searchbar.quicksearch;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import com.brirofen.base.LibBaseApplication;
import com.brirofen.widget.searchbar.quicksearch.LogQuickSearchData.LogQuickSearch;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索栏工具：搜索历史读写、搜索栏显示与隐藏
 */
public class Utils {

    /**
     * 搜索历史（保存在 LibBaseApplication 的数据库中）
     */
    public static class LogQuickDataHelper {

        public static List<LogQuickSearch> all() {
            return new ArrayList<>(LibBaseApplication.getInstance().getDaoSession().loadAll());
        }

        public static List<LogQuickSearch> FilterByName(String name) {
            return new ArrayList<>(LibBaseApplication.getInstance().getDaoSession().queryByName(name));
        }

        public static void insert(LogQuickSearch logQuickSearch) {
            LibBaseApplication.getInstance().getDaoSession().insert(logQuickSearch);
        }
    }

    /**
     * 搜索栏显示与隐藏：搜索栏可见时隐藏，不可见时显示
     */
    public static class InitiateSearch {

        /**
         * @param context        上下文
         * @param search         搜索栏
         * @param toolbarMain    与搜索栏互换显示的标题栏，可为 null
         * @param viewSearch     搜索进度区域
         * @param listView       搜索历史列表
         * @param editText       搜索输入框
         * @param lineDivider    输入框与历史列表之间的分割线
         */
        public static void handleToolBar(Context context, View search, Toolbar toolbarMain, View viewSearch,
                                         ListView listView, EditText editText, View lineDivider) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            // Only the search view's visibility picks the branch: VISIBLE hides the bar, while
            // INVISIBLE or GONE shows it.
            if (search.getVisibility() == View.VISIBLE) {
                // 隐藏搜索栏
                if (imm != null) {
                    imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                }
                // The text is cleared before the bar is hidden, so the input is empty the next
                // time it opens.
                editText.setText("");
                search.setVisibility(View.GONE);
                listView.setVisibility(View.GONE);
                lineDivider.setVisibility(View.GONE);
                if (viewSearch != null) {
                    viewSearch.setVisibility(View.GONE);
                }
                if (toolbarMain != null) {
                    toolbarMain.setVisibility(View.VISIBLE);
                }
            } else {
                // 显示搜索栏
                if (toolbarMain != null) {
                    toolbarMain.setVisibility(View.GONE);
                }
                search.setVisibility(View.VISIBLE);
                listView.setVisibility(View.VISIBLE);
                // Focus is requested before showSoftInput because the input method opens only for
                // a focused view. SHOW_IMPLICIT lets the system decline when the user did not
                // explicitly ask for the keyboard.
                editText.requestFocus();
                if (imm != null) {
                    imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        }
    }
}
