/*
 * Binds the activity's refreshUi and recyclerView fields to views found by id under the given
 * root, and fails if either is missing or of the wrong type. The one-argument constructor uses the
 * window's decor view as that root. unbind clears both fields and can be called once.
 */
package com.renrilio.fb.v2.activity.cb;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrilio.fb.R;

public class CbMessageListActivity_ViewBinding implements Unbinder {
  private CbMessageListActivity target;

  public CbMessageListActivity_ViewBinding(CbMessageListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CbMessageListActivity_ViewBinding(CbMessageListActivity target, View source) {
    this.target = target;

    target.refreshUi = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshUi'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CbMessageListActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshUi = null;
    target.recyclerView = null;
  }
}
