/*
 * Lawyer variant of the P2P contact list. Its only work is setting isCustomer to false in
 * initData, so the base filter keeps buddies whose profile extension marks them as lawyers.
 */
package com.renrilio.fb.module.im.ui;

import android.os.Bundle;

/**
 * 律师
 *
 */
public class IMContactOfLawyerFragment extends IMContactOfP2PBaseFragment {

    @Override
    protected void decodeArguments() {

    }

    @Override
    protected void restoreInstanceState(Bundle savedInstanceState) {

    }

    @Override
    protected void initActionBar() {

    }

    @Override
    protected int getOptionsMenuViewRes() {
        return 0;
    }

    @Override
    protected void destroyObj() {

    }

    @Override
    protected void removeCallBack() {

    }

    /**
     * 只显示律师好友
     */
    @Override
    protected void initData() {
        // The base class reads this flag in each reload, which runs on every onResume.
        isCustomer = false;
    }

    @Override
    protected void UpdateUIInitializeState() {

    }

    @Override
    protected void UpdateUIResumeState() {

    }
}
