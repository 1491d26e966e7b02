/*
 * Abstract fragment base that ties app fragments to the library's base fragment.
 */
package com.brirofen.common.base;

import com.brirofen.base.LibBaseFragment;

public abstract class ToolsBaseFragment extends LibBaseFragment {
}
