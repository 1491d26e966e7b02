/*
 * Connects LabelActivity's scroll view, recycler view and custom-label text view from a root view.
 * Clicks on that text view go to onClickViewed through a debouncing listener. unbind clears those
 * fields and the click listener.
 */
package com.renrilio.fb.module.mine.ui;

import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renrilio.fb.R;

public class LabelActivity_ViewBinding implements Unbinder {
  private LabelActivity target;

  private View tvCustomLabelClickView;

  public LabelActivity_ViewBinding(LabelActivity target) {
    // Uses the activity window's decor view as the root to search for the views.
    this(target, target.getWindow().getDecorView());
  }

  public LabelActivity_ViewBinding(final LabelActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is missing or the type differs, and the message
    // names the field.
    target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.nested_scroll_view, "field 'mNestedScrollView'", NestedScrollView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_custom_label, "field 'tvCustomLabel' and method 'onClickViewed'");
    target.tvCustomLabel = Utils.castView(view, R.id.tv_custom_label, "field 'tvCustomLabel'", TextView.class);
    // Kept so that unbind can remove the click listener from this exact view.
    tvCustomLabelClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickViewed(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    LabelActivity target = this.target;
    // Bindings can be cleared only once; a second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNestedScrollView = null;
    target.mRecyclerView = null;
    target.tvCustomLabel = null;

    tvCustomLabelClickView.setOnClickListener(null);
    tvCustomLabelClickView = null;
  }
}
