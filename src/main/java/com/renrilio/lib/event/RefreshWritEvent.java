/*
 * Declares an event type carrying no data beyond its class.
 */
package com.renrilio.lib.event;

public class RefreshWritEvent {
}
