package com.renrilio.fb.module.mine.model;

import com.renrilio.fb.data.model.AppModel;
import com.renrilio.fb.module.mine.contract.WritActivityContract;

/**
 * @description: 作品界面Model
 **/
public class WritActivityModel extends AppModel implements WritActivityContract.Model {


}
