/*
 * Fills TabToolsFragment's refresh-layout and grid fields with the views found by id in its
 * layout, failing with the quoted field name when a view is missing or has the wrong type. unbind
 * clears both fields again.
 */
package com.renrilio.fb.module.tools.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrilio.fb.R;

public class TabToolsFragment_ViewBinding implements Unbinder {
  private TabToolsFragment target;

  public TabToolsFragment_ViewBinding(TabToolsFragment target, View source) {
    this.target = target;

    target.refreshUi = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshUi'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TabToolsFragment target = this.target;
    // A second call to unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshUi = null;
    target.recyclerView = null;
  }
}
