/*
 * Implements the empty photo-take presenter interface with a no-argument constructor and no
 * behaviour.
 */
package com.renrilio.fb.module.tools.presenter;

import com.renrilio.fb.module.tools.contract.RegisterPhotoTakeActivityContract;

public class RegisterPhotoTakeActivityPresenter implements RegisterPhotoTakeActivityContract.Presenter {
    public RegisterPhotoTakeActivityPresenter() {
        super();
    }
}
