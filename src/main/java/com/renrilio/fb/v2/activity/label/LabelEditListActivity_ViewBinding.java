/*
 * Connects a LabelEditListActivity to its layout: the constructor fills refreshUi and tagListView
 * from the given root view and gives the toolbar add icon a debounced click listener that calls
 * onViewClicked. The add view is kept in a field so that unbind can remove its listener. Unbind
 * clears both fields and the view, and it throws if called a second time.
 */
package com.renrilio.fb.v2.activity.label;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.lujun.androidtagview.TagContainerLayout;

import com.renrilio.fb.R;

public class LabelEditListActivity_ViewBinding implements Unbinder {
  private LabelEditListActivity target;

  private View toolbarAddView;

  public LabelEditListActivity_ViewBinding(LabelEditListActivity target) {
    // The decor view covers the whole window, so toolbar_add_iv can be found along with the
    // content views.
    this(target, target.getWindow().getDecorView());
  }

  public LabelEditListActivity_ViewBinding(final LabelEditListActivity target, View source) {
    this.target = target;

    View view;
    target.refreshUi = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshUi'", SwipeRefreshLayout.class);
    target.tagListView = Utils.findRequiredViewAsType(source, R.id.tagListView, "field 'tagListView'", TagContainerLayout.class);
    view = Utils.findRequiredView(source, R.id.toolbar_add_iv, "method 'onViewClicked'");
    toolbarAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    LabelEditListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshUi = null;
    target.tagListView = null;

    toolbarAddView.setOnClickListener(null);
    toolbarAddView = null;
  }
}
