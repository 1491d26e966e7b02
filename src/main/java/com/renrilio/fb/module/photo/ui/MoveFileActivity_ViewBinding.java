/*
 * Binds MoveFileActivity's toolbar, title view, cancel button and breadcrumb RecyclerView through
 * ButterKnife lookups, and clears those fields on unbind. findRequiredViewAsType throws, naming
 * the field, when an id is missing or its view has the wrong type.
 */
package com.renrilio.fb.module.photo.ui;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrilio.fb.R;

public class MoveFileActivity_ViewBinding implements Unbinder {
  private MoveFileActivity target;

  public MoveFileActivity_ViewBinding(MoveFileActivity target) {
    // Lookups start from the window's decor view, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public MoveFileActivity_ViewBinding(MoveFileActivity target, View source) {
    this.target = target;

    target.mToolBarTitleTv = Utils.findRequiredViewAsType(source, R.id.toolbarTitle_tv, "field 'mToolBarTitleTv'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_rcv, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MoveFileActivity target = this.target;
    // unbind works only once; target is nulled on the first call, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBarTitleTv = null;
    target.mToolbar = null;
    target.mTvCancel = null;
    target.mRecyclerView = null;
  }
}
