/*
 * Declares no members and adds no behavior to its contract.
 */
package com.renrilio.imkit.session.model;

import com.renrilio.imkit.session.contract.SelectEvidencesActivityContract;

public class SelectEvidencesActivityModel implements SelectEvidencesActivityContract.Model {

}
