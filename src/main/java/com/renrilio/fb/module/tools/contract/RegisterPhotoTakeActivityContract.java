/*
 * Declares view, model and presenter interfaces that have no members, so implementing them demands
 * nothing.
 */
package com.renrilio.fb.module.tools.contract;

public interface RegisterPhotoTakeActivityContract {
    interface View {

    }

    interface Model {

    }

    interface Presenter {
    }
}
