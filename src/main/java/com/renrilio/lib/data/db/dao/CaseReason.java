/*
 * Declares a class whose only member is a private Long id.
 */
package com.renrilio.lib.data.db.dao;

public class CaseReason {

    private Long id;
}
