/*
 * Declares no members of its own; it only binds AppModel to the to-do edit contract's Model type.
 */
package com.renrilio.fb.module.work.model;

import com.renrilio.fb.data.model.AppModel;
import com.renrilio.fb.module.work.contract.TODOEditActivityContract;

public class TODOEditActivityModel extends AppModel implements TODOEditActivityContract.Model {
}
