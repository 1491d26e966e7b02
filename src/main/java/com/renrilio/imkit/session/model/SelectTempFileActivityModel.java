/*
 * Declares no members; inherits IMModel to satisfy SelectTempFileActivityContract.Model.
 */
package com.renrilio.imkit.session.model;

import com.renrilio.imkit.common.http.model.IMModel;
import com.renrilio.imkit.session.contract.SelectTempFileActivityContract;

public class SelectTempFileActivityModel extends IMModel implements SelectTempFileActivityContract.Model {

}
