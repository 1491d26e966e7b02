package com.renrilio.fb.module.mine.model;

import com.renrilio.fb.data.model.AppModel;
import com.renrilio.fb.module.mine.contract.ModifyDataContract;

/**
 * @description: 修改资料界面的Model
 **/
public class ModifyDataModel extends AppModel implements ModifyDataContract.Model {
}
