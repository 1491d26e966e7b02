/*
 * Adds nothing; reuses IMBaseSelectFileActivityModel to satisfy SelectWritActivityContract.Model.
 */
package com.renrilio.imkit.session.model;

import com.renrilio.imkit.session.contract.SelectWritActivityContract;

public class SelectWritActivityModel extends IMBaseSelectFileActivityModel implements SelectWritActivityContract.Model {

}
