/*
 * Empty login model; the requests LoginActivityPresenter makes on it come from AppModel.
 */
package com.renrilio.fb.module.sys.model;

import com.renrilio.fb.data.model.AppModel;
import com.renrilio.fb.module.sys.contract.LoginActivityContract;

public class LoginModel extends AppModel implements LoginActivityContract.Model {

}
