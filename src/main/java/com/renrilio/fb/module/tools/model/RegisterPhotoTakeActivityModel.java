/*
 * Implements the empty model interface without extending AppModel, so it offers no calls; the
 * constructor only runs Object's.
 */
package com.renrilio.fb.module.tools.model;

import com.renrilio.fb.module.tools.contract.RegisterPhotoTakeActivityContract;

public class RegisterPhotoTakeActivityModel implements RegisterPhotoTakeActivityContract.Model {

    public RegisterPhotoTakeActivityModel() {
        super();
    }
}
