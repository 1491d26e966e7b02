/*
 * A class with no fields or methods; an instance carries only its type.
 */
package com.renrilio.fb.common.base.ui;

public class RefreshLawyerEvent {


}
