/*
 * Empty class whose instances carry no data, only their type.
 */
package com.renrilio.fb.module.work.ui;

public class RefreshTagAndCaseEvent {
}
