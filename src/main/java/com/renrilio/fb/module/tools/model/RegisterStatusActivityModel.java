/*
 * Subclasses AppModel and implements the empty status contract model, adding no fields or methods
 * of its own.
 */
package com.renrilio.fb.module.tools.model;

import com.renrilio.fb.data.model.AppModel;
import com.renrilio.fb.module.tools.contract.RegisterStatusActivityContract;

public class RegisterStatusActivityModel extends AppModel implements RegisterStatusActivityContract.Model {

    public RegisterStatusActivityModel() {
        super();
    }
}
