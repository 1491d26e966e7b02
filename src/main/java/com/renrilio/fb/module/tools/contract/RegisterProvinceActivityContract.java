/*
 * Declares view, model and presenter interfaces with no members, so implementers take on no
 * methods.
 */
package com.renrilio.fb.module.tools.contract;

public interface RegisterProvinceActivityContract {
    interface View {

    }

    interface Model {

    }

    interface Presenter {

    }
}
