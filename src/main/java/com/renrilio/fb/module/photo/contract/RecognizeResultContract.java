/*
 * Declares a view that refreshes when the selected photo changes and updates the page index
 * display; the presenter role declares nothing.
 */
package com.renrilio.fb.module.photo.contract;

public interface RecognizeResultContract {

    interface View {
        /**
         * 当选择的图片变化时/删除图片时/第一次展示ViewPager时
         */
        void onSelectedPhotoChanged();

        /**
         * 改变下方小块显示
         */
        void changePageIndexDisplay();
    }

    interface Presenter {

    }

}
