/*
 * Binds an AudioTodoListActivity to its inflated views. The constructor finds the swipe-refresh
 * layout, the main list, the flowing drawer and the filter list inside the given source view, and
 * stores them in the activity's fields. It also attaches debounced click listeners to five
 * buttons, all forwarding to the activity's onViewClicked, which tells them apart by view id. The
 * binding keeps its own references to those buttons because the activity has no fields for them.
 * unbind is the single teardown step: after it the activity's view fields are null and the buttons
 * carry no listeners.
 */
package com.renrilio.fb.v2.activity.todo;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renrilio.fb.R;
import com.mxn.soul.flowingdrawer_core.FlowingDrawer;

public class AudioTodoListActivity_ViewBinding implements Unbinder {
  private AudioTodoListActivity target;

  private View menuOpenView;

  private View menuCloseView;

  private View audioBtnView;

  private View addBtnView;

  private View importBtnView;

  public AudioTodoListActivity_ViewBinding(AudioTodoListActivity target) {
    // Uses the activity window's decor view as the search root, so every id must be present
    // somewhere in the activity's whole view tree.
    this(target, target.getWindow().getDecorView());
  }

  public AudioTodoListActivity_ViewBinding(final AudioTodoListActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an error naming the field if its id is missing or the view
    // has another type, so the layout must contain all nine ids used here.
    target.refreshUi = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshUi'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'recyclerView'", RecyclerView.class);
    target.mDrawer = Utils.findRequiredViewAsType(source, R.id.drawerlayout, "field 'mDrawer'", FlowingDrawer.class);
    target.fitler_list_view = Utils.findRequiredViewAsType(source, R.id.fitler_list_view, "field 'fitler_list_view'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_menuOpen_iv, "method 'onViewClicked'");
    menuOpenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.menuClose_iv, "method 'onViewClicked'");
    menuCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.audioBtn, "method 'onViewClicked'");
    audioBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.addBtn, "method 'onViewClicked'");
    addBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.importBtn, "method 'onViewClicked'");
    importBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Copying target to a local and clearing the field first makes a second unbind throw instead
    // of touching views that were already released.
    AudioTodoListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshUi = null;
    target.recyclerView = null;
    target.mDrawer = null;
    target.fitler_list_view = null;

    menuOpenView.setOnClickListener(null);
    menuOpenView = null;
    menuCloseView.setOnClickListener(null);
    menuCloseView = null;
    audioBtnView.setOnClickListener(null);
    audioBtnView = null;
    addBtnView.setOnClickListener(null);
    addBtnView = null;
    importBtnView.setOnClickListener(null);
    importBtnView = null;
  }
}
