/*
 * Base presenter that keeps the activity and context it was built with and gives subclasses a
 * default result check and a destroyed-activity check.
 */
package com.brirofen.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public abstract class LibBasePresenter implements LibBasePresent {

    protected Activity mActivity;
    protected Context mContext;

    public LibBasePresenter(Activity activity, Context context) {
        this.mActivity = activity;
        this.mContext = context;
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data){
        // True only for RESULT_OK with a non-null intent that carries extras; RESULT_OK with no
        // extras gives false.
        return data != null && data.getExtras() != null && resultCode == Activity.RESULT_OK;
    };

    public boolean isActivityDestroy(){
        // Also true when no activity was given, so callers skip UI work in both cases.
        return (null == mActivity || mActivity.isDestroyed());
    }
}
