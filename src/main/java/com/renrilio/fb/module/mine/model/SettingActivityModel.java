package com.renrilio.fb.module.mine.model;

import com.renrilio.fb.data.model.AppModel;
import com.renrilio.fb.module.mine.contract.SettingActivityContract;

/**
 * @description: 设置界面Model
 **/
public class SettingActivityModel extends AppModel implements SettingActivityContract.Model {

}
