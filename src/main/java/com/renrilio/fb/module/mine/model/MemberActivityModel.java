package com.renrilio.fb.module.mine.model;

import com.renrilio.fb.data.model.AppModel;
import com.renrilio.fb.module.mine.contract.MemberActivityContract;

/**
 * @description: 会员功能界面Model
 **/
public class MemberActivityModel extends AppModel implements MemberActivityContract.Model {
}
