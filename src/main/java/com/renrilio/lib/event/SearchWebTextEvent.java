/*
 * Carries one active flag, fixed at construction and read through isActive.
 */
package com.renrilio.lib.event;

public class SearchWebTextEvent {
    private boolean active;
    public SearchWebTextEvent(boolean active) {
        this.active=active;
    }

    public boolean isActive() {
        return active;
    }
}
