package com.renrilio.fb.common.base.ui;

import com.brirofen.utils.ui.UIHelper;
import com.cjt2325.cameralibrary.JCameraView;

public abstract class AppTakePhotoBaseActivity extends AppBaseActivity {
    /**
     * Subclasses assign this. Once assigned, it is resumed and paused with this screen.
     */
    public JCameraView jCameraView;

    @Override
    protected void onResume() {
        super.onResume();
        if (UIHelper.noNull(jCameraView)) jCameraView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (UIHelper.noNull(jCameraView)) jCameraView.onPause();
    }
}
