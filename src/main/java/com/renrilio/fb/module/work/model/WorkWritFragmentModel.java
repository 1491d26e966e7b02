/*
 * Declares no members of its own; it only binds AppModel to the writ fragment contract's Model
 * type.
 */
package com.renrilio.fb.module.work.model;

import com.renrilio.fb.data.model.AppModel;
import com.renrilio.fb.module.work.contract.WorkWritFragmentContract;

public class WorkWritFragmentModel extends AppModel implements WorkWritFragmentContract.Model {
}
