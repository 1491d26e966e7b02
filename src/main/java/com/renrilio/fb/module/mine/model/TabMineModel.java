package com.renrilio.fb.module.mine.model;

import com.renrilio.fb.data.model.AppModel;
import com.renrilio.fb.module.mine.contract.TabMineContract;

/**
 * @description: 我的界面的Model
 **/
public class TabMineModel extends AppModel implements TabMineContract.Model {

}
