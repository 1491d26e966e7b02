/*
 * Binds the group list screen's refresh layout and RecyclerView into the activity's fields and
 * clears both on unbind. The one-argument constructor looks them up under the window's decor view.
 * A missing id or a view of the wrong type fails at once, and a second unbind call throws.
 */
package com.renrilio.fb.v2.activity.vip;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrilio.fb.R;

public class VipGroupListActivity_ViewBinding implements Unbinder {
  private VipGroupListActivity target;

  public VipGroupListActivity_ViewBinding(VipGroupListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VipGroupListActivity_ViewBinding(VipGroupListActivity target, View source) {
    this.target = target;

    target.refreshUi = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshUi'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    VipGroupListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshUi = null;
    target.recyclerView = null;
  }
}
