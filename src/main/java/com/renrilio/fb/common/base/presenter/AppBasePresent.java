/*
 * Presenter contract that adds a logout action to the library base presenter.
 */
package com.renrilio.fb.common.base.presenter;

import android.app.Activity;

import com.brirofen.base.LibBasePresent;

public interface AppBasePresent  extends LibBasePresent {
    void logOut(Activity mActivty);
}
