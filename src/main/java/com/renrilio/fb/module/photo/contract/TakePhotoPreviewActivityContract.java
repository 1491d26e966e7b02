/*
 * Declares view hooks for a photo preview screen: crop type and edit mode changes, photo removal,
 * index updates and cropping. The model and presenter roles declare no methods.
 */
package com.renrilio.fb.module.photo.contract;

public interface TakePhotoPreviewActivityContract {

    interface View {

        void onCropTypeChange();

        void onEditModeChange();

        void onPhotoRemove();

        /**
         * 改变下方小块显示
         */
        void updateIndexView();

        /**
         * 剪切
         */
        void crop();
    }

    interface Model {

    }

    interface Presenter {

    }

}
