/*
 * Subclasses AppModel unchanged and implements no contract interface.
 */
package com.renrilio.fb.module.tools.model;

import com.renrilio.fb.data.model.AppModel;

public class RegisterProvinceActivityModel extends AppModel {

    public RegisterProvinceActivityModel() {
        super();
    }
}
