/*
 * Subclasses AppModel and implements the empty record contract model, adding no fields or methods
 * of its own.
 */
package com.renrilio.fb.module.tools.model;

import com.renrilio.fb.data.model.AppModel;
import com.renrilio.fb.module.tools.contract.RegisterRecordActivityContract;

public class RegisterRecordActivityModel extends AppModel implements RegisterRecordActivityContract.Model {

    public RegisterRecordActivityModel() {
        super();
    }
}
