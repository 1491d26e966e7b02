/*
 * Three states: open to the left, open to the right, or closed.
 */
package com.renrilio.fb.views;

public enum State {
    LEFTOPEN,RIGHTOPEN,CLOSE
}
