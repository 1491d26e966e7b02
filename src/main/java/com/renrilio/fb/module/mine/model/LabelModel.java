package com.renrilio.fb.module.mine.model;

import com.renrilio.fb.data.model.AppModel;
import com.renrilio.fb.module.mine.contract.LabelContract;

/**
 * @description: 标签界面的Model
 **/
public class LabelModel extends AppModel implements LabelContract.Model {

}
