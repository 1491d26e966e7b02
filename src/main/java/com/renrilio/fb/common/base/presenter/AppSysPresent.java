/*
 * Marker interface for system presenters; it declares no methods.
 */
package com.renrilio.fb.common.base.presenter;

public interface AppSysPresent  {
}
