/*
 * Abstract presenter that adds nothing to AppBasePresenter beyond carrying the empty AppSysPresent
 * interface.
 */
package com.renrilio.fb.common.base.presenter;

import android.app.Activity;
import android.content.Context;

public abstract   class AppSysPresenter extends AppBasePresenter implements AppSysPresent {
    public AppSysPresenter(Activity mActivity, Context mContext) {
        super(mActivity, mContext);
    }

}
