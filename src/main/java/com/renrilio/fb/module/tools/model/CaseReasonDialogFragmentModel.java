/*
 * Subclasses AppModel and adds nothing, so caseReason and its other calls come from the base
 * class.
 */
package com.renrilio.fb.module.tools.model;

import com.renrilio.fb.data.model.AppModel;

public class CaseReasonDialogFragmentModel extends AppModel {

    public CaseReasonDialogFragmentModel() {
        super();
    }
}
