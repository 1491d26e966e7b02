package com.renrilio.imkit.common;

import android.app.Activity;
import android.content.Context;

import com.brirofen.base.LibBasePresenter;

/**
 * IM 模块 Presenter 基类；mActivity 和 mContext 由 LibBasePresenter 持有
 */
public abstract class IMBasePresenter extends LibBasePresenter {

    public IMBasePresenter(Activity activity, Context context) {
        super(activity, context);
    }
}
