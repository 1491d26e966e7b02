/*
 * An empty class with no fields or methods, so an instance carries nothing but its type.
 */
package com.renrilio.fb.v2.manager.system_receiver;

public class OaNumberChangeEvent {
}
