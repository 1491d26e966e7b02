/*
 * Adds two MainActivity views to the base main-activity binding. super binds the base views first,
 * then the side menu and name text view are found in the same root. unbind clears these two fields
 * and then calls super.unbind, so one call clears both levels.
 */
package com.renrilio.fb.module.sys.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.renrilio.fb.R;
import com.renrilio.fb.common.base.ui.BaseMainActivity_ViewBinding;
import com.renrilio.lib.widget.slidesidemenu.SlideSideMenuTransitionLayout;

public class MainActivity_ViewBinding extends BaseMainActivity_ViewBinding {
  /**
   * Typed reference kept apart from the base binding's; it is nulled first, so a second unbind
   * throws here before reaching the base.
   */
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(MainActivity target, View source) {
    super(target, source);

    this.target = target;

    target.slideSideMenu = Utils.findRequiredViewAsType(source, R.id.slide_side_menu, "field 'slideSideMenu'", SlideSideMenuTransitionLayout.class);
    target.name_tv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'name_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.slideSideMenu = null;
    target.name_tv = null;

    super.unbind();
  }
}
