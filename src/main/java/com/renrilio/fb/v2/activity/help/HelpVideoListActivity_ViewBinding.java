/*
 * Fills HelpVideoListActivity's refreshUi and recyclerView fields from the layout by id, and fails
 * if either view is missing or of the wrong type. It attaches no listeners. unbind sets both
 * fields to null and throws IllegalStateException if it is called a second time.
 */
package com.renrilio.fb.v2.activity.help;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrilio.fb.R;

public class HelpVideoListActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  private HelpVideoListActivity target;

  @UiThread
  public HelpVideoListActivity_ViewBinding(HelpVideoListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HelpVideoListActivity_ViewBinding(HelpVideoListActivity target, View source) {
    this.target = target;

    target.refreshUi = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshUi'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HelpVideoListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshUi = null;
    target.recyclerView = null;
  }
}
