/*
 * Subclasses AppModel and implements the empty summary contract model, adding no fields or methods
 * of its own.
 */
package com.renrilio.fb.module.tools.model;

import com.renrilio.fb.data.model.AppModel;
import com.renrilio.fb.module.tools.contract.RegisterSummaryActivityContract;

public class RegisterSummaryActivityModel extends AppModel implements RegisterSummaryActivityContract.Model {

    public RegisterSummaryActivityModel() {
        super();
    }
}
