/*
 * Implements SelectRecentWritActivityContract directly and declares no members.
 */
package com.renrilio.imkit.session.presenter;

import com.renrilio.imkit.session.contract.SelectRecentWritActivityContract;

public class SelectRecentWritActivityPresenter implements SelectRecentWritActivityContract {
}
