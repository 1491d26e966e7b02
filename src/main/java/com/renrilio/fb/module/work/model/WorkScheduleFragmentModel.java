/*
 * Declares no members of its own; it only binds AppModel to the schedule fragment contract's Model
 * type.
 */
package com.renrilio.fb.module.work.model;

import com.renrilio.fb.data.model.AppModel;
import com.renrilio.fb.module.work.contract.WorkScheduleFragmentContract;

public class WorkScheduleFragmentModel extends AppModel implements WorkScheduleFragmentContract.Model {
}
