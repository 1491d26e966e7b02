package com.renrilio.imkit.session.contract;

/**
 * 选择最近使用书状的activity合同
 */
public interface SelectRecentWritActivityContract {

}
