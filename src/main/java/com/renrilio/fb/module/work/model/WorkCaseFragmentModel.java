/*
 * Declares no members of its own; it only binds AppModel to the case fragment contract's Model
 * type.
 */
package com.renrilio.fb.module.work.model;

import com.renrilio.fb.data.model.AppModel;
import com.renrilio.fb.module.work.contract.WorkCaseFragmentContract;

public class WorkCaseFragmentModel extends AppModel implements WorkCaseFragmentContract.Model {
}
