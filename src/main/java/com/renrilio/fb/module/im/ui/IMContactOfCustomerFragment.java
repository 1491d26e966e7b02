/*
 * Customer tab of the contact screen, built on IMContactOfP2PBaseFragment. It only sets the
 * inherited isCustomer flag to true in initData and leaves every other hook empty.
 */
package com.renrilio.fb.module.im.ui;

import android.os.Bundle;

/**
 * 客户
 *
 */
public class IMContactOfCustomerFragment extends IMContactOfP2PBaseFragment {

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

    @Override
    protected void initData() {
        // The inherited flag marks this tab as the customer variant of the shared P2P base
        // fragment.
        isCustomer = true;
    }

    @Override
    protected void UpdateUIInitializeState() {

    }

    @Override
    protected void UpdateUIResumeState() {

    }
}
