/*
 * An empty AppModel subclass; TabDirFragmentPresenter sends all of its requests through the
 * methods this class inherits.
 */
package com.renrilio.fb.module.photo.model;

import com.renrilio.fb.data.model.AppModel;
import com.renrilio.fb.module.photo.contract.TabDirFragmentContract;

public class TabDirFragmentModel extends AppModel implements TabDirFragmentContract.Model {
}
