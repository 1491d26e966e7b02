package com.renrilio.fb.module.mine.model;

import com.renrilio.fb.data.model.AppModel;
import com.renrilio.fb.module.mine.contract.ModifyPasswordContract;

/**
 * @description: 修改密码界面的Model
 **/
public class ModifyPasswordModel extends AppModel implements ModifyPasswordContract.Model {
}
