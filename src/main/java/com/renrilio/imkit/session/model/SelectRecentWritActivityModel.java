/*
 * Empty class; implements SelectRecentWritActivityContract directly and adds no members.
 */
package com.renrilio.imkit.session.model;

import com.renrilio.imkit.session.contract.SelectRecentWritActivityContract;

public class SelectRecentWritActivityModel implements SelectRecentWritActivityContract {

}
