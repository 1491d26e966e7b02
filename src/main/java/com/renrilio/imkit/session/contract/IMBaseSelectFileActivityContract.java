/*
 * Declares Model, View and Presenter roles for a file-picking screen; only View has methods,
 * pushing the selected-file count and title.
 */
package com.renrilio.imkit.session.contract;

/**
 * 选择文件的activity
 */
public interface IMBaseSelectFileActivityContract {
    interface Model {

    }

    interface View {
        /**
         * 更新已选择文件的数目
         * @param count 已选取的文件数目
         */
        void onUpdateSelectedFilesNumber(int count);

        /**
         * 更新标题
         * @param title
         */
        void onUpdateTitle(String title);
    }

    interface Presenter {

    }
}
