/*
 * Empty model for the forget-password contract; any method it offers comes from AppModel.
 */
package com.renrilio.fb.module.sys.model;

import com.renrilio.fb.data.model.AppModel;
import com.renrilio.fb.module.sys.contract.ForgetPasswordContract;

public class ForgetPasswordModel extends AppModel implements ForgetPasswordContract.model {

}
