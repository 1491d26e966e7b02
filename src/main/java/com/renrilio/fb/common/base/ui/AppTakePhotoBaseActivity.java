package com.renrilio.fb.common.base.ui;

import com.brirofen.utils.ui.UIHelper;
import com.cjt2325.cameralibrary.JCameraView;

public abstract class AppTakePhotoBaseActivity extends AppBaseActivity {
    /**
     * Subclasses assign this. It is passed to UIHelper.noNull after every super onResume and
     * onPause.
     */
    public JCameraView jCameraView;

    @Override
    protected void onResume() {
        super.onResume();
        UIHelper.noNull(jCameraView);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UIHelper.noNull(jCameraView);
    }
}
