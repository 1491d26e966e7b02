/*
 * Marker view contract that adds nothing to the members of LibBaseView.
 */
package com.renrilio.fb.common.base;

import com.brirofen.base.LibBaseView;

public interface AppBaseView extends LibBaseView {

}
