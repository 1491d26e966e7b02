/*
 * Declares an empty class, so an instance carries nothing beyond its type.
 */
package com.renrilio.fb.v2.manager.tools;

public class RefreshToolsMenuViewEvent {
}
