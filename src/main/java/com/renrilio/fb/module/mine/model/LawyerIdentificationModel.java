package com.renrilio.fb.module.mine.model;

import com.renrilio.fb.data.model.AppModel;
import com.renrilio.fb.module.mine.contract.LawyerIdentificationContract;

/**
 * @description: 律师身份认证界面的Model
 **/
public class LawyerIdentificationModel extends AppModel implements LawyerIdentificationContract.Model {
}
