/*
 * Declares no members; inherits IMModel and serves as the base model for SelectWritActivityModel.
 */
package com.renrilio.imkit.session.model;

import com.renrilio.imkit.common.http.model.IMModel;
import com.renrilio.imkit.session.contract.IMBaseSelectFileActivityContract;

public class IMBaseSelectFileActivityModel extends IMModel implements IMBaseSelectFileActivityContract.Model {


}
