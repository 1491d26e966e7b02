/*
 * Inherits every network call from AppModel and implements the empty RegisterFileContract.Model,
 * adding no members of its own.
 */
package com.renrilio.fb.module.tools.model;

import com.renrilio.fb.data.model.AppModel;
import com.renrilio.fb.module.tools.contract.RegisterFileContract;

public class RegisterFileModel extends AppModel implements RegisterFileContract.Model {

    public RegisterFileModel() {
        super();
    }
}
