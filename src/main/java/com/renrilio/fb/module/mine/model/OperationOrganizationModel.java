package com.renrilio.fb.module.mine.model;

import com.renrilio.fb.data.model.AppModel;
import com.renrilio.fb.module.mine.contract.OperationOrganizationContract;

/**
 * @description:经营机构界面的Model
 **/
public class OperationOrganizationModel extends AppModel implements OperationOrganizationContract.Model {
}
