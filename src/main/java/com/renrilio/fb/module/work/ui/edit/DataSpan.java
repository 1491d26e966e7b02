/*
 * Marker interface with no members, implemented by AudioMark, Case and Topic.
 */
package com.renrilio.fb.module.work.ui.edit;

public interface DataSpan {
}
