/*
 * Empty app-level fragment base over the library fragment.
 */
package com.renrilio.fb.common.base.ui;

import com.brirofen.base.LibBaseFragment;

public abstract  class AppBaseFragment extends LibBaseFragment {
}
