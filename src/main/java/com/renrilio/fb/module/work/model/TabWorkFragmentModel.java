/*
 * Declares no members of its own; it only binds AppModel to the work tab contract's Model type.
 */
package com.renrilio.fb.module.work.model;

import com.renrilio.fb.data.model.AppModel;
import com.renrilio.fb.module.work.contract.TabWorkFragmentContract;

public class TabWorkFragmentModel extends AppModel implements TabWorkFragmentContract.Model {

}
